package app.refresh;

import app.refresh.api.RefreshLayout;

public interface StatusHelper {
    /**
     * 刷新的监听事件
     *
     * @param layout RefreshLayout
     */
    void onRefresh(RefreshLayout layout);
}
