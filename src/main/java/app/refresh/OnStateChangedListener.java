package app.refresh;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 状态改变的时候
 */

public interface OnStateChangedListener {
    /**
     * 状态改变
     *
     * @param refreshLayout RefreshLayout
     * @param oldState      老状态
     * @param newState      新状态
     */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
