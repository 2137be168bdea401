package com.m7788.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import app.config2.ApiUrls;
import app.util.CrashReporter;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import server.ShopServer;
import server.ShopServerListener;

/** The service the app starts at launch sets up TLS, the shop's web cache and the crash reporter. */
@RunWith(RobolectricTestRunner.class)
public class InitDataServiceTest {
    private static final String SERVER = startServer();

    private static String startServer() {
        try {
            String url = ShopServer.start();
            // ApiUrls may have been loaded by an earlier test before the server ran: point the report URL as the setting does.
            ApiUrls.encodedJsonUrl = ApiUrls.shopUrl(ApiUrls.encodedJsonUrl);
            return url;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void appStartRunsTheInitServiceAndCrashesAreReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(InitDataService.class.getName(), started.getComponent().getClassName());

        SSLSocketFactory tls = HttpsURLConnection.getDefaultSSLSocketFactory();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        ProxySelector proxies = ProxySelector.getDefault();
        // The shop's host is reached through the stand-in server, acting as its HTTP proxy.
        URI server = URI.create(SERVER);
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(server.getHost(), server.getPort())));
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException ioe) { }
        });
        try {
            Robolectric.buildIntentService(InitDataService.class, started).create().handleIntent();

            assertNotSame(tls, HttpsURLConnection.getDefaultSSLSocketFactory());
            assertNotNull(WebViewCacheInterceptorInst.getInstance().interceptRequest("http://new.7788js.com/README.md"));
            assertNull(WebViewCacheInterceptorInst.getInstance().interceptRequest("http://other.example/README.md"));
            assertTrue(new File(app.getCacheDir(), "7788WebCache/journal").isFile());

            CrashReporter reporter = (CrashReporter) Thread.getDefaultUncaughtExceptionHandler();
            Map<File, Long> before = ShopServerListener.kept();
            reporter.uncaughtException(Thread.currentThread(), new IllegalStateException("crash-report", new IOException("disk")));
            String report = waitForPost(before, "crash-report");
            assertTrue(report, report.contains("\"flag\":\"2\""));
            assertTrue(report, report.contains("java.io.IOException: disk"));
            // The crashed app ends rather than staying frozen.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(tls);
            Thread.setDefaultUncaughtExceptionHandler(handler);
            ProxySelector.setDefault(proxies);
        }
    }

    /** The decoded body of the report that the stand-in server kept since the snapshot before and that holds the given text. */
    private static String waitForPost(Map<File, Long> before, String text) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (File file : ShopServerListener.keptSince(before, "api/check_network_data.php")) {
                String body = URLDecoder.decode(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), "UTF-8");
                if (body.contains(text)) {
                    return body;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no crash report reached the server");
    }
}
