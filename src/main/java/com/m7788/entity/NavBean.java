package com.m7788.entity;

/**
 * Event posted by the slide navigation: the tapped entry's title and URL.
 */
public class NavBean {

    public NavBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String title;

    public String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
