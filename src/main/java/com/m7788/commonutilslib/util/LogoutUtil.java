/*
 * Keeps a process-wide list of activities so the app can be shut down from anywhere. Activities
 * register through addActivity on the singleton, and exit finishes every listed activity, then
 * ends the process with System.exit(0). exit(Context) first asks for confirmation in a dialog and
 * runs the same shutdown from its positive button. The singleton sits in a holder class, so it is
 * built the first time getInstance reaches it.
 */
package com.m7788.commonutilslib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * application中的onCreate()方法中，初始化---->LogoutUtil.getInstance();
 * <p>
 * 在BaseActivity的onCreate方法中
 * LogoutUtil.getInstance().addActivity(this);
 * <p>
 * 关闭程序时，可以直接调用：
 * LogoutUtil.getInstance().exit(context);
 * <p>
 * 也可以直接调用：LogoutUtil.getInstance().exit();
 */
public class LogoutUtil extends Application {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 持有所有Activity
     */
    public List<Activity> activities = new LinkedList<Activity>();
    /**
     * Under JVM class-loading rules, INSTANCE is created once, lazily and thread-safely, when
     * getInstance first touches this holder.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;public static final LogoutUtil INSTANCE = new LogoutUtil();
    }
    /**
     * 单例模式中获取唯一的LogoutUtil实例
     */
    public static LogoutUtil getInstance() {
        // When a patch handles the call, its result is returned instead of the holder instance.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1164, new Class[0], LogoutUtil.class);
        if (proxy.isSupported) return (LogoutUtil) proxy.result;
        return InstanceHolder.INSTANCE;
    }
    /**
     * 添加Activity到容器中
     */
    public void addActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1165, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Finished or destroyed activities are dropped before the new one is added.
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            Activity held = it.next();
            if (held.isFinishing() || held.isDestroyed()) {
                it.remove();
            }
        }
        // There is no duplicate check, so adding the same activity twice lists it twice.
        activities.add(activity);
    }
    /**
     * 遍历所有Activity并finish
     */
    public void exit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (Activity activity : activities) {
            activity.finish();
        }
        // The process ends with status 0 straight after the finish requests are issued.
        System.exit(0);
    }

    public void exit(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1167, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is shown at once, and nothing is shut down until the user picks a button.
        new AlertDialog.Builder(context)
                .setTitle("请确定是否退出应用?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1168, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // This is the same shutdown as exit(), repeated inline here.
                        for (Activity activity : activities) {
                            activity.finish();
                        }
                        System.exit(0);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Cancelling only dismisses the dialog, and the app keeps running.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
}
