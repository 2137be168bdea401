/*
 * Runs a portrait QR scanning screen that decodes either live camera frames or an image picked
 * from the gallery. The camera path starts in onResume: once the preview surface exists,
 * initCamera opens the CameraManager driver and creates a CaptureActivityHandler, which calls back
 * into handleDecode, and that method returns the text through setResult and finishes. The gallery
 * path goes from doSelectImage to onActivityResult to decodeImage, which tries three decoders in
 * turn and posts a QRCodeEvent on EventBus instead of setting a result. Each method begins with a
 * Robust PatchProxy check and returns early when the installed redirect reports the call as
 * handled. onPause releases the handler, the flashlight and the camera driver so the next onResume
 * can build them again.
 */
package com.m7788.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bertsir.zbar.Qr.ScanResult;

import com.google.zxing.BarcodeFormat;
import com.luck.picture.lib.entity.LocalMedia;
import com.m7788.entity.QRCodeEvent;
import com.m7788.wine.R;
import com.m7788.zxing.decoding.CaptureActivityHandler;
import com.m7788.zxing.view.ViewfinderView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.analytics.MobclickAgent;

import config.PictureConfig;

import app.util.DeviceInfo;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import com.google.zxing.Result;

import com.m7788.zxing.camera.CameraManager;

import com.m7788.zxing.decoding.InactivityTimer;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.RequestExecutor;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import org.greenrobot.eventbus.EventBus;

import cn.bertsir.zbar.utils.QRUtils;

