/*
 * Defaults to ok, with an empty desc and url, until a caller changes them.
 */
package com.m7788.entity;

public class UploadResult {
    public boolean ok=true;
    public String desc="";
    public String url="";
}
