/*
 * Downloads a URL to a local file and reports the saved path through a DownloadListener. download
 * picks the target directory, stores it in the shared cacheDir field, and starts a DownloadThread,
 * which names the file after the last URL segment and calls downloadAndSave. That method reads the
 * whole body into memory on the worker thread through downloadBytes and readStream. It then posts
 * to the main looper to write the file, send a media-scan broadcast and notify the listener with
 * the absolute path, or with null when the fetch or the write fails.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import app.config.ApiClient;
import com.m7788.SysApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;

public class FileDownloader2 {
    public DownloadListener listener;
    public File cacheDir;
    /**
     * Built from the external storage root plus a fixed subfolder, ending in a separator so a file
     * name can be appended directly.
     */
    public String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "7788wine" + File.separator;;
    public FileDownloader2(DownloadListener listener){
        this.listener = listener;
    }
    public void download(Context context, String url){
        // External storage is used only when its state is exactly MEDIA_MOUNTED; otherwise files
        // go to the app's private cache directory.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            cacheDir = new File(storageDir);
        }else{
            cacheDir = context.getCacheDir();
        }
        if(!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        new DownloadThread(context, url).start();
    }
    public class DownloadThread extends Thread{
        public String url;
        public Context context;
        public DownloadThread(Context ctx, String url){
            this.url = url;
            this.context = ctx;
        }
        @Override
        public void run(){
            try{
                // The file name is the last path segment, query string included, so
                // ".../img/a.jpg?x=1" gives "a.jpg?x=1"; split drops trailing empty strings, so
                // ".../img/" gives "img".
                String[] splt = url.split("/");
                String fileName = "";
                // A URL made only of slashes splits into an empty array, which leaves an empty
                // name and a path ending at the directory.
                if(splt.length > 0){
                    fileName = splt[splt.length -1];
                }
                downloadAndSave(context,url, cacheDir.getAbsolutePath() + File.separator + fileName);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private void downloadAndSave(final Context context,String url,String path) {
        try {
            final File file = new File(path);
            byte[] result = FileDownloader2.downloadBytes(context, url);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        out.write(result);
                        // On API 19 and above a scan request for this one file is sent; older
                        // releases get a MEDIA_MOUNTED broadcast for the application cache
                        // directory.
                        if(Build.VERSION.SDK_INT>18){
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(file));
                            context.sendBroadcast(intent);
                        }else{
                            String relPath = SysApplication.getContext().getCacheDir().toString();
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + relPath)));
                        }
                        // Posting again makes the success callback run after this runnable
                        // finishes, so the finally block has closed the stream before the listener
                        // sees the path.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if(listener!=null){
                                    listener.onDownloaded(file.getAbsolutePath());
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // This runnable already runs on the main thread, so the failure callback
                        // is made directly.
                        if(listener!=null){
                            listener.onDownloaded(null);
                        }
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Network and HTTP failures land here; the null callback is posted so that it also
            // arrives on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                if(listener!=null){
                    listener.onDownloaded(null);
                }
            });
        }
    }
    /**
     * Each call builds its own client with a 15000 ms socket timeout and sends the device
     * parameter string as a request header.
     */
    public static byte[] downloadBytes(Context context, String downloadUrl) throws Exception {
        DefaultHttpClient httpClient = ApiClient.newHttpClient(DeviceInfo.buildBaseParams(context));
        httpClient.getParams().setIntParameter("http.socket.timeout", 15000);
        HttpGet httpGet = new HttpGet(downloadUrl);
        httpGet.setHeader("User-Agent1", DeviceInfo.buildBaseParams(context));
        return readStream(httpClient.execute(httpGet).getEntity().getContent(), httpClient);
    }

    /**
     * Reads in 2048-byte chunks until read returns -1, then closes both streams and shuts down the
     * client's connection manager, so the client passed in cannot be reused.
     */
    public static byte[] readStream(InputStream inputStream, DefaultHttpClient httpClient) throws Exception {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        byte[] data = outSteam.toByteArray();
        outSteam.close();
        inputStream.close();
        ClientConnectionManager cManager = httpClient.getConnectionManager();
        cManager.shutdown();
        return data;
    }

    /**
     * Creates or overwrites newPath; if oldPath does not exist, nothing is written and no
     * exception is thrown.
     */
    public static void copyFile(String oldPath, String newPath) throws IOException {
        InputStream inStream = null;
        try {
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {
                inStream = new FileInputStream(oldPath);
                FileOutputStream fs = null;
                try {
                    fs = new FileOutputStream(newPath);
                    byte[] buffer = new byte[1444];
                    int length;
                    while ((length = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, length);
                    }
                } finally {
                    if(fs != null)
                        fs.close();
                }
            }
        } finally {
            if(inStream != null)
                inStream.close();
        }
    }
    /**
     * Every call this class makes to the listener happens on the main thread.
     */
    public interface DownloadListener{
        /** localPath is null when the download or the write failed. */
        void onDownloaded(String localPath);
    }
}
