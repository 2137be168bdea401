package com.m7788.entity;

/**
 * One row of the search history: the searched tag.
 */
public class HistorySearchBean {

    public HistorySearchBean(String tag) {
        this.tag = tag;
    }

    public String tag;

    public String getTag() {
        return tag;
    }
}
