/*
 * Carries a home flag and a URL set together by the constructor; both fields are public and can
 * change afterward through the setters.
 */
package com.m7788.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class BackHomeEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BackHomeEvent(boolean isHome, String url) {
        this.isHome = isHome;
        this.url = url;
    }
    public boolean isHome;

    public String url;

    public String getUrl() {
        return url;
    }

    public boolean isHome() {
        return isHome;
    }

    public void setHome(boolean home) {
        isHome = home;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
