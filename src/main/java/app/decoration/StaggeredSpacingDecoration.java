package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import app.util.ScreenUtils;

/**
 * Even gaps for a staggered grid: the given spacing (dp) at the outer edges and below each item,
 * half of it on each side between columns; full-span items get none.
 */
public class StaggeredSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int spanCount;

    public StaggeredSpacingDecoration(Context context, float spacingDp, int spanCount) {
        this.spacing = ScreenUtils.dp2px(context, spacingDp);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            return;
        }
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp.isFullSpan()) {
            return;
        }
        int spanIndex = lp.getSpanIndex();
        outRect.left = spanIndex == 0 ? spacing : spacing / 2;
        outRect.right = spanIndex == spanCount - 1 ? spacing : spacing / 2;
        outRect.bottom = spacing;
    }
}
