/*
 * Gives an empty body to every callback of RefreshEventListener. A subclass overrides only the
 * refresh, load-more, state-change, header or footer events it needs, and the rest stay no-ops. A
 * bare instance ignores all events. The class is not abstract, so each new method added to the
 * listener interface needs a matching empty override here for this class to keep compiling.
 */
package app.refresh;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 刷新或者加载更多监听事件
 */

public class RefreshEventAdapter implements RefreshEventListener {
    @Override
    public void onLoadMore(RefreshLayout layout) {
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    public void onHeaderMoving(RefreshHeader header, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int height, int maxDragHeight) {
    }

    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {
    }

    @Override
    public void onFooterMoving(RefreshFooter footer, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int height, int maxDragHeight) {
    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }

    @Override
    public void onHeaderReleased(RefreshHeader header, float dragRate, int headerHeight, int extendHeight, int maxDragHeight) {
    }

    /**
     * Header and footer callbacks are separate, so overriding the header side leaves the matching
     * footer side as a no-op.
     */
    @Override
    public void onFooterReleased(RefreshFooter footer, float dragRate, int footerHeight, int extendHeight, int maxDragHeight) {
    }
}
