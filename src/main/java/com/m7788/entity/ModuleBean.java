/*
 * Holds a layout of two int counts together with a list of ListBean entries that each hold four
 * strings; all types are plain mutable holders.
 */
package com.m7788.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ModuleBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both fields stay null until set; callers reading layout counts or iterating list need to
     * handle that.
     */
    public LayoutBean layout;
    public List<ListBean> list;

    public LayoutBean getLayout() {
        return layout;
    }

    public void setLayout(LayoutBean layout) {
        this.layout = layout;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested type with no link to the enclosing ModuleBean instance, so it can be built
     * alone.
     */
    public static class LayoutBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Ints default to 0; the setters accept any value, and nothing checks column_show against
         * column_total.
         */
        public int column_total;
        public int column_show;

        public int getColumn_total() {
            return column_total;
        }

        public void setColumn_total(int column_total) {
            this.column_total = column_total;
        }

        public int getColumn_show() {
            return column_show;
        }

        public void setColumn_show(int column_show) {
            this.column_show = column_show;
        }
    }

    /**
     * Each entry's four strings are independent and any may be null; the class does not validate
     * url.
     */
    public static class ListBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String icon;
        public String title;
        public String url;
        public String app_operate;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getApp_operate() {
            return app_operate;
        }

        public void setApp_operate(String app_operate) {
            this.app_operate = app_operate;
        }
    }
}
