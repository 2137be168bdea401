/*
 * Stand-in for the Tencent QQ open SDK (a sign-in service, not served): the application context
 * the SDK keeps once it is set up; the app never sets the SDK up, so there is none.
 */
package com.tencent.open.utils;

import android.content.Context;

public class Global {
    private static Context context;

    public static Context getContext() {
        return context;
    }
}
