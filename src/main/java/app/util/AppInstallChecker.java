package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the WeChat or QQ client that a share or sign-in needs is installed.
 */
public class AppInstallChecker {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String[] QQ_PACKAGES = {"com.tencent.mobileqq", "com.tencent.qqlite", "com.tencent.tim"};

    public static boolean isWechatInstalled(Context context) {
        return isInstalled(context, WECHAT_PACKAGE);
    }

    public static boolean isWechatShareAvailable(Context context) {
        return isWechatInstalled(context);
    }

    public static boolean isWechatLoginAvailable(Context context) {
        return isWechatInstalled(context);
    }

    public static boolean isQqInstalled(Context context) {
        for (String p : QQ_PACKAGES) {
            if (isInstalled(context, p)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
