package com.m7788.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Pictures made for the photo tests, waiting on the app's threads, and reading a multipart upload. */
final class PhotoTestSupport {

    /** A picture in two halves along its longer side: left (or top) red, right (or bottom) blue. */
    static Bitmap halves(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, width >= height ? width / 2f : width, width >= height ? height : height / 2f, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(width >= height ? width / 2f : 0, width >= height ? 0 : height / 2f, width, height, paint);
        return bitmap;
    }

    static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        halves(width, height).compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    static File jpegFile(File dir, String name, int width, int height) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(width, height));
        }
        return file;
    }

    /** Runs the main looper until condition holds (the app works on its own threads meanwhile). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The parts of a POST the stand-in server kept: name -> text (ISO-8859-1, so file bytes survive). */
    static Map<String, String> multipart(File stored) throws IOException {
        String all = new String(Files.readAllBytes(stored.toPath()), StandardCharsets.ISO_8859_1);
        String boundary = "--" + all.split("boundary=")[1].split("[\r\n;]")[0];
        Map<String, String> parts = new LinkedHashMap<>();
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (!part.contains("name=\"") || head < 0) {
                continue;
            }
            String name = part.split("name=\"")[1].split("\"")[0];
            parts.put(name, part.substring(head + 4, part.length() - 2));
        }
        return parts;
    }
}
