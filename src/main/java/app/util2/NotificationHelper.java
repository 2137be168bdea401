/*
 * Posts tray notifications and LED flashes. notifyUri and notifyComponent build an intent limited
 * to this app's package and pass it to notifyIntent, which wraps it in an activity PendingIntent
 * for showNotification. Each flash posts a lights-only notification under the next value of the
 * shared static notificationId counter and schedules its cancellation. Repeated and listed flashes
 * are spaced out with Handler delays on the main looper.
 */
package app.util2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

/**
 * 提示信息, 震动、 闪灯、 系统托盘
 */
@SuppressWarnings("deprecation")
public class NotificationHelper {
    public static final String TAG = "u0";
    /**
     * Incremented before each flash in flashLightTimed, so every flash posts under a new id; it is
     * shared by all callers and never reset.
     */
    public static int notificationId = 0; // 闪灯用的系统通知的ID

    /**
     * Holds one flash step for flashLightAll: an ARGB color plus off and on durations in
     * milliseconds.
     */
    public static class LedConfig {
        public int color = 0;
        public int offMs = 0;
        public int onMs = 0;

        public LedConfig(int color, int offMs, int onMs) {
            this.color = color;
            this.offMs = offMs;
            this.onMs  = onMs;
        }
    }

    public static void notifyUri(Context context, Uri uri, int icon, String tickerText, String title, String content) {
        Log.i(TAG, "notiry uri :" + uri);
        Intent intent = new Intent();
        // Setting the package means the intent resolves only to components of this app.
        if (Build.VERSION.SDK_INT >= 4) {
            intent.setPackage(context.getPackageName());
        }
        intent.setData(uri);
        notifyIntent(context, intent, 0, icon, tickerText, title, content);
    }

    public static void notifyComponent(Context context, String componentName, Bundle extras, int icon, String tickerText, String title, String content) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 4) {
            intent.setPackage(context.getPackageName());
        }
        // Extras are copied into the intent before the target component is set; a null bundle is
        // skipped.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // componentName is treated as a class name inside this app's own package.
        intent.setComponent(new ComponentName(context.getPackageName(), componentName));
        notifyIntent(context, intent, 0, icon, tickerText, title, content);
    }

    public static void notifyIntent(Context context, Intent intent, int requestCode, int icon, String tickerText, String title, String content) {
        // FLAG_UPDATE_CURRENT makes an existing matching pending intent take this intent's extras
        // instead of keeping the old ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        showNotification(context, pendingIntent, requestCode, icon, tickerText, title, content);
    }

    /**
     * requestCode is used as the notification id, so a later call with the same value replaces the
     * earlier notification.
     */
    public static void showNotification(Context context, PendingIntent pendingIntent, int requestCode, int icon, String tickerText, String title, String content) {
        if (Build.VERSION.SDK_INT >= 11) {
            Notification.Builder nb = new Notification.Builder(context);
            nb.setSmallIcon(icon);
            nb.setContentTitle(title);
            nb.setTicker(tickerText);
            nb.setContentText(content);
            // Only the default sound is taken from the system defaults; the lights and vibration
            // are set explicitly below.
            nb.setDefaults(Notification.DEFAULT_SOUND);
            // The LED stays on for 2000 ms with an off time of 0.
            nb.setLights(Color.YELLOW, 2000, 0);
            // The pattern starts at once, vibrates for 100 ms, then waits 300 ms.
            nb.setVibrate(new long[]{0, 100, 300});
            nb.setAutoCancel(true);
            nb.setContentIntent(pendingIntent);
            Notification n;
            // Below API 16 the builder offers only getNotification; build() is used from API 16
            // on.
            if (Build.VERSION.SDK_INT < 16) {
                n = nb.getNotification();
            } else {
                n = nb.build();
            }
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(requestCode, n);
        } else {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification n = new Notification(icon, tickerText, System.currentTimeMillis());
            // The ongoing flag keeps the entry in the tray; this path takes all system defaults
            // and lights a green LED for 5000 ms.
            n.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_ONGOING_EVENT;
            n.defaults = Notification.DEFAULT_ALL;
            n.ledARGB = 0xff00ff00;
            n.ledOnMS = 5000;
            n.tickerText = tickerText;
            nm.notify(requestCode, n);
        }
    }

    /**
     * 闪灯
     */
    public static void flashLight(Context context, int color, int ms) {
        flashLightTimed(context, color, 0, ms);
    }

    public static void flashLightTimed(Context context, int color, int msOff, int msOn) {
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification();
        n.ledARGB   = color;
        n.ledOffMS  = msOff;
        n.ledOnMS   = msOn;
        n.flags = Notification.FLAG_SHOW_LIGHTS;
        // A fresh id for each flash stops a pending cancel from removing a newer flash.
        notificationId++;
        nm.notify(notificationId, n);
        // The entry is cancelled once its on and off times have passed, so no entry stays in the
        // tray.
        final int id = notificationId;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                nm.cancel(id);
            }
        }, msOn + msOff);
    }

    public static void flashLightRepeated(final Context context, final int color, final int msOff, final int msOn, int repeatTimes) {
        // Values below 1 are raised to 1, so at least one flash is always scheduled.
        if (repeatTimes < 1) {
            repeatTimes = 1;
        }
        // UI线程
        Handler handler = new Handler(Looper.getMainLooper());
        // Flash i starts at (msOff + msOn) * i; with msOff 500, msOn 1000 and three repeats, the
        // delays are 0, 1500 and 3000 ms.
        for (int i = 0; i < repeatTimes; i++) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flashLightTimed(context, color, msOff, msOn);
                }
            }, (msOff + msOn) * i);
        }
    }

    public static void flashLightAll(final Context context, ArrayList<LedConfig> ledConfigList) {
        if (ledConfigList == null) return ;
        // Each entry is posted after the on and off times of the entries before it have passed.
        Handler handler = new Handler(Looper.getMainLooper());
        int delay = 0;
        for (final LedConfig config : ledConfigList) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flashLightTimed(context, config.color, config.offMs, config.onMs);
                }
            }, delay);
            // The delay is a running total: configs (200 off, 300 on) and then (100 off, 400 on)
            // start at 0 and 500 ms. An empty list posts nothing.
            delay += config.offMs + config.onMs;
        }
    }
}
