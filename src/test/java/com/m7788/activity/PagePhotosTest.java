package com.m7788.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.share.WebJsInterface;
import app.util.ImageCompressor;
import host.Phone;
import server.ShopServer;
import server.ShopServerListener;

/**
 * The page's openMenu opens the custom camera (flag 1) or the album picker (flag 3); the picker hands back the
 * pictures chosen (up to the album's free places), and the main screen sends them through the upload screen to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagePhotosTest {
    @Test
    public void picturesChosenInTheAlbumAreUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String server = ShopServer.start();
        ImageCompressor.instance = null;
        String params = "url=" + server + "upload/photos_ok.php&num=1&max_num=3&appPicType=1&maxsize=200&user_name=wine";
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_MEDIA_LOCATION, Manifest.permission.CAMERA);
        File dcim = app.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        List<String> made = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File picture = PhotoTestSupport.jpegFile(dcim, "album" + i + ".jpeg", 400, 300);
            picture.setLastModified(1_000_000L * (i + 1));
            made.add(picture.getPath());
        }
        IndexScreenActivity index = Robolectric.buildActivity(IndexScreenActivity.class).setup().get();
        WebJsInterface page = (WebJsInterface) shadowOf(index.webView).getJavascriptInterface("android");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the page's double-tap guard: 2 s
        page.openMenu(1, params, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CustomCameraActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        page.openMenu(1, params, 3, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(index).getNextStartedActivityForResult();
        assertEquals(1, picker.requestCode);

        PictureSelectorActivity chooser = Robolectric.buildActivity(PictureSelectorActivity.class, Phone.parceled(picker.intent)).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        for (int i = 0; i < 3; i++) {
            list.performItemClick(null, i, i); // newest first; the third pick is over the 2 places left
        }
        root.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        shadowOf(index).receiveResult(picker.intent, Activity.RESULT_OK, Phone.parceled(shadowOf(chooser).getResultIntent()));

        Intent toUpload = shadowOf(index).getNextStartedActivity();
        assertEquals(Arrays.asList(made.get(2), made.get(1)), toUpload.getStringArrayListExtra("UPLOAD_IMAGE"));
        Map<File, Long> before = ShopServerListener.kept();
        UploadInfoScreenActivity upload = Robolectric.buildActivity(UploadInfoScreenActivity.class, toUpload).setup().get();
        PhotoTestSupport.await(upload::isFinishing);
        List<String> names = new ArrayList<>();
        for (File file : ShopServerListener.keptSince(before, "upload/photos_ok.php")) {
            Map<String, String> form = PhotoTestSupport.multipart(file);
            if (form.get("fName").startsWith("album")) { // a picture this test made
                names.add(form.get("fName"));
                assertTrue(form.containsKey("bigPic"));
            }
        }
        names.sort(null);
        assertEquals(Arrays.asList("album1", "album2"), names);
    }
}
