/*
 * Carries a url and an app_operate string set by the constructor, in that argument order; both are
 * public and mutable afterward.
 */
package com.m7788.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class ModuleClickEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both parameters are Strings, so swapping them compiles without error.
     */
    public ModuleClickEvent(String url, String app_operate) {
        this.url = url;
        this.app_operate = app_operate;
    }

    public String url;
    public String app_operate;

    public String getApp_operate() {
        return app_operate;
    }

    public String getUrl() {
        return url;
    }

    public void setApp_operate(String app_operate) {
        this.app_operate = app_operate;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
