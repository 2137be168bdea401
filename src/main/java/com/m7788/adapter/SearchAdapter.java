/*
 * Lists search history entries, showing each HistorySearchBean's tag in the row's tv_title view.
 */
package com.m7788.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.m7788.entity.HistorySearchBean;
import com.m7788.wine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<HistorySearchBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * i is the row layout resource id. mData is set to the same list object the caller passes, so
     * changes to that list show up once the adapter is notified.
     */
    public SearchAdapter(int i, List<HistorySearchBean> list) {
        super(i, list);
        this.mData = list;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, HistorySearchBean historySearchBean) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, historySearchBean}, this, changeQuickRedirect, false, 447, new Class[]{BaseViewHolder.class, HistorySearchBean.class}, Void.TYPE).isSupported) {
            return;
        }
        baseViewHolder.setText(R.id.tv_title, historySearchBean.getTag());
    }
}
