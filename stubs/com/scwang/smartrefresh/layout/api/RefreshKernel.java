// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// what a header or content may ask of the layout that hosts it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();

    /** The current pull offset in pixels. */
    int getSpinner();

    RefreshKernel requestDrawBackgroundForHeader(int backgroundColor);
}
