// Stand-in for the marquee view's common-adapter library (not served): a MarqueeAdapter over a list that inflates one
// row layout and binds each item through convert().
package com.m7788.marqueeview.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.m7788.marqueeview.MarqueeAdapter;
import com.m7788.marqueeview.MarqueeView;

import java.util.List;

public abstract class CommonAdapter<T> extends MarqueeAdapter {
    protected final Context mContext;
    protected final int mLayoutId;
    protected final List<T> mDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = datas;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public SparseArray<View> onCreateViews(MarqueeView parent) {
        SparseArray<View> views = new SparseArray<>();
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        view.setTag(new ViewHolder(view));
        views.put(0, view);
        return views;
    }

    @Override
    public void onBindView(View view, int position) {
        convert((ViewHolder) view.getTag(), mDatas.get(position), position);
    }
}
