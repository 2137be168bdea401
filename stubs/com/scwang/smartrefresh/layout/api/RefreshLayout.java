// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// the refresh layout as its header and content see it.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {
    ViewGroup getLayout();

    boolean isEnableScrollContent();

    boolean isEnableLoadMore();

    RefreshLayout setEnableNestedScroll(boolean enabled);
}
