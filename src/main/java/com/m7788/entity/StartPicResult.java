/*
 * Holds the two start-page entries of a parsed result, each a StartPicEntity, or null when its key
 * is absent.
 */
package com.m7788.entity;

import com.meituan.robust.ChangeQuickRedirect;

import com.alibaba.fastjson.annotation.JSONField;

public class StartPicResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public StartPicEntity start_page_1;

    public StartPicEntity start_page_2;
    /**
     * The annotations sit on the accessors rather than the public fields, tying the start_page_1
     * key to this getter and setter pair; start_page_2 below is mapped the same way.
     */
    @JSONField(name = "start_page_1")
    public StartPicEntity getStart_page_1() {
        return start_page_1;
    }
    @JSONField(name = "start_page_1")
    public void setStart_page_1(StartPicEntity start_page_1) {
        this.start_page_1 = start_page_1;
    }
    @JSONField(name = "start_page_2")
    public StartPicEntity getStart_page_2() {
        return start_page_2;
    }
    @JSONField(name = "start_page_2")
    public void setStart_page_2(StartPicEntity start_page_2) {
        this.start_page_2 = start_page_2;
    }
}
