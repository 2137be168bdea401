/*
 * Holds a parsed waterfall response in the same code, data and message envelope as
 * ShopInfoDataBean, with a DataBean holding a list of entries and one MoreBean. Its ListBean has
 * many more fields and, unlike ShopInfoDataBean's, does not implement MultiItemEntity, so it gives
 * a multi-type adapter no item type. Price and quality are ints here rather than strings, and two
 * time values are longs. Every value sits in a public field with a plain getter and setter;
 * nothing is validated or copied, so input that lacks a value leaves objects null and numbers
 * zero.
 */
package com.m7788.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class WaterFallBean {
    /**
     * Static Robust hook shared by every instance; no method here reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * code, data and message are set independently; nothing here ties a given code to data being
     * present, so data may be null whatever the code is.
     */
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
         * The getter returns this same list object, so a caller that modifies it changes the
         * bean's contents.
         */
        public List<ListBean> list;
        /**
         * A separate nested type from ShopInfoDataBean.DataBean.MoreBean even though both hold a
         * title and url, so a value of one cannot be assigned to the other.
         */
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

        /**
         * One waterfall entry. Every field is a primitive or a string, so a key missing from the
         * input leaves a number at 0 or a string null, and a missing number can't be told apart
         * from an explicit 0.
         */
        public static class ListBean  {
            public static ChangeQuickRedirect changeQuickRedirect;

            public int auction_number;
            /**
             * call_date and pic_time are long while the other numeric fields are int, so only
             * these two can hold values beyond the int range.
             */
            public long call_date;
            public int display_or_not;
            public int good_use;
            /**
             * Kept as an int rather than a boolean, as are display_or_not, good_use and
             * succeed_or_not, so any integer from the input is stored as it is.
             */
            public int is_recomment;
            /**
             * p_id and pid are separate fields with separate accessors; setting one leaves the
             * other unchanged.
             */
            public int p_id;
            public String p_name;
            /**
             * An int here, while ShopInfoDataBean's ListBean keeps p_price as a String, so code
             * that moves a price between the two must convert it.
             */
            public int p_price;
            public int p_type;
            public long pic_time;
            public int pid;
            /**
             * An int, unlike the String quality in ShopInfoDataBean's ListBean.
             */
            public int quality;
            public int reset_time;
            public String sales_mode_name;
            public int sales_mode_type;
            public String sales_way;
            public int succeed_or_not;
            public String upload_image_path;
            public int auction_date_num;
            public int good_number;

            public int getAuction_number() {
                return auction_number;
            }

            public long getCall_date() {
                return call_date;
            }

            public int getDisplay_or_not() {
                return display_or_not;
            }

            public int getGood_use() {
                return good_use;
            }

            public int getIs_recomment() {
                return is_recomment;
            }

            public int getP_id() {
                return p_id;
            }

            public String getP_name() {
                return p_name;
            }

            public int getP_price() {
                return p_price;
            }

            public int getP_type() {
                return p_type;
            }

            public long getPic_time() {
                return pic_time;
            }

            public int getPid() {
                return pid;
            }

            public int getQuality() {
                return quality;
            }

            public int getReset_time() {
                return reset_time;
            }

            public String getSales_mode_name() {
                return sales_mode_name;
            }

            public int getSales_mode_type() {
                return sales_mode_type;
            }

            public String getSales_way() {
                return sales_way;
            }

            public int getSucceed_or_not() {
                return succeed_or_not;
            }

            public String getUpload_image_path() {
                return upload_image_path;
            }

            public int getAuction_date_num() {
                return auction_date_num;
            }

            public int getGood_number() {
                return good_number;
            }

            public void setAuction_number(int auction_number) {
                this.auction_number = auction_number;
            }

            public void setCall_date(long call_date) {
                this.call_date = call_date;
            }

            public void setDisplay_or_not(int display_or_not) {
                this.display_or_not = display_or_not;
            }

            public void setGood_use(int good_use) {
                this.good_use = good_use;
            }

            public void setIs_recomment(int is_recomment) {
                this.is_recomment = is_recomment;
            }

            public void setP_id(int p_id) {
                this.p_id = p_id;
            }

            public void setP_name(String p_name) {
                this.p_name = p_name;
            }

            public void setP_price(int p_price) {
                this.p_price = p_price;
            }

            public void setP_type(int p_type) {
                this.p_type = p_type;
            }

            public void setPic_time(long pic_time) {
                this.pic_time = pic_time;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public void setQuality(int quality) {
                this.quality = quality;
            }

            public void setReset_time(int reset_time) {
                this.reset_time = reset_time;
            }

            public void setSales_mode_name(String sales_mode_name) {
                this.sales_mode_name = sales_mode_name;
            }

            public void setSales_mode_type(int sales_mode_type) {
                this.sales_mode_type = sales_mode_type;
            }

            public void setSales_way(String sales_way) {
                this.sales_way = sales_way;
            }

            public void setSucceed_or_not(int succeed_or_not) {
                this.succeed_or_not = succeed_or_not;
            }

            public void setUpload_image_path(String upload_image_path) {
                this.upload_image_path = upload_image_path;
            }

            public void setAuction_date_num(int auction_date_num) {
                this.auction_date_num = auction_date_num;
            }

            public void setGood_number(int good_number) {
                this.good_number = good_number;
            }
        }

        /**
         * Holds the same title and url pair as ShopInfoDataBean's MoreBean, with plain accessors
         * and no checks.
         */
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
