/*
 * Downloads an image from a URL, saves it to a local folder, asks the system to index it, then
 * tries to read a QR code from the saved file and reports the outcome through DetectListener.
 * Control runs from downFileFromUrl, which prepares the folder and starts an ImageSaveThread; that
 * thread derives the file name and calls loadImgSaveToLocal, which downloads the bytes via
 * readImage and readStream on that thread. It then hands the write, the media broadcast and the
 * decoding in handleImage2 to a shared executor. Every method first consults PatchProxy and
 * returns early when a patch handles the call.
 */
package com.m7788.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import app.config.ApiClient;
import app.qrcode.ZxingDecoder;
import app.util.DeviceInfo;
import app.util.ExecutorFactory;

import com.m7788.SysApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载图片保存到相册，并可识别图片中的二维码
 */
public class ScanFileUtil {

    /**
     * Callback for the decode outcome; imgUrl receives the absolute path of the saved local file,
     * not the remote URL, because handleImage2 is given file.getAbsolutePath().
     */
    public interface DetectListener {

        public void onDetected(String result, String imgUrl);

        public void onNotDetected(String imgUrl);

    }

    /**
     * Handed to every PatchProxy.proxy call here; when the returned result reports isSupported,
     * the method returns at once, with the patched value if it has a return type.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 用户相册途径A-保存的文件夹路经.
     */
    public String ALBUM_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "7788wine" + File.separator;
    /**
     * Set and created by downFileFromUrl; the download target path itself is built from ALBUM_PATH
     * in ImageSaveThread.
     */
    public File dirFile;
    /**
     * Called from handleImage2, which runs on the executor thread, so listener code that touches
     * UI must switch threads itself.
     */
    public DetectListener mDetectListener;
    public Context mContext;

    public ScanFileUtil(Context context, DetectListener detectListener) {
        mDetectListener = detectListener;
        this.mContext = context;
    }

    /**
     * ZxingDecoder.decodeFilePath returns null when no code is found, which selects onNotDetected;
     * any non-null text goes to onDetected together with the same path.
     */
    private void handleImage2(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2508, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        String result = ZxingDecoder.decodeFilePath(url);
        if (result == null) {
            if (mDetectListener != null) {
                mDetectListener.onNotDetected(url);
            }
            return;
        } else {
            mDetectListener.onDetected(result, url);
        }
    }


