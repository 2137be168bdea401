package com.m7788.entity;

import java.util.ArrayList;

/**
 * Announcement list as the shop's server returns it; the home marquee shows its data rows.
 */
public class Announcement {

    public ArrayList<DataBean> data = new ArrayList<>();

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String title;
        public String sendTime;
        public int isNew;
        public String url;

        public String getTitle() {
            return title;
        }

        public String getSendTime() {
            return sendTime;
        }

        public int getIsNew() {
            return isNew;
        }

        public String getUrl() {
            return url;
        }
    }
}
