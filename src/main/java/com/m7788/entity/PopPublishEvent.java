package com.m7788.entity;

/**
 * Event posted by the publish popup: the entry's type and the URL to open.
 */
public class PopPublishEvent {

    public PopPublishEvent(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public int type;

    public String url;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
