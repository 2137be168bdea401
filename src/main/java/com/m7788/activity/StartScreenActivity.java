/*
 * Runs the launch screen: a privacy-consent dialog, the storage permission request, a network
 * check, and then a timed start image and optional banner before opening IndexScreenActivity.
 * Consent is saved under "PRIVACY_POLICY_PAGE", so later launches go straight to
 * requestPermissions; a grant leads to checkStartPermission and then startAfterPermission. One
 * Handler drives every timed step: what=1 and what=3 count down once per second, and what=2 loads
 * the banner. Image addresses are fetched on an Rx io thread and stored in preferences, and the
 * matching files are read from ApiUrls.CACHE_DIR when present or downloaded otherwise. Each exit
 * path goes through jumpToIndex, which cancels all three message kinds before it leaves.
 */
package com.m7788.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.cache.CacheMode;
import com.m7788.base.UmengBaseActivity;
import com.m7788.entity.StartPicEntity;
import com.m7788.entity.StartPicResult;
import com.m7788.util.IPreference;
import com.m7788.wine.R;
import com.umeng.analytics.MobclickAgent;

import android.support.v7.app.AlertDialog;
import android.support.annotation.Nullable;
import app.config.ApiClient;
import com.lzy.okgo.callback.StringCallback;
import app.config2.ApiUrls;
import ui.dialog.CustomDialog;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.lzy.okgo.OkGo;
import com.bumptech.glide.Glide;
import com.yanzhenjie.permission.runtime.Permission;
import com.bumptech.glide.request.RequestListener;
import rx.android.schedulers.AndroidSchedulers;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;
import com.mylhyl.circledialog.CircleDialog;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import app.util.DeviceInfo;
import app.util.FileDownloader;
import app.util.JsonParser2;
import app.util.LoadingDialog;
import app.util.Logger;
import app.util.PermissionDialog;
import app.util.PreferenceStore;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public and written from several callbacks, so the activity's view and dialog
 * references are shared state across the dialog listeners, the Glide listeners and the handler;
 * onDestroy nulls bannerImage and startPageImage, so code that runs after destruction must check
 * them.
 */
public class StartScreenActivity extends UmengBaseActivity {
    /**
     * Charset name passed to new String(bytes, charset) when the two OkGo success callbacks
     * re-decode a response body; an unsupported name would raise UnsupportedEncodingException,
     * which those callbacks catch and print.
     */
    public static final String CHARSET_GB2312 = "GB2312";
    /**
     * Request code passed to every AndPermission settings launch; onActivityResult matches only
     * this code and then asks for the permissions again.
     */
    public static final int REQUEST_CODE_SETTINGS = 17;

    public String logTag = "StartScreenActivity";

    public ImageView bannerImage;
    public LinearLayout emptyLayout;
    public TextView reloadView;
    public LinearLayout skipLayout;
    public TextView countdownText;
    public ImageView startPageImage;
    /**
     * Starting value of the what=1 countdown that loadStartPicture schedules when the banner file
     * is already cached; with 5 the jump comes about five seconds after that message is first
     * delivered.
     */
    public int countdownSeconds = 5;
    public GlideDrawableImageViewTarget startPageTarget;
    public GlideDrawableImageViewTarget bannerTarget;
    /**
     * Set to true in requestPermissions only when AndPermission reports a permission as always
     * denied on Android 6 or later, and to false on an ordinary denial; showPermissionRationale's
     * confirm button reads it to pick between opening system settings and asking again.
     */
    public boolean hasStoragePermission;

