/*
 * Screen and window measurements for Android UI code: content view lookup, visible frame,
 * orientation, system bar heights, physical screen size and a screen-centred rectangle. Every
 * public method first calls PatchProxy.proxy with the shared changeQuickRedirect field and returns
 * the patched result when isSupported is true, running its own body only otherwise.
 * getNavigationBarHeight and getStatusBarHeight both go through getSystemDimen. getCenteredRect
 * builds on getScreenSize and isPortrait, and getVisibleFrame and getContentHeight build on
 * getContentView.
 */
package app.screen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

/**
 * 屏幕工具
 *
 */
public class ScreenUtils {
    /**
     * Static and shared by every method below as the lookup passed to PatchProxy.proxy, so what it
     * holds decides whether any method's own body runs at all.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static View getContentView(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2209,
                new Class[]{Activity.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // android.R.id.content is the frame that holds the activity's own layout, so this excludes
        // system decor around it.
        return activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public static Rect getVisibleFrame(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2208,
                new Class[]{Activity.class}, Rect.class);
        if (result.isSupported) {
            return (Rect) result.result;
        }
        View content = getContentView(activity);
        Rect frame = new Rect();
        // Fills the rect with the part of the window the user can currently see, so it shrinks
        // when system bars or an on-screen keyboard cover the window.
        content.getWindowVisibleDisplayFrame(frame);
        return frame;
    }

    public static int getContentHeight(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2207,
                new Class[]{Activity.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // View height is zero until the content view has been laid out, so calling this too early
        // yields 0.
        return getContentView(activity).getHeight();
    }

    public static boolean isPortrait(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2206,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int getNavigationBarHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2210,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getSystemDimen(context, "navigation_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2211,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getSystemDimen(Context context, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 2212,
                new Class[]{Context.class, String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        final Resources resources = context.getResources();
        final int resourceId = resources.getIdentifier(key, "dimen", "android");
        // getIdentifier returns 0 when the framework has no dimen with that name, so an unknown
        // key gives 0 pixels instead of an exception.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static int[] getScreenSize(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2213,
                new Class[]{Context.class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        int[] size = new int[2];
        final Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final DisplayMetrics dm = new DisplayMetrics();
        // These metrics may leave out space taken by system decorations, so they are only the
        // fallback when the real size cannot be read.
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point point = new Point();
                Class<?> clazz = Display.class;
                // Looked up by reflection rather than called directly, and only on API 17 and
                // later; any Throwable leaves the metrics values in place.
                Method getRealSize = clazz.getMethod("getRealSize", Point.class);
                getRealSize.invoke(display, point);
                screenWidth = point.x;
                screenHeight = point.y;
            } catch (Throwable ignored) {
            }
        }
        // Index 0 is width and index 1 is height, in pixels.
        size[0] = screenWidth;
        size[1] = screenHeight;
        return size;
    }

    public static Rect getCenteredRect(Context context, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, width, height}, null, changeQuickRedirect,
                true, 2214, new Class[]{Context.class, int.class, int.class}, Rect.class);
        if (result.isSupported) {
            return (Rect) result.result;
        }
        int left = 0;
        int top = 0;
        int right = width;
        int bottom = height;

        int[] size = getScreenSize(context);
        int screenWidth = size[0];
        int screenHeight = size[1];
        if (isPortrait(context)) {
            // Centres horizontally and keeps top at 0: a 1080x1920 screen with width 600 and
            // height 400 gives left 240, right 840, top 0, bottom 400.
            left = (screenWidth - width) / 2;
            right = width + left;
        } else {
            // in landscape, width is laid out vertically and height horizontally
            top = (screenHeight - width) / 2;
            right = height;
            bottom = width + top;
        }
        return new Rect(left, top, right, bottom);
    }
}
