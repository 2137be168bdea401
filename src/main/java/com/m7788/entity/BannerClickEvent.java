package com.m7788.entity;

/**
 * Event posted when the user taps a home banner: the URL to open.
 */
public class BannerClickEvent {

    public BannerClickEvent(String url) {
        this.url = url;
    }

    public String url;

    public String getUrl() {
        return url;
    }
}
