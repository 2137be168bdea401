package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file in the background into a folder of external storage (dirName under the storage
 * root, e.g. "7788_WINE" = ApiUrls.CACHE_DIR), under the given file name. The file appears only
 * once it is complete, so a present file is a whole one.
 */
public class FileDownloader {

    public void downloadFile(Context context, final String url, final String dirName, final String fileName) {
        if (url == null || url.isEmpty() || fileName == null || fileName.isEmpty()) {
            return;
        }
        final File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, dir, fileName);
                } catch (IOException e) {
                    Logger.debug("FileDownloader: " + url + " failed: " + e);
                }
            }
        }, "FileDownloader").start();
    }

    private static void download(String url, File dir, String fileName) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        File part = new File(dir, fileName + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
        if (!part.renameTo(new File(dir, fileName))) {
            part.delete();
            throw new IOException("cannot keep " + fileName);
        }
    }
}
