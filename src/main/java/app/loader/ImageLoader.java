package app.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes pictures as JPEG files after LoadOptions: decoded (sampled), scaled to fit width x height keeping the
 * aspect ratio, then encoded at the quality, lowered in steps of 5 while the file would exceed the size limit.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public boolean compress(File source, LoadOptions options, String destPath) {
        return compress(source.getAbsolutePath(), options, destPath);
    }

    public boolean compress(String sourcePath, LoadOptions options, String destPath) {
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, decode);
        int sampleSize = 1;
        if (options.keepSampling && options.width > 0 && options.height > 0) {
            while (decode.outWidth / (sampleSize * 2) >= options.width && decode.outHeight / (sampleSize * 2) >= options.height) {
                sampleSize *= 2;
            }
        }
        decode.inJustDecodeBounds = false;
        decode.inSampleSize = sampleSize;
        decode.inPreferredConfig = options.config;
        Bitmap bitmap = BitmapFactory.decodeFile(sourcePath, decode);
        if (bitmap == null) {
            return false;
        }
        if (options.width > 0 && options.height > 0
                && (bitmap.getWidth() > options.width || bitmap.getHeight() > options.height)) {
            float scale = Math.min((float) options.width / bitmap.getWidth(), (float) options.height / bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        boolean saved = saveBitmap(bitmap, options, options.overrideSource ? sourcePath : destPath);
        bitmap.recycle();
        return saved;
    }

    public boolean saveBitmap(Bitmap bitmap, LoadOptions options, String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = options.quality;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (options.compress && options.maxSizeKb > 0 && out.size() / 1024 > options.maxSizeKb && quality > 5) {
            quality -= 5;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