    public String[] basePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Used instead of basePermissions on Android 10 and later, adding ACCESS_MEDIA_LOCATION to the
     * two storage permissions.
     */
    public String[] mediaPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_MEDIA_LOCATION
    };

    /**
     * Filled in by measureScreen from the default display size; getScreenRatioType divides
     * contentHeight by this width, so it must be measured before any ratio lookup.
     */
    public int screenWidth;
    public int contentHeight;

    /**
     * Single main-thread handler for all timed steps; arg1 carries the remaining seconds for
     * what=1 and what=3, and what=2 carries a Bundle with "url" and "hasLoad".
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Silent countdown. With arg1 = 2 the message is handled at once, reposts 1 after
                // a second, then reposts 0 after another second, which jumps about two seconds
                // after the first delivery. A banner that loads in time cancels it by calling
                // removeMessages(1).
                case 1:
                    int seconds = msg.arg1;
                    if (seconds == 0) {
                        if (bannerImage != null) {
                            bannerImage.setVisibility(View.INVISIBLE);
                        }
                        if (skipLayout != null) {
                            skipLayout.setVisibility(View.INVISIBLE);
                        }
                        jumpToIndex("");
                        return;
                    }

                    // Each step posts a fresh message rather than reusing msg, because the
                    // delivered message is recycled by the Looper after handleMessage returns.
                    Message message = handler.obtainMessage(1);
                    message.arg1 = seconds - 1;
                    handler.sendMessageDelayed(message, 1000);
                    break;
                // Delayed banner display for a cached banner; the file path is read from
                // preferences when the message arrives, not when it was posted, so it reflects the
                // latest saveStartPicConfig write.
                case 2:
                    Bundle data = msg.getData();
                    loadBannerImage(readPreference("KEY_BANNER_PAGE"), data.getBoolean("hasLoad"), data.getString("url"));
                    break;
                // Visible countdown used by the GIF banner: the number is shown before the check,
                // so with arg1 = 3 the text reads 3, 2, 1, 0 and the jump happens on the 0 step; a
                // value of 0 or less jumps on the first delivery.
                case 3:
                    int time = msg.arg1;
                    countdownText.setText(time + "");

                    if (time <= 0) {
                        jumpToIndex("");
                        return;
                    }
                    Message tMessage = handler.obtainMessage(3);
                    tMessage.arg1 = (time - 1);
                    handler.sendMessageDelayed(tMessage, 1000);
                    break;
            }
        }
    };
    public IPreference preference;
    public CustomDialog privacyDialog;
    public TextView policyContentText;
    public CustomDialog refuseDialog;
    /**
     * Buttons of the refusal dialog: holding the refusal ends the whole process with System.exit,
     * while reviewing the policy swaps back to the privacy dialog so the user can still agree.
     */
    public View.OnClickListener refuseClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.disagree_hold) {
                refuseDialog.dismiss();
                System.exit(0);
            } else if (id == R.id.look_policy) {
                refuseDialog.dismiss();
                privacyDialog.show();
            }
        }
    };
    public ImageView policyBackButton;
    public WebView userAgreementWebView;
    public ScrollView protocolScrollView;
    public RelativeLayout userLayout;
    public RelativeLayout policyLayout;
    public WebView policyWebView;
    /**
     * Handles the three privacy-dialog buttons: disagree moves to the refusal dialog, agree
     * records consent and starts the permission flow, and back returns from a document view to the
     * summary text.
     */
    public View.OnClickListener policyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.disagree) {
                privacyDialog.dismiss();
                refuseDialog.show();
            } else if (id == R.id.agree) {
                // Persisting this exact value is what lets onCreate skip the dialog next time,
                // because onCreate compares the stored string with "privacyPolicy".
                preference.put("PRIVACY_POLICY_PAGE", "privacyPolicy");

                if (DeviceInfo.isMarshmallowOrAbove()) {
                    requestPermissions();
                } else {
                    checkStartPermission();
                }

                // The policy WebView is no longer needed once consent is given, so it is destroyed
                // before the dialog closes; the null check covers a dialog whose content view
                // lacked R.id.wb.
                if (policyWebView != null) {
                    policyWebView.destroy();
                }

                privacyDialog.dismiss();
            } else if (id == R.id.back) {
                // Restores the summary layout after a ClickableSpan in the summary text has
                // switched to one of the two documents.
                policyLayout.setVisibility(View.GONE);
                protocolScrollView.setVisibility(View.GONE);
                userLayout.setVisibility(View.GONE);
                policyBackButton.setVisibility(View.GONE);
                policyContentText.setVisibility(View.VISIBLE);
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // finish() only marks the activity as finishing and returns, so the rest of onCreate still
        // runs for an instance brought to the front; later dialog code checks isFinishing before
        // showing.
        super.onCreate(savedInstanceState);

        // 消除遗留的 Activity，如果存在
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }

        setContentView(R.layout.activity_start_screen);

        // 初始化UI组件
        emptyLayout = (LinearLayout) findViewById(R.id.llyt_empty);
        reloadView = (TextView) findViewById(R.id.tv_reload);
        skipLayout = (LinearLayout) findViewById(R.id.llyt_skip);
        countdownText = (TextView) findViewById(R.id.tv_second);
        startPageImage = (ImageView) findViewById(R.id.iv_start_page);
        bannerImage = (ImageView) findViewById(R.id.iv_banner_page);

        // Screen size has to be known before any image choice, because getScreenRatioType reads
        // screenWidth and contentHeight.
        measureScreen();

        skipLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                jumpToIndex("");
            }
        });

        // 创建隐私弹窗
        setupPrivacyDialog();
        // 创建拒绝弹窗
        setupRefuseDialog();

        // preference is assigned only after both dialogs are built; their listeners use it only on
        // click, so the order is safe for them, but any new code in setupPrivacyDialog must not
        // read it.
        preference = PreferenceStore.getInstance(this);
        if ("privacyPolicy".equals(preference.getString("PRIVACY_POLICY_PAGE"))) {
            if (DeviceInfo.isMarshmallowOrAbove()) {
                requestPermissions();
            } else {
                checkStartPermission();
            }
        } else {
            privacyDialog.show();
        }
    }

    /**
     * Requests the storage permissions through AndPermission, skipping the rationale step by
     * executing at once. A grant continues to checkStartPermission; a denial always shows a
     * dialog, and every dialog path ends by asking again, opening settings, or exiting, so the
     * flow repeats until the permissions are granted or the process exits.
     */
    private void requestPermissions() {
        AndPermission.with(this).runtime()
                .permission(DeviceInfo.isAndroid10OrLater() ? mediaPermissions : basePermissions)
                .rationale((context, permissions, executor) -> {
                    executor.execute();
                })
                .onGranted(permissions -> {
                    //同意授权做的处理
                    checkStartPermission();
                })
                .onDenied(permissions -> {
                    //拒绝授权做的处理
                    if (AndPermission.hasAlwaysDeniedPermission(StartScreenActivity.this, permissions)) {
                        // On Android 6 and later, a permanent denial sets the flag so the
                        // rationale dialog's confirm button opens app settings instead of asking
                        // again, since a runtime request would be refused straight away.
                        if (DeviceInfo.isMarshmallowOrAbove()) {
                            hasStoragePermission = true;
                            showPermissionRationale();
                        } else {
                            showPermissionRefusedDialog(permissions);
                        }
                    } else {
                        // An ordinary denial can still be asked again, so the flag is cleared and
                        // the confirm button re-runs requestPermissions.
                        hasStoragePermission = false;
                        showPermissionRationale();
                    }
                })
                .start();
    }


    /**
     * Explains why the permissions are needed. Closing it asks for a second confirmation, where
     * cancel asks again and confirm exits the process; the confirm button either opens settings or
     * asks again, depending on hasStoragePermission.
     */
    private void showPermissionRationale() {
        PermissionDialog dialog = new PermissionDialog(this);
        dialog.setListener(new PermissionDialog.PermissionListener() {
            @Override
            public void onClose() {
                // The confirmation dialog cannot be cancelled, so one of its two buttons must be
                // pressed; the positive button's text colour is set from R.color.select_photo
                // through configPositive.
                new CircleDialog.Builder()
                        .setWidth(0.8f).setText("不开启存储权限或手机权限将会关闭应用，确定不开启吗？").setCancelable(false)
                        .setNegative("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPermissions();
                            }
                        }).setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                System.exit(0);
                            }
                        }).configPositive(params -> {
                            params.textColor = getResources().getColor(R.color.select_photo);
                        }).show(StartScreenActivity.this.getSupportFragmentManager());
            }

            @Override
            public void onConfirm() {
                if (StartScreenActivity.this.hasStoragePermission && DeviceInfo.isMarshmallowOrAbove()) {
                    // 跳转到app的设置页面
                    AndPermission.with(StartScreenActivity.this).runtime()
                            .setting().start(REQUEST_CODE_SETTINGS);
                } else {
                    requestPermissions();
                }
            }
        });

        // Showing a dialog on a finishing activity can fail with a bad window token, so the dialog
        // is skipped once finish has been called.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Variant of the rationale dialog whose confirm button always opens app settings, with no
     * second runtime request; it is built on the application context rather than the activity.
     */
    private void showPermissionRefusedDialog(List<String> permissions) {
        PermissionDialog dialog = new PermissionDialog(getApplicationContext());
        dialog.setListener(new PermissionDialog.PermissionListener() {
            @Override
            public void onClose() {
                new CircleDialog.Builder()
                        .setWidth(0.8f).setText("不开启存储权限或手机权限将会关闭应用，确定不开启吗？").setCancelable(false)
                        .setNegative("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestPermissions();
                            }
                        }).setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                System.exit(0);
                            }
                        }).configPositive(params -> {
                            params.textColor = getResources().getColor(R.color.select_photo);
                        }).show(StartScreenActivity.this.getSupportFragmentManager());
            }

            @Override
            public void onConfirm() {
                AndPermission.with(StartScreenActivity.this).runtime()
                        .setting().start(REQUEST_CODE_SETTINGS);
            }
        });

        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Returning from the settings screen opened with REQUEST_CODE_SETTINGS asks for the
        // permissions again, so a permission the user enabled there is picked up and onGranted
        // continues the start flow; other request codes are ignored, and super is not called.
        switch (requestCode) {
            case REQUEST_CODE_SETTINGS:
                requestPermissions();
                break;
        }
    }

    /**
     * 权限未授权时，跳转到权限设置界面
     */
    public void showSettingDialog(Context context, List<String> permissions) {
        // Lists the denied permissions one per line in the string resource; both buttons open the
        // app settings page, so this dialog offers no way to carry on without going there.
        String message1 = context.getString(R.string.message_permission_always_failed, TextUtils.join("\n", Permission.transformText(context, permissions)));
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message1)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转到app的设置页面
                        AndPermission.with(StartScreenActivity.this).runtime()
                                .setting().start(REQUEST_CODE_SETTINGS);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转到app的设置页面
                        AndPermission.with(StartScreenActivity.this).runtime()
                                .setting().start(REQUEST_CODE_SETTINGS);
                    }
                }).show();
    }

    // 询问是否去系统设置里重新开启被禁止的权限
    private void showGoSettingDialog(Context context) {
        // Non-cancellable choice: "是" opens the system detail page for this app through
        // openAppSettings, and "否" ends the process.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("去申请权限");
        builder.setCancelable(false);
        builder.setMessage("部分权限被你禁止了，可能误操作，可能会影响部分功能，是否去要去重新设置？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings(context);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.exit(0);
            }
        });
        builder.show();
    }

    // 打开本应用的系统详情页
    public static void openAppSettings(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets this static helper start the settings screen from any
        // Context, including a non-activity context that has no task of its own.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int sdkInt = Build.VERSION.SDK_INT;
        // API 9 and later use the public application-details action with a "package:" URI; the
        // other branch covers only API 8 and below with the legacy InstalledAppDetails component
        // and its package-name extra.
        if (sdkInt >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (sdkInt <= 8) {
            intent.setAction("android.intent.action.VIEW");
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }

    /**
     * Continues only when DeviceInfo reports a network; otherwise it shows the empty layout and
     * makes the reload text re-run this same check, so the user can retry as often as needed.
     */
    private void checkStartPermission() {
        if (DeviceInfo.isNetworkAvailable(this)) { // 有网络
            startAfterPermission();
        } else { // 无网络: 显示空网界面
            emptyLayout.setVisibility(View.VISIBLE);
            reloadView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 显示进度框
                    LoadingDialog.show(StartScreenActivity.this);
                    // The loading dialog is shown for 50 ms before the re-check; each offline pass
                    // sets a new click listener, replacing the previous one rather than adding
                    // another.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // 关闭进度框
                            LoadingDialog.dismissDialog();
                            // 再检查是否有网络
                            checkStartPermission();
                        }
                    }, 50);
                }
            });
        }
    }

    /**
     * Runs once the permissions are granted and the network is available. It hides the offline
     * layout, starts two background fetches whose results are only cached, stores the WebView user
     * agent, shows a start image, and then starts the timed picture load.
     */
    private void startAfterPermission() {
        emptyLayout.setVisibility(View.GONE);

        // Both requests run asynchronously with OkGo and only write caches, so the splash flow
        // does not wait for them.
        fetchIndexMenu();
        fetchPolicyLinks();

        WebView webView = (WebView) findViewById(R.id.ss_webview);
        // The default user agent of the layout's WebView gets a fixed suffix and is saved as
        // "defaultUa" for other screens to read from preferences.
        String ua = webView.getSettings().getUserAgentString() + " 7788lj/zyz";
        preference.put("defaultUa", ua);

        // 开屏图的本地路径
        String startPath = readPreference("KEY_START_PAGE");
        // 是否有文件缓存
        boolean hasCachedFile = hasCachedFile(startPath);

        // 1. 首次使用且有缓存文件, 显示开屏
        if (preference.getBoolean("isFirstUse") && hasCachedFile) {
            showStartImage(startPath, true);
        } else {
            // Without the "isFirstUse" flag or a cached start image, the bundled R.drawable.splash
            // is set as the background; either ratio branch uses the same drawable, so the ratio
            // type does not change the picture here.
            int ratioType = getScreenRatioType();

            if (ratioType == 1 || ratioType == 3) {
                if (startPageImage != null) {
                    startPageImage.setBackground(getResources().getDrawable(R.drawable.splash));
                }
            } else {
                if (startPageImage != null) {
                    startPageImage.setBackground(getResources().getDrawable(R.drawable.splash));
                }
            }
        }

        // 加载开屏图和广告图
        loadStartPicture();
    }

    private void loadStartPicture() {
        // Fallback timer: a what=1 countdown from 2 jumps to the next screen about two seconds
        // later unless a banner path removes it, so a slow or failed picture request still leaves
        // the splash.
        Message message = handler.obtainMessage(1);
        message.arg1 = 2;
        message.sendToTarget();

        // The picture request runs on Schedulers.io and the result is delivered on the main
        // thread; saveStartPicConfig writes preferences on the io thread before onNext, so onNext
        // already reads the new "KEY_BANNER_PAGE" and "KEY_START_PAGE" values.
        Observable.create(new Observable.OnSubscribe<StartPicResult>() {

            @Override
            public void call(Subscriber<? super StartPicResult> subscriber) {
                ApiClient.getInstance(StartScreenActivity.this);
                String response = ApiClient.fetchTextQuietly();
                StartPicResult result = null;
                if (!TextUtils.isEmpty(response)) {
                    Class<StartPicResult> clazz = StartPicResult.class;
                    result = (StartPicResult) JsonParser2.parseJson(clazz, response);

                    // 保存图片地址配置
                    saveStartPicConfig(result);
                }
                // A null result is still emitted when the response is empty, so onNext must handle
                // null; an exception thrown here goes to onError instead.
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //订阅
                .subscribe(new Subscriber<StartPicResult>() {

                    // Errors are ignored on purpose, because the two-second fallback posted before
                    // the request still jumps to the next screen.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(StartPicResult result) {
                        if (result != null) {
                            // 广告图
                            if (result.getStart_page_2() != null) {
                                // 广告图是否已缓存
                                if (hasCachedFile(readPreference("KEY_BANNER_PAGE"))) {
                                    // A splash that has already moved on shows no banner.
                                    if (!preference.getBoolean("isFirstUse") && !isFinishing()) {
                                        // 移除
                                        handler.removeMessages(1);

                                        // The cached-banner path replaces the fallback with a 1.5
                                        // second pause, then shows the banner and starts a
                                        // countdown from countdownSeconds; with 5 the jump comes
                                        // about 6.5 seconds after this point unless the banner's
                                        // own load resets the countdown.
                                        Message msg = handler.obtainMessage();
                                        msg.what = 2;
                                        Bundle data = new Bundle();
                                        data.putString("url", result.getStart_page_2().getUrl());
                                        data.putBoolean("hasLoad", true);
                                        msg.setData(data);
                                        handler.sendMessageDelayed(msg, 1500);


                                        Message msg2 = handler.obtainMessage();
                                        msg2.what = 1;
                                        msg2.arg1 = countdownSeconds;
                                        handler.sendMessageDelayed(msg2, 1500);
                                    }
                                } else {
                                    // An uncached banner is only downloaded for a later launch;
                                    // the two-second fallback stays in place, so this launch
                                    // leaves without showing it.
                                    loadBannerImage(readPreference("KEY_BANNER_PAGE"), false, result.getStart_page_2().getUrl());
                                }
                            }

                            // 开屏图
                            if (result.getStart_page_1() != null) {
                                // The start image is shown from the cache when present; otherwise
                                // showStartImage downloads it for a later launch.
                                String startPage = readPreference("KEY_START_PAGE");
                                showStartImage(startPage, hasCachedFile(readPreference("KEY_START_PAGE")));
                            }
                        }
                    }

                });
    }

    /**
     * isLocal chooses between showing a cached file and downloading the image. The cached file is
     * shown only while "isFirstUse" is false and the activity is not finishing, and it bypasses
     * Glide's disk cache because the file is already local.
     */
    private void showStartImage(String filePath, boolean isLocal) {
        String fileName = getFileNameFromUrl(filePath);
        if (isLocal) { // 本地文件
            startPageTarget = new GlideDrawableImageViewTarget(startPageImage);
            if (!preference.getBoolean("isFirstUse") && !isFinishing()) {
                File file = new File(ApiUrls.CACHE_DIR + File.separator + fileName);
                Glide.with(this).load(file)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(new RequestListener<File, GlideDrawable>() {

                            @Override
                            public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                                // A start image that fails to decode skips straight to the next
                                // screen; returning false lets Glide run its own error handling on
                                // the target as well.
                                jumpToIndex("");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(startPageTarget);
            }
        } else { // 下载
            // Downloads into the "7788_WINE" location under the last path segment as file name,
            // which is the name hasCachedFile later looks for in ApiUrls.CACHE_DIR.
            new FileDownloader().downloadFile(this, filePath, "7788_WINE", fileName);
        }
    }

    /**
     * Shows a cached banner or downloads it. items is the path appended to ApiUrls.baseUrl() when
     * the banner is tapped; a file name containing ".gif" takes the GIF decoder, and any other
     * name takes the drawable path.
     */
    private void loadBannerImage(String filePath, boolean isLocal, String items) {
        String fileName = getFileNameFromUrl(filePath);
        if (isLocal) { // 本地文件
            File file = new File(ApiUrls.CACHE_DIR + File.separator + fileName);
            if (fileName.contains(".gif")) {
                try {
                    // GIFs skip the memory cache but keep the source on disk; the try catches
                    // exceptions thrown while the request is being built, and in that case the
                    // splash moves on.
                    Glide.with(this).load(file).asGif()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .listener(new RequestListener<File, GifDrawable>() {

                                @Override
                                public boolean onException(Exception e, File model, Target<GifDrawable> target, boolean isFirstResource) {
                                    jumpToIndex("");
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, File model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    // 显示banner组件
                                    handler.removeMessages(1);
                                    // Once the GIF is ready, the silent fallback is cancelled and
                                    // the visible what=3 countdown starts from "KEY_BANNER_TIME",
                                    // so the skip button and the seconds text appear together.
                                    skipLayout.setVisibility(View.VISIBLE);

                                    // 实现倒计时备用
                                    int bannerTime = preference.getInt("KEY_BANNER_TIME");

                                    Message msg = handler.obtainMessage(3);
                                    msg.arg1 = bannerTime;
                                    msg.sendToTarget();

                                    // 关闭倒计时
                                    bannerImage.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // Tapping the banner passes the full link to
                                            // IndexScreenActivity; what=3 messages are cancelled
                                            // inside jumpToIndex, so the countdown cannot fire a
                                            // second jump.
                                            jumpToIndex(ApiUrls.baseUrl() + items);
                                        }
                                    });

                                    return false;
                                }
                            })
                            .into(bannerImage);
                } catch (Exception e) {
                    jumpToIndex("");
                }
            } else {
                // The target is kept in bannerTarget so onDestroy can clear exactly this request.
                bannerTarget = new GlideDrawableImageViewTarget(bannerImage);
                Glide.with(this).load(file)
                        .skipMemoryCache(true)
                        .listener(new RequestListener<File, GlideDrawable>() {

                            @Override
                            public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                                Logger.debug(logTag + "banner异常");

                                jumpToIndex("");
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                Logger.debug(logTag + "广告栏加载成功，关闭2秒检测");
                                // 显示banner组件
                                handler.removeMessages(1);
                                skipLayout.setVisibility(View.VISIBLE);

                                // 实现倒计时
                                int bannerTime = preference.getInt("KEY_BANNER_TIME");

                                // The static-image banner restarts the silent what=1 countdown
                                // from "KEY_BANNER_TIME"; unlike the GIF path it does not update
                                // countdownText, and a value of 0 jumps on the first delivery.
                                Message msg = handler.obtainMessage(1);
                                msg.arg1 = bannerTime;
                                msg.sendToTarget();

                                // 关闭倒计时
                                bannerImage.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // 移除
                                        handler.removeMessages(1);
                                        Logger.debug(logTag + "banner广告跳转");

                                        jumpToIndex(ApiUrls.baseUrl() + items);
                                    }
                                });

                                return false;
                            }
                        }).into(bannerTarget);
            }
        } else { // 下载
            Logger.debug(logTag + "开始下载广告");
            new FileDownloader().downloadFile(this, filePath, "7788_WINE", fileName);
        }
    }

    /**
     * POSTs to the index-menu URL with the device parameters in a "User-Agent1" header and no OkGo
     * cache; only a non-empty processed body overwrites the "indexmenu" cache entry, and errors
     * leave the old entry untouched.
     */
    private void fetchIndexMenu() {
        OkGo.<String>post(ApiUrls.INDEX_MENU_URL).headers("User-Agent1", DeviceInfo.buildBaseParams(StartScreenActivity.this)).
                tag(this).cacheMode(CacheMode.NO_CACHE).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {

                    String responseString = response.body();
                    // The body's bytes, encoded with the platform default charset, are read back
                    // as GB2312 and every CR and LF is removed before Unicode escapes are decoded.
                    responseString = new String(responseString.getBytes(), CHARSET_GB2312).replaceAll("\r", "").replaceAll("\n", "");
                    responseString = DeviceInfo.decodeUnicode(responseString);
                    if (responseString != null && responseString.length() > 0) {
                        DeviceInfo.saveCache(StartScreenActivity.this, "indexmenu", responseString);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same request and text handling as fetchIndexMenu, but the body is read as a JSON object
     * holding two title and URL pairs.
     */
    private void fetchPolicyLinks() {
        OkGo.<String>post(ApiUrls.POLICY_LINKS_URL).headers("User-Agent1", DeviceInfo.buildBaseParams(StartScreenActivity.this)).
                tag(this).cacheMode(CacheMode.NO_CACHE).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                String responseString = response.body();
                try {
                    responseString = new String(responseString.getBytes(), CHARSET_GB2312).replaceAll("\r", "").replaceAll("\n", "");
                    responseString = DeviceInfo.decodeUnicode(responseString);
                    if (responseString != null && responseString.length() > 0) {
                        // All four getString calls run before any saveCache, so a missing key
                        // throws JSONException before anything is written, and no partial set of
                        // links is stored; the two broadcasts are sent only after all four are
                        // saved.
                        try {
                            String itlt1 = new JSONObject(responseString.toString()).getString("title_1");
                            String itlu1 = new JSONObject(responseString.toString()).getString("url_1");
                            String itlt2 = new JSONObject(responseString.toString()).getString("title_2");
                            String itlu2 = new JSONObject(responseString.toString()).getString("url_2");
                            DeviceInfo.saveCache(StartScreenActivity.this, "itlt", itlt1);
                            DeviceInfo.saveCache(StartScreenActivity.this, "itlu", itlu1);
                            DeviceInfo.saveCache(StartScreenActivity.this, "itlt2", itlt2);
                            DeviceInfo.saveCache(StartScreenActivity.this, "itlu2", itlu2);

                            DeviceInfo.sendBroadcastOperation(StartScreenActivity.this, 55, "");
                            DeviceInfo.sendBroadcastOperation(StartScreenActivity.this, 57, "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the refusal dialog with both buttons routed to refuseClickListener; it cannot be
     * dismissed by back or an outside touch, so the user has to choose one of them.
     */
    private void setupRefuseDialog() {
        refuseDialog = new CustomDialog.CustomDialogBuilder(this).setThemeResId(R.style.AppTheme).setHeightRes(R.dimen.height_hold)
                .setWidthRes(R.dimen.width_hold)
                .setCancelOnTouchOutside(false).setShowBackground(true)
                .setContentView2(R.layout.dialog_private_refuse)
                .setOnClickListener2(R.id.look_policy, refuseClickListener)
                .setOnClickListener2(R.id.disagree_hold, refuseClickListener)
                .build();
        refuseDialog.setCancelable(false);
    }

    /**
     * Builds the consent dialog and starts loading both documents into their WebViews at once, so
     * they are ready when a link is tapped. It then turns two character ranges of R.string.content
     * into blue clickable links. Each setSpan requires the string to hold at least 68 characters,
     * or it throws IndexOutOfBoundsException.
     */
    private void setupPrivacyDialog() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getResources().getString(R.string.content));

        privacyDialog = new CustomDialog.CustomDialogBuilder(this).setThemeResId(R.style.AppTheme).setHeightRes(R.dimen.height)
                .setWidthRes(R.dimen.width)
                .setCancelOnTouchOutside(false).setContentView2(R.layout.dialog_private).setShowBackground(true)
                .setOnClickListener2(R.id.agree, policyClickListener)
                .setOnClickListener2(R.id.disagree, policyClickListener)
                .setOnClickListener2(R.id.back, policyClickListener)
                .build();
        privacyDialog.setCancelable(false);
        // All views are looked up inside the dialog's content view, not the activity layout, so
        // these fields stay null if the dialog layout lacks an id.
        policyContentText = (TextView) privacyDialog.getContentView().findViewById(R.id.content);
        policyLayout = (RelativeLayout) privacyDialog.getContentView().findViewById(R.id.scroll_policy);
        userLayout = (RelativeLayout) privacyDialog.getContentView().findViewById(R.id.scroll_user);
        protocolScrollView = (ScrollView) privacyDialog.getContentView().findViewById(R.id.scroll_protocol);
        policyWebView = (WebView) privacyDialog.getContentView().findViewById(R.id.wb);
        // Loads go through the cache-intercepting WebView helper, so repeat launches can use
        // cached copies of the two pages.
        WebViewCacheInterceptorInst.getInstance().loadUrl(policyWebView, ApiUrls.baseUrl() + "/api/privacy_policy.php");
        userAgreementWebView = (WebView) privacyDialog.getContentView().findViewById(R.id.wb_user);
        WebViewCacheInterceptorInst.getInstance().loadUrl(userAgreementWebView, ApiUrls.baseUrl() + "/api/user_agreement.php");
        policyBackButton = (ImageView) privacyDialog.getContentView().findViewById(R.id.back);

        // Characters 55 to 60 (the end index 61 is exclusive) open the privacy policy view and
        // hide the summary text; the back button added to policyClickListener reverses this.
        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                userLayout.setVisibility(View.GONE);
                                policyLayout.setVisibility(View.VISIBLE);
                                policyBackButton.setVisibility(View.VISIBLE);
                                policyContentText.setVisibility(View.GONE);
                            }
                        }
                , 55, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        policyContentText.setTextColor(Color.parseColor("#000000"));
        policyContentText.setText(builder);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF"))
                , 55, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置部分文字颜色
        // 配置给TextView，并启动超链接
        policyContentText.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod is what delivers taps to a ClickableSpan; the builder is set again
        // after each new span because the TextView keeps its own copy of the text from the
        // previous setText.
        policyContentText.setText(builder);


        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                userLayout.setVisibility(View.VISIBLE);
                                policyLayout.setVisibility(View.GONE);
                                policyBackButton.setVisibility(View.VISIBLE);
                                policyContentText.setVisibility(View.GONE);
                            }
                        }
                , 62, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        policyContentText.setTextColor(Color.parseColor("#000000"));
        policyContentText.setText(builder);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF"))
                , 62, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置部分文字颜色
        // 配置给TextView，并启动超链接
        policyContentText.setMovementMethod(LinkMovementMethod.getInstance());
        policyContentText.setText(builder);
    }

    /**
     * Content height is the display height minus the status bar; for a 1080 by 1920 display with a
     * 72 px status bar it gives 1848.
     */
    private void measureScreen() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        contentHeight = point.y - getStatusBarHeight();
    }

    /**
     * Reads the platform "status_bar_height" dimension by name; when the resource is missing the
     * identifier is 0 and the height stays 0.
     */
    private int getStatusBarHeight() {
        // 获取statusbar_height资源的ID
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Picks whichever of 3:2, 16:9 or 20:12 lies closest to contentHeight / screenWidth, with ties
     * going to the earlier type.
     */
    private int getScreenRatioType() {
        // Example: 1848 / 1080 is about 1.711, giving differences of 0.211, 0.067 and 0.044, so
        // the result is type 3; a 480 by 320 screen with no status bar gives exactly 1.5 and type
        // 1.
        float screenRatio = (contentHeight + 0.0f) / screenWidth;
        float ratioDifference1_5 = Math.abs(3 / 2f - screenRatio);
        float ratioDifference16_9 = Math.abs(16 / 9f - screenRatio);
        float ratioDifference20_12 = Math.abs(20 / 12f - screenRatio);
        int ratioType;
        if (ratioDifference1_5 <= ratioDifference16_9 &&
                ratioDifference1_5 <= ratioDifference20_12) {
            ratioType = 1; // 第一种屏幕比例
        } else if (ratioDifference16_9 <= ratioDifference1_5 &&
                ratioDifference16_9 <= ratioDifference20_12) {
            ratioType = 2; // 第二种屏幕比例
        } else if (ratioDifference20_12 <= ratioDifference1_5 &&
                ratioDifference20_12 <= ratioDifference16_9) {
            ratioType = 3; // 第三种屏幕比例
        } else {
            // Reached only when every comparison is false, as with a NaN ratio from 0 / 0; a width
            // of 0 with a positive height gives Infinity, and that ties into type 1.
            ratioType = 2; // 第二种屏幕比例
        }
        return ratioType;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking: every onPageStart here is paired with onPageEnd in onPause under
        // the same class name.
        MobclickAgent.onPageStart(StartScreenActivity.class.getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(StartScreenActivity.class.getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Pending messages are removed first, so a countdown or banner step cannot touch views
        // after they are detached.
        Logger.debug(logTag + "回收资源");

        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);

        // Clearing the Glide targets stops loads still in progress, so their listeners cannot call
        // jumpToIndex or change the views after destruction.
        if (startPageTarget != null) {
            Glide.clear(startPageTarget);
        }
        if (bannerTarget != null) {
            Glide.clear(bannerTarget);
        } else {
            Glide.clear(bannerImage);
        }

        // The parent must be read before startPageImage is removed and set to null; both images
        // are assumed to share this parent.
        ViewGroup group = (ViewGroup) startPageImage.getParent();

        Glide.clear(bannerImage);

        group.removeView(startPageImage);
        group.removeView(bannerImage);

        bannerImage = null;
        startPageImage = null;

        // Passing null removes every remaining callback and message, including any posted after
        // the removeMessages calls above.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and onBackPressed is empty, so the splash cannot be left
        // with back; any other key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    /**
     * 复杂定制化保存图片地址
     */
    private void saveStartPicConfig(StartPicResult result) {
        // Runs on the Rx io thread. It stores all three image addresses for the start page and the
        // banner, plus the one chosen for this screen's ratio type; a null entity leaves its old
        // keys unchanged.
        if (result != null) {
            StartPicEntity showPage = result.getStart_page_1();
            StartPicEntity bannerPage = result.getStart_page_2();

            // Type 1 chooses img_url1, type 2 img_url2 and type 3 img_url3; with the 1080 by 1920
            // example from getScreenRatioType, type 3 stores img_url3 as "KEY_START_PAGE".
            int screenType = getScreenRatioType();

            if (showPage != null) {
                // ============ 原始 ==============
                preference.put("KEY_START_320X480", showPage.getImg_url1());
                preference.put("KEY_START_1080X1920", showPage.getImg_url2());
                preference.put("KEY_START_1152X1920", showPage.getImg_url3());

                switch (screenType) {
                    case 1:
                        preference.put("KEY_START_PAGE", showPage.getImg_url1());
                        break;
                    case 2:
                        preference.put("KEY_START_PAGE", showPage.getImg_url2());
                        break;
                    case 3:
                        preference.put("KEY_START_PAGE", showPage.getImg_url3());
                        break;
                    default:
                        break;
                }
            }

            if (bannerPage != null) {
                // ============ 原始 =============
                preference.put("KEY_BANNER_320X480", bannerPage.getImg_url1());
                preference.put("KEY_BANNER_1080X1920", bannerPage.getImg_url2());
                preference.put("KEY_BANNER_1152X1920", bannerPage.getImg_url3());
                // The banner's next_time becomes "KEY_BANNER_TIME", the starting value for both
                // banner countdowns in loadBannerImage.
                preference.put("KEY_BANNER_TIME", bannerPage.getNext_time());

                switch (screenType) {
                    case 1: // 320 x 480
                        preference.put("KEY_BANNER_PAGE", bannerPage.getImg_url1());
                        break;
                    case 2: // 1080 x 1920
                        preference.put("KEY_BANNER_PAGE", bannerPage.getImg_url2());
                        break;
                    case 3: // 1152 x 1920
                        preference.put("KEY_BANNER_PAGE", bannerPage.getImg_url3());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private String readPreference(String key) {
        return preference.getString(key);
    }

    /**
     * A path counts as cached only when a file with its last path segment exists directly in
     * ApiUrls.CACHE_DIR; an empty or null path is never cached.
     */
    private boolean hasCachedFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            String fileName = getFileNameFromUrl(filePath);

            File cachefile = new File(ApiUrls.CACHE_DIR, fileName);
            if (cachefile.exists()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the text after the last slash; "a/b.png" gives "b.png". split drops trailing empty
     * parts, so "a/b/" gives "b" and "/" gives an empty array, which the length check turns into
     * "".
     */
    private String getFileNameFromUrl(String url) {
        String fileName = "";
        if (!TextUtils.isEmpty(url)) {
            String[] split = url.split("/");
            if (split.length > 0) {
                fileName = split[split.length - 1];
            }
        }
        return fileName;
    }

    /**
     * AsyncTask that loads the index menu through ApiClient.fetchSecondaryRoute and caches it
     * under "indexmenu"; unlike fetchIndexMenu it applies no GB2312 re-decode or line-break
     * removal.
     */
    public class FetchIndexMenuTask extends AsyncTask<Object, Object, Object> {

        @Override
        public Object doInBackground(Object... arg0) {
            ApiClient.getInstance(StartScreenActivity.this);
            return ApiClient.fetchSecondaryRoute();
        }

        @Override
        public void onPostExecute(Object result) {
            if (result != null && result.toString().length() > 0) {
                String responseString = DeviceInfo.decodeUnicode(result.toString());
                DeviceInfo.saveCache(StartScreenActivity.this, "indexmenu", responseString);
            }

            super.onPostExecute(result);
        }
    }

    /**
     * AsyncTask counterpart of fetchPolicyLinks using ApiClient.fetchPrimaryRoute; it saves the
     * same four keys and sends the same two broadcasts, and as there, a missing key saves nothing.
     */
    public class FetchPolicyLinksTask extends AsyncTask<Object, Object, Object> {

        @Override
        public Object doInBackground(Object... arg0) {
            ApiClient.getInstance(StartScreenActivity.this);
            return ApiClient.fetchPrimaryRoute();
        }

        @Override
        public void onPostExecute(Object result) {
            if (result != null && result.toString().length() > 0) {
                String responseString = DeviceInfo.decodeUnicode(result.toString());
                try {
                    String itlt1 = new JSONObject(responseString).getString("title_1");
                    String itlu1 = new JSONObject(responseString).getString("url_1");
                    String itlt2 = new JSONObject(responseString).getString("title_2");
                    String itlu2 = new JSONObject(responseString).getString("url_2");
                    DeviceInfo.saveCache(StartScreenActivity.this, "itlt", itlt1);
                    DeviceInfo.saveCache(StartScreenActivity.this, "itlu", itlu1);
                    DeviceInfo.saveCache(StartScreenActivity.this, "itlt2", itlt2);
                    DeviceInfo.saveCache(StartScreenActivity.this, "itlu2", itlu2);

                    DeviceInfo.sendBroadcastOperation(StartScreenActivity.this, 55, "");
                    DeviceInfo.sendBroadcastOperation(StartScreenActivity.this, 57, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            super.onPostExecute(result);
        }
    }

    /**
     * True on API 23 (Android 6.0) and later.
     */
    private boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Only exit from the splash: it cancels all three handler message kinds so no countdown can
     * start a second IndexScreenActivity, then passes a "url" extra to IndexScreenActivity and
     * finishes with a fade.
     */
    private void jumpToIndex(String urlx) {
        Logger.debug(logTag + "跳转下一页面，关闭2秒检测");

        // 移除
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);

        Intent intent = new Intent(this, IndexScreenActivity.class);
        //消息跳转Url;
        Uri uri = getIntent().getData();
        if (uri != null) {
            String url = uri.toString();
            // When the activity was started with a data URI, the first ten characters of its
            // string are dropped and the rest replaces urlx; the URI string must hold at least ten
            // characters, or substring throws.
            String realUrl = url.substring(10, url.length());
            intent.putExtra("url", realUrl);
        } else {
            intent.putExtra("url", urlx);
        }

        startActivity(intent);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        StartScreenActivity.this.finish();
    }

    /**
     * Left empty so the system back action neither finishes the splash nor skips the consent and
     * permission steps.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽回退键
    }

}
