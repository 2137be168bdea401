/*
 * Writes Bitmaps to disk as JPEG files by two routes: a native encoder reached through
 * compressBitmap, and Android's own Bitmap.compress. saveBitmap and saveBitmapDefault go through
 * compressToPath to the native call, passing the target path as bytes. saveJpeg, saveThumbnail and
 * compressFileToThumbnail encode into an in-memory buffer, then write that buffer to the file in
 * one go. The thumbnail routes cut each side to one eighth, either by drawing into a smaller
 * Bitmap or by sampling during decode. In the Java routes, write errors are printed and swallowed,
 * so callers get no signal of failure.
 */
package com.m7788.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 压缩图片with Bither
 * 压缩请直接调用saveBitmapDefault
 */
public class NativeImageUtil {
    static {
        // Both libraries load in this order when the class is initialised; if either is missing,
        // initialisation fails with UnsatisfiedLinkError and no method of the class can be used.
        System.loadLibrary("jpegbither");
        System.loadLibrary("bitherjni");
    }


    /**
     * Quality used by saveBitmap, read at each call, so changing this static value affects later
     * saves.
     */
    public static int JPEG_QUALITY = 95;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void saveBitmap(Bitmap bitmap, String file, boolean progressive) {
        if (PatchProxy.proxy(new Object[]{bitmap, file, new Byte(progressive ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 2428, new Class[]{Bitmap.class, String.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // progressive is passed through as the native optimize flag.
        NativeImageUtil.compressToPath(bitmap, JPEG_QUALITY, file, progressive);
    }

    /**
     * 以质量20压缩存储到指定路径
     *
     * @param bitmap
     * @param file
     */
    public static void saveBitmapDefault(Bitmap bitmap, String file) {
        if (PatchProxy.proxy(new Object[]{bitmap, file}, null, changeQuickRedirect, true, 2429,
                new Class[]{Bitmap.class, String.class}, void.class).isSupported) {
            return;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Fixed quality 20 with optimize set, whatever JPEG_QUALITY holds.
        NativeImageUtil.compressToPath(bitmap, 20, file, true);
    }

    /**
     * Native encoder; the Java caller passes the Bitmap's own width and height and does not use
     * the returned String.
     */
    public static native String compressBitmap(Bitmap bit, int w, int h,
                                               int quality, byte[] fileNameBytes, boolean optimize);

    public static int calcSampleSize(int w, int h) {
        // Sample factor from the longer side: for 4000x3000, w > h and w > 1080 give 4000 / 1920 =
        // 2. For 1500x1000 the division gives 0, which is raised to 1. A square image takes the
        // final branch and gets 1.
        int tmp = (w > h && w > 1080) ? w / 1920 : (w < h && h > 1920) ? h / 1920 : 1;
        return tmp <= 0 ? 1 : tmp;
    }

    public static void compressToPath(final Bitmap bit, int quality, String path, boolean optimize) {
        if (PatchProxy.proxy(new Object[]{bit, new Integer(quality), path, new Byte(optimize ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 2430,
                new Class[]{Bitmap.class, int.class, String.class, boolean.class}, void.class).isSupported) {
            return;
        }

        // getBytes() encodes the path with the platform default charset, and the native side
        // receives those raw bytes.
        compressBitmap(bit, bit.getWidth(), bit.getHeight(), quality,
                path.getBytes(), optimize);
    }


    public static void saveJpeg(Bitmap bitmap, File dest) {
        if (PatchProxy.proxy(new Object[]{bitmap, dest}, null, changeQuickRedirect, true, 2431,
                new Class[]{Bitmap.class, File.class}, void.class).isSupported) {
            return;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int bsize = 20;
        // Android's encoder at quality 20 writes into memory; the file is opened only after
        // encoding finishes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, bsize, baos);     //质量压缩方法，把压缩后的数据存放到baos中

        try {
            FileOutputStream fos = new FileOutputStream(dest);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缩略图
     *
     * @param bitmap
     * @param dest
     */
    public static void saveThumbnail(Bitmap bitmap, File dest) {
        if (PatchProxy.proxy(new Object[]{bitmap, dest}, null, changeQuickRedirect, true, 2432,
                new Class[]{Bitmap.class, File.class}, void.class).isSupported) {
            return;
        }

        // Each side is divided by 8 with integer division, so 1000x750 gives 125x93. A side under
        // 8 pixels yields 0, which createBitmap rejects with IllegalArgumentException.
        Bitmap thumbnail = Bitmap.createBitmap(bitmap.getWidth() / 8, bitmap.getHeight() / 8, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumbnail);
        Rect rect = new Rect(0, 0, bitmap.getWidth() / 8, bitmap.getHeight() / 8);

        // A null source rectangle draws the whole source Bitmap, scaled to fit the target
        // rectangle.
        canvas.drawBitmap(bitmap, null, rect, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, baos);     //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        try {
            FileOutputStream fos = new FileOutputStream(dest);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //文件压缩成缩略图
    public static void compressFileToThumbnail(String file, File dest) {
        if (PatchProxy.proxy(new Object[]{file, dest}, null, changeQuickRedirect, true, 2433,
                new Class[]{String.class, File.class}, void.class).isSupported) {
            return;
        }

//压缩插值位数
        final int sampleSize = 8;
//是否只解析图片边沿
        final boolean justBound = false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = justBound;
        // Decoding with sample size 8 keeps about one pixel in eight per side, so a 4000x3000 file
        // becomes 500x375 without loading the full image into memory.
        options.inSampleSize = sampleSize;

        // Returns null for unreadable or missing files, in which case nothing is written.
        Bitmap bitmap = BitmapFactory.decodeFile(file, options);
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);     //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中

        try {
            // After either branch, the FileOutputStream below creates or truncates dest, so any
            // earlier content is replaced.
            if (dest.exists()) {
                dest.delete();
            } else {
                dest.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(dest);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
