/*
 * ViewFlipper that builds its pages from a ListAdapter and cycles through them with the vertical
 * in and out animations. The constructor reads the flip interval and animation timing from
 * attributes. setAdapter attaches a DataSetObserver, and both setAdapter and every later adapter
 * change rebuild all pages through populateViews, which then starts automatic flipping.
 */
package com.m7788.commonutilslib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListAdapter;
import android.widget.ViewFlipper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.m7788.wine.R;

/**
 * 一个简单的垂直滚动布局，相当于加强版的ViewFlipper
 */
public class VerticalScrollLayout extends ViewFlipper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ListAdapter adapter;
    /**
     * When false, the durations in the animation resources are kept and animDuration is ignored.
     */
    public boolean customDuration = false;
    public int sleepTime = 2000;//执行一次动画休息的时间
    public int animDuration = 500;//动画执行时间

    //监听adapter改变
    public DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Change and invalidation are handled alike: every page is rebuilt from scratch.
            VerticalScrollLayout.onAdapterChanged(VerticalScrollLayout.this);
        }

        @Override
        public void onInvalidated() {
            VerticalScrollLayout.onAdapterChanged(VerticalScrollLayout.this);
        }
    };

    public VerticalScrollLayout(Context context) {
        this(context, null);
    }

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 1784, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // An attribute missing from XML keeps the field's default: 500 ms animation, 2000 ms
        // pause, no custom duration.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VerticalScrollLayout);
        animDuration = a.getInt(R.styleable.VerticalScrollLayout_vsl_animDuration, animDuration);
        customDuration = a.getBoolean(R.styleable.VerticalScrollLayout_vsl_isCusDuration, false);
        sleepTime = a.getInt(R.styleable.VerticalScrollLayout_vsl_sleepTime, sleepTime);
        a.recycle();

        // The flip interval is taken once here, so assigning sleepTime later does not change it.
        setFlipInterval(sleepTime);
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scroll_in);
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.anim_scroll_out);
        if (customDuration) {
            in.setDuration(animDuration);
            out.setDuration(animDuration);
        }

        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置适配器，用于自定义View
     * 
     * @param adapter
     */
    public void setAdapter(ListAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 1785, new Class[]{ListAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.adapter != null) {
            // Unregistering first stops a replaced adapter from rebuilding this layout when its
            // data changes.
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataSetObserver);
        }
        populateViews();
    }

    private static void onAdapterChanged(VerticalScrollLayout verticalScrollLayout) {
        verticalScrollLayout.populateViews();
    }

    private void populateViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1786, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null or empty adapter leaves the current pages and any running flipping untouched.
        if (adapter == null || adapter.getCount() == 0)
            return;

        // Every page is recreated: getView gets no convertView, so nothing is reused, and a null
        // view aborts the rebuild with an exception.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View v = adapter.getView(i, null, this);
            if (v == null)
                throw new NullPointerException("View can't be null");
            addView(v);
        }
        // Flipping starts only after pages exist; ViewFlipper then moves to the next page every
        // sleepTime ms.
        startFlipping();
    }

}
