package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

import app.util2.PhotoFileUtils;

/**
 * Bitmap helpers of the photo screens and the compressor: decode, EXIF rotation, rotate, scale, size and save.
 */
public class BitmapUtils {

    /** Decodes the file with the largest power-of-two sampling that still keeps it at least reqWidth x reqHeight. */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeBitmapFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The clockwise rotation in degrees that the file's EXIF orientation asks for (0 when it has none). */
    public static int getExifRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** The bitmap turned by the given degrees; the same bitmap when there is nothing to turn. */
    public static Bitmap rotateBitmapIfNeeded(Bitmap bitmap, float degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Like rotateBitmapIfNeeded, but hands back the bitmap unturned when there is no memory for the copy. */
    public static Bitmap rotateBitmapSafely(Bitmap bitmap, int degrees) {
        try {
            return rotateBitmapIfNeeded(bitmap, degrees);
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return PhotoFileUtils.scaleBitmap(bitmap, width, height);
    }

    public static int getFileSizeKb(String path) {
        return (int) (new File(path).length() / 1024);
    }

    /** {width, height} of the picture file, read without decoding its pixels. */
    public static int[] getImageSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /** Writes the bitmap to path as a JPEG of the given quality. */
    public static void saveBitmapToFile(Context context, Bitmap bitmap, String path, int quality) {
        PhotoFileUtils.saveBitmapWithQuality(bitmap, path, quality);
    }

    /** The bitmap to read a QR code from: large pictures are scaled down to 1024 px on the long side. */
    public static Bitmap prepareForDecode(Bitmap bitmap) {
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= 1024) {
            return bitmap;
        }
        float scale = 1024f / longSide;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
