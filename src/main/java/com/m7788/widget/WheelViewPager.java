/*
 * A ViewPager that keeps ancestor views from taking mostly horizontal drags. dispatchTouchEvent
 * records the start point on DOWN and lifts any earlier block; on MOVE it blocks interception up
 * the parent chain once horizontal travel beats vertical; UP and CANCEL lift it again. The event
 * then goes on to ViewPager unchanged.
 */
package com.m7788.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WheelViewPager extends ViewPager {
    public static final String TAG = WheelViewPager.class.getSimpleName();

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only on DOWN; as boxed Floats they are null before the first DOWN, and a MOVE then would
     * throw NullPointerException on unboxing.
     */
    public Float lastX;
    public Float lastY;

    public WheelViewPager(Context context) {
        super(context);
    }

    public WheelViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    // Applies the disallow-intercept flag up the parent chain, skipping the root.
    private void setParentDisallowIntercept(ViewParent view, boolean disallow) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(disallow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3024, new Class[]{ViewParent.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (view == null) {
            return;
        }

        // The topmost ancestor, whose own parent is null, is not called.
        if (view.getParent() == null) {
            return;
        }

        view.requestDisallowInterceptTouchEvent(disallow);
        setParentDisallowIntercept(view.getParent(), disallow);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3023, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        // getAction keeps pointer-index bits, so secondary-pointer events match no case here and
        // only reach super.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                setParentDisallowIntercept(getParent(), false);
                break;
            // Distances count from the DOWN point; dx 30 and dy 10 block the parents, while a tie
            // of 10 and 10 does not.
            case MotionEvent.ACTION_MOVE:
                // Mostly horizontal drags are kept from the parents
                if (Math.abs(event.getX() - lastX) > Math.abs(event.getY() - lastY)) {
                    setParentDisallowIntercept(getParent(), true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setParentDisallowIntercept(getParent(), false);
                break;
            case MotionEvent.ACTION_UP:
                setParentDisallowIntercept(getParent(), false);
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
