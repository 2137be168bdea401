package com.m7788.widget;

import android.content.Context;
import android.util.AttributeSet;

import bh.d_2;
import bh.e_2;

import com.m7788.entity.InitBean;

/**
 * ChildRecyclerView that carries the waterfall entry it was built for.
 */
public class WineTabView extends ChildRecyclerView {

    public InitBean.DataBean.WaterfallBean waterfall = null;


    public WineTabView(@d_2 Context context, @e_2 AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WineTabView(@d_2 Context context, @e_2 AttributeSet attrs) {
        super(context, attrs);
    }

    public WineTabView(@d_2 Context context) {
        super(context);
    }

    /**
     * Only this constructor sets waterfall. Views inflated through the other constructors keep it
     * null.
     */
    public WineTabView(@d_2 Context context, InitBean.DataBean.WaterfallBean waterfall) {
        super(context);
        this.waterfall = waterfall;
    }
}
