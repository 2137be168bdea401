package com.m7788.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.m7788.wine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.util.DeviceInfo;
import host.Phone;
import server.ShopServer;

/** The camera's rules, the edit and browse screens, the test and show-picture screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Phone.install();
    }

    @Test
    public void cameraAllowsThePhotosLeftInTheAlbumAndRefusesMore() {
        assertEquals("1", shutterText("2", "num=3&max_num=9"));
        assertEquals("6", shutterText("1", "num=3&max_num=9"));
        assertEquals("30", shutterText("1", "name=a"));
        assertEquals("0", shutterText("1", ""));
        CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity.class).setup().get();
        camera.findViewById(R.id.tv_camera).performClick();
        assertEquals("最多可添加0张图片", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.imagePaths.isEmpty());
    }

    @Test
    public void stripPreviewsAndDeletesShotsAndTapFocusesTheCamera() throws Exception {
        DeviceInfo.saveCache(app, "wapActionType", "1");
        DeviceInfo.saveCache(app, "params", "num=0&max_num=5");
        CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity.class).setup().get();
        camera.findViewById(R.id.tv_camera).performClick();
        PhotoTestSupport.await(() -> camera.adapter.getItemCount() == 1);
        RecyclerView strip = camera.findViewById(R.id.listView);
        PhotoTestSupport.await(() -> strip.getChildCount() == 1);

        strip.getChildAt(0).performClick();
        Intent browse = shadowOf(camera).getNextStartedActivity();
        assertEquals(ImagesBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(camera.imagePaths, browse.getBundleExtra("TEMP_IMAGE_DATA").getStringArrayList("IMAGE_LIST"));

        strip.getChildAt(0).findViewById(R.id.iv_camera_image_delete).performClick();
        assertTrue(camera.imagePaths.isEmpty());
        assertEquals("5", ((TextView) camera.findViewById(R.id.tv_camera)).getText().toString());
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.iv_edit).getVisibility());

        View surface = camera.findViewById(R.id.surfaceView);
        long now = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(shadowOf(camera.camera).hasRequestedAutoFocus());
        assertEquals("auto", camera.camera.getParameters().getFocusMode());
        assertEquals(1, camera.camera.getParameters().getFocusAreas().size());
    }

    @Test
    public void editorTurnsShowsTheTurnedPicturesAndBackRemovesItsFiles() throws Exception {
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        File first = PhotoTestSupport.jpegFile(dir, "1.jpeg", 300, 400);
        File second = PhotoTestSupport.jpegFile(dir, "2.jpeg", 300, 400);
        Intent intent = new Intent(app, EditImagesActivity.class)
                .putExtra("sImageList", new ArrayList<>(Arrays.asList(first.getPath(), second.getPath())));
        EditImagesActivity edit = Robolectric.buildActivity(EditImagesActivity.class, intent).setup().get();
        RecyclerView grid = edit.findViewById(R.id.rv_edit);
        grid.getChildAt(0).findViewById(R.id.rl_rotate).performClick();
        File turned = new File(dir, "1temp.jpeg");
        assertTrue(turned.exists());
        assertEquals(Arrays.asList(turned.getPath(), second.getPath()), edit.imagePaths);

        grid.getChildAt(1).performClick();
        Intent toBrowse = shadowOf(edit).getNextStartedActivity();
        ImagesBrowseActivity browse = Robolectric.buildActivity(ImagesBrowseActivity.class, toBrowse).setup().get();
        TextView counter = browse.findViewById(R.id.txv_pager_number);
        assertEquals("2/2", counter.getText().toString());
        ((ViewPager) browse.findViewById(R.id.vip_image_viewpager)).setCurrentItem(0);
        assertEquals("1/2", counter.getText().toString());
        assertEquals(400, edit.bitmaps.get(0).getWidth());
        browse.findViewById(R.id.iv_close).performClick();
        assertTrue(browse.isFinishing());

        edit.findViewById(R.id.iv_back).performClick();
        assertFalse(turned.exists());
        assertTrue(first.exists());
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
    }

    @Test
    public void testScreenOpensTheCameraAndShowsThePictureItReturns() throws Exception {
        ShopServer.start();
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.findViewById(R.id.btn_camera).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(test).getNextStartedActivityForResult();
        assertEquals(CustomCameraActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.requestCode);

        File picture = PhotoTestSupport.jpegFile(app.getCacheDir(), "show.jpeg", 200, 100);
        shadowOf(test).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("IMG_PATH", picture.getPath()).putExtra("PIC_WIDTH", 100).putExtra("PIC_HEIGHT", 50));
        Intent show = shadowOf(test).getNextStartedActivity();
        ShowPicActivity shown = Robolectric.buildActivity(ShowPicActivity.class, show).setup().get();
        View image = shown.findViewById(R.id.img);
        assertEquals(100, image.getLayoutParams().width);
        assertEquals(50, image.getLayoutParams().height);
    }

    private String shutterText(String wapActionType, String params) {
        DeviceInfo.saveCache(app, "wapActionType", wapActionType);
        DeviceInfo.saveCache(app, "params", params);
        CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity.class).setup().get();
        return ((TextView) camera.findViewById(R.id.tv_camera)).getText().toString();
    }
}
