package com.m7788.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;
import com.m7788.entity.BackHomeEvent;
import com.m7788.entity.QRCodeEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.config2.ApiUrls;
import app.util.DeviceInfo;
import app.util.PreferenceStore;

/** The main screen, its WebView and what the rest of the app sends it. */
@RunWith(RobolectricTestRunner.class)
public class IndexScreenActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    static IndexScreenActivity start(Intent intent) {
        return Robolectric.buildActivity(IndexScreenActivity.class, intent).setup().get();
    }

    static String loaded(IndexScreenActivity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a.webView).getLastLoadedUrl();
    }

    private void send(int operation, String desc) {
        DeviceInfo.sendBroadcastOperation(app, operation, desc);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsThePushUrlElseTheSplashUrlElseTheHomePage() {
        PreferenceStore.getInstance(app).put("defaultUa", "WebUA 7788lj/zyz");
        Intent intent = new Intent(app, IndexScreenActivity.class).putExtra("url", "new/a.php");
        ActivityController<IndexScreenActivity> c = Robolectric.buildActivity(IndexScreenActivity.class,
                new Intent(intent).putExtra("bundleUrl", "http://shop.test/push.php")).setup();
        assertEquals("http://shop.test/push.php", loaded(c.get()));
        assertTrue(c.get().webView.getSettings().getJavaScriptEnabled());
        assertEquals("WebUA 7788lj/zyz", c.get().webView.getSettings().getUserAgentString());
        assertEquals("true", DeviceInfo.getCache(app, "isopen"));
        c.pause().stop().destroy();
        assertEquals("false", DeviceInfo.getCache(app, "isopen"));

        assertEquals(ApiUrls.getBaseUrl() + "new/a.php", loaded(start(intent)));
        assertEquals(ApiUrls.getBaseUrl(), loaded(start(new Intent(app, IndexScreenActivity.class).putExtra("url", ""))));
    }

    @Test
    public void reactsToTheAppBroadcasts() {
        IndexScreenActivity a = start(new Intent(app, IndexScreenActivity.class));
        send(208, "http://shop.test/pushed.php");
        assertEquals("http://shop.test/pushed.php", loaded(a));
        assertEquals(View.GONE, a.homeFeed.getVisibility()); // the pushed page shows in place of the home feed
        assertEquals(View.GONE, a.leftTip.getVisibility());
        DeviceInfo.saveCache(app, "itlt", "政策");
        DeviceInfo.saveCache(app, "itlu", "http://shop.test/policy.php");
        send(55, "");
        assertEquals("政策", a.leftTip.getText().toString());
        a.leftTip.performClick();
        assertEquals("http://shop.test/policy.php", loaded(a));

        send(201, "");
        assertEquals(View.GONE, a.topBar.getVisibility());
        send(466, "0");
        assertFalse(a.refreshLayout.isEnabled());
        send(501, "1");
        assertTrue(a.webView.getSettings().supportZoom());

        app.sendBroadcast(new Intent("com.control.bottombar").putExtra("flag", "0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.bottomBar.getVisibility());
        app.sendBroadcast(new Intent("com.control.bottombar").putExtra("flag", 1));
        app.sendBroadcast(new Intent("com.control.progress"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.bottomBar.getVisibility());
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());

        send(209, "新消息##http://shop.test/msg.php##7");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新消息", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("http://shop.test/msg.php", loaded(a));
    }

    @Test
    public void handsPickedPhotosAndScanResultsOnAndFollowsBackHomeEvents() {
        IndexScreenActivity a = start(new Intent(app, IndexScreenActivity.class));
        EventBus.getDefault().post(new QRCodeEvent("a\"b", "app_scan_callback", true));
        assertEquals("javascript:app_scan_callback(\"a\\\"b\")", loaded(a));

        a.startActivityForResult(new Intent().setClassName(a, "com.m7788.activity.QRCodeActivity"), 2);
        Intent scanned = new Intent().putExtra("result", "CODE1").putExtra("method", "scanBack");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, scanned);
        assertEquals("javascript:scanBack(\"CODE1\")", loaded(a));

        a.startActivityForResult(new Intent(), 1);
        ArrayList<LocalMedia> picked = new ArrayList<>(Arrays.asList(new LocalMedia("/sdcard/a.jpg"), new LocalMedia("/sdcard/b.jpg")));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("extra_result_media", picked));
        Intent upload = shadowOf(a).getNextStartedActivity();
        assertEquals(UploadInfoScreenActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), upload.getStringArrayListExtra("UPLOAD_IMAGE"));

        EventBus.getDefault().post(new BackHomeEvent(false, "http://shop.test/result.php"));
        assertEquals("http://shop.test/result.php", loaded(a));
        assertEquals(View.GONE, a.homeFeed.getVisibility());
        EventBus.getDefault().post(new BackHomeEvent(true, "1"));
        assertEquals(ApiUrls.getBaseUrl(), loaded(a));
        assertEquals(View.VISIBLE, a.homeFeed.getVisibility());
    }
}
