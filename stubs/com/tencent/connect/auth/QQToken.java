/*
 * Stand-in for the Tencent QQ open SDK (a sign-in service, not served): the app's id with
 * the open platform.
 */
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
