// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// the footer shown below the content while more is loaded (the app names it only as a type).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
