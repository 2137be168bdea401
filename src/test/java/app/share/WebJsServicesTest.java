package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.m7788.activity.IndexScreenActivity;
import com.m7788.wine.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.util.DeviceInfo;
import app.util.ShareHelper;
import app.wxpay.WxPay;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import server.ShopServer;
import server.ShopServerListener;

/** The page's service calls on the interface IndexScreenActivity registered, down to their results. */
@RunWith(RobolectricTestRunner.class)
public class WebJsServicesTest {
    private Application app;
    private IndexScreenActivity activity;
    private WebView web;
    private WebJsInterface js;
    private String server;
    private Map<File, Long> kept;

    @Before
    public void start() throws Exception {
        server = ShopServer.start();
        kept = ShopServerListener.kept();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(IndexScreenActivity.class).setup().get();
        web = activity.webView;
        js = (WebJsInterface) shadowOf(web).getJavascriptInterface("android");
    }

    @Test
    public void shareGoesToTheChosenChannelOrThroughOp203ToOneKeyShare() {
        js.share("T", "", "", "http://pic/p.png", "4");
        assertEquals(app.getString(R.string.ssdk_qq_client_inavailable), ShadowToast.getTextOfLatestToast());
        install("com.tencent.mobileqq");
        js.share("T", "", "", "http://pic/p.png", "4");
        ShadowLooper.idleMainLooper();
        assertEquals("http://pic/p.png", ShareSDK.getPlatform("QQ").getLastShareParams().getImageUrl());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        install("com.tencent.mm");
        js.share("T", "C", "http://page", "http://pic/p.png", "2");
        ShadowLooper.idleMainLooper();
        assertEquals("T;C;http://page;http://pic/p.png;2", lastOp(203));
        assertEquals("WechatMoments", OnekeyShare.getLastShown().getPlatform());
        assertEquals("http://page", OnekeyShare.getLastShown().get("url"));
    }

