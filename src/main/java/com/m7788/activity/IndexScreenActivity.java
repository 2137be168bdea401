package com.m7788.activity;

import android.os.Bundle;

import com.m7788.base.UmengBaseActivity;

/**
 * The main screen: the shop's site in a WebView, with the native home feed beside it.
 */
public class IndexScreenActivity extends UmengBaseActivity {
    /** Set while the page itself controls the bottom bar (hidden_app_nav). */
    public static boolean isWebControl;
    /** Set while a pull-to-refresh is running: no progress broadcast then. */
    public static boolean isPullUp;
    /** Set by the page (is_callback) for the page now loading. */
    public static boolean isCallback;

    /** Told when a page has started or finished loading. */
    public interface Callback {
        void onComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
