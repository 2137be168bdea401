/*
 * Models the same code, message and data envelope shape as InitBean, here with a DataBean of
 * eleven independent share strings: titles, contents, URLs and image URLs in several variants.
 * Every member is a plain public field with a getter and setter, and nothing derives one string
 * from another.
 */
package com.m7788.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class ShareInfoBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults to 0 and is stored exactly as set; no method compares it to anything.
     */
    public int code;
    /**
     * Null until set; reading any share string needs this object to be present first.
     */
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class; its simple name DataBean is also used inside InitBean and
     * RecommendData, so code that uses several of them refers to it as ShareInfoBean.DataBean.
     */
    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String sharetitle;
        public String sharecontent;
        /**
         * Each URL field is an unchecked string; shareurl and shareurlwb are kept apart and
         * neither falls back to the other.
         */
        public String shareurl;
        public String shareimageurl;
        public String shareurlwb;
        /**
         * Three image URL fields coexist; the getters return each as stored, with no choice made
         * between them.
         */
        public String shareimageurl_weibo;
        public String shareimageurl_x;
        /**
         * The ios_ prefixed fields are separate from their unprefixed counterparts, so setting
         * sharetitle leaves ios_sharetitle unchanged.
         */
        public String ios_sharetitle;
        public String ios_sharecontent;
        public String ios_sharecontent_wx;
        public String sharecontent_wx;

        public String getSharetitle() {
            return sharetitle;
        }

        public void setSharetitle(String sharetitle) {
            this.sharetitle = sharetitle;
        }

        public String getSharecontent() {
            return sharecontent;
        }

        public void setSharecontent(String sharecontent) {
            this.sharecontent = sharecontent;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getShareimageurl() {
            return shareimageurl;
        }

        public void setShareimageurl(String shareimageurl) {
            this.shareimageurl = shareimageurl;
        }

        public String getShareurlwb() {
            return shareurlwb;
        }

        public void setShareurlwb(String shareurlwb) {
            this.shareurlwb = shareurlwb;
        }

        public String getShareimageurl_weibo() {
            return shareimageurl_weibo;
        }

        public void setShareimageurl_weibo(String shareimageurl_weibo) {
            this.shareimageurl_weibo = shareimageurl_weibo;
        }

        public String getShareimageurl_x() {
            return shareimageurl_x;
        }

        public void setShareimageurl_x(String shareimageurl_x) {
            this.shareimageurl_x = shareimageurl_x;
        }

        public String getIos_sharetitle() {
            return ios_sharetitle;
        }

        public void setIos_sharetitle(String ios_sharetitle) {
            this.ios_sharetitle = ios_sharetitle;
        }

        public String getIos_sharecontent() {
            return ios_sharecontent;
        }

        public void setIos_sharecontent(String ios_sharecontent) {
            this.ios_sharecontent = ios_sharecontent;
        }

        public String getIos_sharecontent_wx() {
            return ios_sharecontent_wx;
        }

        public void setIos_sharecontent_wx(String ios_sharecontent_wx) {
            this.ios_sharecontent_wx = ios_sharecontent_wx;
        }

        public String getSharecontent_wx() {
            return sharecontent_wx;
        }

        public void setSharecontent_wx(String sharecontent_wx) {
            this.sharecontent_wx = sharecontent_wx;
        }
    }
}
