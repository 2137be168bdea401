package com.m7788.entity;

/**
 * Event telling whether the user is now logged in.
 */
public class ChangeLoginStatusEvent {

    public ChangeLoginStatusEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin;

    public boolean isLogin() {
        return isLogin;
    }
}
