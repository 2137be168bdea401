package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces grid items by their column (position modulo the column count): every item gets the space
 * on both sides, the first column also before it, so columns sit evenly.
 */
public class ColumnModuloDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int column;

    public ColumnModuloDecoration(Context context, int space, int column) {
        this.space = space;
        this.column = column;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position % column == 0 ? 2 * space : space;
        outRect.right = space;
    }
}
