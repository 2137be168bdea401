/*
 * Stand-in for OkGo 3.x's logger (com.lzy.okgo.utils.OkLogger, not served): prints a caught
 * exception's stack trace to the log (ssl.SslUtils reports its key-store failures through it).
 */
package com.lzy.okgo.utils;

import android.util.Log;

public class OkLogger {
    public static void printStackTrace(Throwable t) {
        Log.w("OkGo", Log.getStackTraceString(t));
    }
}
