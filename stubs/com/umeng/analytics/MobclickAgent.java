/*
 * Stand-in for Umeng analytics (an analytics service, not served): it sends nothing and only keeps
 * the page currently open, so that the app's calls run. The one-letter names are the ones some
 * screens call: b = onPageStart, a(String) = onPageEnd, f = onResume, e = onPause, a(Context, Throwable) = reportError.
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

    public static void b(String page) {
        onPageStart(page);
    }

    public static void a(String page) {
        onPageEnd(page);
    }

    public static void f(Context context) {
        onResume(context);
    }

    public static void e(Context context) {
        onPause(context);
    }

    public static void a(Context context, Throwable error) {
        reportError(context, error);
    }
}
