package com.m7788.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh container around the main screen's WebView (the support library's
 * SwipeRefreshLayout does the work).
 */
public class PullToRefreshLayout extends SwipeRefreshLayout {
    /** Set by WebClient when a page starts that should be refreshed. */
    public static boolean refreshPending;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
