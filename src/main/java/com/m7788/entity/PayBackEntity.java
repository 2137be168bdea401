/*
 * Holds five strings set at once by the constructor, with a getter and setter per field and no
 * checks on any value.
 */
package com.m7788.entity;

import com.meituan.robust.ChangeQuickRedirect;

public class PayBackEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String subject;
    /**
     * The amount is kept as text, so the class neither parses nor rounds it.
     */
    public String real_money;
    public String out_trade_no;
    public String user_ID;
    public String back_state;

    /**
     * All five parameters are Strings, so a call that passes them in the wrong order still
     * compiles; the order is subject, real_money, out_trade_no, user_ID, back_state.
     */
    public PayBackEntity(String subject, String real_money, String out_trade_no, String user_ID, String back_state) {
        this.subject = subject;
        this.real_money = real_money;
        this.out_trade_no = out_trade_no;
        this.user_ID = user_ID;
        this.back_state = back_state;
    }

    public String getBack_state() {
        return back_state;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getReal_money() {
        return real_money;
    }

    public String getSubject() {
        return subject;
    }

    public String getUser_ID() {
        return user_ID;
    }

    public void setBack_state(String back_state) {
        this.back_state = back_state;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setReal_money(String real_money) {
        this.real_money = real_money;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUser_ID(String user_ID) {
        this.user_ID = user_ID;
    }
}
