/*
 * Runs a full-screen photo capture screen on the legacy Camera API: it previews on a SurfaceView
 * and takes up to maxPhotos shots, either at once or after a 3, 5 or 10 second timer. It also
 * offers a flash cycle, camera switching, 4:3 or 1:1 framing through black cover views,
 * tap-to-focus and pinch-zoom. The camera is opened in onResume and released in onPause,
 * surfaceDestroyed and switchCamera, and each preview start goes through startPreviewWith, which
 * sets previewing to true. A shutter tap clears previewing, so later taps are ignored until the
 * picture callback restarts the preview. SavePhotoTask decodes, rotates, scales and crops each
 * JPEG on a background thread, saves it to a file and appends its path to imagePaths, the list
 * shown in the thumbnail strip and passed to the upload screen. The crop depends on previewHeight,
 * which is set when the preview is configured, and on ratioMode.
 */
package com.m7788.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.m7788.base.UmengBaseActivity;
import com.m7788.widget.CameraFocusView;
import com.m7788.widget.CusRelativeLayout;
import com.m7788.wine.R;
import com.umeng.analytics.MobclickAgent;

import app.ui.adapter.ImageListAdapter;
import camera.CameraHelper;
import app.util2.ToastHelper;
import app.image.BitmapUtils;
import app.util2.ToastHelper;
import app.util.DeviceInfo;
import app.util.Logger;
import app.util.PictureUtils;
import util.RomType;
import app.util.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 自定义相机
 */

public class CustomCameraActivity extends UmengBaseActivity implements SurfaceHolder.Callback, View.OnClickListener, ImageListAdapter.OnImageActionListener, View.OnTouchListener {

    /**
     * Request code for the edit screen; onActivityResult handles a result only when both this code
     * and RESULT_OK match.
     */
    public static final int REQUEST_CODE_EDIT = 0x10;

    /**
     * Names for the touch states that onTouch stores in touchMode as the literals 1 (tap to focus)
     * and 2 (pinch to zoom).
     */
    public static final int MODE_FOCUS = 1;
    public static final int MODE_ZOOM = 2;
    /**
     * Matches the limit that focusAtPoint clamps focus rectangles to, so that they stay inside the
     * camera's [-1000, 1000] coordinate space.
     */
    public static final int FOCUS_AREA_MAX = 1000;

    public int screenHeight;
    /**
     * Height of the black strip below a 4:3 preview, computed in initView as screenHeight -
     * screenWidth * 4 / 3.
     */
    public int bottomHeight;
    public LinearLayout topLayout;
    public ImageView delayButton;
    /**
     * Seconds left in a running timer; the countdown thread decrements it and the handler reads it
     * on the UI thread.
     */
    public int countdown;
    public View topCover;
    /**
     * Chosen timer length (0, 3, 5 or 10); each shutter tap copies it into countdown.
     */
    public int delaySetting;
    /**
     * True while a timed shot is counting down; the close button refuses to finish the screen
     * until it is cleared.
     */
    public boolean capturing;
    public ImageView switchCameraButton;
    public ImageView closeButton;
    public CusRelativeLayout bottomLayout;
    public ImageView thumbImage;
    public TextView countText;
    /**
     * Height in pixels of the surface view, derived from the chosen preview or picture size;
     * SavePhotoTask scales each photo to screenWidth by this height.
     */
    public int previewHeight;
    public RecyclerView recyclerView;
    public ImageListAdapter adapter;
    public ItemTouchHelper itemTouchHelper;
    public CameraFocusView focusView;
    /**
     * Number of photos allowed in this session, set in readIntentParams; it stays 0 if no branch
     * there sets it.
     */
    public int maxPhotos;
    /**
     * 1 while one finger is down and 2 once a second finger lands more than 10 px away; ACTION_UP
     * focuses only in state 1.
     */
    public int touchMode;
    /**
     * Finger spacing recorded when the second finger lands; pinch-zoom measures each later spacing
     * against this value.
     */
    public float startDistance = 0;
    public String wapActionType;
    public String params;
    public String operation;
    public String wapFrom;
    /**
     * Key/value pairs parsed from the cached params string; only "num" and "max_num" are read.
     */
    public Map<String, String> paramMap;
    public ImageView uploadButton;
    public ImageView editButton;
    public int imageCount;
    public Camera camera;
    public View bottomCover;
    public SurfaceView surfaceView;
    public ImageView flashButton;
    public SurfaceHolder surfaceHolder;
    public TextView countdownText;
    public TextView squareText;
    public Context context;
    public int ratioMode; // 0 4:3  1=1:1
    public int screenWidth;
    /**
     * Height left after the square frame and the bottom strip; for a 1080 x 2160 screen it is 2160
     * - 1080 - 720 = 360.
     */
    public int previewOffset;
    /**
     * Passed directly to Camera.open as the camera index; switchCamera cycles it modulo the camera
     * count.
     */
    public int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * 0 = off, 1 = torch, 2 = auto; the flash button, the shutter and applyFlashMode all switch on
     * this value.
     */
    public int flashMode = 0;
    /**
     * Set by startPreviewWith and cleared by a shutter tap; while it is false the shutter ignores
     * taps.
     */
    public boolean previewing = false;
    /**
     * Paths of saved photos in capture order; SavePhotoTask appends to it, and onDelete and the
     * edit result change it.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Current zoom step, kept between pinches and clamped by applyZoom to [0, max zoom].
     */
    public int zoomLevel = 0;
    /**
     * True from the start of a background save until onPostExecute; shutter taps during that time
     * show a wait message.
     */
    public boolean processing = false;

