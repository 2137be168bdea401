/*
 * Lets a ListView grow to the full height of all its rows. It replaces the parent's height spec
 * with a very large AT_MOST limit, so the list fits inside a scrolling parent such as a
 * ScrollView.
 */
package com.m7788.commonutilslib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NestedListView extends ListView {

	public NestedListView(Context context) {
		super(context);
	}
	
	public NestedListView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  
	
	public NestedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 重写该方法，达到使ListView适应ScrollView的效果
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec is kept as given.
		int expandSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST); 
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
