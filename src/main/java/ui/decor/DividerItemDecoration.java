/*
 * Reserves dividerHeight pixels below every RecyclerView child and paints that gap with a divider.
 * The divider is the theme's listDivider drawable, a given drawable resource, or a solid-colour
 * Paint, chosen by which constructor is used. getItemOffsets makes the gap, and onDraw fills it
 * with drawHorizontal, which draws a bar across the width below each visible child.
 */
package ui.decor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.v4.content.ContextCompat;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * This one-entry attribute array is passed to obtainStyledAttributes so that index 0 reads the
     * theme's listDivider.
     */
    public static final int[]    ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * This 2-pixel default stays in use with the theme drawable; that drawable's own height is
     * never read.
     */
    public              int      dividerHeight = 2;
    public              int      orientation;
    public              Drawable divider;
    public              Paint    paint;

    public DividerItemDecoration(Context context,int orientation) {
        // Any value other than VERTICAL or HORIZONTAL throws before any theme lookup.
        if (orientation != LinearLayoutManager.VERTICAL
                && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        final TypedArray arr = context.obtainStyledAttributes(ATTRS);
        // 从主题中获取默认的分隔线绘制
        divider = arr.getDrawable(0);
        // The TypedArray must be recycled after its drawable is read.
        arr.recycle();
    }

    //自定义分割线（图片）
    public DividerItemDecoration(Context context,int orientation,int drawableRes) {
        this(context, orientation);
        // This replaces the theme drawable. A drawable with no intrinsic height reports -1, and
        // that value becomes the offset.
        divider = ContextCompat.getDrawable(context, drawableRes);
        dividerHeight = divider.getIntrinsicHeight();
    }

    //自定义分割线（颜色）
    public DividerItemDecoration(Context context,int orientation,int dividerHeight,int dividerColor) {
        // The chained constructor has already stored the theme drawable, so divider and paint are
        // both set. Each bar draws the drawable and then the colour rectangle over it.
        this(context, orientation);
        this.dividerHeight = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect,View view,RecyclerView parent,RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom offset is set, for every item including the last, whatever the
        // orientation.
        outRect.set(0, 0, 0, dividerHeight);//这样item底部会有一定间隔用来绘制条纹，否则是重叠的
    }

    @Override
    public void onDraw(Canvas c,RecyclerView parent,RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The bars fill the gap that getItemOffsets leaves below each item, in both orientations.
        drawHorizontal(c, parent);
    }

    //绘制水平分隔线
    private void drawHorizontal(Canvas c,RecyclerView parent) {
        int left      = parent.getPaddingLeft();
        // Bars span the parent's width minus its left and right padding.
        int right     = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i = i + 1) {
            View                         child = parent.getChildAt(i);
            RecyclerView.LayoutParams    layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts below the child's bottom margin, inside the gap that getItemOffsets
            // reserved. For example, a child bottom of 200 with margin 8 and height 2 gives a bar
            // from 208 to 210.
            int                          top = child.getBottom() + layoutParams.bottomMargin;
            int                          bottom = top + dividerHeight;
            // Either source may be null, so each one is drawn only when present.
            if (null != divider) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (null != paint) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    //绘制垂直分隔线
    private void drawVertical(Canvas c,RecyclerView parent) {
        int top       = parent.getPaddingTop();
        int bottom    = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i = i + 1) {
            View                      child = parent.getChildAt(i);
            RecyclerView.LayoutParams    layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, a right edge of 300 with margin 4 and height 2 gives a bar from 304 to
            // 306.
            int                          left = child.getRight() + layoutParams.rightMargin;
            int                          right = left + dividerHeight;
            if (null != divider) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (null != paint) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
