package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.m7788.activity.IndexScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import app.config2.ApiUrls;
import app.util.DeviceInfo;
import server.ShopServerListener;

/** The page lifecycle as the main screen's WebView reports it, and load errors sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class WebClientTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pageStartAndFinishDriveTheBarsProgressAndTitleHistory() {
        IndexScreenActivity a = Robolectric.buildActivity(IndexScreenActivity.class,
                new Intent(app, IndexScreenActivity.class)).setup().get();
        WebView webView = a.webView;
        WebClient client = (WebClient) shadowOf(webView).getWebViewClient();
        IndexScreenActivity.isWebControl = true;
        IndexScreenActivity.isCallback = true;

        client.onPageStarted(webView, "http://shop.test/p.php", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(IndexScreenActivity.isWebControl);
        assertFalse(IndexScreenActivity.isCallback);
        assertTrue(ApiUrls.pageStarted);
        assertEquals(View.GONE, a.bottomBar.getVisibility());
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());

        client.onPageFinished(webView, "http://shop.test/p.php");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.bottomBar.getVisibility());
        assertEquals("http://shop.test/p.php", DeviceInfo.getCache(app, "tempUrl"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:window.android.showSource("));

        // The page's own hidden_app_nav keeps the bar as the page set it.
        a.bottomBar.setVisibility(View.GONE);
        IndexScreenActivity.isWebControl = true;
        client.onPageFinished(webView, "http://shop.test/p.php");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.bottomBar.getVisibility());

        // A pull-to-refresh shows no progress bar, and its spinner runs until the page has finished.
        a.progressBar.setVisibility(View.GONE);
        a.refreshLayout.setRefreshing(true);
        IndexScreenActivity.isPullUp = true;
        client.onPageStarted(webView, "http://shop.test/p.php", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertTrue(a.refreshLayout.isRefreshing());
        client.onPageFinished(webView, "http://shop.test/p.php");
        assertFalse(a.refreshLayout.isRefreshing());

        assertFalse(client.shouldOverrideUrlLoading(webView, "http://shop.test/next.php"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(200, sent.get(sent.size() - 1).getIntExtra("operation", -1));
    }

    @Test
    public void aLoadErrorIsReportedToTheShop() throws Exception {
        IndexScreenActivity a = Robolectric.buildActivity(IndexScreenActivity.class,
                new Intent(app, IndexScreenActivity.class)).setup().get();
        WebClient client = (WebClient) shadowOf(a.webView).getWebViewClient();
        Map<File, Long> before = ShopServerListener.kept();
        client.onReceivedError(a.webView, -2, "net::ERR_NAME_NOT_RESOLVED", "http://shop.test/gone.php");

        String body = null;
        for (int i = 0; i < 300 && body == null; i++) {
            Thread.sleep(100);
            for (File f : ShopServerListener.keptSince(before, "api/check_network_data.php")) {
                String text = URLDecoder.decode(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), "utf-8");
                if (text.contains("gone.php")) {
                    body = text;
                }
            }
        }
        assertTrue(body, body.contains("\"get_data\":\"http:\\/\\/shop.test\\/gone.php   net::ERR_NAME_NOT_RESOLVED\""));
        assertTrue(body.contains("\"flag\":\"1\""));
    }
}
