/*
 * A ChildRecyclerView that adds only a waterfall field; the constructor taking a WaterfallBean
 * stores it, and the other three forward to the matching superclass constructors and leave it
 * null.
 */
package com.m7788.widget;

import android.content.Context;
import android.util.AttributeSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.m7788.entity.InitBean;

public class WineTabView extends ChildRecyclerView {

    public InitBean.DataBean.WaterfallBean waterfall = null;


    public WineTabView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WineTabView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WineTabView(@NotNull Context context) {
        super(context);
    }

    /**
     * Passes only the context to the superclass, so no XML attributes or default style apply.
     */
    public WineTabView(@NotNull Context context, InitBean.DataBean.WaterfallBean waterfall) {
        super(context);
        this.waterfall = waterfall;
    }
}
