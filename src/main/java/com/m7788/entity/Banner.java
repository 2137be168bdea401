package com.m7788.entity;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.ArrayList;

/**
 * Banner list as the shop's server returns it; each data row is one page of the home banner.
 */
public class Banner {

    public ArrayList<DataBean> data = new ArrayList<>();

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean extends SimpleBannerInfo {
        public String image;
        public String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public Object getXBannerUrl() {
            return image;
        }
    }
}
