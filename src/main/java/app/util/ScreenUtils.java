package app.util;

import android.content.Context;
import android.os.SystemClock;

/**
 * Sizes of the screen in pixels, dp conversions and the guards against a second tap too soon.
 */
public class ScreenUtils {
    private static long lastShortClick;
    private static long lastLongClick;

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The id of the system's notch_height dimension, or 0 where the system has none. */
    public static int getNotchHeight(Context context) {
        return context.getResources().getIdentifier("notch_height", "dimen", "android");
    }

    /** True when the last call came less than half a second ago. */
    public static synchronized boolean isFastClickShort() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastShortClick < 500;
        lastShortClick = now;
        return fast;
    }

    /** True when the last call came less than two seconds ago. */
    public static synchronized boolean isFastClickLong() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastLongClick < 2000;
        lastLongClick = now;
        return fast;
    }
}
