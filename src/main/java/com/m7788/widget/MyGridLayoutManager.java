/*
 * Sizes a grid to fit its content: onMeasure asks measureChild for each item's full size, adds the
 * sizes up row by row (column by column when horizontal), then fits the totals to the parent's
 * measure specs. The shared childSize array carries each item's size from measureChild back to the
 * loop.
 */
package com.m7788.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyGridLayoutManager extends GridLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scratch buffer that measureChild overwrites on each call: [0] is width and [1] is height,
     * both with margins and decoration insets added.
     */
    public int[] childSize = new int[2];


    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    // Measures every item so the grid can wrap its content.
    @Override public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // When the proxy reports the call as handled, measuring is skipped entirely.
        if (PatchProxy.proxy(new Object[]{recycler, state, widthSpec, heightSpec}, this, changeQuickRedirect, false, 2887, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        int wMode = View.MeasureSpec.getMode(widthSpec);
        int hMode = View.MeasureSpec.getMode(heightSpec);

        int wSize = View.MeasureSpec.getSize(widthSpec);
        int hSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int spanCount = getSpanCount();
        int rowWidth = 0;
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            // Index 0 of each group of spanCount items starts a new row (vertical) or column
            // (horizontal), so the running sizes are reset. For example, with spanCount 3,
            // vertical, and widths 100, 120, 90 with heights 40, 60, 50, the row ends at 310 wide
            // and 60 tall.
            if (i % spanCount == 0) {
                rowWidth = childSize[0];
                rowHeight = childSize[1];
            } else if (getOrientation() == RecyclerView.VERTICAL) {
                rowWidth += childSize[0];
                rowHeight = Math.max(rowHeight, childSize[1]);
            } else {
                rowWidth = Math.max(rowWidth, childSize[0]);
                rowHeight += childSize[1];
            }
            // A row is closed at its last span or at the last item, so a partly filled final row
            // still counts. With 7 items and spanCount 3, rows close at i = 2, 5 and 6.
            if ((i % spanCount == spanCount - 1) || i == getItemCount() - 1) {
                if (getOrientation() == RecyclerView.VERTICAL) {
                    width = Math.max(width, rowWidth);
                    height += rowHeight;
                } else {
                    width += rowWidth;
                    height = Math.max(height, rowHeight);
                }
            }
        }
        // AT_MOST caps the content size at the parent's limit, UNSPECIFIED takes the content size,
        // and EXACTLY keeps the given size.
        if (wMode == View.MeasureSpec.AT_MOST) {
            wSize = Math.min(wSize, width);
        } else if (wMode == View.MeasureSpec.UNSPECIFIED) {
            wSize = width;
        }
        if (hMode == View.MeasureSpec.AT_MOST) {
            hSize = Math.min(hSize, height);
        } else if (hMode == View.MeasureSpec.UNSPECIFIED) {
            hSize = height;
        }
        setMeasuredDimension(wSize, hSize);
    }

    private void measureChild(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int[] childSize) {
        if (PatchProxy.proxy(new Object[]{recycler, Integer.valueOf(i), Integer.valueOf(widthSpec), Integer.valueOf(heightSpec), childSize}, this, changeQuickRedirect, false, 2888, new Class[]{RecyclerView.Recycler.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        View view = recycler.getViewForPosition(i);
        if (view != null) {
            RecyclerView.LayoutParams rlp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int widthSize = getPaddingLeft() + getPaddingRight();
            int heightSize = getPaddingTop() + getPaddingBottom();
            // The layout manager's padding is passed as space already used, so MATCH_PARENT
            // children get the spec size minus that padding.
            int childWidthSize = ViewGroup.getChildMeasureSpec(widthSpec, widthSize, rlp.width);
            int childHeightSize = ViewGroup.getChildMeasureSpec(heightSpec, heightSize, rlp.height);
            view.measure(childWidthSize, childHeightSize);
            childSize[0] = view.getMeasuredWidth() + rlp.leftMargin + rlp.rightMargin;
            childSize[1] = view.getMeasuredHeight() + rlp.bottomMargin + rlp.topMargin;
            Rect decorInsets = new Rect();
            calculateItemDecorationsForChild(view, decorInsets);
            childSize[0] += decorInsets.left;
            childSize[0] += decorInsets.right;
            childSize[1] += decorInsets.top;
            childSize[1] += decorInsets.bottom;
            // The view is handed back to the recycler after measuring so it can be reused for
            // layout.
            recycler.recycleView(view);
        }
    }
}
