package app.util2;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheCleaner {
    /**
     * 清除应用程序下的缓存文件
     * @param context 上下文对象
     */
    public static void clearCache(Context context) {
        clearDirectory(context.getCacheDir());
    }

    /**
     * 清除应用程序下的数据库文件
     * @param context 上下文对象
     */
    public static void clearDatabases(Context context) {
        // The databases directory sits beside getFilesDir() in the app's data directory.
        clearDirectory(new File(context.getFilesDir().getParent(), "databases"));
    }

    /**
     * 清除应用程序下的配置文件
     * @param context 上下文对象
     */
    public static void clearSharedPrefs(Context context) {
        clearDirectory(new File(context.getFilesDir().getParent(), "shared_prefs"));
    }

    /**
     * 清除应用程序files目录下的文件
     * @param context 上下文对象
     */
    public static void clearFilesDir(Context context) {
        clearDirectory(context.getFilesDir());
    }

    /**
     * 清除外部缓存目录下的文件
     * @param context 上下文对象
     */
    public static void clearExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            clearDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 清除应用程序下的某个数据库
     * @param context 上下文对象
     * @param name 数据库名称
     */
    public static void deleteDatabase(Context context, String name) {
        context.deleteDatabase(name);
    }

    /**
     * 清除自定义文件路径下的文件
     * @param path 文件路径, 可以为私有文件路径, 可以为外部存储的路径
     */
    public static void clearPath(String path) {
        clearDirectory(new File(path));
    }

    /**
     * 按需求清除所有的文件
     * @param context            上下文对象
     * @param pathsNeedToDeleted 需要额外清除的路径
     */
    public static void clearAll(Context context, String... pathsNeedToDeleted) {
        clearCache(context);
        clearExternalCache(context);
        clearDatabases(context);
        clearSharedPrefs(context);
        clearFilesDir(context);
        // 清除需要额外删除的路径
        for (String path : pathsNeedToDeleted) {
            clearPath(path);
        }
    }

    /**
     * 清理文件夹
     * @param directory 需要清理的文件夹
     */
    public static void clearDirectory(File directory) {
        // Subdirectories are emptied first, so that File.delete can remove them.
        if (directory == null || !directory.exists() || !directory.isDirectory()) {
            return;
        }
        // listFiles can return null on an I/O error even when the directory exists.
        for (File file : directory.listFiles()) {
            if (file.isDirectory()) {
                clearDirectory(file);
            }
            file.delete();
        }
    }

    /**
     * 获得文件夹大小
     * @param file File实例
     * @return long
     * @throws Exception 加载错误异常
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // A null list from an unreadable directory throws inside the try; the size counted so
            // far is returned.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获得格式化后的文件夹大小
     * @param file File实例
     * @return 文件夹大小
     * @throws Exception 加载错误异常
     */
    public static String getFormattedFolderSize(File file) throws Exception {
        return formatSize(getFolderSize(file));
    }

    /**
     * 字节的格式化
     * @param size 需要格式化返回的字节个数
     * @return 返回格式化的字符串
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        // Below 1024 the raw double is printed with no rounding, e.g. 512.0Byte.
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString keeps the decimal as printed, so 1536 bytes gives exactly 1.50KB.
            BigDecimal result = new BigDecimal(Double.toString(kiloByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // Unlike the units above, this builds from the double itself, not its string form.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
