package com.m7788.entity;

/**
 * Event posted when the user taps an announcement: the URL to open.
 */
public class NewsClickEvent {

    public NewsClickEvent(String url) {
        this.url = url;
    }

    public String url;

    public String getUrl() {
        return url;
    }
}
