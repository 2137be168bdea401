package com.m7788.entity;

/**
 * Base of the home feed's list items.
 */
public class HomeData {
}
