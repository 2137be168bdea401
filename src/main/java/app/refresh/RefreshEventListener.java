/*
 * Joins the refresh, load-more and state-change callbacks from its parent interfaces with header
 * and footer motion events, so that one object receives every event. Header and footer methods
 * come in pairs with the same parameters.
 */
package app.refresh;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 刷新事件监听器
 */

public interface RefreshEventListener
        extends OnRefreshLoadMoreListener, OnStateChangedListener {
    void onHeaderMoving(RefreshHeader header, float percent, int offset, int height, int maxDragHeight);

    void onHeaderStartAnimator(RefreshHeader header, int height, int maxDragHeight);

    void onHeaderFinish(RefreshHeader header, boolean success);

    void onFooterMoving(RefreshFooter footer, float percent, int offset, int height, int maxDragHeight);

    void onFooterStartAnimator(RefreshFooter footer, int height, int maxDragHeight);

    void onFooterFinish(RefreshFooter footer, boolean success);

    /**
     * Released callbacks carry a drag rate and an extend height, which the moving callbacks lack.
     */
    void onHeaderReleased(RefreshHeader header, float dragRate, int headerHeight, int extendHeight, int maxDragHeight);

    void onFooterReleased(RefreshFooter footer, float dragRate, int footerHeight, int extendHeight, int maxDragHeight);
}
