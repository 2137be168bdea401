/*
 * Places children left to right in rows, starting a new row when the next child and its margins
 * would pass the width limit. onMeasure measures the children, then computeFlowSize works out each
 * child's rectangle, stores it as the child's tag and returns the total size in a map. onLayout
 * only reads those tags, so it depends on a measure pass having run first. An UNSPECIFIED mode
 * leaves that dimension at 0.
 */
package com.m7788.commonutilslib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

public class FlowLayout extends RelativeLayout {
	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//先测量所有子View
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		//这个只是获取上一个父布局容器传过来的尺寸
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);//左右最大尺寸
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);//高度最大尺寸
		//计算所有子 View 占用的宽高及位置
		Map<String,Integer> allSize = computeFlowSize(sizeWidth-getPaddingRight());
		int allChildWidth = 0;
		int allChildHeight = 0;
		//根据测量模式的不同来测出最终布局参数
		if (modeWidth == MeasureSpec.EXACTLY) {//当为EXACTLY的时候，说明是个具体数值（哪怕是match包裹满屏）
			allChildWidth = sizeWidth;
		} else if (modeWidth == MeasureSpec.AT_MOST) {//当为AT_MOST的时候，此时说明父容器给的值只是在范围内。
			// Under AT_MOST, a single row reports its used width, and anything that wraps reports
			// the full limit.
			allChildWidth = allSize.get("allChildWidth");
		}

		if (modeHeight == MeasureSpec.EXACTLY) {
			allChildHeight = sizeHeight;
		} else if (modeHeight == MeasureSpec.AT_MOST) {
			allChildHeight = allSize.get("allChildHeight");
		}
		setMeasuredDimension(allChildWidth, allChildHeight);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		//子 View 的位置已在 computeFlowSize 中保存到 tag 里
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			Rect rect = (Rect) getChildAt(i).getTag();
			// Each tag holds margin-adjusted coordinates, so l, t, r and b are not needed here.
			child.layout(rect.left, rect.top, rect.right, rect.bottom);
		}
	}

	/**
	 * With a limit of 100, no padding and two 20-high children 60 and 50 wide, the first gets
	 * (0,0,60,20). The second would need 110, so it wraps to (0,20,50,40), and the map holds a
	 * width of 100 and a height of 40.
	 */
	private Map<String, Integer> computeFlowSize(int allowFlowWidth) {
		int combinedWidth = 0; //当前子 View 含左右外边距的宽度
		int combinedHeight = this.getPaddingTop();//当前行的顶部位置，起始为上内边距
		int maxLayoutWidth = this.getPaddingLeft();//当前行已放置的宽度，起始为左内边距
		int lastItemHeight = 0;//当前行最高子 View 的高度
		boolean needCount = true;//只有一行时才用实际占用宽度
		//保存每一个子 View 的宽、高、以及位置，然后在 layout 中取出来使用。
		for (int index = 0; index < getChildCount(); index++) {
			View child = getChildAt(index);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			//获取 ChildView 的 MarginLayoutParams
			MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child.getLayoutParams();
			combinedWidth = childWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
			int combinedHeightItem = childHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
			//如果子布局超过允许宽度,则需要换行
			if (combinedWidth + maxLayoutWidth > allowFlowWidth) {//当前放置的宽度超出最大宽度
				//换行！将左边距 和 上边距都往下移，设置起始 top/left
				maxLayoutWidth = this.getPaddingLeft();
				combinedHeight += lastItemHeight;
				// A too-wide first child also wraps. It adds no height because lastItemHeight is
				// still 0, but the width switches to the full limit.
				needCount = false;
				lastItemHeight = combinedHeightItem;
				//执行到这边结束是因为前一个View没有放下，所以需要把当前的View的宽度计算到最终布局宽度中
			}
			lastItemHeight = Math.max(lastItemHeight, combinedHeightItem);
			maxLayoutWidth += combinedWidth;//以前已放置宽度+当前将放置的宽度
			// The slot spans from the previous x to the new maxLayoutWidth, and the child sits
			// inside it, inset by its margins.
			Rect rect = new Rect(maxLayoutWidth - combinedWidth + marginLayoutParams.leftMargin, combinedHeight + marginLayoutParams.topMargin, maxLayoutWidth - marginLayoutParams.rightMargin, combinedHeight + combinedHeightItem - marginLayoutParams.bottomMargin);
			child.setTag(rect);
		}
		Map<String, Integer> map = new HashMap<>();
		if(needCount){
			map.put("allChildWidth",maxLayoutWidth);
		}else{
			map.put("allChildWidth",allowFlowWidth);
		}
		// The total height is the last row's top, plus its tallest item, plus the bottom padding.
		map.put("allChildHeight",(combinedHeight + lastItemHeight+getPaddingBottom()));
		return map;
	}
}
