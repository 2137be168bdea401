/*
 * Turns AppBarLayout offset callbacks into three states: expanded at offset 0, collapsed once the
 * absolute offset reaches the bar's total scroll range, and idle anywhere in between. The current
 * state is kept in a field, so subclasses get onStateChanged only when the state actually changes,
 * not on every offset tick.
 */
package com.m7788.commonutilslib.util;

import android.support.design.widget.AppBarLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 如果展开了，子类可以
 * view.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
 * <p>
 * 如果折叠了，子类可以
 * view.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Starts as IDLE, so the first callback at offset 0 or at full scroll reports EXPANDED or
     * COLLAPSED right away.
     */
    public State state = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // When PatchProxy reports the call handled, the state tracking is skipped entirely.
        if (PatchProxy.proxy(new Object[]{appBarLayout, new Integer(i)}, this, changeQuickRedirect, false, 646, new Class[]{AppBarLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i == 0) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            state = State.COLLAPSED;
        } else {
            if (state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            state = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
