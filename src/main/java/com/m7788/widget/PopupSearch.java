/*
 * Shows a popup inflated from the pop_search layout; it sets up no views and registers no
 * listeners, and its click handler does nothing.
 */
package com.m7788.widget;

import android.content.Context;
import android.view.View;

import com.m7788.wine.R;

import razerdp.basepopup.BasePopupWindow;

public class PopupSearch extends BasePopupWindow implements View.OnClickListener {
    public PopupSearch(Context context) {
        super(context);
        initView();
    }

    private void initView() {
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_search);
    }

    @Override
    public void onClick(View v) {
    }
}
