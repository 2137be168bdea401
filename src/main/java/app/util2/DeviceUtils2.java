/*
 * Reports two device facts: the API level measured from 14, and whether an su binary exists at
 * either of two fixed system paths.
 */
package app.util2;

import android.os.Build;

import java.io.File;

/**
 * 获取设备相关信息
 */
public class DeviceUtils2 {
    /**
     * 获取SDK版本 - 14的差值
     * @return android.os.Build.VERSION.SDK_INT - 14
     */
    public static int getSdkVersionOffset() {
        // For example, API level 21 gives 7; levels below 14 give negative values.
        return Build.VERSION.SDK_INT - 14;
    }

    /**
     * 判断设备是否已经root
     * @return boolean
     */
    public static boolean isRooted() {
        try {
            File file1 = new File("/system/bin/su");
            File file2 = new File("/system/xbin/su");
            return file1.exists() || file2.exists();
        } catch (Exception e) {
            // do nothing
        }
        return false;
    }
}
