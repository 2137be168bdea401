/*
 * Extends the banner library's SimpleBannerInfo to hold a list of Banner.DataBean items, which
 * starts empty.
 */
package com.m7788.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class BannerBean extends SimpleBannerInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ArrayList<Banner.DataBean> banners = new ArrayList<>();

    public ArrayList<Banner.DataBean> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<Banner.DataBean> banners) {
        this.banners = banners;
    }

    /**
     * Returns null whatever the banners list holds.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }
}