    // 倒计时拍照
    public Handler handler = new Handler() {
        // Handler is created on the main thread with the activity, so this runs on the UI thread
        // even though the countdown thread sends the messages.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 comes once per second: it shows the remaining count while it is above
                // zero, and takes the shot and hides the counter when it reaches zero.
                case 0:
                    if (countdown > 0) {
                        countdownText.setText(countdown + "");
                    }
                    // Any exception from the shot is swallowed, which leaves capturing set to true
                    // if takePicture throws.
                    try {
                        if (countdown == 0) {
                            takePicture();
                            capturing = false;
                            countdownText.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                    break;
                // Message 2 comes when the countdown thread is interrupted; it only clears
                // capturing and leaves the counter visible.
                case 2:
                    capturing = false;
                    break;
                default:
                    break;
            }
        }
    };

    // 快门回调
    public final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            Logger.debug("mShutterCallback");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls must stay in this order: views are found before the adapter is attached, and
        // maxPhotos must be read before updateCountText shows the remaining count.
        setContentView(R.layout.activity_custom_camera);
        context = this;
        initView();
        setupAdapter();
        readIntentParams();
        updateCountText();
    }

    /**
     * Binds views and click listeners, then sizes the bottom cover for 4:3 framing. Example for a
     * 1080 x 2160 screen: the visible 4:3 area is 1080 * 4 / 3 = 1440 px tall, so the bottom cover
     * is 720 px high.
     */
    private void initView() {
        surfaceView = findViewById(R.id.surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        countText = findViewById(R.id.tv_camera);
        countText.setOnClickListener(this);

        closeButton = findViewById(R.id.camera_close);
        closeButton.setOnClickListener(this);

        topLayout = findViewById(R.id.home_custom_top_relative);

        switchCameraButton = findViewById(R.id.camera_frontback);
        switchCameraButton.setOnClickListener(this);

        delayButton = findViewById(R.id.camera_delay_time);
        delayButton.setOnClickListener(this);

        squareText = findViewById(R.id.camera_square);
        squareText.setOnClickListener(this);

        topCover = findViewById(R.id.homeCustom_cover_top_view);
        bottomCover = findViewById(R.id.homeCustom_cover_bottom_view);

        flashButton = findViewById(R.id.flash_light);
        flashButton.setOnClickListener(this);

        countdownText = findViewById(R.id.camera_delay_time_text);

        bottomLayout = findViewById(R.id.homecamera_bottom_relative);

        editButton = findViewById(R.id.iv_edit);
        editButton.setOnClickListener(this);
        // The edit button stays hidden until the first photo is saved, and is hidden again when
        // the last thumbnail is deleted.
        editButton.setVisibility(View.INVISIBLE);

        uploadButton = findViewById(R.id.iv_upload);
        uploadButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.listView);
        focusView = findViewById(R.id.cfv_camera_focus);

        surfaceView.setFocusable(true);
        surfaceView.setFocusableInTouchMode(true);
        surfaceView.setOnClickListener(this);
        surfaceView.setClickable(true);
        // Setting both a touch listener and a click listener works because onTouch returns false,
        // which lets the view's own click handling still run.
        surfaceView.setOnTouchListener(this);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        bottomHeight = screenHeight - screenWidth * 4 / 3;
        previewOffset = screenHeight - screenWidth - bottomHeight;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bottomCover.setBackgroundColor(Color.BLACK);
        bottomCover.setLayoutParams(params);
    }

    /**
     * Shows the thumbnails in a horizontal list that reports taps, deletes and sort requests back
     * to this activity, and attaches drag sorting.
     */
    private void setupAdapter() {
        adapter = new ImageListAdapter(this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setListener(this);
        setupDragSort();
    }

    /**
     * Reads the launch parameters from the DeviceInfo cache instead of the Intent and derives the
     * photo limit. Example: wapActionType "2" gives 1; num=3 and max_num=9 give 9 - 3 = 6; a
     * params string without either key gives 30; an empty params string leaves maxPhotos at 0.
     */
    private void readIntentParams() {
        operation = DeviceInfo.getCache(this, "operation");
        wapActionType = DeviceInfo.getCache(this, "wapActionType");
        params = DeviceInfo.getCache(this, "params");
        wapFrom = DeviceInfo.getCache(this, "wapFrom");
        if ("2".equals(wapActionType)) {
            maxPhotos = 1;
        } else if (params.length() > 0) {
            paramMap = DeviceInfo.parseQuery(params);
            String nums = paramMap.get("num");
            String maxs = paramMap.get("max_num");
            // Integer.valueOf throws NumberFormatException if either value is not a decimal
            // integer.
            maxPhotos = (nums == null || maxs == null) ? 30 : Integer.valueOf(maxs) - Integer.valueOf(nums);
        }
    }

    /**
     * Shows how many photos can still be taken, not how many have been taken; with maxPhotos 6 and
     * two saved it shows 4.
     */
    private void updateCountText() {
        countText.setText(String.valueOf(maxPhotos - imagePaths.size()));
    }

    private void setupDragSort() {
        // Dragging is allowed only through onSort, because long-press drag is turned off below and
        // swiping is not enabled.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder viewHolder) {
                // 网格布局可上下左右拖动，列表只能左右拖动
                return rv.getLayoutManager() instanceof GridLayoutManager
                        ? makeMovementFlags(15, 0)
                        : makeMovementFlags(12, 0);
            }

            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                if (from < to) {
                    for (int i = from; i < to; i++) {
                        Collections.swap(adapter.getImageUrls(), i, i + 1);
                    }
                } else {
                    for (int i = from; i > to; i--) {
                        Collections.swap(adapter.getImageUrls(), i, i - 1);
                    }
                }
                adapter.notifyItemMoved(from, to);
                // Rebinds every row between the two positions, here rows 1 to 4 (count |1-4|+1 =
                // 4), so that any position-based content in those rows is refreshed.
                adapter.notifyItemRangeChanged(Math.min(from, to), Math.abs(from - to) + 1);
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here frees the camera while the screen is in the background; onResume sees the
        // null field and opens it again.
        releaseCamera();
        MobclickAgent.onPageEnd(CustomCameraActivity.class.getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only opens a camera when none is held. If the surface does not exist yet, the preview
        // start that fails here is retried by surfaceCreated, which starts the preview once the
        // surface exists.
        if (camera == null) {
            camera = openCamera(cameraFacing);
            if (surfaceHolder != null && camera != null) {
                startPreviewWith(camera, surfaceHolder);
            }
        }
        MobclickAgent.onPageStart(CustomCameraActivity.class.getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onSort(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(70);
        }
    }

    @Override
    public void onClick(int position) {
        // The size check stops a stale position from opening the image browser past the end of the
        // list.
        if (adapter.getImageUrls() != null && adapter.getImageUrls().size() > position) {
            Bundle mBundle = new Bundle();
            Intent intent = new Intent(this, ImagesBrowseActivity.class);
            mBundle.putStringArrayList("IMAGE_LIST", adapter.getImageUrls());
            mBundle.putInt("IMAGE_POSITION", position);
            mBundle.putBoolean("TEMP_IMAGE_DATA", false);
            intent.putExtra("TEMP_IMAGE_DATA", mBundle);
            startActivity(intent);
            overridePendingTransition(R.anim.a5, 0);
        }
    }

    @Override
    public void onDelete(int position) {
        if (imagePaths != null) {
            imagePaths.remove(imagePaths.get(position));
            adapter.notifyDataSetChanged();
            countText.setText(String.valueOf(maxPhotos - imagePaths.size()));
        }
        // Reads the adapter's list rather than imagePaths to decide whether the edit button should
        // be hidden.
        if (adapter.getImageUrls().size() <= 0) {
            editButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_close:
                // The close button is blocked during a timed shot, so the countdown cannot fire
                // against a finished activity.
                if (capturing) {
                    ToastHelper.showToast(context, "正在拍照请稍后");
                    return;
                }
                finish();
                break;
            case R.id.camera_delay_time:
                // Cycles the timer through 0 → 3 → 5 → 10 → 0 seconds. delaySetting keeps the
                // chosen value, which countdown uses up during a timed shot.
                switch (delaySetting) {
                    case 0:
                        countdown = 3;
                        delaySetting = countdown;
                        delayButton.setImageResource(R.drawable.btn_camera_timing_3);
                        break;
                    case 3:
                        countdown = 5;
                        delaySetting = countdown;
                        delayButton.setImageResource(R.drawable.btn_camera_timing_5);
                        break;
                    case 5:
                        countdown = 10;
                        delaySetting = countdown;
                        delayButton.setImageResource(R.drawable.btn_camera_timing_10);
                        break;
                    case 10:
                        countdown = 0;
                        delaySetting = countdown;
                        delayButton.setImageResource(R.drawable.btn_camera_timing_0);
                        break;
                }
                break;
            case R.id.camera_frontback: {
                // Turns the flash off and resets flashMode to 0 on the current camera before
                // switching, so the torch does not stay lit. This throws if no camera is open.
                Camera.Parameters parameters = camera.getParameters();
                flashMode = 0;
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                flashButton.setImageResource(R.drawable.ic_flash_off);
                switchCamera();
                break;
            }
            case R.id.camera_square:
                // ratioMode 0 (4:3) switches to square framing, and 1 switches back.
                if (ratioMode == 0) {
                    camera_square_0();
                } else if (ratioMode == 1) {
                    camera_square_1();
                }
                break;
            case R.id.flash_light:
                // The front camera refuses flash with a toast; for the back camera the button
                // cycles off -> torch -> auto -> off.
                if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    ToastHelper.showToast(context, "请切换为后置摄像头开启闪光灯");
                } else {
                    // Opens a camera if none is held, and gives up quietly if that fails.
                    if (camera == null) {
                        camera = openCamera(cameraFacing);
                        if (camera == null) {
                            break;
                        }
                    }
                    final Camera.Parameters parameters = camera.getParameters();
                    switch (flashMode) {
                        case 0:
                            flashMode = 1;
                            flashButton.setImageResource(R.drawable.ic_flash_on);
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(parameters);
                            break;
                        case 1:
                            flashMode = 2;
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            camera.setParameters(parameters);
                            // Auto mode is set in two steps: off now, then auto 500 ms later on
                            // the same Parameters object. If the camera is released within that
                            // 500 ms, the delayed call finds the field null.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                                    camera.setParameters(parameters);
                                }
                            }, 500);
                            flashButton.setImageResource(R.drawable.ic_flash_auto);
                            break;
                        case 2:
                            flashMode = 0;
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            camera.setParameters(parameters);
                            flashButton.setImageResource(R.drawable.ic_flash_off);
                            break;
                    }
                }
                break;
            case R.id.tv_camera:
                if (processing) {
                    ToastHelper.showToast(this, "图片正在处理中，请稍后");
                    return;
                }
                // Music volume is muted only on the immediate path, which unmutes it after 800 ms.
                final AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Only acts while the preview is running and photos remain. Setting previewing to
                // false below makes repeated taps do nothing until the picture callback restarts
                // the preview.
                if (previewing) {
                    if (maxPhotos - imagePaths.size() > 0) {
                        countdown = delaySetting;
                        // Immediate shot: music is muted, the torch is set according to flashMode,
                        // and the shutter is disabled. After 800 ms the sound comes back and the
                        // shutter and count are restored.
                        if (countdown == 0) {
                            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                            switch (flashMode) {
                                case 0:
                                    CameraHelper.getInstance().enableTorchIfNotOff(camera);
                                    break;
                                case 1:
                                    CameraHelper.getInstance().enableTorch(camera);
                                    break;
                                case 2:
                                    CameraHelper.getInstance().enableTorchIfNotAuto(camera);
                                    break;
                            }
                            countText.setClickable(false);
                            countText.setEnabled(false);
                            takePicture();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                                    countText.setText(String.valueOf(maxPhotos - imagePaths.size()));
                                    countText.setClickable(true);
                                    countText.setEnabled(true);
                                }
                            }, 800);
                        } else {
                            countdownText.setVisibility(View.VISIBLE);
                            countdownText.setText(String.valueOf(countdown));
                            capturing = true;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    while (countdown > 0) {
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            handler.sendEmptyMessage(2);
                                            return;
                                        }
                                        countdown--;
                                        handler.sendEmptyMessage(0);
                                    }
                                }
                            }).start();
                        }
                        previewing = false;
                    } else {
                        // Reached once the limit is used up, including the case where maxPhotos
                        // was left at 0.
                        ToastHelper.showToast(context, "最多可添加" + maxPhotos + "张图片");
                    }
                }
                break;
            case R.id.iv_edit:
                // The edit screen gets the adapter's list; its returned list replaces imagePaths
                // in handleEditResult.
                if (adapter.getImageUrls() != null && adapter.getImageUrls().size() > 0) {
                    Intent intent = new Intent(this, EditImagesActivity.class);
                    intent.putExtra("sImageList", adapter.getImageUrls());
                    startActivityForResult(intent, REQUEST_CODE_EDIT);
                    overridePendingTransition(R.anim.a5, 0);
                }
                break;
            case R.id.iv_upload:
                // Passes the paths in capture order to the upload screen and finishes, so
                // returning does not come back to this camera.
                if (imagePaths == null || imagePaths.size() == 0) {
                    Toast.makeText(this, "还没有可上传的照片，请先拍照", Toast.LENGTH_SHORT).show();
                    break;
                }
                Intent intent = new Intent(CustomCameraActivity.this, UploadInfoScreenActivity.class);
                intent.putStringArrayListExtra("UPLOAD_IMAGE", imagePaths);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Switches to square framing: a cover 44 dp high at the top and a bottom cover of screenHeight
     * - screenWidth - 44 dp leave a screenWidth-tall window starting 44 dp down. SavePhotoTask
     * crops at the same offset when ratioMode is 1.
     */
    public void camera_square_0() {
        squareText.setText("1:1");
        RelativeLayout.LayoutParams bottomCoverParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - screenWidth - ScreenUtils.dpToPx(context, 44));
        bottomCoverParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bottomCover.setLayoutParams(bottomCoverParams);
        RelativeLayout.LayoutParams topCoverParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, 44));
        topCoverParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        topCover.setLayoutParams(topCoverParams);
        ratioMode++;
    }

    /**
     * Restores 4:3 framing: the top cover collapses to 0 and the bottom cover goes back to
     * bottomHeight, leaving a screenWidth * 4 / 3 window from the top.
     */
    public void camera_square_1() {
        squareText.setText("4:3");
        RelativeLayout.LayoutParams bottomCoverParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);
        bottomCoverParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bottomCover.setLayoutParams(bottomCoverParams);
        RelativeLayout.LayoutParams topCoverParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        topCoverParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        topCover.setLayoutParams(topCoverParams);
        ratioMode = 0;
    }

    /**
     * When ScreenUtils reports a positive value, it is used as a dimension resource id; the pixel
     * size is divided by the density truncated to an int (2.75 becomes 2), 0.5 is added, and the
     * result is subtracted from the display height. Otherwise the zero or negative value is
     * converted from dp and returned.
     */
    public int getStatusBarHeight(Context context) {
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int density = (int) dm.density;
        int hNotch = ScreenUtils.getNotchHeight(context);
        if (hNotch > 0) {
            float notchHeight = context.getResources().getDimensionPixelSize(hNotch) / density + 0.5f;
            return (int) (height - notchHeight);
        }
        return ScreenUtils.dpToPx(context, hNotch);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Edit results that are cancelled or come from other requests are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_EDIT) {
            handleEditResult(data);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            startPreviewWith(camera, holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null) {
            camera.stopPreview();
            startPreviewWith(camera, holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released together with its surface; onResume reopens it, and
        // surfaceCreated restarts the preview.
        releaseCamera();
    }

    /**
     * The next index wraps around with modulo: with two cameras 0 -> 1 -> 0, and with one camera
     * the index stays 0. The old camera must be released first, because a second Camera.open on a
     * camera already held fails.
     */
    public void switchCamera() {
        releaseCamera();
        cameraFacing = (cameraFacing + 1) % Camera.getNumberOfCameras();
        camera = openCamera(cameraFacing);
        if (surfaceHolder != null && camera != null) {
            startPreviewWith(camera, surfaceHolder);
        }
    }

    /**
     * Replaces the contents of imagePaths in place when a list comes back, so the same list object
     * stays in use. A missing "edit_result" extra instead sets imagePaths to null, and a null
     * imagePaths takes the returned list directly.
     */
    private void handleEditResult(Intent data) {
        if (data == null) return;
        ArrayList<String> result = data.getStringArrayListExtra("edit_result");
        if (imagePaths != null) {
            imagePaths.clear();
            if (result != null) {
                imagePaths.addAll(result);
            } else {
                imagePaths = null;
            }
        } else {
            imagePaths = result;
        }
        // The adapter and remaining count are refreshed whenever a list is present, including an
        // empty one.
        if (imagePaths != null) {
            adapter.notifyDataSetChanged();
            updateCountText();
        }
    }

    /**
     * Returns null instead of throwing when the camera cannot be opened, so callers check for null
     * before using it.
     */
    private Camera openCamera(int facing) {
        Camera cam = null;
        try {
            cam = Camera.open(facing);
        } catch (Exception e) {
            // 设备不支持或权限不足
        }
        return cam;
    }

    /**
     * Chooses one of two parameter set-ups, attaches the surface, sets the orientation and starts
     * the preview. An IOException from attaching the surface leaves previewing false, so the
     * shutter stays disabled; an orientation failure is only logged and the preview still starts.
     */
    private void startPreviewWith(Camera camera, SurfaceHolder holder) {
        try {
            if (RomType.isNotchRom() && DeviceInfo.isTallScreen(context) && camera != null) {
                configureParameters(camera);
            } else {
                configurePreview(camera);
            }
            camera.setPreviewDisplay(holder);
            try {
                CameraHelper.getInstance().setCameraDisplayOrientation(this, cameraFacing, camera);
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.startPreview();
            previewing = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used on tall screens with a notch ROM: it picks both the preview size and the picture size
     * with chooseBestPreviewSize and sizes the surface to the preview's aspect ratio. Example: a
     * 1920 x 1080 preview on a 1080 px wide screen gives a surface 1080 * 1920 / 1080 = 1920 px
     * tall.
     */
    private void configureParameters(Camera camera) {
        Camera.Parameters params = camera.getParameters();
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        params.setJpegQuality(100);
        params.setPictureFormat(ImageFormat.JPEG);
        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
        Point bestPreviewSize = chooseBestPreviewSize(previewSizes);
        params.setPreviewSize(bestPreviewSize.x, bestPreviewSize.y);
        List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
        Point bestPicSize = chooseBestPreviewSize(pictureSizes);
        params.setPictureSize(bestPicSize.x, bestPicSize.y);
        camera.setParameters(params);
        int previewWidth = bestPreviewSize.x;
        int previewHeight = bestPreviewSize.y;
        int currentWidth = screenWidth;
        int currentHeight = currentWidth * previewWidth / previewHeight;
        this.previewHeight = currentHeight;
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(currentWidth, currentHeight);
        surfaceView.setLayoutParams(layoutParams);
        // Posted with a 500 ms delay, so the centre is measured after the new layout has been
        // applied.
        countText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFocusView(surfaceView.getWidth() / 2, surfaceView.getHeight() / 2);
            }
        }, 500);
    }

    /**
     * Default set-up: CameraHelper picks preview and picture sizes with the argument 800, and the
     * surface height follows the picture's aspect ratio. Example: a 1600 x 1200 picture on a 1080
     * px wide screen gives 1080 * 1600 / 1200 = 1440 px, the 4:3 window.
     */
    private void configurePreview(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.setJpegQuality(100);
        parameters.setPictureFormat(ImageFormat.JPEG);
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        Camera.Size previewSize = CameraHelper.getInstance().choosePreviewSize(previewSizes, 800);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        Camera.Size pictureSize = CameraHelper.getInstance().choosePictureSize(pictureSizes, 800);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        camera.setParameters(parameters);
        int width = screenWidth;
        int pictureWidth = pictureSize.width;
        int pictureHeight = pictureSize.height;
        // previewHeight must match the surface height, because SavePhotoTask scales photos to it
        // so that crop offsets in screen pixels line up with the covers.
        this.previewHeight = width * pictureWidth / pictureHeight;
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, pictureWidth * width / pictureHeight);
        surfaceView.setLayoutParams(layoutParams);
        countText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFocusView(surfaceView.getWidth() / 2, surfaceView.getHeight() / 2);
            }
        }, 500);
    }

    /**
     * The preview callback is cleared and preview stopped before release, and the field is nulled
     * so the onResume check reopens the camera and takePicture skips the shot.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Does nothing when no camera is held. The shutter and raw callbacks are null, so only the
     * JPEG bytes come back.
     */
    private void takePicture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                new SavePhotoTask().execute(data);
                if (surfaceHolder != null) {
                    startPreviewWith(CustomCameraActivity.this.camera, surfaceHolder);
                }
                applyFlashMode(CustomCameraActivity.this.camera);
                showFocusView(surfaceView.getWidth() / 2, surfaceView.getHeight() / 2);
            }
        });
    }

    private void showFocusView(int x, int y) {
        focusView.showFocus(x, y);
    }

    /**
     * Re-enables the shutter and asks the user to retry only when autofocus fails or no camera is
     * passed; a successful focus changes nothing.
     */
    public final class FocusCallback implements Camera.AutoFocusCallback {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (!success || camera == null) {
                countText.setClickable(true);
                countText.setEnabled(true);
                ToastHelper.showToast(context, "对焦失败，请重新拍摄");
            }
        }
    }

    public class SavePhotoTask extends AsyncTask<byte[], Void, Void> {
        @Override
        public Void doInBackground(byte[]... jpegData) {
            processing = true;
            Bitmap photoSrc = BitmapFactory.decodeByteArray(jpegData[0], 0, jpegData[0].length);
            Bitmap corrected = CameraHelper.getInstance().correctBitmapOrientation(cameraFacing, photoSrc);
            // Scaling to screenWidth x previewHeight puts the photo in the same pixel space as the
            // surface on screen, so the crop rectangles below use screen offsets.
            Bitmap scaled = Bitmap.createScaledBitmap(corrected, screenWidth, previewHeight, true);
            Bitmap cropped;
            // Square mode crops a screenWidth-wide area starting 44 dp down, matching the top
            // cover from camera_square_0. Tall screens on some ROMs add or subtract a fixed notch
            // amount from the height; for 1080 px without adjustment the crop is 1080 x 1080.
            if (ratioMode == 1) {
                if (DeviceInfo.isTallScreen(context)) {
                    Logger.debug("stateBar_isAllScreenDevicetrue");
                    if (RomType.isNotchRom()) {
                        cropped = Bitmap.createBitmap(scaled, 0, ScreenUtils.dpToPx(context, 44), screenWidth, screenWidth + ScreenUtils.dpToPx(context, ScreenUtils.getNotchHeight(context)));
                    } else if (RomType.isVivoRom() && DeviceInfo.hasVivoNotch(context)) {
                        cropped = Bitmap.createBitmap(scaled, 0, ScreenUtils.dpToPx(context, 44), screenWidth, screenWidth - ScreenUtils.dpToPx(context, 27));
                    } else if (RomType.isHuaweiRom() && DeviceInfo.hasHuaweiNotch(context)) {
                        DeviceInfo.getHuaweiNotchSize(context);
                        cropped = Bitmap.createBitmap(scaled, 0, ScreenUtils.dpToPx(context, 44), screenWidth, screenWidth);
                    } else {
                        cropped = Bitmap.createBitmap(scaled, 0, ScreenUtils.dpToPx(context, 44), screenWidth, screenWidth);
                    }
                } else {
                    Logger.debug("stateBar_isAllScreenDevicefalse");
                    cropped = Bitmap.createBitmap(scaled, 0, ScreenUtils.dpToPx(context, 44), screenWidth, screenWidth);
                }
            } else {
                if (DeviceInfo.isTallScreen(context)) {
                    Logger.debug("stateBar_isAllScreenDevicetrue");
                    if (RomType.isNotchRom()) {
                        cropped = Bitmap.createBitmap(scaled, 0, 0, screenWidth, screenWidth * 4 / 3 + ScreenUtils.dpToPx(context, ScreenUtils.getNotchHeight(context)));
                    } else if (RomType.isVivoRom() && DeviceInfo.hasVivoNotch(context)) {
                        cropped = Bitmap.createBitmap(scaled, 0, 0, screenWidth, screenWidth * 4 / 3 - ScreenUtils.dpToPx(context, 27));
                    } else if (RomType.isHuaweiRom() && DeviceInfo.hasHuaweiNotch(context)) {
                        DeviceInfo.getHuaweiNotchSize(context);
                        cropped = Bitmap.createBitmap(scaled, 0, 0, screenWidth, screenWidth * 4 / 3);
                    } else {
                        cropped = Bitmap.createBitmap(scaled, 0, 0, screenWidth, screenWidth * 4 / 3);
                    }
                } else {
                    Logger.debug("stateBar_isAllScreenDevicefalse");
                    cropped = Bitmap.createBitmap(scaled, 0, 0, screenWidth, screenWidth * 4 / 3);
                }
            }
            File appRootDir = getExternalFilesDir(Environment.DIRECTORY_DCIM);
            // Files are named by the current time in milliseconds inside the app's external DCIM
            // folder; getExternalFilesDir returns null when external storage is unavailable.
            String accessPath = appRootDir.getPath() + File.separator + System.currentTimeMillis() + ".jpeg";
            BitmapUtils.saveBitmapToFile(context, cropped, accessPath, 100);
            // On Android 10 and later the file is also copied to the shared gallery; on earlier
            // versions it is recorded in a cache instead.
            if (DeviceInfo.isAndroid10OrLater()) {
                PictureUtils.saveFileToGallery(context, new File(accessPath), "", "SampleApp");
            } else {
                PictureUtils.saveImageToCache(context, accessPath, "");
            }
            if (!photoSrc.isRecycled()) {
                photoSrc.recycle();
            }
            if (!cropped.isRecycled()) {
                cropped.recycle();
            }
            // The path is appended on the worker thread; the UI reads the list in onPostExecute,
            // after this method has returned.
            imagePaths.add(accessPath);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Runs on the UI thread: shows the edit button, gives the adapter the full list with
            // the newest index, scrolls to it and allows the next shot.
            editButton.setVisibility(View.VISIBLE);
            adapter.updateImageUrls(imagePaths, imagePaths.size() - 1);
            if (adapter.getItemCount() != 0) {
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
            processing = false;
        }
    }

    /**
     * Returns null when no camera is held or when getParameters throws, so focus code can skip the
     * request.
     */
    private Camera.Parameters getCameraParameters() {
        if (camera != null) {
            try {
                return camera.getParameters();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Focuses on one area weighted 1000. When the camera supports focus areas and is in a
     * focus-capable mode, it switches to auto focus with that area (plus metering if supported).
     * Otherwise it falls back to metering areas, or else to a plain autofocus.
     */
    private void applyFocusArea(Rect focusRect) {
        if (camera == null) {
            return;
        }
        final Camera.Parameters parameters = getCameraParameters();
        if (parameters == null) {
            return;
        }
        List<Camera.Area> areaList = new ArrayList<Camera.Area>();
        areaList.add(new Camera.Area(focusRect, 1000));
        String focusMode = parameters.getFocusMode();
        if (parameters.getMaxNumFocusAreas() != 0 && focusMode != null
                && (focusMode.equals(Camera.Parameters.FOCUS_MODE_AUTO)
                || focusMode.equals(Camera.Parameters.FOCUS_MODE_MACRO)
                || focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
                || focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            parameters.setFocusAreas(areaList);
            if (parameters.getMaxNumMeteringAreas() > 0) {
                parameters.setMeteringAreas(areaList);
            }
            // Returns before applying anything if auto focus is unsupported, so the changes made
            // above are thrown away.
            if (!parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                return;
            }
            // Any focus run in progress is cancelled before the new parameters are applied, and a
            // new run starts with a callback that re-enables the shutter on failure.
            camera.cancelAutoFocus();
            camera.setParameters(parameters);
            camera.autoFocus(new FocusCallback());
        } else if (parameters.getMaxNumMeteringAreas() > 0) {
            if (!parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                return;
            }
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            parameters.setFocusAreas(areaList);
            parameters.setMeteringAreas(areaList);
            camera.cancelAutoFocus();
            camera.setParameters(parameters);
            camera.autoFocus(new FocusCallback());
        } else {
            camera.autoFocus(new FocusCallback());
        }
    }

    /**
     * Adds the step and clamps the level to [0, max zoom]. Example: max 30, level 28, step 5 gives
     * 30. Smooth zoom is used when supported; otherwise the level is applied through parameters.
     * With no camera the NullPointerException is caught and printed.
     */
    private void applyZoom(int step) {
        try {
            final Camera.Parameters parameters = camera.getParameters();
            if (!parameters.isZoomSupported()) {
                return;
            }
            zoomLevel += step;
            if (zoomLevel < 0) {
                zoomLevel = 0;
            } else if (zoomLevel > parameters.getMaxZoom()) {
                zoomLevel = parameters.getMaxZoom();
            }
            if (!parameters.isSmoothZoomSupported()) {
                parameters.setZoom(zoomLevel);
                camera.setParameters(parameters);
                return;
            }
            camera.startSmoothZoom(zoomLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Straight-line distance between the first two pointers; it needs at least two pointers, and
     * returns 0 for a null event.
     */
    private float getFingerSpacing(MotionEvent event) {
        if (event == null) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Applies flashMode to the camera and the button icon after each picture, since restarting the
     * preview goes back through a parameter set-up that does not set the flash.
     */
    private void applyFlashMode(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        switch (flashMode) {
            case 0:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                flashButton.setImageResource(R.drawable.ic_flash_off);
                break;
            case 1:
                flashButton.setImageResource(R.drawable.ic_flash_on);
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                break;
            case 2:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                camera.setParameters(parameters);
                flashButton.setImageResource(R.drawable.ic_flash_auto);
                break;
        }
    }

    @SuppressWarnings("unused")
    private Camera.Size chooseSize(List<Camera.Size> sizes, int width, int height) {
        double targetRatio = (double) width / (double) height;
        if (sizes == null) {
            return null;
        }
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / (double) size.height;
            if (Math.abs(ratio - targetRatio) <= 0.1D && Math.abs(size.height - height) < minDiff) {
                minDiff = Math.abs(size.height - height);
                optimalSize = size;
            }
        }

        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - height) < minDiff) {
                    minDiff = Math.abs(size.height - height);
                    optimalSize = size;
                }
            }
        }
        return optimalSize;
    }

    /**
     * Returns 1080 x 1920 at once if that exact size is listed. Otherwise it picks the size with
     * the largest w*w + h*h whose h/w is not exactly 0.75, so 1600 x 1200 is skipped and 1920 x
     * 1080 is kept. Ties go to the later entry because of >=, and the result is null if every size
     * is excluded.
     */
    public static Point chooseBestPreviewSize(List<Camera.Size> sizes) {
        int bestArea = 0;
        int bestWidth = 0;
        int bestHeight = 0;
        for (Camera.Size size : sizes) {
            int w = size.width;
            int h = size.height;
            if (w == 1080 && h == 1920) {
                Logger.debug("findBestPreviewSizeValue get default preview size!!!");
                return new Point(1080, 1920);
            }
            int area = Math.abs(w * w) + Math.abs(h * h);
            float aspectRatio = (float) (h * 1.0 / w);
            if (area >= bestArea && aspectRatio != 0.75f) {
                bestWidth = w;
                bestHeight = h;
                bestArea = area;
            }
        }
        return (bestWidth > 0 && bestHeight > 0) ? new Point(bestWidth, bestHeight) : null;
    }

    /**
     * Builds a 200 x 300 px box around the touch, 200 px above it and 100 px below, and maps it to
     * the camera's [-1000, 1000] space. Example: touchX 540 on a 1080 px wide view gives left 440
     * -> 440*2000/1080 - 1000 = -186 and right 640 -> 185.
     */
    private void focusAtPoint(int touchX, int touchY) {
        int regionSize = 100;
        Rect focusRect = new Rect(touchX - regionSize, touchY - regionSize * 2, touchX + regionSize, touchY + regionSize);
        // 换算到相机对焦坐标系 [-1000, 1000]
        int left = (focusRect.left * 2000) / surfaceView.getWidth() - 1000;
        int top = (focusRect.top * 2000) / surfaceView.getHeight() - 1000;
        int right = (focusRect.right * 2000) / surfaceView.getWidth() - 1000;
        int bottom = (focusRect.bottom * 2000) / surfaceView.getHeight() - 1000;
        // Only the outer edges are clamped (left and top from below, right and bottom from above),
        // which keeps a box near a screen edge inside the camera range.
        left = left < -1000 ? -1000 : left;
        top = top < -1000 ? -1000 : top;
        right = right > 1000 ? 1000 : right;
        bottom = bottom > 1000 ? 1000 : bottom;
        applyFocusArea(new Rect(left, top, right, bottom));
        showFocusView(touchX, touchY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking removes the pointer index bits, so second-finger events arrive as
        // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchMode = 1;
                break;
            case MotionEvent.ACTION_UP:
                // A finger lifted in state 1 focuses there. Because ACTION_POINTER_UP resets to
                // state 1, the last finger lifted after a pinch also triggers a focus.
                if (touchMode == 1) {
                    focusAtPoint((int) event.getX(), (int) event.getY());
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = getFingerSpacing(event);
                // Spacings of 10 px or less are treated as one touch, which also keeps
                // startDistance from being near zero when the zoom scale divides by it.
                if (getFingerSpacing(event) > 10.0f) {
                    touchMode = 2;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                } else if (touchMode == 2) {
                    float currentDistance = getFingerSpacing(event);
                    if (currentDistance > 10.0f) {
                        // The relative change from the starting spacing is truncated to whole
                        // steps. Shrinking is multiplied by 10 so that pinching in responds.
                        // Example: 200 -> 500 gives 1.5, a step of 1; 200 -> 150 gives -0.25 * 10
                        // = -2.5, a step of -2. startDistance is not updated, so each move event
                        // keeps adding steps while the fingers stay apart.
                        float scale = (currentDistance - startDistance) / startDistance;
                        if (scale < 0) {
                            scale = scale * 10;
                        }
                        applyZoom((int) scale);
                    }
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the surface view's click listener still
        // fires.
        return false;
    }
}
