/*
 * Fills each publish-menu row with an entry's title and icon, loading the icon through
 * ImageLoader.loadImageWithVisibility into the row's ImageView.
 */
package com.m7788.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.m7788.entity.InitBean;
import com.m7788.wine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import imageload.ImageLoader;

import java.util.List;

public class PopPublishAdapter extends BaseQuickAdapter<InitBean.DataBean.BarBean.SubBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * i is the row layout resource id, passed straight to BaseQuickAdapter, and list becomes the
     * adapter's data.
     */
    public PopPublishAdapter(int i, List<InitBean.DataBean.BarBean.SubBean> list) {
        super(i, list);
        this.mData = list;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, InitBean.DataBean.BarBean.SubBean subBean) {
        // If a Robust patch supports convert, the patch binds the row and this body is skipped.
        if (PatchProxy.proxy(new Object[]{baseViewHolder, subBean}, this, changeQuickRedirect, false, 446, new Class[]{BaseViewHolder.class, InitBean.DataBean.BarBean.SubBean.class}, Void.TYPE).isSupported) {
            return;
        }
        baseViewHolder.setText(R.id.tv_publish, subBean.getTitle());
        ImageLoader.loadImageWithVisibility(this.mContext, subBean.getIcon(), (ImageView) baseViewHolder.getView(R.id.iv_publish));
    }
}
