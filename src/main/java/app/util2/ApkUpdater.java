/*
 * Offers the user an app update and, if they accept, downloads an APK and opens the system
 * installer for it. showUpdateDialog asks first; confirming opens a progress dialog, which starts
 * a background thread that streams the file into the external cache directory. That thread reports
 * to messageHandler through the shared progress field and two message codes, and the finish
 * message closes the dialog and calls installApk. Every method first asks PatchProxy whether an
 * installed patch replaces it, and returns early if so.
 */
package app.util2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.m7788.wine.R;

import com.m7788.commonutilslib.widget.CProgressBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ApkUpdater {

    /**
     * Checked by every PatchProxy.proxy call here; while it is null, each method runs its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The same file name is written by the download thread and read by installApk, so both must
     * keep using this constant.
     */
    public static final String APK_FILE_NAME = "7788Assis.apk";
    public static final int WHAT_PROGRESS = 1;
    public static final int WHAT_FINISH = 2;

    public Context context;
    public Handler handler;
    public Dialog updateDialog;
    public Dialog progressDialog;
    /**
     * Percentage from 0 to 100, written by the download thread and read by messageHandler on the
     * handler's thread.
     */
    public int progress;
    public NotificationManager notificationManager;
    public Notification notification;
    public int requestCode = 19172439;
    public CProgressBar progressBar;
    public String updateMessage;
    public String packageName;
    public String apkUrl;
    public Activity activity;
    public Thread downloadThread;
    public String apkTitle;
    /**
     * Set only by the progress dialog's cancel button and never reset, so a cancelled download
     * stops and this updater will not finish a later one.
     */
    public boolean cancelled = false;

    /**
     * The context is later cast to Activity in isActivityValid, so callers must pass an Activity
     * here.
     */
    public ApkUpdater(Activity activity,
                      Context context,
                      String updateMessage,
                      String packageName,
                      String apkUrl) {
        this.context = context;
        this.updateMessage = updateMessage;
        this.packageName = packageName;
        this.apkUrl = apkUrl;
        this.apkTitle = apkTitle;
        this.activity = activity;
        handler = new Handler();
    }

    /**
     * 显示更新程序对话框
     */
    synchronized public void showUpdateDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skips the dialog when the activity is destroyed or finishing, since showing a dialog on
        // it would fail.
        if (isActivityValid(context)) {
            // Dismisses a dialog still showing from an earlier call so that repeat calls do not
            // stack dialogs.
            if (updateDialog != null && updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            updateDialog = builder
                    .setTitle("更新")
                    .setMessage(updateMessage)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1476, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                            // Confirming is the only path that starts a download; the negative
                            // button just closes the dialog.
                            showProgressDialog();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1475, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    }).create();
            updateDialog.show();
        }
    }

    private boolean isActivityValid(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1470, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Throws ClassCastException if the context is not an Activity.
        Activity activity = (Activity) context;
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            return true;
        }
        Log.i("YXH", "Activity is invalid. isDestoryed-->" + activity.isDestroyed() + " isFinishing-->" + activity.isFinishing());
        return false;
    }

    /**
     * 显示下载进度
     */
    private void showProgressDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("软件版本更新");
        View view = LayoutInflater.from(context).inflate(R.layout.view_common_progress, null);
        progressBar = (CProgressBar) view.findViewById(R.id.progress);
        builder.setView(view);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 1477, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
                // The download loop reads this flag after writing each chunk, so at most one more
                // chunk is written after cancelling, and no finish message follows.
                cancelled = true;
            }
        });
        progressDialog = builder.create();
        progressDialog.show();
        // The dialog is shown before the thread starts, so progressDialog and progressBar are
        // already set when the first message arrives.
        startDownloadThread();
    }

    /**
     * 开启下载线程
     */
    private void startDownloadThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1472, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }

    /**
     * Built with the no-argument Handler constructor, so messages are handled on the thread that
     * created this updater, normally the UI thread, which is the thread where the views may be
     * touched.
     */
    public Handler messageHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1474, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case WHAT_PROGRESS:
                    // A value of 0 leaves the bar unchanged; for example, 300 of 100000 bytes
                    // truncates to 0 and shows nothing.
                    if (progress > 0) {
                        progressBar.setProgressText(progress, progress + "%");
                        return;
                    }
                    return;
                case WHAT_FINISH:
                    // Reached only when the stream reports end of data, never after a cancel.
                    progressDialog.dismiss();
                    // 下载完毕后，安装新版本
                    installApk();
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Runs on downloadThread and uses a blocking HTTP GET on apkUrl.
     */
    public Runnable downloadRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1478, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            try {
                HttpClient client = new DefaultHttpClient();
                HttpResponse response = client.execute(new HttpGet(apkUrl));
                final HttpEntity entity = response.getEntity();
                long length = entity.getContentLength();
                InputStream is = entity.getContent();
                FileOutputStream fos = null;
                if (is != null) {
                    // Overwrites any APK left from an earlier download.
                    File file = new File(context.getExternalCacheDir(), APK_FILE_NAME);
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    int count = 0;
                    do {
                        int numRead = is.read(buf);
                        if (numRead > 0) {
                            count += numRead;
                            // Worked example: after 512000 of 1024000 bytes, 512000 / 1024000 ×
                            // 100 = 50, so the bar shows 50%.
                            progress = (int) ((((float) count) / ((float) length)) * 100.0f);
                            // 更新进度
                            messageHandler.sendEmptyMessage(WHAT_PROGRESS);
                            fos.write(buf, 0, numRead);
                        } else {
                            // 下载完成通知安装
                            messageHandler.sendEmptyMessage(WHAT_FINISH);
                            break;
                        }
                    } while (!cancelled);
                }
                if (fos != null) {
                    fos.flush();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (MalformedURLException e) {
                // Errors are only printed, so the progress dialog stays open and the install step
                // never runs.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 安装新版本应用
     */
    public void installApk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1473, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        File apkFile;
        // Uses the external cache when external storage is mounted, and otherwise looks in the
        // internal cache.
        if (Environment.getExternalStorageState().equals("mounted")) {
            apkFile = new File(context.getExternalCacheDir(), APK_FILE_NAME);
        } else {
            apkFile = new File(context.getCacheDir(), APK_FILE_NAME);
        }
        // If no file exists, nothing happens and the user gets no message.
        if (apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(apkFile);
            if (Build.VERSION.SDK_INT >= 24) {
                // The authority must match a FileProvider declared in the app manifest under
                // packageName plus ".fileprovider".
                uri = FileProvider.getUriForFile(activity, packageName + ".fileprovider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }
}
