package app.refresh;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 加载更多监听器
 */

public interface OnLoadMoreListener {
    /**
     * 加载更多的监听事件
     *
     * @param layout RefreshLayout
     */
    void onLoadMore(RefreshLayout layout);
}
