/*
 * Gallery that advances at most one item per fling. onFling ignores the fling velocity, asks
 * isSwipeRight which way the finger travelled, and replays that as one D-pad press through
 * onKeyDown, which Gallery treats as a step to the neighbouring item. A rightward swipe becomes
 * DPAD_LEFT (previous item) and a leftward one DPAD_RIGHT (next item).
 */
package com.m7788.commonutilslib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SlideOnePageGallery extends Gallery {
	public static ChangeQuickRedirect changeQuickRedirect;

	public SlideOnePageGallery(Context context, AttributeSet attrs, int spacing) {
		super(context, attrs, spacing);
	}

	public SlideOnePageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideOnePageGallery(Context context) {
		super(context);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// When a replacement is installed in changeQuickRedirect, PatchProxy runs it and its
		// result is returned instead of the body below; the other methods in these files use the
		// same guard.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 1773, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		//注入此时的手势
		onKeyDown(isSwipeRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		// Returning true consumes the fling, so Gallery's own velocity-based scroll never runs on
		// top of the key step.
		return true;
	}

	//是否向右滑动
	private boolean isSwipeRight(MotionEvent e1, MotionEvent e2) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2}, this, changeQuickRedirect, false, 1772, new Class[]{MotionEvent.class, MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Only x positions count: down at x=100 and up at x=250 gives true, and equal x counts as
		// a left swipe.
		return e2.getX() > e1.getX();
	}
}
