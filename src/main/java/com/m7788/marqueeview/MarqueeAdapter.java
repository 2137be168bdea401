package com.m7788.marqueeview;

import android.util.SparseArray;
import android.view.View;

/**
 * Supplies MarqueeView with one reusable view per view type and binds a position into it; a tap on
 * the bound view reports that position.
 */
public abstract class MarqueeAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public abstract int getItemCount();

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract SparseArray<View> onCreateViews(MarqueeView parent);

    public abstract void onBindView(View view, int position);

    public View getView(final int position, View view, MarqueeView parent) {
        if (view == null || position >= getItemCount()) {
            return view;
        }
        onBindView(view, position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v);
                }
            }
        });
        return view;
    }
}