    /**
     * The download runs on the caller's thread (ImageSaveThread), then the bytes are captured by
     * the Runnable for the executor. If readImage throws, the outer catch only prints it: no file
     * is written and the listener gets no callback.
     */
    private void loadImgSaveToLocal(final Context context, final String path, final String fileDestPath) {
        if (PatchProxy.proxy(new Object[]{context, path, fileDestPath}, this, changeQuickRedirect, false, 2507,
                new Class[]{Context.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            final File file = new File(fileDestPath);
            //读取网络图片返回数据
            final byte[] bytes = readImage(context, path);

            //-----------获取线程池--------------
            ExecutorFactory.getInstance().getExecutor().execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2513, new Class[0],
                            void.class).isSupported) {
                        return;
                    }
                    // Declared outside the try so the finally block can close it whether or not
                    // the write succeeded.
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(file);
                        fos.write(bytes);
                        //部分手机下载即显示在系统相册
                        if (Build.VERSION.SDK_INT > 18) {//设定相册可见
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(file);
                            intent.setData(uri);
                            context.sendBroadcast(intent);
                        } else {
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + SysApplication.getContext().getCacheDir())));

                        }
                        // This looks for a QR code in the file just written.
                        handleImage2(file.getAbsolutePath());
                    } catch (Exception e) {
                        // A failure while opening or writing the file is only printed, so the
                        // listener never hears about it.
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * outFile is the remote image URL, not a local path. The method returns immediately after
     * starting the thread; the result arrives later through DetectListener.
     */
    public void downFileFromUrl(Context context, String outFile) {
        if (PatchProxy.proxy(new Object[]{context, outFile}, this, changeQuickRedirect, false, 2506,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // 判断是否已扩展卡(相当于手机内存)
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dirFile = new File(ALBUM_PATH);
        } else {
            dirFile = context.getCacheDir();//得到缓存目录
        }
        if (!dirFile.exists()) {
            // mkdirs also creates any missing parent folders.
            dirFile.mkdirs();
        }

        /**
         * 启动一个线程下载并保存图片.
         */
        new ImageSaveThread(context, outFile).start();
    }

    /**
     * 下载并保存图片的线程.
     *
     */
    public class ImageSaveThread extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String url = null;
        public Context context = null;

        /**
         * Holds the URL and context for run, which uses them on the new thread.
         */
        public ImageSaveThread(Context cxt, String _url) {
            url = _url;
            context = cxt;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2514, new Class[0], void.class).isSupported) {
                return;
            }
            try {
                String fileIconUrl = "";

                String[] pathArr = url.split("/");
                if (pathArr.length > 0) {
                    fileIconUrl = pathArr[pathArr.length - 1];
                }

                // Two URLs ending in the same segment map to the same file, and the later download
                // overwrites the earlier one.
                loadImgSaveToLocal(context, url, ALBUM_PATH
                        + fileIconUrl);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Streams the file byte for byte. A missing source returns quietly without creating the
     * target, while any IOException is rethrown to the caller after the nested finally blocks have
     * tried to close both streams, the input stream even when closing the output stream throws.
     */
    public static void copyFile(String oldPath, String newPath) throws IOException {
        if (PatchProxy.proxy(new Object[]{oldPath, newPath}, null, changeQuickRedirect, true, 2512,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        File oldFile = new File(oldPath);
        FileOutputStream fos = null;
        FileInputStream inStream = null;
        if (!oldFile.exists()) {
            return;
        }
        try {
            inStream = new FileInputStream(oldPath); // 读入原文件
            fos = new FileOutputStream(newPath);
            byte[] buffer = new byte[1444];
            int length;
            // read returns how many bytes it filled, so only that many are written and the last,
            // shorter chunk carries no leftover bytes from the previous pass.
            while ((length = inStream.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }
        } catch (IOException e) {
            throw e;
        } finally {
            try {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        throw e;
                    }
                }
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        throw e;
                    }

                }
            }
        }
    }

    private byte[] bitmap2Bytes(Bitmap bm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bm}, this, changeQuickRedirect, false, 2509,
                new Class[]{Bitmap.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        int width = bm.getWidth();
        int height = bm.getHeight();
        int[] pixels = new int[width * height];
        bm.getPixels(pixels, 0, width, 0, 0, width, height);
        // 宽高向下取整为6的倍数
        int rows = height - height % 6, cols = width - width % 6;
        byte[] bytes = new byte[rows * cols * 4];
        for (int y = 0; y < rows; y++)
            for (int x = 0; x < cols; x++) {
                int src = y * width + x;
                int dst = (y * cols + x) * 4;
                bytes[(dst + 0)] = ((byte) (0xFF & pixels[src] >> 16));
                bytes[(dst + 1)] = ((byte) (0xFF & pixels[src] >> 8));
                bytes[(dst + 2)] = ((byte) (0xFF & pixels[src]));
                bytes[(dst + 3)] = ((byte) 255);
            }
        return bytes;
    }

    /**
     * Sends a plain GET with a client from ApiClient built on the device base parameters, and
     * returns the whole response body as one array. Network and HTTP client errors propagate to
     * the caller, which is loadImgSaveToLocal.
     */
    public static byte[] readImage(Context context, String urlString) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, urlString}, null, changeQuickRedirect, true, 2510,
                new Class[]{Context.class, String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        DefaultHttpClient client = ApiClient
                .newHttpClient(DeviceInfo.buildBaseParams(context));
        // 15 * 1000 ms gives a 15-second socket read timeout.
        client.getParams().setIntParameter("http.socket.timeout", 15 * 1000);
        HttpGet request = new HttpGet(urlString);
        // The header name "User-Agent1" is sent as written; it carries the same base parameters
        // used to build the client.
        request.setHeader("User-Agent1", DeviceInfo.buildBaseParams(context));
        HttpResponse response = client.execute(request);
        InputStream inputStream = response.getEntity().getContent();

        return readStream(inputStream, client);
    }

    /**
     * Buffers the entire stream in memory in 2048-byte chunks. After reading, it closes both
     * streams and shuts down the client's connection manager, so the client passed in cannot be
     * used for another request.
     */
    public static byte[] readStream(InputStream inStream, DefaultHttpClient client)
            throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inStream, client}, null, changeQuickRedirect, true, 2511,
                new Class[]{InputStream.class, DefaultHttpClient.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 2];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] b = outStream.toByteArray();
        outStream.close();
        inStream.close();
        client.getConnectionManager().shutdown();
        return b;
    }

}
