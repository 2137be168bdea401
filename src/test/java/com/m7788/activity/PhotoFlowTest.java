package com.m7788.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.m7788.wine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.util.DeviceInfo;
import app.util.ImageCompressor;
import host.Phone;
import host.PhoneCamera;
import server.ShopServer;
import server.ShopServerListener;

/** A shot from the camera, turned in the editor, compressed, watermarked and uploaded to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFlowTest {
    private Application app;
    private String server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ShopServer.start();
        Phone.install();
        PhoneCamera.scene = PhotoTestSupport.halves(600, 800); // red above blue, as the user holds the phone
        DeviceInfo.saveCache(app, "operation", "1");
        DeviceInfo.saveCache(app, "wapActionType", "1");
        DeviceInfo.saveCache(app, "needWater", "true");
        ImageCompressor.instance = null; // a new process: the compressor keeps the app it was made with
    }

    @Test
    public void shotIsTurnedCroppedEditedAndUploadedCompressedWithWatermark() throws Exception {
        DeviceInfo.saveCache(app, "params", "url=" + server + "upload/photos_ok.php&num=2&max_num=9&appPicType=0&maxsize=300&user_name=wine&name=酒窖");
        CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity.class).setup().get();
        assertEquals("7", ((android.widget.TextView) camera.findViewById(R.id.tv_camera)).getText().toString());

        camera.findViewById(R.id.tv_camera).performClick();
        PhotoTestSupport.await(() -> camera.adapter.getItemCount() == 1);
        String shot = camera.imagePaths.get(0);
        assertTrue(shot.startsWith(app.getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath()));
        Bitmap saved = BitmapFactory.decodeFile(shot);
        // 800x600 from a sensor turned 90 degrees: upright again, screen wide, cropped to 4:3; the red half is on top
        assertEquals(320, saved.getWidth());
        assertEquals(426, saved.getHeight());
        assertEquals(Color.RED, nearest(saved.getPixel(160, 20)));
        assertEquals(Color.BLUE, nearest(saved.getPixel(160, 400)));

        camera.findViewById(R.id.iv_edit).performClick();
        Intent toEdit = shadowOf(camera).getNextStartedActivityForResult().intent;
        EditImagesActivity edit = Robolectric.buildActivity(EditImagesActivity.class, Phone.parceled(toEdit)).setup().get();
        RecyclerView grid = edit.findViewById(R.id.rv_edit);
        grid.getChildAt(0).findViewById(R.id.rl_rotate).performClick();
        edit.findViewById(R.id.btn_save).performClick();
        Intent edited = Phone.parceled(shadowOf(edit).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(camera).receiveResult(toEdit, Activity.RESULT_OK, edited);
        String turned = camera.imagePaths.get(0);
        assertEquals(shot.replace(".jpeg", "temp.jpeg"), turned);
        Bitmap rotated = BitmapFactory.decodeFile(turned);
        assertEquals(426, rotated.getWidth());
        assertEquals(Color.RED, nearest(rotated.getPixel(20, 160)));

        camera.findViewById(R.id.iv_upload).performClick();
        Intent toUpload = shadowOf(camera).getNextStartedActivity();
        assertEquals(Arrays.asList(turned), toUpload.getStringArrayListExtra("UPLOAD_IMAGE"));
        assertTrue(camera.isFinishing());
        Map<File, Long> before = ShopServerListener.kept();
        UploadInfoScreenActivity upload = Robolectric.buildActivity(UploadInfoScreenActivity.class, toUpload).setup().get();
        PhotoTestSupport.await(upload::isFinishing);

        List<File> posts = stored("photos_ok", before, new File(turned).getName().replace(".jpeg", ""));
        assertEquals(1, posts.size());
        Map<String, String> form = PhotoTestSupport.multipart(posts.get(0));
        assertEquals(server + "upload/photos_ok.php", form.get("url"));
        assertEquals(new File(turned).getName().replace(".jpeg", ""), form.get("fName"));
        assertEquals("wine", form.get("user_name"));
        assertEquals("300", form.get("maxsize"));
        assertEquals("酒窖", new String(form.get("name").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.UTF_8));
        Bitmap big = decode(form.get("bigPic"));
        Bitmap small = decode(form.get("smlPic"));
        assertTrue(form.get("bigPic").length() / 1024 <= 300);
        assertEquals(426, big.getWidth());
        assertEquals(240, small.getWidth());
        assertTrue("watermark drawn bottom right", brightPixels(big, 280, 290) > 0);
        assertEquals(0, brightPixels(big, 0, 0));
        assertEquals("true", DeviceInfo.getCache(app, "fabu"));
        assertTrue(broadcast(2, "上传成功"));
    }

    @Test
    public void failedUploadIsRetriedOnceThenReportsTheServersReason() throws Exception {
        File picture = PhotoTestSupport.jpegFile(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), "full.jpeg", 400, 300);
        DeviceInfo.saveCache(app, "params", "url=" + server + "upload/photos_full.php&appPicType=1&maxsize=300&user_name=wine");
        Map<File, Long> before = ShopServerListener.kept();
        UploadInfoScreenActivity upload = Robolectric.buildActivity(UploadInfoScreenActivity.class,
                new Intent(app, UploadInfoScreenActivity.class).putStringArrayListExtra("UPLOAD_IMAGE", new ArrayList<>(Arrays.asList(picture.getPath())))).setup().get();
        PhotoTestSupport.await(() -> upload.failed);

        List<File> posts = stored("photos_full", before, "full");
        assertEquals(2, posts.size());
        assertTrue(PhotoTestSupport.multipart(posts.get(0)).containsKey("bigPic"));
        assertTrue(!PhotoTestSupport.multipart(posts.get(0)).containsKey("smlPic"));
        assertTrue(broadcast(3, "相册已满"));
        PhotoTestSupport.await(upload::isFinishing);
    }

    @Test
    public void uploadBeyondTheAlbumsFreeSpaceIsRefusedBeforeAnythingIsSent() throws Exception {
        DeviceInfo.saveCache(app, "params", "url=" + server + "upload/photos_ok.php&num=8&max_num=9&name=\\u5e97");
        Intent intent = new Intent(app, UploadInfoScreenActivity.class)
                .putStringArrayListExtra("UPLOAD_IMAGE", new ArrayList<>(Arrays.asList("/a.jpeg", "/b.jpeg")));
        UploadInfoScreenActivity upload = Robolectric.buildActivity(UploadInfoScreenActivity.class, intent).setup().get();
        assertEquals(null, upload.uploadTask);
        assertEquals("文件夹：店图片容量剩余1张,您已选择2张。", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The POSTs of the picture fName to upload/<name>.php that the stand-in server kept since the snapshot before. */
    private List<File> stored(String name, Map<File, Long> before, String fName) throws java.io.IOException {
        List<File> files = new ArrayList<>();
        for (File file : ShopServerListener.keptSince(before, "upload/" + name + ".php")) {
            if (fName.equals(PhotoTestSupport.multipart(file).get("fName"))) {
                files.add(file);
            }
        }
        return files;
    }

    private boolean broadcast(int operation, String desc) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (DeviceInfo.WINE_ACTION.equals(intent.getAction()) && intent.getIntExtra("operation", -1) == operation
                    && desc.equals(intent.getStringExtra("desc"))) {
                return true;
            }
        }
        return false;
    }

    private static Bitmap decode(String part) {
        byte[] bytes = part.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static int nearest(int pixel) {
        return Color.red(pixel) > Color.blue(pixel) ? Color.RED : Color.BLUE;
    }

    /** Near-white pixels in the 146x30 box at (x, y). */
    private static int brightPixels(Bitmap bitmap, int x, int y) {
        int count = 0;
        for (int i = x; i < Math.min(x + 146, bitmap.getWidth()); i++) {
            for (int j = y; j < Math.min(y + 30, bitmap.getHeight()); j++) {
                int p = bitmap.getPixel(i, j);
                count += Color.red(p) > 200 && Color.green(p) > 200 && Color.blue(p) > 200 ? 1 : 0;
            }
        }
        return count;
    }
}
