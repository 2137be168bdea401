/*
 * Static helpers that create, write, copy, scale and delete image files and register images with
 * the Android media store. Saving takes one of two routes, chosen by VersionCheck.isAndroidQ(). On
 * Android Q, rows are inserted through ContentResolver and the bytes are streamed into the
 * returned Uri. Older releases write plain files under external storage and then broadcast a media
 * scan. getPhotoFile and getPhotoDirPath name new targets through createDcimFile or
 * insertImageUri, and saveFileAndScan joins readFileBytes to those targets. Each method first asks
 * PatchProxy whether to run replacement code, and apart from the path fields computed at class
 * load no state is shared.
 */
package app.util2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 照片管理类
 */
public class PhotoFileUtils {

    /**
     * Passed to every PatchProxy.proxy call below, together with the call's arguments, parameter
     * types and return type.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The dcim root dir path  /sdcard/DCIM/Camera/ */
    public static final String cameraDirPath = "/DCIM/Camera/";
    /** The external storage root path */
    public static String externalStoragePath = Environment
            .getExternalStorageDirectory().getPath();
     /** The dcim full dir path  /sdcard/DCIM/Camera/    */
    public static String cameraDirFullPath = Environment
            .getExternalStorageDirectory() + cameraDirPath;

    public static final String defaultPrefix = "f0";

    /**
     * The dcim root dir name
     */
    public static final String dcimDirName = "DCIM";

    /**
     * Gets and return a new photo file under the given dirPath, named with a
     * timestamp followed by fileName. If the dir path is empty, use default dir
     * path {@link #cameraDirPath} instead.
     *
     * @param context
     * @param dirPath
     * @param fileName
     * @return
     */
    public static File getPhotoFile(Context context, String dirPath,
                                    String fileName) {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body below; the same gate opens every method in this class, each with its own integer
        // argument.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, dirPath, fileName}, null, changeQuickRedirect, true, 1081, new Class[]{Context.class, String.class, String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // A null or empty dirPath falls back to cameraDirPath. dirPath is appended to the root
        // path as plain text, so it needs leading and trailing separators: "" with ".JPEG" gives
        // <root>/DCIM/Camera/DCIM_<yyyyMMdd_HHmmss>.JPEG.
        return createDcimFile(context, TextUtils.isEmpty(dirPath) ? cameraDirPath : dirPath, fileName);
    }

