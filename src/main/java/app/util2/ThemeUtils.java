/*
 * Static helpers that read theme and display values from an Android Context: a theme check, sp and
 * dp to pixel conversions, and screen size lookups. Each method first passes its arguments to
 * PatchProxy under its own numeric id and returns the proxy's result when it is marked supported.
 * Otherwise it computes the value from the Context's styled attributes, resources or window
 * service.
 */
package app.util2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import android.support.design.R;

public class ThemeUtils {

    /**
     * Attributes read by checkAppCompatTheme; only index 0, colorPrimary, is tested for presence.
     */
    public static final int[] THEME_ATTRS = new int[]{
            R.attr.colorPrimary
    };

    public static void checkAppCompatTheme(Context context) {
        if(PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect,true,1386,new Class[]{Context.class},Void.TYPE).isSupported) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(THEME_ATTRS);
        // If the context's theme has no value for colorPrimary, it is treated as not descending
        // from Theme.AppCompat.
        boolean failed = !a.hasValue(0);
        // The TypedArray is recycled before any exception is thrown, so it is released on both
        // outcomes.
        if (a != null) {
            a.recycle();
        }

        if (failed) {
            throw new IllegalArgumentException("You need to use a Theme.AppCompat theme "
                    + "(or descendant) with the design library.");
        }
    }

    public static int sp2px(Context context, float spVal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(spVal)}, null, changeQuickRedirect, true, 1387, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel; for
        // example, 14sp at scaledDensity 2.75 gives 38.5 + 0.5 = 39.0, so 39.
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }

    public static int dp2px(Context context, int dpVal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(dpVal)},null,changeQuickRedirect,true,1388,new Class[]{Context.class,int.class},int.class);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        // Uses density rather than scaledDensity, so font scaling has no effect. For example, 10dp
        // at density 1.5 gives 15 + 0.5 = 15.5, which is cast to 15.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5D);
    }

    public static int dp2pxExact(Context context, double dpVal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Double(dpVal)}, null, changeQuickRedirect, true, 1389, new Class[]{Context.class,double.class},Integer.TYPE);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        // Same rounding as dp2px but accepts fractional dp; for example, 0.5dp at density 3.0
        // gives 1.5 + 0.5 = 2.0, so 2.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5D);
    }

    public static int getScreenWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1390, new Class[]{Context.class},Integer.TYPE);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Width is read from the default display's metrics obtained through the window service,
        // filled into a fresh DisplayMetrics.
        WindowManager wm = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,1391,new Class[]{Context.class},int.class);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        // Unlike getScreenWidth, height comes from the resources' DisplayMetrics rather than the
        // window manager's default display.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
