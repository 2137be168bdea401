/*
 * Handles a WebView's browser-level events, forwarding load progress to a listener and answering
 * storage quota requests. JavaScript alert, confirm and prompt dialogs fall through to
 * WebChromeClient's default handling, so behaviour changes only in onProgressChanged and
 * onReachedMaxAppCacheSize. Each override first asks PatchProxy whether a replacement is
 * registered in the shared static changeQuickRedirect; when one is, that replacement runs and the
 * method body below it is skipped entirely.
 */
package app.share;

import android.content.Context;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebChromeHandler extends WebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;

    /**
     * Must be non-null: onProgressChanged calls it with no null check, so a null listener throws
     * on the first progress event.
     */
    public ProgressListener progressListener;


    public WebChromeHandler(Context context, ProgressListener progressListener) {
        this.context = context;
        this.progressListener = progressListener;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // When a patch is registered, its Boolean result is unboxed and returned, and the default
        // dialog handling below never runs.
        if (PatchProxy.isSupport(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 2713, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 2713, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE)).booleanValue();
        }
        // Returning the superclass result keeps the WebView's own dialog behaviour for alerts.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (PatchProxy.isSupport(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 2714, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 2714, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE)).booleanValue();
        }
        // Confirm dialogs likewise keep the default handling.
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (PatchProxy.isSupport(new Object[]{view, url, message, defaultValue, result}, this, changeQuickRedirect, false, 2715, new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url, message, defaultValue, result}, this, changeQuickRedirect, false, 2715, new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, Boolean.TYPE)).booleanValue();
        }
        // Prompt dialogs keep the default handling; defaultValue is passed through unchanged.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 2711, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 2711, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The superclass runs first, then the listener receives the same value, which the WebView
        // reports in the range 0 to 100.
        super.onProgressChanged(view, newProgress);
        progressListener.onProgress(newProgress);
    }

    @Override
    public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        if (PatchProxy.isSupport(new Object[]{new Long(spaceNeeded), new Long(totalUsedQuota), quotaUpdater}, this, changeQuickRedirect, false, 2712, new Class[]{Long.TYPE, Long.TYPE, WebStorage.QuotaUpdater.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(spaceNeeded), new Long(totalUsedQuota), quotaUpdater}, this, changeQuickRedirect, false, 2712, new Class[]{Long.TYPE, Long.TYPE, WebStorage.QuotaUpdater.class}, Void.TYPE);
        } else {
            // Grants twice what was asked for and ignores totalUsedQuota; for example, spaceNeeded
            // of 5,000,000 bytes requests a 10,000,000-byte quota. In the patched branch no
            // updateQuota call is made here.
            quotaUpdater.updateQuota(spaceNeeded * 2);
        }
    }


    /**
     * Progress监听接口，用于获取网页加载的进度（百分比）.
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }

}
