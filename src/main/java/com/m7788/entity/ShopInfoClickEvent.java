package com.m7788.entity;

/**
 * Event posted when the user taps a waterfall item: the URL to open.
 */
public class ShopInfoClickEvent {

    public ShopInfoClickEvent(String url) {
        this.url = url;
    }

    public String url;

    public String getUrl() {
        return url;
    }
}
