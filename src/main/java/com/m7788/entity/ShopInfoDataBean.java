/*
 * Holds a parsed shop-listing response: a status code and message around a DataBean, which carries
 * a list of entries and one MoreBean with a title and a link. ListBean implements the adapter
 * library's MultiItemEntity, so a multi-type list adapter can read each entry's type through
 * getItemType to choose its layout. Every class keeps its values in public fields with plain
 * getters and setters. None of them checks or copies what it is given, so a part missing from the
 * input stays null or zero.
 */
package com.m7788.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ShopInfoDataBean {
    /**
     * Static hook read by the Robust patch library; no method here reads it, and being static it
     * is shared by every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;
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

    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Null until set; the getter hands back this same list object, so changes a caller makes
         * to it show up in the bean.
         */
        public List<ListBean> list;
        public MoreBean more;

        public List<ListBean> getList() {
            return list;
        }

        public MoreBean getMore() {
            return more;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setMore(MoreBean more) {
            this.more = more;
        }

        public static class ListBean implements MultiItemEntity {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String upload_image_path;
            public String quality;
            public int p_type;
            public int type;//列表项类型
            public String p_name;
            public String p_type_show;
            /**
             * Price is kept as text here, unlike the int price in WaterFallBean's entries, so
             * nothing here parses it as a number.
             */
            public String p_price;
            public String url;

            /**
             * Returns type, not p_type; type has a setter but no getter of its own, so this is how
             * callers read it. An entry left at the default reports item type 0.
             */
            @Override
            public int getItemType() {
                return type;
            }

            public String getUpload_image_path() {
                return upload_image_path;
            }

            public String getQuality() {
                return quality;
            }

            public int getP_type() {
                return p_type;
            }

            public String getP_name() {
                return p_name;
            }

            public String getP_type_show() {
                return p_type_show;
            }

            public String getP_price() {
                return p_price;
            }

            public String getUrl() {
                return url;
            }

            public void setUpload_image_path(String upload_image_path) {
                this.upload_image_path = upload_image_path;
            }

            public void setQuality(String quality) {
                this.quality = quality;
            }

            public void setP_type(int p_type) {
                this.p_type = p_type;
            }

            public void setP_name(String p_name) {
                this.p_name = p_name;
            }

            public void setP_type_show(String p_type_show) {
                this.p_type_show = p_type_show;
            }

            public void setP_price(String p_price) {
                this.p_price = p_price;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setType(int type) {
                this.type = type;
            }


        }

        public static class MoreBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            public String title;
            public String url;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
