package app.widget;

import android.content.Context;
import android.webkit.WebView;

import popup.SystemSettingPopup;

/**
 * Native screens the page opens through the bridge.
 */
public class WebHelper {
    public Context context;

    public WebHelper(Context context) {
        this.context = context;
    }

    /** Shows the system settings popup over the WebView (on the UI thread; the bridge calls from its own). */
    public void openSystemSetting(final WebView webView) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                new SystemSettingPopup(context).show(webView);
            }
        });
    }
}
