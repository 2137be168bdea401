package com.m7788.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.PictureSelectorActivity;
import com.m7788.wine.R;
import com.m7788.zxing.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import host.Phone;
import host.PhoneCamera;

/**
 * A code read from a camera frame or an album picture reaches the page's callback on the main screen
 * (the page's qrCodeLogin starts the scanner for request 2 with the callback's name as "method").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeActivityTest {
    private static final String TEXT = "qrlogin?token=7788&shop=wine";
    private final IndexScreenActivity index = Robolectric.buildActivity(IndexScreenActivity.class).setup().get();

    @Before
    public void setUp() {
        Phone.install();
    }

    private ActivityController<QRCodeActivity> startScanner() {
        index.startActivityForResult(new Intent(index, QRCodeActivity.class).putExtra("method", "scanBack"), 2);
        return Robolectric.buildActivity(QRCodeActivity.class, shadowOf(index).peekNextStartedActivity()).setup();
    }

    private String pageCall() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(index.webView).getLastLoadedUrl();
    }

    @Test
    public void cameraFrameWithCodeReachesThePageAndTheTorchToggles() throws Exception {
        ActivityController<QRCodeActivity> controller = startScanner();
        QRCodeActivity activity = controller.get();
        SurfaceView preview = activity.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = CameraManager.get().camera;

        activity.findViewById(R.id.rl_open_camera).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals("关闭手电", ((TextView) activity.findViewById(R.id.tv_open_title)).getText().toString());
        activity.findViewById(R.id.rl_open_camera).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        // a frame of the plain scene holds no code: it is decoded in vain and the next frame is asked for
        shadowOf(Looper.getMainLooper()).idle();
        PhoneCamera.scene = code(TEXT, 480, 640, 200);
        waitFor(activity::isFinishing);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(TEXT, shadow.getResultIntent().getStringExtra("result"));
        shadowOf(index).receiveResult(shadowOf(index).getNextStartedActivity(), shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("javascript:scanBack(\"" + TEXT + "\")", pageCall());
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void albumPictureWithCodeReachesThePageAndOneWithoutGivesTheMessage() throws Exception {
        File code = picture("code.png", TEXT);
        QRCodeActivity activity = startScanner().get();
        pickFromAlbum(activity);
        waitFor(activity::isFinishing);
        assertEquals("javascript:scanBack(\"" + TEXT + "\")", pageCall());
        code.delete();

        String before = pageCall();
        picture("plain.png", null);
        QRCodeActivity second = startScanner().get();
        pickFromAlbum(second);
        waitFor(second::isFinishing);
        assertEquals("二维码识别失败！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, pageCall());
    }

    /** Taps the album button, picks the only picture in the picker and hands its result back. */
    private static void pickFromAlbum(QRCodeActivity activity) {
        activity.findViewById(R.id.iv_photo).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QRCodeActivity.REQUEST_CODE_ALUBM, request.requestCode);
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, request.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        list.performItemClick(list, 0, 0);
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A white picture, with a side x side code of text in its middle when text is given. */
    private static Bitmap code(String text, int width, int height, int side) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        BitMatrix code = text == null ? new BitMatrix(side) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int i = 0; i < side * side; i++) {
            if (code.get(i % side, i / side)) bitmap.setPixel((width - side) / 2 + i % side, (height - side) / 2 + i / side, Color.BLACK);
        }
        return bitmap;
    }

    /** A white picture in the album (the app's DCIM folder), with the code drawn over it when text is given. */
    private static File picture(String name, String text) throws Exception {
        Bitmap bitmap = code(text, 300, 300, 300);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DCIM), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