    @Test
    public void paymentsCacheTheOrderAndNeverSucceed() {
        assertEquals(-1, js.checkInputInfo("n", "s", "1", "d", "2", "u1", "o1"));
        assertEquals(0, js.checkInputInfo("n", "s", "1", "", "2", "u1", "o1"));
        js.payMoney("n", "s", "1", "d", "2", "u1", "o1");
        assertEquals("o1", DeviceInfo.getCache(app, "POI"));
        assertEquals("d", DeviceInfo.getCache(app, "PT"));
        assertEquals("", lastOp(8888));

        js.payWxMoney("wine", "3", "o2", "u2", "detail", "http://notify", "bj");
        assertEquals("o2", DeviceInfo.getCache(app, "POI"));
        assertEquals("", DeviceInfo.getCache(app, "PT"));
        assertEquals("bj", DeviceInfo.getCache(app, "PBJ"));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        WxPay.onPrepayReady(new WxPay(activity, "wine", "3", "o2", "http://notify"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        js.payZfbMoney("wine", "4", "o3", "u3", "detail", "http://notify");
        ShadowLooper.idleMainLooper();
        assertEquals("4", DeviceInfo.getCache(app, "PA"));
        assertEquals("", DeviceInfo.getCache(app, "PBJ"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        js.payZfbMoney("wine", "", "o4", "u4", "detail", "http://notify");
        assertEquals("", DeviceInfo.getCache(app, "POI"));
        assertEquals("订单数据未填写完整，无法支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outsideLoginIsRefusedOrHandsThePageTheProfileAsSent() throws Exception {
        js.app_outside_login(0);
        ShadowLooper.idleMainLooper();
        assertEquals("0", lastOp(366));
        assertEquals(app.getString(R.string.ssdk_qq_client_inavailable), ShadowToast.getTextOfLatestToast());
        install("com.tencent.mm");
        js.app_outside_login(2);
        ShadowLooper.idleMainLooper();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("app_outside_login_callback"));
        assertEquals("", js.getToken());
        js.show_menu();

        ShareHelper helper = new ShareHelper(activity, web);
        helper.startLogin(2);
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("nickname", "酒\"客\\\n");
        helper.loginListener.onComplete(null, 0, profile);
        ShadowLooper.idleMainLooper();
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:app_outside_login_callback("));
        String sent = new JSONObject("{\"a\":" + call.substring(call.indexOf('(') + 1, call.lastIndexOf(", ")) + "}").getString("a");
        assertEquals("酒\"客\\\n", new JSONObject(sent).getString("nickname"));
    }

    @Test
    public void systemInfoReportsTheDeviceLocationToThePage() throws Exception {
        js.saveToken("tk-9");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        js.exeTipsSiteRoot(1);
        ShadowLooper.idleMainLooper();
        String call = shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:app_sys_info_callback("));
        JSONObject info = new JSONObject(new JSONObject("{\"a\":" + call.substring(call.indexOf('(') + 1, call.length() - 1) + "}").getString("a"));
        assertEquals("31.25", info.getString("latitude"));
        assertEquals("121.5", info.getString("longitude"));
        assertEquals("tk-9", info.getString("astoken"));
        assertEquals(DeviceInfo.getUniqueId(app), info.getString("openUDID"));
        assertTrue(info.getString("osVersion").startsWith("android "));
    }

    @Test
    public void networkCheckUpdatesThePageAndReportsTheLog() throws Exception {
        String order = "{\"is_check\":\"1\",\"callback\":\"netCb\",\"url\":[{\"daname\":\"localhost\"}]}";
        js.is_check_network(URLEncoder.encode(order, "utf-8"));
        js.is_check_network(URLEncoder.encode(order, "utf-8"));
        assertEquals("正在检测", ShadowToast.getTextOfLatestToast());
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:netCb("));
        String report = waitForPost("api/check_network_data.php", "localhost");
        JSONObject sent = new JSONObject(URLDecoder.decode(report.substring(report.indexOf("\n\n") + 2), "utf-8"));
        assertEquals("0", sent.getString("flag"));
        assertTrue(sent.getString("get_data").contains("DNS"));
        waitFor(() -> !js.networkChecking);

        js.is_check_network(URLEncoder.encode(order, "utf-8"));
        js.is_check_network_close(1);
        assertFalse(js.networkChecking);
    }

    @Test
    public void picturesAreSavedOrDecodedAndApkLinksChecked() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        js.app_pic_press(server + "img/qr_login.png");
        waitFor(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStorageDirectory(), "7788wine/qr_login.png");
        assertEquals(new File(ShopServer.dataDir(), "img/qr_login.png").length(), saved.length());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(Uri.fromFile(saved), sent.get(sent.size() - 1).getData());
        int closedPort;
        try (ServerSocket closed = new ServerSocket(0)) {
            closedPort = closed.getLocalPort();
        }
        js.app_pic_press("http://127.0.0.1:" + closedPort + "/img/qr_login.png");
        waitFor(() -> "获取图片失败！".equals(ShadowToast.getTextOfLatestToast()));

        js.android_identify_qrcode(server + "img/qr_login.png");
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:app_scan_callback"));
        assertEquals("javascript:app_scan_callback(\"7788wine-login:token-5a1c\")", shadowOf(web).getLastLoadedUrl());
        assertFalse(saved.exists());
        js.android_identify_qrcode(server + "img/none.png");
        waitFor(() -> "二维码识别失败！".equals(ShadowToast.getTextOfLatestToast()));

        js.downloadApk("http://other.example/app.apk");
        assertEquals("下载地址不正确", ShadowToast.getTextOfLatestToast());
        js.downloadApk("https://shopapp.example/app.apk");
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://shopapp.example/app.apk", view.getDataString());
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The desc of the newest app broadcast with this operation. */
    private String lastOp(int operation) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            Intent intent = sent.get(i);
            if (DeviceInfo.WINE_ACTION.equals(intent.getAction()) && intent.getIntExtra("operation", -1) == operation) {
                return intent.getStringExtra("desc");
            }
        }
        throw new AssertionError("no op " + operation);
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The POST to path, stored since this test began, whose (url-decoded) text holds marker. */
    private String waitForPost(String path, String marker) {
        final String[] found = new String[1];
        waitFor(() -> {
            for (File f : ShopServerListener.keptSince(kept, path)) {
                try {
                    String text = new String(Files.readAllBytes(f.toPath()), "UTF-8");
                    if (URLDecoder.decode(text, "utf-8").contains(marker)) {
                        found[0] = text;
                        return true;
                    }
                } catch (Exception e) {
                    // not complete yet
                }
            }
            return false;
        });
        assertNotNull(found[0]);
        return found[0];
    }
}
