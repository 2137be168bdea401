/*
 * Lets a GridView grow to the full height of its content. It measures with a very large AT_MOST
 * height limit in place of the parent's height spec, so every item shows inside a scrolling
 * parent.
 */
package com.m7788.commonutilslib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NestedGridView extends GridView {
	public NestedGridView(Context context) {
		super(context);
	}

	public NestedGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NestedGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 以最大高度测量，使GridView展开全部内容
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec passes through unchanged.
		int expandSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
