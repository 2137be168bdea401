/*
 * Reports whether Build.VERSION.SDK_INT is at least 29, the Android 10 API level.
 */
package app.util2;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;

public class VersionCheck {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
