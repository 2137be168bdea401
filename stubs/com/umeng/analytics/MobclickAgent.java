/*
 * Stand-in for Umeng analytics (an analytics service, not served): it sends nothing and only keeps
 * the page currently open, so that the app's calls run.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static String currentPage;

    public static void onPageStart(String page) {
        currentPage = page;
    }

    public static void onPageEnd(String page) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void reportError(Context context, Throwable error) {
    }
}
