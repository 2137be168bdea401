/*
 * Declares a single refresh callback that receives the RefreshLayout.
 */
package app.refresh;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface StatusHelper {
    /**
     * 刷新的监听事件
     *
     * @param layout RefreshLayout
     */
    void onRefresh(RefreshLayout layout);
}
