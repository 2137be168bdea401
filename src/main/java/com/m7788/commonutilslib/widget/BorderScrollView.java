/*
 * A ScrollView that tells a listener, on every scroll change, when its content is at the bottom or
 * the top. onScrollChanged runs the base handling, then checkBorder, which compares the first
 * child's measured height with the scroll position plus the view's height. That child is captured
 * in setOnBorderListener. If the view has no child at that point, contentView stays null and only
 * the top can be reported.
 */
package com.m7788.commonutilslib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 可以使用这个，也可以使用NestedScrollView
 * 【框内内容】->判断是否到顶/底【滚动不在最後】->getScrollY()
 */
public class BorderScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View contentView;
    public OnBorderListener listener;

    public BorderScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BorderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderScrollView(Context context) {
        super(context);
    }

    /**
     * 判断是否滑到底部或顶部
     */
    private void checkBorder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // For example, content 2000 tall in an 800-tall view at scrollY 1200 gives 2000 <= 2000,
        // so bottom is reported. It fires again on every scroll event while that holds, not just
        // once.
        if (contentView != null && contentView.getMeasuredHeight() <= getScrollY() + getHeight()) {
            //底部
            if (null != listener) {
                listener.onBottomReached();
            }
        } else if (getScrollY() == 0) {
            //顶部
            if (null != listener) {
                listener.onTopReached();
            }
        }
    }

    /**
     * 滚动改变监听
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 1609, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        checkBorder();
    }

    /**
     * 设置监听
     *
     * @param listener listener
     */
    public void setOnBorderListener(final OnBorderListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 1610, new Class[]{OnBorderListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.listener = listener;
        // Passing null clears the listener and leaves contentView as it was.
        if (listener == null) {
            return;
        }
        if (contentView == null) {
            // The child is captured only while contentView is null, so a child added or swapped
            // later isn't picked up here.
            contentView = getChildAt(0);
        }
    }

    public interface OnBorderListener {

        void onTopReached();

        void onBottomReached();

    }
}
