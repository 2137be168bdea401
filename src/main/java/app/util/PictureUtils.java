package app.util;

import android.content.Context;

import java.io.File;

import app.util2.PhotoFileUtils;

/**
 * Picture files: delete one, and copy one into the phone's gallery (MediaStore from Android 10, the older insert before).
 */
public class PictureUtils {

    public static boolean deleteFile(String path) {
        return PhotoFileUtils.deletePath(path);
    }

    /** Android 10 and later: copies the file into Pictures/appDir through MediaStore. */
    public static boolean saveFileToGallery(Context context, File file, String fileName, String appDir) {
        return PhotoFileUtils.copyFileToPictures(context, file, fileName, appDir);
    }

    /** Before Android 10: inserts the picture at path into the gallery. */
    public static void saveImageToCache(Context context, String path, String fileName) {
        PhotoFileUtils.insertImageToGallery(context, path, fileName);
    }
}
