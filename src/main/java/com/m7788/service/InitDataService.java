/*
 * Runs one-time app start-up work on an IntentService worker thread. start() sends an Intent
 * carrying ACTION, and onHandleIntent() checks that action before calling init(). init() sets the
 * process-wide HTTPS defaults, builds and installs the shared WebView resource cache, and then
 * installs the default uncaught-exception handler. Every method first asks the Robust PatchProxy
 * whether an installed patch takes the call, and returns early if it does. The service keeps no
 * state in its own fields; all effects land in process-wide singletons and defaults.
 */
package com.m7788.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.smtt.sdk.QbSdk;

import app.util.CrashReporter;
import app.util.Logger;

import ren.yale.android.cachewebviewlib.ResourceInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * @Description 启动服务
 * @ClassName InitDataService
 */

public class InitDataService extends IntentService {
    public static final String ACTION = "ACTION_APP_LAUNCHER";
    /**
     * Filled in by the Robust patch runtime when a patch covers this class; while it is null, each
     * PatchProxy.proxy call reports not supported and the original body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = InitDataService.class.getSimpleName();

    public InitDataService() {
        super(TAG);
    }

    /**
     * Callable with any Context; the Intent targets this class explicitly and carries ACTION,
     * which onHandleIntent requires before it does any work.
     */
    public static void start(Context ctx) {
        if (PatchProxy.proxy(new Object[]{ctx}, null, changeQuickRedirect, true, 2215, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }

        Intent i = new Intent(ctx, InitDataService.class);
        i.setAction(ACTION);
        ctx.startService(i);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 2216, new Class[]{Intent.class},
                void.class).isSupported) {
            return;
        }

        // A null Intent or any other action is ignored, so only Intents built like the one in
        // start() reach init().
        if (null != intent) {
            final String action = intent.getAction();
            if (ACTION.equals(action)) {
                init();
            }
        }
    }

    private void init() {
        // Runs the setup steps in sequence on the worker thread; because the crash handler goes in
        // last, an exception thrown by the SSL or cache step still reaches whichever default
        // handler was set before.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2217, new Class[0], void.class).isSupported) {
            return;
        }

        //----SSL配置----------
        configureSsl();
        //----网页缓存配置------------------------
        configureWebCache();
        //----App统一异常捕获--------------------------

        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));

    }

    /**
     * 网页缓存配置
     */
    private void configureWebCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2218, new Class[0], void.class).isSupported) {
            return;
        }

        // The cache lives in a subfolder of the app's private cache directory, capped at 1024 *
        // 1024 * 200 = 209,715,200 bytes (200 MiB), with 20-second connect and read timeouts.
        WebViewCacheInterceptor.Builder cacheBuilder = new WebViewCacheInterceptor.Builder(this);
        cacheBuilder.setCachePath(new File(getCacheDir(), "7788WebCache"))
                .setCacheSize(1024 * 1024 * 200L)
                .setConnectTimeoutSecond(20L)
                .setReadTimeoutSecond(20L);
        cacheBuilder.setDebug(false);
        // Decides per URL whether the cache handles it: true only when the URL contains a fixed
        // host string, so every other request is left to the WebView's normal loading.
        cacheBuilder.setResourceInterceptor(new ResourceInterceptor() {
            @Override
            public boolean interceptor(String url) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2220,
                        new Class[]{String.class}, boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }

                if (url.contains("new.7788js.com")) {
                    Logger.debug("WebCacheinterceptor: " + url);
                    return true;
                }
                return false;
            }
        });
        // The result of build() is not kept; init() on the shared interceptor instance receives
        // the builder itself.
        cacheBuilder.build();
        WebViewCacheInterceptorInst.getInstance().init(cacheBuilder);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {

            }

            @Override
            public void onCoreInitFinished() {

            }
        };
    }

    /**
     * Replaces the default SSLSocketFactory for every HttpsURLConnection in the process with one
     * from a fresh SSLContext. That context is initialised with the platform's default key
     * managers, trust managers and random source, so certificates are checked as usual.
     */
    public void configureSsl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2219, new Class[0], void.class).isSupported) {
            return;
        }

        // 使用系统默认的 host 验证
        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("SSL");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Under the JSSE contract, a session timeout of 0 means cached server-side sessions never
        // expire by time.
        sc.getServerSessionContext().setSessionTimeout(0);
        try {
            // 使用系统默认的证书校验
            sc.init(null, null, null);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        // The verifier read at the start is the current default, so this line sets the same one
        // again after the factory swap; connections keep standard hostname checks.
        HttpsURLConnection.setDefaultHostnameVerifier(hv);
    }


}
