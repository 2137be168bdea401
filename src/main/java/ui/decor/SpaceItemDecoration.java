/*
 * Gives grid items equal spacing by splitting spacing between each column's left and right insets.
 * Every column then has the same total horizontal inset, so all columns get the same width.
 */
package ui.decor;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int   spanCount;//列数
    public int   spacing;//间隔多少
    public boolean includeEdge;// 是否包括外边距

    public SpaceItemDecoration(int spanCount,int spacing,boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect,View view,RecyclerView parent,RecyclerView.State state) {

        // A view with no adapter position gives -1, and Java's % then yields a negative column.
        int position = parent.getChildAdapterPosition(view);
        // This assumes each item takes one column and positions fill rows from left to right.
        int column = position % spanCount; // 当前项所在的列

        if (includeEdge) {
            // 左右两侧的外边也留出间隔
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount)      // 第一行的顶部留出间隔

            {
                outRect.top = spacing;
            }
            // Bottom spacing is added to every row, including the last.
            outRect.bottom = spacing;

        } else {
            // 只在列与列之间留出间隔
            outRect.left = column * spacing / spanCount;

            outRect.right = spacing - (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                outRect.top = spacing;   // 第一行的顶部留出间隔

            }
            outRect.bottom = spacing;
        }
    }
}
