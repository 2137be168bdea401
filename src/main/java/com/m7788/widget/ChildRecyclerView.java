package com.m7788.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewParent;

import app.decoration.FlingHelper;

/**
 * Inner list of the home feed's nested pair. When an upward fling reaches its top, the velocity it
 * has left is handed on to the enclosing ParentRecyclerView.
 */
public class ChildRecyclerView extends RecyclerView {
    private final FlingHelper flingHelper;
    private int velocityY;
    private int totalDy;
    private boolean isStartFling;

    public ChildRecyclerView(Context context) {
        this(context, null);
    }

    public ChildRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        flingHelper = new FlingHelper(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isStartFling) {
                    totalDy = 0;
                    isStartFling = false;
                }
                totalDy += dy;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    dispatchParentFling();
                }
            }
        });
    }

    private void dispatchParentFling() {
        ParentRecyclerView parent = findParentRecyclerView();
        if (parent != null && isAtTop() && velocityY != 0) {
            double distance = flingHelper.computeDistance(velocityY);
            if (distance > Math.abs(totalDy)) {
                parent.fling(0, -flingHelper.computeOffset(distance + totalDy));
            }
        }
        totalDy = 0;
        velocityY = 0;
    }

    private ParentRecyclerView findParentRecyclerView() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof ParentRecyclerView)) {
            parent = parent.getParent();
        }
        return (ParentRecyclerView) parent;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean flinging = super.fling(velocityX, velocityY);
        if (flinging && velocityY < 0) {
            isStartFling = true;
            this.velocityY = velocityY;
        } else {
            this.velocityY = 0;
        }
        return flinging;
    }

    public boolean isAtTop() {
        return !canScrollVertically(-1);
    }
}
