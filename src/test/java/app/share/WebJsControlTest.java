package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.m7788.activity.IndexScreenActivity;
import com.m7788.wine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.config2.ApiUrls;
import app.localdb.HistoryUrl;
import app.localdb.HistoryUrlDao;
import app.util.DeviceInfo;
import app.util.PreferenceStore;
import popup.CallNumberPopup;
import popup.SystemSettingPopup;

/** The page's calls on the bridge the main screen registers on its WebView. */
@RunWith(RobolectricTestRunner.class)
public class WebJsControlTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private IndexScreenActivity a;

    private WebJsInterface page() {
        a = Robolectric.buildActivity(IndexScreenActivity.class, new Intent(app, IndexScreenActivity.class)).setup().get();
        WebJsInterface js = (WebJsInterface) shadowOf(a.webView).getJavascriptInterface("android");
        assertSame(js, shadowOf(a.webView).getJavascriptInterface(WebJsInterface.JS_INTERFACE_NAME));
        return js;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String loaded() {
        idle();
        return shadowOf(a.webView).getLastLoadedUrl();
    }

    @Test
    public void thePageControlsTipsBarsScrollZoomAndNavigation() {
        WebJsInterface js = page();
        js.showLeftTip("政策", "http://shop.test/policy.php");
        js.showLeftTipMaster("协议", "http://shop.test/agree.php");
        js.showRightTip("业务", "{\"ret\":\"1\",\"arr\":[{\"menu\":\"入库\",\"url\":\"http://shop.test/in.php\"}]}", "menu");
        idle();
        assertEquals("政策", a.leftTip.getText().toString());
        assertEquals("协议", a.leftTipMaster.getText().toString());
        a.leftTipMaster.performClick();
        assertEquals("http://shop.test/agree.php", loaded());
        a.rightTip.performClick();
        shadowOf(((android.widget.ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.duf_listview))).performItemClick(0);
        assertEquals("http://shop.test/in.php", loaded());

        js.hiddenTop();
        js.hiddenBottom();
        idle();
        assertEquals(View.GONE, a.topBar.getVisibility());
        assertEquals(View.GONE, a.bottomBar.getVisibility());
        js.hidden_app_nav("1");
        idle();
        assertTrue(IndexScreenActivity.isWebControl);
        assertEquals(View.VISIBLE, a.bottomBar.getVisibility());

        js.android_scroll_all_ctrl("0");
        idle();
        assertFalse(ApiUrls.scrollEnabled);
        assertFalse(a.refreshLayout.isEnabled());
        js.android_scroll_horizontal_ctrl("1");
        js.android_scroll_vertical_ctrl("1");
        idle();
        assertTrue(ApiUrls.scrollEnabled);
        assertTrue(a.refreshLayout.isEnabled());

        js.is_zoom_screen(1);
        js.is_callback(1);
        idle();
        assertTrue(a.webView.getSettings().supportZoom());
        assertTrue(IndexScreenActivity.isCallback);

        js.android_load_result("http://shop.test/result.php");
        assertEquals("http://shop.test/result.php", loaded());
        js.android_backHome("1");
        assertEquals(ApiUrls.getBaseUrl(), loaded());
    }

    @Test
    public void thePageKeepsSessionValuesTitlesAndCanEndTheApp() {
        WebJsInterface js = page();
        js.showToast("你好");
        js.saveToken("tk1");
        js.saveUserId("uid:5:none");
        js.setShopKeeperId("k9");
        js.setShopFileId("f3");
        js.setfName("album");
        idle();
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        assertEquals("tk1", PreferenceStore.getInstance(app).getString("token"));
        assertEquals("uid:5:none", DeviceInfo.getCache(app, "userId"));
        assertTrue(a.isLogin);
        assertEquals("k9f3album", DeviceInfo.getCache(app, "shopKeeperId") + DeviceInfo.getCache(app, "shopFileId")
                + DeviceInfo.getCache(app, "fName"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(205, sent.get(sent.size() - 1).getIntExtra("operation", -1));

        // Page lifecycle: the finished page's title goes into the history with its url.
        ((WebClient) shadowOf(a.webView).getWebViewClient()).onPageFinished(a.webView, "http://shop.test/t.php");
        js.showSource("酒单");
        List<HistoryUrl> rows = new HistoryUrlDao(app).query("select * from HistoryUrl order by id desc ", new String[0]);
        assertEquals("酒单", rows.get(0).getTitle());
        assertEquals("http://shop.test/t.php", rows.get(0).getUrl());

        js.is_exit(1);
        try {
            idle();
            fail("is_exit(1) ends the app");
        } catch (ArithmeticException expected) {
        }
    }

    @Test
    public void systemSettingsSwitchSoundAndShakeAndShowTheVersion() {
        page().systemSetting(0);
        idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup instanceof SystemSettingPopup && popup.isShowing());
        View v = popup.getContentView();
        assertEquals("版本信息   V1.0", ((TextView) v.findViewById(R.id.tv_Version)).getText().toString());
        ImageView voice = v.findViewById(R.id.iv_voiceSwitch);
        assertTrue(voice.isSelected());
        voice.performClick();
        assertEquals("close", DeviceInfo.getCache(app, "SOUND"));
        assertEquals("关闭", ((TextView) v.findViewById(R.id.tv_voiceClose)).getText().toString());
        v.findViewById(R.id.iv_ShakeSwitch).performClick();
        assertEquals("close", DeviceInfo.getCache(app, "SHAKE"));
        v.findViewById(R.id.tv_clearStorage).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().matches("已释放内存\\d+M"));
        v.findViewById(R.id.iv_delete).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void aPhoneNumberCanBeCopiedOrDialled() {
        WebJsInterface js = page();
        js.call_number("4008007788");
        idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup instanceof CallNumberPopup && popup.isShowing());
        View v = popup.getContentView();
        assertEquals("4008007788" + app.getString(R.string.call_title), ((TextView) v.findViewById(R.id.call_title)).getText().toString());
        v.findViewById(R.id.copy_number).performClick();
        assertFalse(popup.isShowing());
        assertEquals("4008007788", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        js.call_number("4008007788");
        idle();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.call_phone).performClick();
        AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
        dial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent dialer = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        assertEquals("tel:4008007788", dialer.getDataString());
    }
}