    public static boolean isExternalStorageMounted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1079, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (!Environment.getExternalStorageState().equals("mounted")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * @param context
     * @param bitmapPath 源文件路径
     * @param fName
     */
    public static void saveFileAndScan(Context context, String bitmapPath, String fName) {
        // Copies the bytes of the file at bitmapPath into the gallery. bitName is used only on the
        // Android Q route; the older route names its file through getPhotoDirPath.
        if (!PatchProxy.proxy(new Object[]{context, bitmapPath, fName}, null, changeQuickRedirect, true, 1097, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            String bitName = fName;
            // A null or empty fName becomes a yyyyMMddHHmmss stamp plus ".jpeg".
            if (fName == null || fName.equals("")) {
                //判断如果没有输入文件名则自动生成文件名
                SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                java.util.Date date = new java.util.Date(System.currentTimeMillis());
                bitName = dataFormat.format(date) + ".jpeg";

            }
            // readFileBytes returns null when the source can't be read; writing that null then
            // throws inside the try below and is handled by its catch.
            byte[] buffer =  readFileBytes(bitmapPath);

            // On Android Q the bytes are written through a new MediaStore row named bitName.
            if (VersionCheck.isAndroidQ()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, bitName);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                ContentResolver resolver = context.getContentResolver();
                Uri uri = null;
                OutputStream os = null;
                boolean written = false;
                try {
                    // The row goes into the external images table when storage is mounted, else
                    // the internal one. If insert returns null, opening the stream fails and uri
                    // stays null, so nothing is deleted afterwards.
                    uri = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                            ? resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                            : resolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
                    os = resolver.openOutputStream(uri);
                    os.write(buffer);
                    // Set only after the whole buffer is written, so the check after finally can
                    // tell a complete row from a half-made one.
                    written = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (os != null) {
                            os.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Removes the inserted row when the write did not finish, so no empty entry stays
                // in the media store.
                if (!written && uri != null) {
                    resolver.delete(uri, null, null);
                }
                // Returning here keeps Q devices off the file route below, where getPhotoDirPath
                // would give a content Uri string rather than a file path.
                return;
            }

            // Before Q this resolves to a fresh timestamped ".JPEG" file in the camera dir, or in
            // the cache dir when storage is unmounted.
            String path = getPhotoDirPath(context);
            File file = new File(path);
            // Names have one-second resolution, so a file with the same name may already exist; it
            // is removed before writing.
            if(file.exists()) {
                file.delete();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(buffer);
                // Above API 18 the single file goes to the media scanner; on older releases a
                // media-mounted broadcast for the cache dir is sent instead. Either broadcast
                // happens only after the write succeeded, since an exception skips it.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + context.getCacheDir()));
                    context.sendBroadcast(intent);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }finally {
                //关闭流
                try {
                    // Closing in finally releases the stream even when the write threw.
                    if (fos!=null) {
                        fos.close();
                    }

                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 保存图片到系统相册并刷新系统相册
     * @param context
     * @param bitmapPath
     * @param fName
     */
    public static void insertImageToGallery(Context context, String bitmapPath, String fName) {
        // Passes the path to MediaStore.Images.Media.insertImage, which decodes the file and
        // inserts it under bitName with "image" as description. A null or empty fName becomes
        // yyyyMMddHHmmss plus ".jpg". A missing file raises FileNotFoundException, which is
        // printed and swallowed.
        if (!PatchProxy.proxy(new Object[]{context, bitmapPath, fName}, null, changeQuickRedirect, true, 1092, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            String bitName = fName;
            if (fName == null || fName.equals("")) {
                SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                java.util.Date date = new java.util.Date(System.currentTimeMillis());
                bitName = dataFormat.format(date) + ".jpg";
            }
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmapPath,bitName, "image");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static String readTextFile(String fileName) {
        // Reads through an 8 KB buffer and puts a newline before every line, so lines "a" and "b"
        // come back as "\na\nb" and an empty file as "". readLine drops terminators, so "\r\n"
        // input returns with "\n". Any IOException, a missing file included, yields null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 1107, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(fileName), 8192);
            StringBuilder stringBuilder = new StringBuilder();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuilder.append("\n");
                stringBuilder.append(line);
            }
            bufferedReader.close();
            return stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) {
        // Scales each axis on its own, so aspect ratio is not kept: 400x200 to 200x200 uses
        // factors 0.5 and 1.0. The input is recycled afterwards, so callers must switch to the
        // returned bitmap.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bm, new Integer(newWidth), new Integer(newHeight)}, null, changeQuickRedirect, true, 1083, new Class[]{Bitmap.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / ((float) width), ((float) newHeight) / ((float) height));
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        bm.recycle();
        return resizedBitmap;
    }

    /**
     * 获取照片保存路径
     * @param context   上下文
     * @return 文件路径
     */
    public static String getPhotoDirPath(Context context) {
        // On Android Q this returns the string of a new media store Uri from insertImageUri.
        // Otherwise it returns the absolute path of a timestamped ".JPEG" file from getPhotoFile
        // in the default camera dir. Each call makes a new row on Q or a new name before it, and
        // callers must know which of the two string forms they receive.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1080, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return VersionCheck.isAndroidQ() ? insertImageUri(context).toString() : getPhotoFile(context, "", ".JPEG").getAbsolutePath();
    }

    /**
     * Recursively delete everything in dir.
     */
    public static void deleteRecursively(File dir) {
        // Children are deleted before the directory because File.delete refuses a non-empty
        // directory. A missing dir does nothing, and a plain file has no listing and is deleted
        // directly. Individual delete results are ignored.
        if (!PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true, 1101, new Class[]{File.class}, Void.TYPE).isSupported) {
            if (dir.exists()) {
                if (!(dir.listFiles() == null || dir.listFiles().length <= 0)) {
                    for (File child : dir.listFiles()) {
                        if (child.isDirectory()) {
                            deleteRecursively(child);
                        } else {
                            child.delete();
                        }
                    }
                }
                dir.delete();
            }
        }
    }

    public static File createDcimFile(Context context, String camera, String fileName) {
        // The root depends on release and storage state: on Q it is the app's external Pictures
        // dir, before Q the external storage root, and the app cache dir whenever storage is not
        // mounted. camera is appended to the root path as text, and the dir is made if absent.
        // Only a File object is returned; the file itself is not created on disk.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, camera, fileName}, null, changeQuickRedirect, true, 1082, new Class[]{Context.class, String.class, String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        File dir;
        File file;
        String state = Environment.getExternalStorageState();
        if (VersionCheck.isAndroidQ()) {
            dir = state.equals(Environment.MEDIA_MOUNTED) ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : context.getCacheDir();
        } else {
            dir = state.equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() : context.getCacheDir();
        }
        String dirPath = dir.getAbsolutePath() + camera;
        File dcimRoot = new File(dirPath);
        if (!dcimRoot.exists()) {
            dcimRoot.mkdirs();
        }
        // Locale.CHINA fixes the digits the formatter prints. The name is "DCIM_" +
        // yyyyMMdd_HHmmss + fileName, so two calls within the same second return the same File.
        String timeStamp = "DCIM_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        file = new File(dcimRoot, timeStamp + fileName);
        return file;
    }

    public static Bitmap scaleBitmapDown(Bitmap bitmap, int maxDimension) {
        // Shrinks both axes by the factor 1/maxDimension rather than to a target size:
        // maxDimension 4 turns 1000x800 into 250x200. The source bitmap is recycled afterwards.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap, new Integer(maxDimension)}, null, changeQuickRedirect, true, 1084, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float mScaleValue = 1f / maxDimension;
        matrix.postScale(mScaleValue, mScaleValue);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, true);
        bitmap.recycle();
        return resizedBitmap;
    }

    public static String getTimeStamp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1085, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A 14-digit local-time stamp in the default locale, matching the pattern the save methods
        // use for default names.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        java.util.Date date = new java.util.Date(System.currentTimeMillis());
        String fileName = dataFormat.format(date);
        return fileName;
    }

    public static String getFileExtension(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1106, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!(path == null || path.length() <= 0 || path.lastIndexOf(46) <= -1 || path.lastIndexOf(46) >= path.length() - 1)) {
            return path.substring(path.lastIndexOf(46) + 1);
        } else {
            return path;
        }
    }

    public static Boolean saveBitmapPng(Bitmap b, String fName) {
        String bitName;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{b, fName}, null, changeQuickRedirect, true, 1086, new Class[]{Bitmap.class, String.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null or empty fName becomes yyyyMMddHHmmss plus ".jpg"; the content written below is
        // PNG whatever the name.
        if (fName == null || fName.equals("")) {
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            bitName = dataFormat.format(new Date(System.currentTimeMillis())) + ".jpg";
        } else {
            bitName = fName;
        }
        // The target is cameraDirFullPath, fixed at class load. That directory is not created
        // here, so if it is missing FileOutputStream throws and the method returns false.
        File f = new File(cameraDirFullPath, bitName);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so Bitmap.compress ignores the quality value of 100 for this
            // format.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 保存图片
     * @param bitmap
     */
    public static void saveBitmapJpeg(final Bitmap bitmap, final String path) {
        final ByteArrayOutputStream baos;
        FileOutputStream fos = null;
        if (!PatchProxy.proxy(new Object[]{bitmap, path}, null, changeQuickRedirect, true, 1088, new Class[]{Bitmap.class, String.class}, Void.TYPE).isSupported) {
            // The whole JPEG is encoded into memory before the file is touched. width*height bytes
            // is only the buffer's starting capacity, and it grows as needed.
            baos = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            try {
                // The old file is deleted first, then ensureFileExists makes the parent dirs and
                // an empty file. If ensureFileExists returns false, nothing is written.
                deletePath(path);
                if (ensureFileExists(path)) {
                    fos = new FileOutputStream(path);
                    baos.writeTo(fos);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                //关流
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                    // The bitmap is recycled in every outcome, a failed write included, so callers
                    // can't use it after this call. The stream is flushed and closed before
                    // recycling.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static byte[] readFileBytes(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 1098, new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Reads in 1 KB chunks into a growing buffer. A missing or unreadable file gives null, and
        // an empty file gives an empty array.
        byte[] buffer = null;
        try {
            File file = new File(fileName);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            while (true) {
                int n = fis.read(b);
                if (n == -1) {
                    break;
                }
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }


    /**
     * Save a bitmap to file with specified quality.
     *
     * @param bitmap bitmap to save
     * @param path file path to save
     * @param quality bitmap quality
     */
    public static void saveBitmapWithQuality(final Bitmap bitmap, final String path, final int quality) {
        // Writes JPEG at the given quality, 0 to 100 as Bitmap.compress takes it, straight to the
        // file with no in-memory copy. Unlike saveBitmapJpeg, the bitmap is left unrecycled. Any
        // existing file is deleted and recreated first.
        if (!PatchProxy.proxy(new Object[]{bitmap, path, new Integer(quality)}, null, changeQuickRedirect, true, 1087, new Class[]{Bitmap.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                deletePath(path);
                if (ensureFileExists(path)) {
                    FileOutputStream outputStream = new FileOutputStream(path);
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)) {
                        outputStream.flush();
                        outputStream.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean ensureFileExists(String filePath) {
        // Returns true at once if the path already exists, as a file or a directory. Otherwise it
        // makes the missing parent dirs and returns the result of creating the empty file.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filePath}, null, changeQuickRedirect, true, 1089, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            File file = new File(filePath);
            if (file.exists()) {
                return true;
            }
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return true;
        }
    }

    public static void clearDirectory(File file) {
        // Empties the directory but keeps it: subdirectories go through deleteRecursively and
        // plain files are deleted directly. A missing or empty dir is left as is.
        if (!PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1102, new Class[]{File.class}, Void.TYPE).isSupported && file.exists()) {
            if (file.listFiles() != null && file.listFiles().length > 0) {
                for (File childFile : file.listFiles()) {
                    if (childFile.isDirectory()) {
                        deleteRecursively(childFile);
                    } else {
                        childFile.delete();
                    }
                }
            }
        }
    }

    public static boolean deletePath(String fileName) {
        // True only when the file existed and delete succeeded. A missing file, a non-empty
        // directory, or an exception such as the one a null name raises gives false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, null, changeQuickRedirect, true, 1090, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            File file = new File(fileName);
            if (file.exists()) {
                return file.delete();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    ///删除文件
    public static void deleteFileTree(File path) {
        // Works depth-first, so a directory's entries are removed before the directory itself.
        // There is no exists check; a missing path just makes delete return false.
        if (!PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 1091, new Class[]{File.class}, Void.TYPE).isSupported) {
            if (path.isDirectory()) {
                for (File file : path.listFiles()) {
                    deleteFileTree(file);
                }
            }
            path.delete();
        }
    }

    public static boolean deleteFileObject(File file) throws IOException {
        // A null file or a failed delete gives false; a non-empty directory is not deleted.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1105, new Class[]{File.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (file == null || !file.delete()) {
            return false;
        } else {
            return true;
        }
    }


    // 将文件转换成content Uri
    public static Uri getUriForFile(final Context context, File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, file}, null, changeQuickRedirect, true, 1093, new Class[]{Context.class, File.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        Uri imageUri;
        String authority = context.getPackageName() + ".provider";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(context, authority, file);
        }else {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }

    /**
     * 在媒体库中插入一条图片记录并返回其Uri
     * @param context  上下文
     */
    public static Uri insertImageUri(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1094, new Class[]{Context.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        // Inserts an empty row named yyyyMMdd_HHmmss with DATE_TAKEN in milliseconds and a JPEG
        // mime type, into the external table when mounted, else the internal one. It returns null
        // when insert fails, and the caller writes the bytes, for example through
        // openOutputStream.
        final Uri[] pathUri = {null};
        String state = Environment.getExternalStorageState();
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        java.util.Date date = new java.util.Date(System.currentTimeMillis());
        String bitName = dataFormat.format(date);
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, bitName);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, date.getTime());
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            pathUri[0] = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            pathUri[0] = context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }
        return pathUri[0];
    }

    /**
     *
     * @param context  上下文
     * @param file   拷贝的文件
     * @param fileName  保存的文件名称
     * @param fileDirPath  保存的文件夹路径
     */
    public static boolean copyFileToPictures(Context context, File file, String fileName, String fileDirPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, file, fileName, fileDirPath}, null, changeQuickRedirect, true, 1095, new Class[]{Context.class, File.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Copies the file's bytes into a new row under Pictures/<fileDirPath>, tagged image/png
        // with title "Image.png" whatever the source is. A null or empty fileName becomes a
        // yyyyMMddHHmmss stamp with no extension.
        String bitName = fileName;
        if (fileName == null || fileName.equals("")) {
            //判断如果没有输入文件名则自动生成文件名并保存在相册中
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            java.util.Date date = new java.util.Date(System.currentTimeMillis());
            bitName = dataFormat.format(date);
        }
        // The RELATIVE_PATH column exists only from API 29, so this method relies on Android Q or
        // later.
        ContentValues values = new ContentValues();
        // 设置文件描述
        values.put(MediaStore.Images.Media.DESCRIPTION, "This is an image");
        // 设置文件显示名称
        values.put(MediaStore.Images.Media.DISPLAY_NAME, bitName);
        // 设置mimeType
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // 設置文件標題
        values.put(MediaStore.Images.Media.TITLE, "Image.png");
        // 文件相對路徑
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + fileDirPath);

        // 获取外部存储Uri
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        // 在Pictures目录下插入文件
        Uri insertUri = mContentResolver.insert(uri, values);

        BufferedInputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file));
            // When insert yields null no stream is opened, and the copy loop below is skipped.
            if (insertUri != null) {
                outputStream = mContentResolver.openOutputStream(insertUri);
            }
            if (outputStream != null) {
                // Copies in 4 KB chunks and flushes before finally closes both streams. An
                // IOException, such as a missing source file, returns false.
                byte[] buffer = new byte[4096];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
            }
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }



    public static boolean saveBitmapToMediaStore(Context context, Bitmap bitmap, String fName) {
        String bitName;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bitmap, fName}, null, changeQuickRedirect, true, 1096, new Class[]{Context.class, Bitmap.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A null or empty fName becomes yyyyMMddHHmmss plus ".jpeg"; DESCRIPTION repeats the
        // display name.
        if (fName == null || fName.equals("")) {
            //判断如果没有输入文件名则自动生成文件名并保存在相册中
            SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            java.util.Date date = new java.util.Date(System.currentTimeMillis());
            bitName = dataFormat.format(date) + ".jpeg";
        } else {
            bitName = fName;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, bitName);
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, bitName);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");

        String state = Environment.getExternalStorageState();
        // Uses the external table when storage is mounted, else the internal one. Any failure
        // after this, including a null Uri or a write error, returns false. The bitmap is not
        // recycled.
        Uri uri = state.equals(Environment.MEDIA_MOUNTED) ? context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) : context.getContentResolver()
                .insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        try {
            OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 把数组保存为文件
     * @param bytes
     * @param path
     * @param fileName
     */
    public static void writeBytesToFile(final byte[] bytes, final String path, String fileName) {
        // Makes the dir path and its parents if missing, then writes bytes to path/fileName,
        // replacing any file already there. Errors are printed and swallowed, so callers get no
        // signal.
        if (!PatchProxy.proxy(new Object[]{bytes, path, fileName}, null, changeQuickRedirect, true, 1099, new Class[]{byte[].class, String.class, String.class}, Void.TYPE).isSupported) {
            BufferedOutputStream stream = null;
            FileOutputStream fstream = null;
            try {
                File file = new File(path);
                // mkdirs runs when the target directory does not exist yet.
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The parts are joined with File.separator; a path that already ends in a
                // separator only doubles it, which File collapses.
                File fileImage = new File(path + File.separator + fileName);
                fstream = new FileOutputStream(fileImage);
                stream = new BufferedOutputStream(fstream);
                stream.write(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the buffered stream flushes it and closes fstream as well, so the later
                // close of fstream has no further effect.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fstream != null) {
                    try {
                        fstream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Delete the given subdirectory of the app cache dir, only when external
     * storage is mounted.
     *
     * @param context The current context
     * @param subDir The dir name in the cache dir.
     */
    public static void clearCacheSubdir(Context context, String subDir) {
        // Runs only while external storage is mounted, though the target lies under getCacheDir().
        // The subdir's contents are removed as in clearDirectory, then the subdir itself.
        if (!PatchProxy.proxy(new Object[]{context, subDir}, null, changeQuickRedirect, true, 1100, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File subCacheDir = new File(context.getCacheDir(), subDir);
                if (subCacheDir.exists()) {
                    if (!(subCacheDir.listFiles() == null || subCacheDir.listFiles().length <= 0)) {
                        for (File child : subCacheDir.listFiles()) {
                            if (child.isDirectory()) {
                                deleteRecursively(child);
                            } else {
                                child.delete();
                            }
                        }
                    }
                    subCacheDir.delete();
                }
            }
        }
    }

    /**
     * 文件复制
     * @param src
     * @param dst
     */
    public static void copyFile(File src, File dst) {
        // Copies src to dst with a single FileChannel.transferTo from offset 0 over src's size;
        // dst is created or truncated. The output is closed before the input, and errors are
        // printed.
        if (!PatchProxy.proxy(new Object[]{src, dst}, null, changeQuickRedirect, true, 1103, new Class[]{File.class, File.class}, Void.TYPE).isSupported) {
            FileInputStream inStream = null;
            FileOutputStream outStream = null;
            try {
                inStream = new FileInputStream(src);
                outStream = new FileOutputStream(dst);
                FileChannel inChannel = inStream.getChannel();
                FileChannel outChannel = outStream.getChannel();
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outStream != null) {
                        outStream.close();
                    }
                    if (inStream != null) {
                        inStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String formatFileSize(long size) {
        String fileSizeString;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(size)}, null, changeQuickRedirect, true, 1104, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses binary steps: below 1024 is "B", below 1024² "K", below 1024³ "M", else "G". "#.00"
        // always prints two decimals and drops a zero integer part, so 1536 gives "1.50K", 5242880
        // gives "5.00M", 512 gives "512.00B" and 0 gives ".00B".
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format(((double) size) / 1024.0d) + "K";
        } else if (size < 1073741824) {
            fileSizeString = df.format(((double) size) / 1048576.0d) + "M";
        } else {
            fileSizeString = df.format(((double) size) / 1.073741824E9d) + "G";
        }
        return fileSizeString;
    }
}
