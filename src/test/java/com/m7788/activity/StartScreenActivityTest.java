package com.m7788.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.m7788.wine.R;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import app.config2.ApiUrls;
import app.util.DeviceInfo;
import app.util.PreferenceStore;

/** The splash screen against the shop's stand-in server (started for the test JVM). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreenActivityTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshInstall() {
        PreferenceStore.instance = null;
        ApiUrls.CACHE_DIR = new File(Environment.getExternalStorageDirectory(), "7788_WINE").getPath();
    }

    @Test
    public void firstRunAgreeAllowFetchesEverythingAndHandsOnToIndex() {
        StartScreenActivity activity = Robolectric.buildActivity(StartScreenActivity.class).setup().get();
        TextView content = activity.privacyDialog.findViewById(R.id.content);
        assertTrue(activity.privacyDialog.isShowing());
        assertEquals("《隐私政策》", content.getText().subSequence(55, 61).toString());

        activity.privacyDialog.findViewById(R.id.agree).performClick();
        assertEquals("privacyPolicy", PreferenceStore.getInstance(app).getString("PRIVACY_POLICY_PAGE"));
        answerPermissionRequest(activity, true, false);
        Intent next = waitForNextActivity(activity);

        assertEquals(IndexScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("url"));
        assertTrue(DeviceInfo.getCache(app, "indexmenu").contains("\"menu\": \"我的订单\""));
        assertEquals("用户协议", DeviceInfo.getCache(app, "itlt2"));
        assertTrue(PreferenceStore.getInstance(app).getString("defaultUa").endsWith(" 7788lj/zyz"));
        // 720x1232 content (status bar off) is nearest 20:12: the third picture of each entry
        String start = PreferenceStore.getInstance(app).getString("KEY_START_PAGE");
        assertEquals(System.getProperty("shop.server") + "images/start_1152x1920.png", start);
        assertEquals(5, PreferenceStore.getInstance(app).getInt("KEY_BANNER_TIME"));
        assertTrue(waitForFile("start_1152x1920.png") && waitForFile("banner_1152x1920.png"));
    }

    @Test
    public void refusingConsentThenStorageLeadsToTheRefuseAndPermissionDialogs() {
        StartScreenActivity activity = Robolectric.buildActivity(StartScreenActivity.class).setup().get();
        activity.privacyDialog.findViewById(R.id.disagree).performClick();
        assertTrue(activity.refuseDialog.isShowing() && !activity.privacyDialog.isShowing());
        activity.refuseDialog.findViewById(R.id.look_policy).performClick();
        assertTrue(activity.privacyDialog.isShowing() && !activity.refuseDialog.isShowing());

        activity.privacyDialog.findViewById(R.id.agree).performClick();
        answerPermissionRequest(activity, false, true);
        run(300);
        Dialog permissionDialog = ShadowDialog.getLatestDialog();
        assertEquals("存储权限", ((TextView) permissionDialog.findViewById(R.id.item_title)).getText().toString());
        permissionDialog.findViewById(R.id.permission_close).performClick();
        run(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing() && confirm != permissionDialog);
        assertEquals("确定", ((TextView) confirm.findViewById(android.R.id.button1)).getText().toString());

        // "cancel" asks again; refused for good, the permission dialog leads to the app's settings page
        confirm.findViewById(android.R.id.button2).performClick();
        answerPermissionRequest(activity, false, false);
        run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        Intent settings = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(StartScreenActivity.REQUEST_CODE_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void offlineShowsReloadAndTheDeepLinkIsHandedOn() {
        PreferenceStore.getInstance(app).put("PRIVACY_POLICY_PAGE", "privacyPolicy");
        shadowOf(app).grantPermissions(STORAGE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("m7788js://new/auction/12.php"));
        StartScreenActivity activity = Robolectric.buildActivity(StartScreenActivity.class, link).setup().get();
        run(2500);
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(online);
        activity.reloadView.performClick();
        Intent next = waitForNextActivity(activity);
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
        assertEquals("new/auction/12.php", next.getStringExtra("url"));
    }

    @Test
    public void cachedBannerShowsWithSkipAndItsTapOpensTheBannerPage() {
        PreferenceStore.getInstance(app).put("PRIVACY_POLICY_PAGE", "privacyPolicy");
        shadowOf(app).grantPermissions(STORAGE);
        waitForNextActivity(Robolectric.buildActivity(StartScreenActivity.class).setup().get());
        assertTrue(waitForFile("banner_1152x1920.png"));

        StartScreenActivity second = Robolectric.buildActivity(StartScreenActivity.class).setup().get();
        run(2500);
        assertEquals(View.VISIBLE, second.skipLayout.getVisibility());
        assertNotNull(second.bannerImage.getDrawable());
        assertEquals(null, shadowOf(second).getNextStartedActivity());
        second.bannerImage.performClick();
        assertEquals(ApiUrls.baseUrl() + "new/activity/spring.php",
                shadowOf(second).getNextStartedActivity().getStringExtra("url"));
    }

    private void answerPermissionRequest(StartScreenActivity activity, boolean allow, boolean mayAskAgain) {
        android.app.Fragment request = activity.getFragmentManager().findFragmentByTag(PermissionRequest.FRAGMENT_TAG);
        assertNotNull("the system was asked", request);
        if (allow) {
            shadowOf(app).grantPermissions(STORAGE);
        }
        for (String permission : STORAGE) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, mayAskAgain);
        }
        request.onRequestPermissionsResult(1, STORAGE, new int[STORAGE.length]);
    }

    private Intent waitForNextActivity(StartScreenActivity activity) {
        for (int i = 0; i < 150; i++) {
            run(50);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
        }
        throw new AssertionError("no activity started");
    }

    private boolean waitForFile(String name) {
        for (int i = 0; i < 300 && !new File(ApiUrls.CACHE_DIR, name).exists(); i++) {
            run(50);
        }
        return new File(ApiUrls.CACHE_DIR, name).exists();
    }

    /** Lets the main looper run this long, giving the app's threads twice that in real time (a slow machine). */
    private static void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
