/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.m7788.entity;

public class PopNaveEvent {
}
