/*
 * Holds announcement items in a list that starts empty, so it is non-null until null is assigned
 * through the setter or the public field.
 */
package com.m7788.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class AnnouncementBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ArrayList<Announcement.DataBean> announcements = new ArrayList<>();

    public ArrayList<Announcement.DataBean> getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(ArrayList<Announcement.DataBean> announcements) {
        this.announcements = announcements;
    }
}
