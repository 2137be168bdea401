package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Device facts and the app's small string cache ("cache" preferences), shared by the screens,
 * the web bridge and the receivers.
 */
public class DeviceInfo {
    /** The app broadcast: extras "operation" (int) and "desc" (String). */
    public static final String WINE_ACTION = "android.intent.action.7788.wine";
    private static final String CACHE_NAME = "cache";
    private static Context appContext;

    private static SharedPreferences cache(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveCache(Context context, String key, String value) {
        cache(context).edit().putString(key, value).apply();
    }

    /** The cached value, or "" when there is none. */
    public static String getCache(Context context, String key) {
        return cache(context).getString(key, "");
    }

    public static void removeCache(Context context, String key) {
        cache(context).edit().remove(key).apply();
    }

    /** Clears the whole cache (logout). */
    public static void resetCache() {
        if (appContext != null) {
            cache(appContext).edit().clear().apply();
        }
    }

    public static void sendBroadcastOperation(Context context, int operation, String desc) {
        Intent intent = new Intent(WINE_ACTION);
        intent.putExtra("operation", operation);
        intent.putExtra("desc", desc);
        context.sendBroadcast(intent);
    }

    /** The device parameters sent in the "User-Agent1" header. */
    public static String buildBaseParams(Context context) {
        return "os=android&osVersion=" + Build.VERSION.RELEASE + "&model=" + Build.MODEL
                + "&openUDID=" + getUniqueId(context) + "&token=" + getToken(context);
    }

    /** "a=1&b=2" (optionally after a "?") as a map; null or "" gives an empty map. */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null) {
            return map;
        }
        int start = query.indexOf('?');
        for (String pair : query.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    /** Turns \\uXXXX escapes into their characters; other text stays. */
    public static String decodeUnicode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 5 < text.length() && text.charAt(i + 1) == 'u') {
                try {
                    out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 5;
                    continue;
                } catch (NumberFormatException ignored) {
                    // not an escape: kept as it is
                }
            }
            out.append(c);
        }
        return out.toString();
    }

    public static boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** A screen taller than 2:1 (the notched phones). */
    public static boolean isTallScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shortSide > 0 && (float) longSide / shortSide > 2.0f;
    }

    /** Vivo reports its notch through a hidden feature class; none is found elsewhere. */
    public static boolean hasVivoNotch(Context context) {
        try {
            Class<?> feature = context.getClassLoader().loadClass("android.util.FtFeature");
            return (Boolean) feature.getMethod("isFeatureSupport", int.class).invoke(feature, 0x20);
        } catch (Exception e) {
            return false;
        }
    }

    /** Huawei reports its notch through HwNotchSizeUtil; none is found elsewhere. */
    public static boolean hasHuaweiNotch(Context context) {
        try {
            Class<?> util = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            return (Boolean) util.getMethod("hasNotchInScreen").invoke(util);
        } catch (Exception e) {
            return false;
        }
    }

    /** Huawei's notch {width, height}; {0, 0} elsewhere. */
    public static int[] getHuaweiNotchSize(Context context) {
        try {
            Class<?> util = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            return (int[]) util.getMethod("getNotchSize").invoke(util);
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }

    public static long getAvailMemoryMb(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.availMem / (1024 * 1024);
    }

    /** Asks the system to end the background processes of the other running apps. */
    public static void killBackgroundApps(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                    && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (!pkg.equals(context.getPackageName())) {
                        manager.killBackgroundProcesses(pkg);
                    }
                }
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** An id made once for this install and kept in the cache as "uniqueID". */
    public static String getUniqueId(Context context) {
        String id = getCache(context, "uniqueID");
        if (id.length() == 0) {
            id = UUID.randomUUID().toString();
            saveCache(context, "uniqueID", id);
        }
        return id;
    }

    /** The token the page saved (saveToken), or "". */
    public static String getToken(Context context) {
        return PreferenceStore.getInstance(context).getString("token");
    }
}
