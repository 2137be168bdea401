/*
 * Stand-in for MobSDK (the share service's start-up, not served): init only keeps the application
 * context that the ShareSDK stand-in uses.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
