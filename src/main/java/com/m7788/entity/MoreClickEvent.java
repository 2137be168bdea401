package com.m7788.entity;

/**
 * Event posted when the user taps a waterfall tab's "more" footer: the URL to open.
 */
public class MoreClickEvent {

    public MoreClickEvent(String url) {
        this.url = url;
    }

    public String url;

    public String getUrl() {
        return url;
    }
}
