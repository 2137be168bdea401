// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// the content view inside the refresh layout, as the layout drives it.
package com.scwang.smartrefresh.layout.api;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public interface RefreshContent {
    View getView();

    View getScrollableView();

    ViewGroup.LayoutParams getLayoutParams();

    int getMeasuredWidth();

    int getMeasuredHeight();

    void measure(int widthSpec, int heightSpec);

    void layout(int l, int t, int r, int b, boolean measure);

    void setScrollRange(int height, int extendHeight);

    void setScrollBoundaryCallback(ScrollBoundaryDecider boundary);

    void setUpComponent(RefreshKernel kernel, View fixedHeader, View fixedFooter);

    void setPureScrollMode(boolean pureScrollModeOn);

    void onActionDown(MotionEvent e);

    void clearMotionEvent();

    void moveSpinner(int offset);

    boolean canRefresh();

    boolean canLoadMore();

    boolean fling(int velocity);

    ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(RefreshKernel kernel, int distance, int delay, int duration);
}
