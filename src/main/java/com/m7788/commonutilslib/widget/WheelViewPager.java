/*
 * ViewPager that decides per gesture whether its ancestors may take over the touch, so it can sit
 * inside a vertically scrolling parent. dispatchTouchEvent records the down position; once a move
 * is more horizontal than vertical it asks the ancestors through setParentsDisallowIntercept not
 * to intercept. Cancel, down and up lift that request again.
 */
package com.m7788.commonutilslib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 更好地实现横向滚动ViewPager在ScrollView里面的问题，会自动识别手势
 * 
 */
public class WheelViewPager extends ViewPager {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final static String TAG = WheelViewPager.class.getSimpleName();
	/**
	 * Position of the last ACTION_DOWN; every move is measured from it, not from the previous
	 * move.
	 */
	public Float lastX, lastY;

	public WheelViewPager(Context context) {
		super(context);
	}

	//防止在wheelView中传递导致滚动事件不正确
	private void setParentsDisallowIntercept(ViewParent viewParent, boolean disallow) {
		if (PatchProxy.proxy(new Object[]{viewParent, new Byte(disallow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1801, new Class[]{ViewParent.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (viewParent == null) {
			return;
		}
		// The walk stops at the first ancestor that has no parent, so the topmost parent in the
		// chain is never asked.
		if (viewParent.getParent() == null) {
			return;
		}
		viewParent.requestDisallowInterceptTouchEvent(disallow);
		setParentsDisallowIntercept(viewParent.getParent(), disallow);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 1800, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_CANCEL:
				setParentsDisallowIntercept(getParent(), false);
				break;
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				setParentsDisallowIntercept(getParent(), false);
				break;
			case MotionEvent.ACTION_MOVE:
				// Down at (100,200) then a move to (140,210): 40 > 10, so ancestors stop
				// intercepting; at (105,240) they keep intercepting and can scroll vertically.
				float absMoveX = Math.abs(event.getX() - lastX);
				float absMoveY = Math.abs(event.getY() - lastY);
				if (absMoveX > absMoveY) {
					setParentsDisallowIntercept(getParent(), true);
				}
				break;
			case MotionEvent.ACTION_UP:
				setParentsDisallowIntercept(getParent(), false);
				break;
		}
		// The event always goes on to ViewPager's own handling; only the ancestors' interception
		// is changed.
		return super.dispatchTouchEvent(event);
	}

	public WheelViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
