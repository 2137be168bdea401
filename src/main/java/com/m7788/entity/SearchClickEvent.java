package com.m7788.entity;

/**
 * Event posted when the user taps a hot-search key: the key to search for.
 */
public class SearchClickEvent {

    public SearchClickEvent(String key) {
        this.key = key;
    }

    public String key;

    public String getKey() {
        return key;
    }
}
