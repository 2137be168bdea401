/*
 * RelativeLayout that is always as tall as it is wide: onMeasure takes the width it is offered and
 * measures itself and its children with that width as an exact size in both directions.
 */
package com.m7788.commonutilslib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 一个比较保险的正方形布局，当然也可以采用艺术一点的写法
 * 
 */
public class SquareLayout extends RelativeLayout {
	public static ChangeQuickRedirect changeQuickRedirect;

	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 1783, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// getDefaultSize with 0 returns the spec size for AT_MOST and EXACTLY and 0 for
		// UNSPECIFIED, so an unconstrained width yields a 0×0 square.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int childWidthSize = getMeasuredWidth();
		int childHeightSize = getMeasuredHeight();

		widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

		// Passing the width spec for both dimensions makes height equal width: a 300 px wide slot
		// gives a 300×300 layout whatever height was offered.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
