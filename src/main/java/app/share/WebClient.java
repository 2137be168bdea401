/*
 * Drives one WebView's page lifecycle and tells the rest of the app about it through broadcasts
 * and shared static flags on IndexScreenActivity, PullToRefreshLayout and ApiUrls. onPageStarted
 * resets those flags and announces loading; onPageFinished announces completion, trims oversized
 * cookies, remembers the URL and asks the page for its title through a JavaScript bridge. Resource
 * requests are passed to a shared cache interceptor, every navigation is broadcast and then left
 * to the WebView, SSL errors cancel the load, and load errors are posted to the server on an IO
 * thread. A Handler and Runnable pair lets a dialog be dismissed on the thread that built this
 * client.
 */
package app.share;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.config2.ApiUrls;
import app.config.ApiClient;
import app.util.DeviceInfo;

import com.m7788.activity.IndexScreenActivity;
import com.m7788.widget.PullToRefreshLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The anonymous Handler below holds a reference to this WebClient, which lint would otherwise
 * flag.
 */
@SuppressLint("HandlerLeak")
public class WebClient extends WebViewClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;
    /**
     * 页面生命周期监听.
     */
    public IndexScreenActivity.Callback pageListener;
    public Map<String, String> params;
    public String lastUrl;
    /**
     * May stay null; onPageFinished checks before calling it.
     */
    public JsEventListener jsListener;
    /**
     * Read only by dismissHandler, which skips dismissal when it is null.
     */
    public Dialog dialog;

    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so WebClient must be
     * built on a thread with a Looper (such as the main thread) or construction throws.
     */
    public Handler dismissHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 2807, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 2807, new Class[]{Message.class}, Void.TYPE);
                return;
            }
            // Only arg1 equal to 1 acts; any other value is ignored.
            switch (msg.arg1) {
                case 1:
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * 关闭对话框任务.
     */
    public Runnable dismissTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2808, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2808, new Class[0], Void.TYPE);
                return;
            }
            // obtainMessage takes a pooled Message already targeted at dismissHandler, so the
            // dismissal runs on that handler's thread whichever thread runs this task.
            Message msg = dismissHandler.obtainMessage();
            // Must match the case value in handleMessage, or the message is ignored.
            msg.arg1 = 1;
            dismissHandler.sendMessage(msg);
        }
    };

    public WebClient(Context context, Map<String, String> params,  IndexScreenActivity.Callback pageListener) {
        this.context = context;
        this.params = params;
        this.pageListener = pageListener;
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (PatchProxy.isSupport(new Object[]{view, dontResend, resend}, this, changeQuickRedirect, false, 2805, new Class[]{WebView.class, Message.class, Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, dontResend, resend}, this, changeQuickRedirect, false, 2805, new Class[]{WebView.class, Message.class, Message.class}, Void.TYPE);
            return;
        }
        // Re-sends the form data every time, without asking the user.
        resend.sendToTarget();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (PatchProxy.isSupport(new Object[]{webView, url}, this, changeQuickRedirect, false, 2801, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url}, this, changeQuickRedirect, false, 2801, new Class[]{WebView.class, String.class}, Void.TYPE);
            return;
        }
        // onPageStarted clears isWebControl and sends flag 0, so flag 1 goes out here unless
        // something set isWebControl to true in between.
        if (! IndexScreenActivity.isWebControl) {
            Intent intent = new Intent("com.control.bottombar");
            intent.putExtra("flag", 1);
            context.sendBroadcast(intent);
        }
        if (pageListener != null) {
            // onComplete is called at both page start and page finish.
            pageListener.onComplete();
        }
        super.onPageFinished(webView, url);
        webView.requestFocus();
        if (null != jsListener) {
            // Event 0 marks a finished page; it is the only event value sent in this class.
            jsListener.onJsWebViewEvent(0);
        }
        // Creating the sync manager before using CookieManager is needed on older Android
        // releases.
        CookieSyncManager.createInstance(context);

        CookieManager cookieManager = CookieManager.getInstance();
        // A cookie string longer than 20000 characters for this URL clears the cookies of every
        // site, not just this one; for example, 25,000 characters triggers removeAllCookie.
        if (cookieManager != null && cookieManager.getCookie(url) != null && cookieManager.getCookie(url).length() > 20000) {
            cookieManager.removeAllCookie();
        }
        // Stores the finished URL under the key "tempUrl".
        DeviceInfo.saveCache(context, "tempUrl", url);
        // Requires an object registered as "android" on this WebView; a page with no title element
        // throws in the script, so showSource is not called.
        webView.loadUrl("javascript:window.android.showSource(document.getElementsByTagName('title')[0].innerHTML);");
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (PatchProxy.isSupport(new Object[]{webView, url, favicon}, this, changeQuickRedirect, false, 2802, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, url, favicon}, this, changeQuickRedirect, false, 2802, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
            return;
        }
        // Reset at each start so the flag 1 broadcast in onPageFinished is the default.
        IndexScreenActivity.isWebControl = false;
        Intent intent = new Intent("com.control.bottombar");
        intent.putExtra("flag", 0);
        context.sendBroadcast(intent);
        if (pageListener != null) {
            pageListener.onComplete();
        }
        // Pull-up loads skip the progress broadcast.
        if (!IndexScreenActivity.isPullUp) {
            context.sendBroadcast(new Intent("com.control.progress"));
        }
        IndexScreenActivity.isCallback = false;
        if (!url.contains("")) {
            PullToRefreshLayout.refreshPending = true;
        }
        // Static and never cleared in this class, so once any page has started it stays true.
        ApiUrls.pageStarted = true;
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 2803, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 2803, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        reportUrl(failingUrl + "   " + description, context);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (PatchProxy.isSupport(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 2806, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 2806, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE);
            return;
        }
        // 证书无效时不继续加载
        handler.cancel();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (PatchProxy.isSupport(new Object[]{view, request}, this, changeQuickRedirect, false, 2799, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class)) {
            return (WebResourceResponse) PatchProxy.accessDispatch(new Object[]{view, request}, this, changeQuickRedirect, false, 2799, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
        }

        // Whatever the interceptor returns is handed back; a null return lets the WebView fetch
        // the resource itself.
        return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 2797, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 2797, new Class[]{WebView.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        Intent intents = new Intent();
        intents.putExtra("operation", 200);
        intents.setAction("android.intent.action.7788.wine");
        context.sendBroadcast(intents);
        // Returning false lets the WebView load the URL itself; the broadcast carrying operation
        // 200 is sent for every navigation.
        return false;
    }

    /**
     * Replaces any earlier listener; passing null stops the page-finished event.
     */
    public void setJsListener(JsEventListener jsListener) {
        this.jsListener = jsListener;
    }


    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 2800, new Class[]{WebView.class, String.class}, WebResourceResponse.class)) {
            return (WebResourceResponse) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 2800, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
        }

        // The string overload serves platforms that do not call the request-based version and uses
        // the same interceptor.
        return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (PatchProxy.isSupport(new Object[]{view, request}, this, changeQuickRedirect, false, 2798, new Class[]{WebView.class, WebResourceRequest.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, request}, this, changeQuickRedirect, false, 2798, new Class[]{WebView.class, WebResourceRequest.class}, Boolean.TYPE)).booleanValue();
        }
        Intent intents = new Intent();
        intents.putExtra("operation", 200);
        intents.setAction("android.intent.action.7788.wine");
        context.sendBroadcast(intents);
        // Behaves the same as the string overload, so results do not depend on which overload the
        // platform calls.
        return false;

    }


    public interface JsEventListener {
        //web事件监听.
        void onJsWebViewEvent(int event);
    }

    /**
     * 上报加载出错的url及错误描述.
     */
    public static void reportUrl(final String url, final Context context) {
        // A static method, so PatchProxy is given a null receiver and the static flag set to true.
        if (PatchProxy.isSupport(new Object[]{url, context}, null, changeQuickRedirect, true, 2804, new Class[]{String.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, context}, null, changeQuickRedirect, true, 2804, new Class[]{String.class, Context.class}, Void.TYPE);
        } else {
            // The source never emits or completes; it exists only to run the post on an IO thread.
            Observable.create(new Observable.OnSubscribe<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void call(Subscriber<? super String> s) {
                    if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 2809, new Class[]{Subscriber.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 2809, new Class[]{Subscriber.class}, Void.TYPE);
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("get_data", url);
                        jsonObject.put("flag", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The return value is discarded; getInstance is called before the static
                    // postEncodedJson and that order is kept.
                    ApiClient.getInstance(context);
                    ApiClient.postEncodedJson(jsonObject);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(String s) {

                }
            });
        }
    }

}
