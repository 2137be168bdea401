/*
 * A CoordinatorLayout behavior that accepts nested scrolls on the vertical axis only. Its
 * onNestedPreScroll does nothing, so the consumed array is never written and the child isn't
 * moved.
 */
package com.m7788.commonutilslib.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<View> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ObjectAnimator hideAnimator;
    public ObjectAnimator showAnimator;

    /**
     * This two-argument constructor is what lets the behavior be attached from a layout attribute
     * in XML.
     */
    public BottomNavigationBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View view, View directTargetChild, View target, int axes) {
        // The comparison is exact, so a scroll reporting both axes (vertical | horizontal) is
        // declined because the combined value differs from vertical alone.
        return axes == View.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target,
                                  int dx, int dy, int[] consumed) {
    }
}
