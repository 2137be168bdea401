/*
 * Keeps a process-wide list of Activities so the app can close them all and end the process.
 * getInstance returns one lazily created object held by InstanceHolder. Screens register through
 * addActivity, and exit() or the confirmation dialog from exit(Context) finish every listed
 * Activity before calling System.exit(0). The list is a plain LinkedList with no locking, so all
 * calls need to come from one thread.
 */
package com.m7788.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util.AppInitializer;
import app.util.DeviceInfo;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 退出应用
 */

public class LogoutUtil extends Application {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds strong references to added Activities; finished or destroyed entries are dropped when
     * a new one is added.
     */
    public List<Activity> activities = new LinkedList<Activity>();

    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when InstanceHolder is first initialised, which the JVM does once on the first
         * call to get(), so AppInitializer.initialize() in the constructor runs at that moment.
         */
        public static final LogoutUtil INSTANCE = new LogoutUtil();

        public static LogoutUtil get() {
            return INSTANCE;
        }
    }

    public LogoutUtil() {
        AppInitializer.initialize();
    }

    public static LogoutUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2410, new Class[0],
                LogoutUtil.class);
        if (result.isSupported) {
            return (LogoutUtil) result.result;
        }

        return InstanceHolder.get();
    }

    /**
     * 添加Activity到容器中
     */
    public void addActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 2411,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }

        // Prunes Activities that are finishing or destroyed before appending, so the list does not
        // grow with closed screens; the same Activity added twice is kept twice.
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            Activity held = it.next();
            if (held.isFinishing() || held.isDestroyed()) {
                it.remove();
            }
        }
        activities.add(activity);
    }

    /**
     * 遍历所有Activity并finish
     */
    public void exit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2412, new Class[0], void.class).isSupported) {
            return;
        }

        // finish() only asks each Activity to close. The cache reset must come before
        // System.exit(0), since nothing after that call runs.
        for (Activity activity : activities) {
            activity.finish();
        }
        DeviceInfo.resetCache();
        System.exit(0);
    }

    public void exit(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2413, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }

        // context must be able to show a dialog window, such as a running Activity. Cancel leaves
        // everything as is. Confirm finishes the listed Activities and exits, but unlike exit() it
        // does not call DeviceInfo.resetCache().
        new AlertDialog.Builder(context).setTitle("请确定是否退出应用?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false,
                                2414, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                            return;
                        }

                        for (Activity ca : activities) {
                            ca.finish();
                        }
                        System.exit(0);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }
}
