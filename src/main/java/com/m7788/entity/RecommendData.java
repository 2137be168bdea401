/*
 * Models an envelope of an integer code, a message and a list of DataBean records; each record is
 * a flat set of twenty numeric and text fields with paired accessors. No method computes, converts
 * or validates, so values are exactly what was assigned, and unset fields keep Java defaults of
 * null, 0 and 0.0.
 */
package com.m7788.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class RecommendData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to 0 until assigned; the class attaches no meaning to any code value.
     */
    public int code;
    public String message;
    /**
     * Unlike InitBean, data here is a list; it is null until set and the getter returns the stored
     * list itself.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested record type that can be created and filled without any RecommendData instance.
     */
    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String sales_mode_name;
        /**
         * call_date and pic_time are long while the other integer fields are int, so they hold
         * values past the int range of about 2.1 billion.
         */
        public long call_date;
        public int auction_date_num;
        public String sales_way;
        /**
         * succeed_or_not, good_use, display_or_not and is_recomment are ints, not booleans, so the
         * setters accept any integer value.
         */
        public int succeed_or_not;
        public int good_use;
        public long pic_time;
        public int p_type;
        public int reset_time;
        public int display_or_not;
        public int auction_number;
        public String p_name;
        public int good_number;
        public int is_recomment;
        /**
         * p_id and pid are two separate int fields; setting one leaves the other untouched.
         */
        public int p_id;
        /**
         * Stored as double, so a decimal price such as 0.1 is held as the nearest binary fraction
         * rather than exactly.
         */
        public double p_price;
        public int pid;
        public String upload_image_path;
        /**
         * Also a double, with no range enforced by its setter.
         */
        public double quality;
        public int sales_mode_type;

        public String getSales_mode_name() {
            return sales_mode_name;
        }

        public void setSales_mode_name(String sales_mode_name) {
            this.sales_mode_name = sales_mode_name;
        }

        /**
         * Returns the long unchanged; assigning it to an int elsewhere would need an explicit
         * narrowing cast.
         */
        public long getCall_date() {
            return call_date;
        }

        public void setCall_date(long call_date) {
            this.call_date = call_date;
        }

        public int getAuction_date_num() {
            return auction_date_num;
        }

        public void setAuction_date_num(int auction_date_num) {
            this.auction_date_num = auction_date_num;
        }

        public String getSales_way() {
            return sales_way;
        }

        public void setSales_way(String sales_way) {
            this.sales_way = sales_way;
        }

        public int getSucceed_or_not() {
            return succeed_or_not;
        }

        public void setSucceed_or_not(int succeed_or_not) {
            this.succeed_or_not = succeed_or_not;
        }

        public int getGood_use() {
            return good_use;
        }

        public void setGood_use(int good_use) {
            this.good_use = good_use;
        }

        public long getPic_time() {
            return pic_time;
        }

        public void setPic_time(long pic_time) {
            this.pic_time = pic_time;
        }

        public int getP_type() {
            return p_type;
        }

        public void setP_type(int p_type) {
            this.p_type = p_type;
        }

        public int getReset_time() {
            return reset_time;
        }

        public void setReset_time(int reset_time) {
            this.reset_time = reset_time;
        }

        public int getDisplay_or_not() {
            return display_or_not;
        }

        public void setDisplay_or_not(int display_or_not) {
            this.display_or_not = display_or_not;
        }

        public int getAuction_number() {
            return auction_number;
        }

        public void setAuction_number(int auction_number) {
            this.auction_number = auction_number;
        }

        public String getP_name() {
            return p_name;
        }

        public void setP_name(String p_name) {
            this.p_name = p_name;
        }

        public int getGood_number() {
            return good_number;
        }

        public void setGood_number(int good_number) {
            this.good_number = good_number;
        }

        public int getIs_recomment() {
            return is_recomment;
        }

        public void setIs_recomment(int is_recomment) {
            this.is_recomment = is_recomment;
        }

        public int getP_id() {
            return p_id;
        }

        public void setP_id(int p_id) {
            this.p_id = p_id;
        }

        /**
         * Returns the raw double; any display formatting or rounding happens outside this class.
         */
        public double getP_price() {
            return p_price;
        }

        public void setP_price(double p_price) {
            this.p_price = p_price;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getUpload_image_path() {
            return upload_image_path;
        }

        /**
         * Stores the path string as given, without checking that it names an existing file or URL.
         */
        public void setUpload_image_path(String upload_image_path) {
            this.upload_image_path = upload_image_path;
        }

        public double getQuality() {
            return quality;
        }

        public void setQuality(double quality) {
            this.quality = quality;
        }

        public int getSales_mode_type() {
            return sales_mode_type;
        }

        public void setSales_mode_type(int sales_mode_type) {
            this.sales_mode_type = sales_mode_type;
        }
    }
}
