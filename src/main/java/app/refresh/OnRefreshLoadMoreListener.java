package app.refresh;

/**
 * 刷新事件监听器
 */

public interface OnRefreshLoadMoreListener
        extends StatusHelper, OnLoadMoreListener {

}
