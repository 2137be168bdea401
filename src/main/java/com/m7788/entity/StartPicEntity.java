/*
 * Holds one start-page entry with up to three image links, a target link and three numeric time
 * values, filled by fastjson through the annotated names.
 */
package com.m7788.entity;

import com.meituan.robust.ChangeQuickRedirect;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Start-page image data; the JSONField names map each field to its key in the parsed input.
 */
public class StartPicEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @JSONField(name = "img_url1")
    public String img_url1;
    @JSONField(name = "img_url2")
    public String img_url2;
    @JSONField(name = "img_url3")
    public String img_url3;
    /**
     * An int, unlike the two long unix values below; a key absent from the input leaves each of
     * these three at 0.
     */
    @JSONField(name = "next_time")
    public int next_time;
    @JSONField(name = "unix_end_time")
    public long unix_end_time;
    /**
     * The annotation, not the field name, sets the key, so the field can be renamed freely, but
     * the name string must match the input key exactly.
     */
    @JSONField(name = "unix_tine")
    public long unix_tine;
    @JSONField(name = "url")
    public String url;

    public String getImg_url1() {
        return img_url1;
    }

    public void setImg_url1(String img_url1) {
        this.img_url1 = img_url1;
    }

    public String getImg_url2() {
        return img_url2;
    }

    public void setImg_url2(String img_url2) {
        this.img_url2 = img_url2;
    }

    public String getImg_url3() {
        return img_url3;
    }

    public void setImg_url3(String img_url3) {
        this.img_url3 = img_url3;
    }

    public int getNext_time() {
        return next_time;
    }

    public void setNext_time(int next_time) {
        this.next_time = next_time;
    }

    public long getUnix_end_time() {
        return unix_end_time;
    }

    public void setUnix_end_time(long unix_end_time) {
        this.unix_end_time = unix_end_time;
    }

    public long getUnix_tine() {
        return unix_tine;
    }

    public void setUnix_tine(long unix_tine) {
        this.unix_tine = unix_tine;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
