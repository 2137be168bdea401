/*
 * Shows a progress screen while the images whose paths arrive in the intent extra "UPLOAD_IMAGE"
 * are compressed and uploaded one at a time. onCreate builds the handlers and calls
 * loadIntentData, and startUploadFlow reads cached settings, checks album capacity and starts
 * UploadTask. UploadTask prepares one UploadInfo per image on a background thread and posts it to
 * uploadHandler, which starts an UploadRunnable thread per image; each thread calls the
 * synchronized uploadImage. uploadImage posts progress and finish() back through handler. The
 * flags stopped, failed and finished plus successCount are shared by the task, the upload threads,
 * the exit dialog and the EventBus subscribers.
 */
package com.m7788.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.m7788.base.UmengBaseActivity;
import com.m7788.entity.HandlerWrap;
import com.m7788.entity.SizeTimeWrap;
import com.m7788.entity.SizeWrap;
import com.m7788.entity.UploadInfo;
import com.m7788.entity.UploadResult;
import com.m7788.commonutilslib.widget.CProgressBar;
import com.m7788.wine.R;
import com.umeng.analytics.MobclickAgent;

import app.config.ApiClient;
import app.image.BitmapUtils;
import app.util2.ToastHelper;
import app.localdb.UploadProgress;
import app.localdb.UploadProgressDao;
import app.util.DateFormatter;
import app.util.DeviceInfo;
import app.util.ImageCompressor;
import app.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.mylhyl.circledialog.CircleDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UploadInfoScreenActivity extends UmengBaseActivity implements View.OnClickListener {

    public CProgressBar progressBar;
    public TextView btnLeft;
    public ImageView progressImage;
    public AnimationDrawable progressAnimation;
    /**
     * Picks which files are built and sent: "0" both a compressed big file and a small copy, "1"
     * only the big file, "2" only the small copy; any other value sends neither.
     */
    public String picType = "0";
    /**
     * Its size is the total that successCount is compared against to detect that every image has
     * been uploaded.
     */
    public ArrayList<String> imagePaths;
    /**
     * Set on the main thread each time an upload is handed over; back press uses null to tell
     * "still preparing" from "uploading", and the exit dialog clears it.
     */
    public UploadInfo currentUpload;
    /**
     * Created with the no-argument constructor in onCreate, so it is bound to the main looper;
     * UploadTask's background thread sends it the MSG_* codes below.
     */
    public Handler uploadHandler;
    /**
     * Main-thread handler used by worker threads to touch views and to call finish().
     */
    public Handler handler;
    public int uploadCount;
    public UploadProgress uploadRecord;
    public UploadTask uploadTask;
    public UploadRunnable uploadRunnable;
    public Map<String, String> paramsMap;
    /**
     * Counts images handed over in this run; it offsets the "cuurimg" number for each image.
     */
    public int pictureIndex;
    /**
     * operation "2" makes UploadTask build parameters from cached SID/TPID values; wapActionType
     * "1" turns on the capacity check and "2" marks the record as a modification.
     */
    public String operation, wapActionType;
    /**
     * When non-null, replaces the cached TPID in the parameters built for operation "2".
     */
    public String tpId;
    public String params;
    public String folderName;
    /**
     * Read from the cached params; when non-null, UploadTask.onPostExecute finishes the activity.
     */
    public String type;
    /**
     * Set by a null upload, by a second failed attempt, or by confirming the exit dialog;
     * UploadTask then skips the remaining images and uploadImage takes its finishing branch.
     */
    public boolean stopped;
    public boolean finished;
    /**
     * Only set when an image fails twice; it suppresses the success cache write and broadcast.
     */
    public boolean failed;
    /**
     * Incremented once per uploaded image; successCount + 1 also numbers the log lines for the
     * image in progress.
     */
    public int successCount;
    public TextView beforeText;
    public String beforeSize;
    /**
     * StringBuffer methods are synchronized, so single appends from upload threads and main-thread
     * event handlers do not interleave.
     */
    public StringBuffer logBuffer;
    /**
     * Durations are in seconds and the stamps in milliseconds; e.g. stamps 1000 and 3500 give
     * (3500 - 1000) / 1000 = 2.5.
     */
    public double uploadDuration;
    public double startTime;
    public double endTime;
    public double lastTime;
    public double startCompress;
    public double endCompress;
    public double compressDuration;
    public File unusedFileA;
    public File unusedFileB;
    public static final int MSG_NEXT_IMAGE = 0x1111;
    public static final int MSG_UPLOAD_RESULT = 0x1000;
    public static final int MSG_UPLOAD_ERROR = 0x2000;
    public TextView tvTitle;
    public TextView tvStatus;
    public TextView tvTime;
    public TextView tvCount;

    /**
     * The background of uis_iv_pro must be an AnimationDrawable, or the cast throws.
     */
    private void initView() {
        btnLeft = (TextView) findViewById(R.id.uis_btn_left);
        btnLeft.setOnClickListener(this);
        progressImage = (ImageView) findViewById(R.id.uis_iv_pro);
        progressAnimation = (AnimationDrawable) progressImage.getBackground();
        progressBar = (CProgressBar) findViewById(R.id.uis_cpb);
        beforeText = (TextView) findViewById(R.id.before);
    }

    /**
     * 当点击系统的返回按钮时，弹出对话框，是否停止刚才的上传操作
     */
    @Override
    public void onBackPressed() {
        // Does not call super, so back only leaves through the confirmation dialog.
        if (currentUpload != null) {
            showExitDialog("正在处理图片上传，是否终止上传？");
        } else {
            showExitDialog("正在处理图片中，是否终止？");
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.uis_btn_left) {
            if (currentUpload != null) {
                showExitDialog("正在处理图片上传，是否终止上传？");
            } else {
                showExitDialog("正在处理图片中，是否终止？");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, or Android throws.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_upload_screen);
        initView();

        // The guard avoids EventBus rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        logBuffer = new StringBuffer();
        handler = new Handler();
        // Receives the per-image messages from UploadTask on the main thread and turns each into
        // work on a new thread.
        uploadHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case MSG_UPLOAD_RESULT: {
                        // Every prepared image gets its own thread; because uploadImage is
                        // synchronized, only one upload runs at a time and the others wait on the
                        // activity's lock.
                        currentUpload = (UploadInfo) msg.obj;
                        uploadRunnable = new UploadRunnable();
                        new Thread(uploadRunnable).start();
                    }
                    break;
                    case MSG_UPLOAD_ERROR: {
                        // Sent when an image path is null; the whole screen is closed.
                        ToastHelper.show(UploadInfoScreenActivity.this, "上传异常，请重新上传");
                        finish();
                    }
                    break;
                    case MSG_NEXT_IMAGE: {
                        // Carries an Integer count that is stored and logged on a separate thread.
                        uploadCount = (Integer) msg.obj;

                        LogRunnable lg = new LogRunnable();
                        new Thread(lg).start();
                    }
                    break;
                }
            }
        };
        loadIntentData();
    }

    /**
     * Writes the current uploadCount to the debug log off the main thread.
     */
    public class LogRunnable implements Runnable {

        @Override
        public void run() {
            Logger.debug("ok_doImage_times_UploadRunnable" + uploadCount + "次数");
        }

    }

    //执行上传的类，拿到上传数据后开始上传
    public class UploadRunnable implements Runnable {
        // The upload handed over when the thread was made: currentUpload may already hold the next one when it runs.
        private final UploadInfo upload = currentUpload;

        /**
         * Runs off the main thread because the upload call returns the server's response directly
         * and so blocks.
         */
        @Override
        public void run() {
            uploadImage(upload);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus before super so no event is delivered to a destroyed activity.
        progressAnimation.stop();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page tracking: onPageEnd here pairs with onPageStart in onResume.
        MobclickAgent.onPageEnd(UploadInfoScreenActivity.class.getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(UploadInfoScreenActivity.class.getName());
        MobclickAgent.onResume(this);
    }

    private void loadIntentData() {

        Intent intent = null;
        intent = getIntent();
        imagePaths = intent.getStringArrayListExtra("UPLOAD_IMAGE");
        // Starts as an empty map so later code has a map even when no params are cached.
        paramsMap = new HashMap<String, String>();
        startUploadFlow();

    }

    private void startUploadFlow() {

        // Started 50 ms later through the main handler, so it runs after onCreate has returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressAnimation.start();
            }
        }, 50);

        pictureIndex = 0;
        operation = DeviceInfo.getCache(this, "operation");

        wapActionType = DeviceInfo.getCache(this, "wapActionType");

        params = DeviceInfo.getCache(this, "params");
        // Default folder name, kept when no params are cached.
        folderName = "我的手机图片库";
        // params holds a query string; its "name" value is Unicode-decoded into the folder name
        // shown in messages and saved in the record.
        if(params.length() > 0){
            paramsMap = DeviceInfo.parseQuery(params);
            type = paramsMap.get("type");
            String fileName = paramsMap.get("name");
            String name = DeviceInfo.decodeUnicode(fileName);
            folderName = name;
        }
        // The capacity check only applies when wapActionType is "1" and both "num" and "max_num"
        // are present.
        if (params.length() > 0 && "1".equals(wapActionType)) {
            paramsMap = DeviceInfo.parseQuery(params);
            String num = paramsMap.get("num");
            String maxNum = paramsMap.get("max_num");

            //判断上传图片是否大于相册空间剩余数量
            type = paramsMap.get("type");
            picType = paramsMap.get("appPicType");
            if (picType == null) {
                picType = "0";
            }
            Logger.debug("appPicType" + picType);
            if (num != null && maxNum != null) {
                int usePicNum = Integer.valueOf(num);
                int maxPicNum = Integer.valueOf(maxNum);
                // E.g. max_num 20 and num 18 give 2 free slots: selecting 3 images shows the
                // capacity toast and returns, and 0 free slots shows the "full" toast; either way
                // UploadTask is never started.
                int restPicNum = maxPicNum - usePicNum;

                if (restPicNum == 0) {
                    ToastHelper.show(this.getApplicationContext(), "文件夹：" + folderName + "图片数量已满，无法上传");
                    return;
                }
                if (imagePaths.size() > restPicNum) {
                    ToastHelper.show(this.getApplicationContext(), "文件夹：" + folderName + "图片容量剩余" + restPicNum + "张,您已选择" + imagePaths.size() + "张。");
                    return;
                }
            }
        }
        // Progress record: total is the image count, cur and failNum start at 0, and the type is
        // "修改" for wapActionType "2", else "上传".
        uploadRecord = new UploadProgress();
        new UploadProgressDao(this);

        uploadRecord.setTotal(imagePaths.size());
        uploadRecord.setDate(DateFormatter.format(new Date()));
        uploadRecord.setCur(0);
        uploadRecord.setFailNum(0);

        if ("2".equals(wapActionType)) {
            uploadRecord.setType("修改");
        } else {
            uploadRecord.setType("上传");
        }
        uploadRecord.setFileName(folderName);
        uploadTask = new UploadTask();
        // Runs on the main thread here, as AsyncTask.execute requires.
        uploadTask.execute();
    }

    /**
     * Called from UploadRunnable threads and from the EventBus background subscriber; synchronized
     * on the activity so uploads run one after another.
     */
    private synchronized void uploadImage(UploadInfo upload) {
        // Broadcasts operation 1 at the start of each call, before any check.
        DeviceInfo.sendBroadcastOperation(this, 1, "");

        // A null upload is treated as a stop request and goes to the finishing branch below.
        if (upload == null) {
            stopped = true;
        }
        finished = false;
        startTime = System.currentTimeMillis();
        if (!stopped) {
            // Blocks until the server answers; the returned text is parsed by parseResult.
            String result = ApiClient.getInstance(UploadInfoScreenActivity.this).uploadFiles(upload, picType);
            //内容上传时间
            endTime = System.currentTimeMillis();
            //上传时间
            uploadDuration = (endTime - startTime) / 1000;
            // Numbered with successCount + 1, the index of the image now being counted.
            logBuffer.append("第" + (successCount + 1) + "张上传时间" + uploadDuration + "秒");
            logBuffer.append("\r\n");

            UploadResult re = parseResult(result);
            if (re.ok) {
                successCount++;
                // The progress bar is a view, so it is updated through the main handler; e.g. the
                // 2nd success of 5 shows "2/5".
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setMax(imagePaths.size());
                        progressBar.setProgressText(successCount, successCount + "/" + imagePaths.size());
                        Logger.debug("re.ok_doImage_times" + successCount);
                    }
                });
            } else {
                // One retry with the same upload; a second failure sets all three flags,
                // broadcasts operation 3 with the first attempt's desc, and closes the screen.
                result = ApiClient.getInstance(UploadInfoScreenActivity.this).uploadFiles(upload, picType);
                UploadResult re2 = parseResult(result);
                if (re2.ok) {
                    successCount++;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setMax(imagePaths.size());
                            progressBar.setProgressText(successCount, successCount + "/" + imagePaths.size());
                            Logger.debug("re2.ok_doImage_times" + successCount);
                        }
                    });
                } else {
                    failed = true;
                    finished = true;
                    stopped = true;
                    DeviceInfo.sendBroadcastOperation(this, 3, re.desc);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            }
            if (!failed) {
                // Completion is detected by count: with 3 images, the third success saves "fabu"
                // as "true", broadcasts operation 2 with "上传成功" and finishes.
                if (successCount == imagePaths.size()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    DeviceInfo.saveCache(this, "fabu", "true");
                    DeviceInfo.sendBroadcastOperation(this, 2, "上传成功");
                    finished = true;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }
            }
        } else {
            // Stopped path: after a 100 ms pause, a run that did not fail still saves "fabu" and
            // broadcasts operation 2 with an empty message before finishing.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!failed) {
                DeviceInfo.saveCache(this, "fabu", "true");
                DeviceInfo.sendBroadcastOperation(this, 2, "");
            }
            finished = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    /**
     * Maps the server reply to an UploadResult: null gives the network-error text; "ret" "0" marks
     * failure without a desc; "ret" "1" with "result" "0" or "2" marks failure with the server's
     * desc; "result" "1" leaves the object as constructed. A reply lacking these keys or not valid
     * JSON throws JSONException and gets the network-error text. E.g.
     * {"ret":"1","result":"2","desc":"x"} gives ok false and desc "x".
     */
    public static UploadResult parseResult(String messages) {
        UploadResult result = new UploadResult();
        if (messages == null) {
            result.ok = false;
            result.desc = "网络异常，上传失败";
            return result;
        }
        String jsonString = messages.toString();
        try {
            String ret = new JSONObject(jsonString).getString("ret");

            if ("0".equals(ret)) {
                result.ok = false;
            } else if ("1".equals(ret)) {
                String resultCode = new JSONObject(jsonString).getString("result");
                String desc = new JSONObject(jsonString).getString("desc");
                if ("0".equals(resultCode)) {
                    result.ok = false;
                    result.desc = desc;
                } else if ("1".equals(resultCode)) {
                } else if ("2".equals(resultCode)) {
                    result.ok = false;
                    result.desc = desc;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.ok = false;
            result.desc = "网络异常，上传失败";
        }
        return result;
    }

    //异步处理图片并逐张交给上传
    public class UploadTask extends AsyncTask<Object, Object, Object> {

        public File bigFile;
        public File smallFile;

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public Object doInBackground(Object... args) {
            // Broadcasts operation 55 on the app's own action before any image is processed.
            ArrayList<UploadInfo> uploads = new ArrayList<>();
            Intent intent = new Intent();
            intent.putExtra("operation", 55);
            intent.setAction("android.intent.action.7788.wine");
            UploadInfoScreenActivity.this.sendBroadcast(intent);
            int maxsize = 0;
            for (int index = 0; index < imagePaths.size(); index++) {
                String path = imagePaths.get(index);
                String cameraId = "";
                // operation "2": a new map per image from cached SID, TPID (replaced by tpId when
                // set), upload URL and the folder name, falling back to the default name when
                // folderName is null.
                if ("2".equals(operation)) {
                    String SID = DeviceInfo.getCache(UploadInfoScreenActivity.this, "SID");
                    String TPID = DeviceInfo.getCache(UploadInfoScreenActivity.this, "TPID");
                    if (tpId != null) {
                        TPID = tpId;
                    }
                    String url = DeviceInfo.getCache(UploadInfoScreenActivity.this, "urlUpload");
                    paramsMap = new HashMap<>();
                    paramsMap.put("id", SID);
                    paramsMap.put("p_id", TPID);
                    paramsMap.put("url", url);
                    paramsMap.put("name", "我的手机图片库");
                    if (folderName != null) {
                        paramsMap.put("name", folderName);
                    }
                } else {
                    // Otherwise the cached query string is parsed again for every image, so each
                    // upload's "cuurimg" reflects its own position.
                    if (params.length() > 0) {
                        paramsMap = DeviceInfo.parseQuery(params);
                        String cuurimg = paramsMap.get("cuurimg");
                        String maxSize = paramsMap.get("maxsize");
                        if (maxSize != null && maxSize.length() > 0) {
                            // "maxsize" is passed to the big-image compression; it stays 0 when
                            // absent.
                            maxsize = Integer.valueOf(maxSize);
                        }
                        if (cuurimg != null && cuurimg.length() > 0) {
                            // E.g. cuurimg "4": the first processed image sends 5, the next 6,
                            // since pictureIndex counts images already handed over.
                            int num = Integer.valueOf(cuurimg) + 1 + pictureIndex;
                            paramsMap.put("cuurimg", "" + num);
                        }
                    } else {
                        paramsMap = new HashMap<>();
                    }
                }

                if (path != null) {
                    // Takes the text between the last separator and the last dot: "/a/b/x.y.jpg"
                    // gives "x.y"; with no dot after the last separator the name is "".
                    int start = path.lastIndexOf(File.separator) + 1;
                    int end = path.lastIndexOf(".");
                    String name = "";
                    if (end > start && end <= path.length()) {
                        name = path.substring(start, end);
                    }
                    paramsMap.put("fName", name);
                    Logger.debug("name" + name);
                    File picFile = new File(path);
                    // Once stopped is set, the loop keeps running but prepares and sends nothing
                    // for the remaining images.
                    if (!stopped) {
                        //原图尺寸
                        int[] imageDimensions = BitmapUtils.getImageSize(picFile);
                        // picFile.length() >> 10 turns bytes into whole kilobytes, e.g. 307200
                        // bytes gives 300k.
                        beforeSize = String.format(Locale.CHINA, "第" + (index + 1) + "张处理前原图：%d*%d, %dk", imageDimensions[0], imageDimensions[1], picFile.length() >> 10);
                        Logger.debug("beforeSize" + beforeSize);
                        lastTime = System.currentTimeMillis();
                        logBuffer.append(beforeSize);
                        logBuffer.append("\r\n");

                        switch (picType) {
                            case "0":
                                bigFile = ImageCompressor.getInstance(UploadInfoScreenActivity.this).compress(picFile, maxsize);
                                // For "0" the timer starts after the big compression, so the
                                // logged time covers only the small copy.
                                startCompress = System.currentTimeMillis();
                                smallFile = ImageCompressor.getInstance(UploadInfoScreenActivity.this).saveCompressedCopy(UploadInfoScreenActivity.this, picFile);
                                break;
                            case "1":
                                bigFile = ImageCompressor.getInstance(UploadInfoScreenActivity.this).compress(picFile, maxsize);
                                break;
                            case "2":
                                startCompress = System.currentTimeMillis();
                                smallFile = ImageCompressor.getInstance(UploadInfoScreenActivity.this).saveCompressedCopy(UploadInfoScreenActivity.this, picFile);
                                break;
                            default:
                                break;
                        }
                        endCompress = System.currentTimeMillis();
                        //压缩图片时间
                        compressDuration = (endCompress - startCompress) / 1000;
                        logBuffer.append("第" + (index + 1) + "张小图压缩时间" + toValue(compressDuration) + "秒");
                        logBuffer.append("\r\n");

                        UploadInfo upload = new UploadInfo();
                        upload.setParmasMap(paramsMap);
                        if (bigFile != null) {
                            upload.setFile(bigFile);
                        }
                        if (smallFile != null) {
                            upload.setSmallFile(smallFile);
                        }
                        // Counted before the message is sent, so the next image's "cuurimg" is
                        // already one higher.
                        pictureIndex++;
                        Message mesg = uploadHandler.obtainMessage(MSG_UPLOAD_RESULT, upload);
                        uploadHandler.sendMessage(mesg);
                    }
                } else {
                    // A null path sends the error code, which shows a toast and closes the screen.
                    Message mesg = uploadHandler.obtainMessage(MSG_UPLOAD_ERROR);
                    uploadHandler.sendMessage(mesg);
                }
            }//end for
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Runs once every image has been handed over, which can be before their upload threads
            // have finished.
            if (type != null) {
                finish();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Builds a multipart form from the upload's parameter map (the target is its "url" entry) and
     * attaches the files chosen by picType under file names "bigPic"/"smlPic".
     */
    public String uploadPicture(UploadInfo upload, String picType) {
        String url = upload.getParmasMap().get("url");
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        if (upload.getParmasMap() != null) {
            for (String pkey : upload.getParmasMap().keySet()) {
                builder.addFormDataPart(pkey, upload.getParmasMap().get(pkey));
            }
        }
        // The switch mirrors the one in UploadTask: "0" both files, "1" big only, "2" small only.
        if (upload != null) {
            switch (picType) {
                case "0":
                    builder.addFormDataPart("", "bigPic",
                            RequestBody.create(MEDIA_TYPE_JPG, upload.getFile()));
                    builder.addFormDataPart("", "smlPic",
                            RequestBody.create(MEDIA_TYPE_JPG, upload.getSmallFile()));
                    break;
                case "1":
                    builder.addFormDataPart("", "bigPic",
                            RequestBody.create(MEDIA_TYPE_JPG, upload.getFile()));
                    break;
                case "2":
                    builder.addFormDataPart("", "smlPic",
                            RequestBody.create(MEDIA_TYPE_JPG, upload.getSmallFile()));
                    break;
                default:
                    break;
            }
        }

        MultipartBody requestBody = builder.build();
        // Device parameters from DeviceInfo.buildBaseParams go in the "User-Agent1" header.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("User-Agent1", DeviceInfo.buildBaseParams(UploadInfoScreenActivity.this))
                .post(requestBody)
                .build();

        Call call = client.newCall(request);
        // The call is enqueued, so this method returns an empty string at once; the response is
        // only parsed inside the callback.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                parseResult(result);
            }
        });
        return "";
    }

    /**
     * Content type used for every file part sent from this class.
     */
    public static final MediaType MEDIA_TYPE_JPG = MediaType
            .parse("image/jpg");

    public Observable<String> sendMultipart(final String url,
                                            final Map<String, String> params,
                                            final String fieldName,
                                            final List<File> files) {
        // Nothing is sent until the Observable is subscribed; each subscription builds and
        // enqueues its own request. It emits the response body once and completes, or reports the
        // IOException through onError.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                MultipartBody requestBody;
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                if (params != null) {
                    for (String pkey : params.keySet()) {
                        builder.addFormDataPart(pkey, params.get(pkey));
                    }
                }
                if (files != null) {
                    // Each file is added under the same field name, using the file's own name.
                    for (File file : files) {
                        builder.addFormDataPart(fieldName, file.getName(),
                                RequestBody.create(MEDIA_TYPE_JPG, file));
                    }
                }
                requestBody = builder.build();
                Request request = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();

                OkHttpClient client = new OkHttpClient.Builder()
                        .build();

                Call call = client.newCall(request);
                call.enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        subscriber.onError(e);
                        subscriber.onCompleted();
                        call.cancel();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                        call.cancel();
                    }
                });
            }
        });
    }

    /**
     * Formats with two decimals in the default locale, e.g. 1.5 gives "1.50".
     */
    public String toValue(double data) {
        String temp = String.format("%.2f", data);
        return temp;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSize(SizeWrap wrap) {
    }
    /**
     * Delivered on the main thread; logs the quality-compression count for the image now being
     * uploaded (successCount + 1).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTimes(HandlerWrap wrap) {
        if (wrap != null) {
            logBuffer.append("第" + (successCount + 1) + "张质量压缩次数：" + wrap.message);
            logBuffer.append("\r\n");
        }
    }

    /**
     * Delivered on the main thread; logs the size/time message for the image now being uploaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSizeTimes(SizeTimeWrap wrap) {
        if (wrap != null) {
            logBuffer.append("第" + (successCount + 1) + "张：" + wrap.message);
            logBuffer.append("\r\n");
        }
    }

    /**
     * Delivered on an EventBus background thread, so uploadImage's blocking network call stays off
     * the main thread; it shares the activity lock with UploadRunnable threads.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUploadInfoEvent(UploadInfo wrap) {
        if (wrap != null) {
            uploadImage(wrap);
        } else {
            EventBus.getDefault().cancelEventDelivery(wrap);
        }

    }

    /**
     * 是否停止上传图片
     */
    private void showExitDialog(String msg) {
        CircleDialog.Builder params = new CircleDialog.Builder();
        params.setWidth(0.8f)
                .setText(msg)
                .setCancelable(true)
                .setNegative("取消", view -> {

                })
                .setPositive("确定", view -> {
                    currentUpload = null;
                    stopped = true;
                    handler.removeCallbacks(uploadRunnable);
                    DeviceInfo.saveCache(this, "fabu", "true");
                    DeviceInfo.sendBroadcastOperation(this, 2, "");
                    finished = true;
                    finish();
                }).configPositive(params1 -> {
            // Colors the confirm button with the select_photo color.
            params1.textColor = getResources().getColor(R.color.select_photo);
        }).show(getSupportFragmentManager());
    }
}