public class QRCodeActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Robust redirect slot read by the PatchProxy.proxy guards in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by initCamera after the driver opens and set back to null in onPause, so it is
     * non-null only while the camera is running.
     */
    public CaptureActivityHandler captureHandler;
    public ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; lets onResume open the camera at once when
     * the preview surface survived a pause.
     */
    public boolean hasSurface;
    /**
     * Passed to the CaptureActivityHandler; onResume resets this and characterSet to null, and
     * this class assigns no other value.
     */
    public Vector<BarcodeFormat> decodeFormats;
    public String characterSet;
    public InactivityTimer inactivityTimer;
    public MediaPlayer beepPlayer;
    /**
     * Recomputed on each resume: true only when the ringer is in normal mode.
     */
    public boolean playBeep;
    /**
     * Scalar applied to both the left and right channels of the beep, 10% of full volume.
     */
    public static final float BEEP_VOLUME = 0.10f;
    public boolean vibrate;
    public TextView openTitleView;
    public RelativeLayout openCameraLayout;

    /**
     * Ties the gallery picker started in doSelectImage to its handling in onActivityResult.
     */
    public static final int REQUEST_CODE_ALUBM = 0x11;
    /**
     * Tracks the torch state the toggle last set, so the click handler knows which way to switch
     * and onPause knows whether to switch it off.
     */
    public boolean flashlightOn = false;
    /**
     * The caller's "method" extra, sent back with each result, both in the activity result and in
     * each QRCodeEvent.
     */
    public String scanMethod = "";

    /**
     * maxSelectCount limits the gallery selection and pictureStyle sets the picker theme; the
     * screen size is filled in by onCreate.
     */
    public int screenWidth, screenHeight, maxSelectCount = PictureConfig.getMaxSelectCount(),
            pictureStyle = R.style.picture_QQ_style;

    /**
     * Permissions requested before picking an image on Android versions before 10.
     */
    public String[] basePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * The same set plus ACCESS_MEDIA_LOCATION, used on Android 10 and later.
     */
    public String[] permissionsWithLocation = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_MEDIA_LOCATION};

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;

    /**
     * Vibration length in milliseconds after each camera decode.
     */
    public static final long VIBRATE_DURATION = 200L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 256, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_qr_code);
        openTitleView =  findViewById(R.id.tv_open_title);
        openCameraLayout =findViewById(R.id.rl_open_camera);
        // Null when the caller passes no "method" extra; it is then passed on as null.
        scanMethod = getIntent().getStringExtra("method");

        // CameraManager must be initialised before any CameraManager.get() call in initCamera, the
        // flashlight toggle or onPause.
        CameraManager.init(this.getApplication());
        viewfinderView = findViewById(R.id.viewfinder_view);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        ImageView back = findViewById(R.id.img_back);
        TextView pic = findViewById(R.id.iv_photo);
        back.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 274, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });

        pic.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 275, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Opens the picker directly, without the runtime permission request that
                // selectImage performs.
                doSelectImage();

            }
        });
        // Starts false so the first onResume waits for surfaceCreated instead of opening the
        // camera on a surface that does not exist yet.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        openCameraLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 276, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Switches the torch through the shared CameraManager and changes the label to the
                // opposite action; the flag flips only after the call returns, so an exception
                // leaves it unchanged.
                if (!flashlightOn) {
                    CameraManager.get().turnOnFlashlight();
                    openTitleView.setText("关闭手电");
                } else {
                    CameraManager.get().turnOffFlashlight();
                    openTitleView.setText("打开手电");
                }
                flashlightOn = !flashlightOn;
            }
        });
    }

    /**
     * Returns null until initCamera succeeds and again after onPause, so callers must handle a
     * missing handler.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 269, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancelled picks are ignored, and only the album request code is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ALUBM:
                    if (data == null) return;
                    // Only the first selected image is decoded, using its real path.
                    List<LocalMedia> pathList = PictureSelector.obtainMultipleResult(data);
                    String pathString = pathList.get(0).getRealPath();
                    decodeImage(pathString);
                    break;
                default:
                    break;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The beep needs both the ringer check from onResume and a prepared player; initBeepSound
        // leaves beepPlayer null when loading fails.
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        // vibrate is set true on every resume, so vibration happens even when the ringer is
        // silent.
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    public void drawViewfinder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewfinderView.drawFrame();
    }

    /**
     * if the barcode is got then call the method
     *
     */
    public void handleDecode(Result result) {

        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 261, new Class[]{Result.class}, Void.TYPE).isSupported) {
            return;
        }

        // Records activity on the inactivity timer before the result is reported.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = result.getText();
        // Empty text shows a toast and finishes without calling setResult, so the caller gets the
        // default cancelled result.
        if (resultString.equals("")) {
            Toast.makeText(QRCodeActivity.this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            // The text and the caller's method go back under the "result" and "method" keys.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", resultString);
            bundle.putString("method", scanMethod);
            resultIntent.putExtras(bundle);
            this.setResult(RESULT_OK, resultIntent);
        }
        // Finishes in both branches; onPause then stops the handler and closes the camera.
        QRCodeActivity.this.finish();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (PatchProxy.proxy(new Object[]{surfaceHolder}, this, changeQuickRedirect, false, 262, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any failure to open the driver returns silently and leaves captureHandler null, so no
        // frames are decoded until the next resume.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // The null check keeps one handler per open camera; onPause clears it so the next resume
        // builds a new one.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface outlived the pause the camera opens now; otherwise this activity
        // registers as the surface callback and surfaceCreated opens it.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // SURFACE_TYPE_PUSH_BUFFERS is the legacy setting that camera previews needed on old
            // platform versions; newer versions ignore it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        // The beep is allowed only in normal ringer mode; silent and vibrate modes turn it off for
        // this resume.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Creates the player once; later resumes reuse it.
        initBeepSound();
        vibrate = true;

        // Starts Umeng page and session tracking, ended by the matching calls in onPause.
        MobclickAgent.onPageStart(QRCodeActivity.class.getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Quitting and clearing the handler first stops decoding before the camera driver is
        // closed below.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        // Reuses the flashlight click handler, so the torch goes off, the label resets and
        // flashlightOn is cleared before the driver closes.
        if (flashlightOn) {
            openCameraLayout.callOnClick();
        }
        CameraManager.get().closeDriver();

        MobclickAgent.onPageEnd(QRCodeActivity.class.getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // captureHandler is normally already null here because onPause cleared it; the check quits
        // any handler that remains.
        inactivityTimer.shutdown();
        if (captureHandler != null) {
            captureHandler.quit();
        }
        super.onDestroy();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 263, new Class[]{SurfaceHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The hasSurface check stops a second surfaceCreated from opening the driver twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for a new surface; the camera itself is
        // closed in onPause.
        hasSurface = false;
    }

    /**
     * initial the beep
     *
     */
    private void initBeepSound() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs only when beeping is allowed and no player exists yet, so the sound loads at most
        // once unless loading fails.
        if (playBeep && beepPlayer == null) {
            // The hardware volume keys then adjust the music stream that the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);

            // The raw resource is read through a file descriptor with a start offset and length,
            // because it sits inside the package file.
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor is closed once the player has been given the data source.
                file.close();
                beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                beepPlayer.prepare();
            } catch (IOException e) {
                // A failed load leaves beepPlayer null, so playBeepAndVibrate skips the sound and
                // the next resume tries again.
                beepPlayer = null;
            }
        }
    }

    /**
     * Rewinds the player after each beep so the next start() plays from the beginning.
     */
    public final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 278, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }
            mediaPlayer.seekTo(0);
        }
    };

    public void selectImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requests storage and camera access, adding media location on Android 10 and later, and
        // opens the picker once they are granted.
        AndPermission.with(this)
                .runtime()
                .permission(DeviceInfo.isAndroid10OrLater() ? permissionsWithLocation : basePermissions)
                .rationale((context, permissions, permissionAction) -> {
                    if (PatchProxy.proxy(new Object[]{context, permissions, permissionAction}, null, changeQuickRedirect, true, 273, new Class[]{Context.class, List.class, RequestExecutor.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    permissionAction.execute();
                })
                .onGranted(grantedPermissions -> {
                    if (PatchProxy.proxy(new Object[]{grantedPermissions}, this, changeQuickRedirect, false, 272, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    doSelectImage();
                })
                .onDenied(deniedPermissions -> {
                    if (PatchProxy.proxy(new Object[]{deniedPermissions}, this, changeQuickRedirect, false, 271, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A settings dialog appears only when a permission is permanently denied; an
                    // ordinary denial does nothing.
                    if (AndPermission.hasAlwaysDeniedPermission(QRCodeActivity.this, deniedPermissions)) {
                        showPermissionDialog(QRCodeActivity.this);
                    }
                })
                .start();
    }

    public void doSelectImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens an image-only picker limited to maxSelectCount that needs at least one image,
        // allows camera capture and preview, and skips cropping and compression; the choice
        // arrives in onActivityResult under REQUEST_CODE_ALUBM.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectCount)
                .enableCrop(false)// 是否裁剪
                .theme(pictureStyle)// 主题样式设置 具体参考 pictureStyle
                .compress(false)// 是否压缩
                .showCamera(true)
                .enablePreview(true)
                .openClickSound(false)
                .selectionMode(1)//多选 or 单选
                .minSelectNum(1)//最小选择张数
                .forResult(REQUEST_CODE_ALUBM);
    }

    private void showPermissionDialog(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 259, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("申请权限");
        // Not cancelable, so the user must press a button: the positive one opens this app's
        // settings through StartScreenActivity and the negative one just closes the dialog.
        builder.setCancelable(false);
        builder.setMessage("相机权限被你禁止了，可能误操作，您需要去重新设置开启相机权限？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 277, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                StartScreenActivity.openAppSettings(context);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    private void decodeImage(final String imagePath) {
        if (PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 270, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty path shows a toast and returns without finishing, so the scanner stays open.
        if (TextUtils.isEmpty(imagePath)) {
            Toast.makeText(getApplicationContext(), "获取图片失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The first decoder runs on a background thread, and its result is handled on the UI
        // thread.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 279, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // First attempt; an exception here is caught at the bottom and reported as a
                    // decode error.
                    final String text = QRUtils.getInstance().decodeQRcode(imagePath);
                    runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 280, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Each successful branch posts a QRCodeEvent with the text, scanMethod
                            // and true, then finishes; unlike handleDecode, nothing is passed
                            // through setResult.
                            ScanResult scanResult = new ScanResult();
                            //识别完成
                            if (!TextUtils.isEmpty(text)) {
                                scanResult.setContent(text);
                                // Type 1 marks text from either QR decoder; type 2 marks the
                                // barcode decoder below.
                                scanResult.setType(1);
                                EventBus.getDefault().post(new QRCodeEvent(scanResult.content, scanMethod, true));
                                finish();
                            } else {
                                //再用zxing识别一次
                                String zxingText = QRUtils.getInstance().decodeQRcodeByZxing(imagePath);
                                if (!TextUtils.isEmpty(zxingText)) {
                                    //识别完成
                                    scanResult.setContent(zxingText);
                                    scanResult.setType(1);
                                    EventBus.getDefault().post(new QRCodeEvent(scanResult.content, scanMethod, true));
                                    finish();
                                } else {
                                    //再失败，用Bitmap识别
                                    try {
                                        // Last attempt; only this call has its own try block.
                                        String bitmapText = QRUtils.getInstance().decodeBarcode(imagePath);
                                        if (!TextUtils.isEmpty(bitmapText)) {
                                            //识别完成
                                            scanResult.setContent(bitmapText);
                                            scanResult.setType(2);
                                            EventBus.getDefault().post(new QRCodeEvent(scanResult.content, scanMethod, true));
                                            finish();
                                        } else {
                                            // All three decoders returned empty text, so a toast
                                            // is shown and the screen closes without posting any
                                            // event.
                                            Toast.makeText(getApplicationContext(), "二维码识别失败！", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), "二维码识别异常！", Toast.LENGTH_SHORT).show();
                                        finish();
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // The error is reported on the UI thread because a toast cannot be shown from
                    // this worker thread, and the screen then closes.
                    runOnUiThread(() -> {
                        Toast.makeText(getApplicationContext(), "二维码识别异常！", Toast.LENGTH_SHORT).show();
                        finish();
                    });
                }
            }
        }).start();
    }
}
