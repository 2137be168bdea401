/*
 * Static helpers for sizing, measuring, scaling and positioning Android views, plus a few list and
 * text utilities. Every method first hands its arguments to PatchProxy.proxy with
 * changeQuickRedirect. When the returned result is supported, the method returns that result, or
 * does nothing, instead of running its own body. The list-height helpers build on one another:
 * getAbsListHeight measures every adapter row, getListViewHeight adds divider space, and the fit
 * methods write that total into the list's layout params. The margin, measure and scale families
 * likewise funnel into setMargins2, measureWrapContent and setScaledSize.
 */
package app.util2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LayoutUtils {
    /**
     * Passed unchanged into every PatchProxy.proxy call below, together with a per-method number,
     * the argument array and the parameter and return types; the class itself never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Throwing AssertionError stops the class from being instantiated, even through reflection, so
     * it is used only through its static methods.
     */
    public LayoutUtils() {
        throw new AssertionError();
    }

    /**
     * Adds one divider between each pair of rows to getAbsListHeight's rows-plus-padding total.
     * Three rows measuring 40, 50 and 60 with 10 of padding and a divider of 2 give 150 + 10 + 2 *
     * 2 = 164. A null list, a missing adapter or an empty adapter gets no divider term.
     */
    public static int getListViewHeight(ListView listView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listView}, null, changeQuickRedirect, true, 1526, new Class[]{ListView.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int height = getAbsListHeight(listView);
        if (listView != null) {
            ListAdapter adapter = listView.getAdapter();
            if (adapter != null) {
                int c = adapter.getCount();
                if (c > 0) {
                    return height + (listView.getDividerHeight() * (c - 1));
                }
            }
        }
        return height;
    }

    /**
     * Class and field names that getGridVerticalSpacing uses to read GridView's vertical spacing
     * by reflection.
     */
    public static final String GRID_VIEW_CLASS_NAME = "android.widget.GridView";
    public static final String VERTICAL_SPACING_FIELD = "mVerticalSpacing";

    /**
     * Replaces all four margins at once and requests layout so the change is applied. If the
     * view's params are not MarginLayoutParams, including when they are null, nothing happens.
     */
    public static void setMargins2(View v, int l, int t, int r, int b) {
        if (!PatchProxy.proxy(new Object[]{v, new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, null, changeQuickRedirect, true, 1539, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public static int getGridVerticalSpacing(GridView listView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listView}, null, changeQuickRedirect, true, 1527, new Class[]{GridView.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            // getDeclaredField looks only at GridView itself, not its superclasses; setAccessible
            // lifts the access check so a non-public field can be read.
            Field mVerticalSpacingField = Class.forName(GRID_VIEW_CLASS_NAME).getDeclaredField(VERTICAL_SPACING_FIELD);
            mVerticalSpacingField.setAccessible(true);
            return ((Integer) mVerticalSpacingField.get(listView)).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Sets the list's height to getListViewHeight's rows, padding and dividers; setViewHeight
     * skips a null list.
     */
    public static void fitListViewHeight(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, null, changeQuickRedirect, true, 1530, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        setViewHeight(listView, getListViewHeight(listView));
    }

    /**
     * The new layout gets LinearLayout.LayoutParams, so it suits a LinearLayout parent. Width and
     * height may be pixel sizes or MATCH_PARENT (-1) / WRAP_CONTENT (-2).
     */
    public static LinearLayout createLinearLayout(Context context, int orientation, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(orientation), new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 1540, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return layout;
    }

    /**
     * Each single-side setter goes through setMargins2 and so zeroes the other three margins:
     * after setMarginLeft(v, 16) the view has margins (16, 0, 0, 0) whatever they were before.
     */
    public static void setMarginLeft(View v, int leftMargin) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(leftMargin)}, null, changeQuickRedirect, true, 1535, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setMargins2(v, leftMargin, 0, 0, 0);
    }

    public static void setMarginTop(View v, int topMargin) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(topMargin)}, null, changeQuickRedirect, true, 1536, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setMargins2(v, 0, topMargin, 0, 0);
    }

    public static void setMarginRight(View v, int rightMargin) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(rightMargin)}, null, changeQuickRedirect, true, 1537, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setMargins2(v, 0, 0, rightMargin, 0);
    }

    public static void setMarginBottom(View v, int bottomMargin) {
        if (PatchProxy.proxy(new Object[]{v, new Integer(bottomMargin)}, null, changeQuickRedirect, true, 1538, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setMargins2(v, 0, 0, 0, bottomMargin);
    }

    /**
     * A null view is skipped. Only the height field of the existing params is written, without
     * setLayoutParams or requestLayout, so the new height is picked up when the view is next laid
     * out. The params must already exist.
     */
    public static void setViewHeight(View view, int i) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(i)}, null, changeQuickRedirect, true, 1529, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported && view != null) {
            view.getLayoutParams().height = i;
        }
    }

    /**
     * Unlike setViewHeight, this hands the params back through setLayoutParams, which also
     * requests a new layout.
     */
    public static void setViewWidth(View view, int i) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(i)}, null, changeQuickRedirect, true, 1544, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = i;
        view.setLayoutParams(params);
    }

    /**
     * Builds every row through the adapter with no convert view, measures it and sums the heights,
     * then adds the list's top and bottom padding; dividers and grid spacing are not counted. A
     * null list or adapter gives 0, and an empty adapter gives the padding alone. Each row view is
     * built anew, so the cost grows with the adapter count.
     */
    public static int getAbsListHeight(AbsListView listView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listView}, null, changeQuickRedirect, true, 1528, new Class[]{AbsListView.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (listView == null) {
            return 0;
        }
        int totalHeight = 0;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // ViewGroup rows get WRAP_CONTENT (-2) params in both directions before measuring,
            // replacing any params the adapter set on the row.
            if (listItem instanceof ViewGroup) {
                listItem.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
            }
            // Both specs 0 mean UNSPECIFIED with size 0, so each row reports its natural height
            // rather than one bounded by the list's width.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight + listView.getPaddingTop() + listView.getPaddingBottom();
    }

    /**
     * Like fitListViewHeight but with no divider space, so it also accepts GridView and other
     * AbsListView types. Every item's height is summed, not one per grid row.
     */
    public static void fitAbsListHeight(AbsListView listView) {
        if (!PatchProxy.proxy(new Object[]{listView}, null, changeQuickRedirect, true, 1531, new Class[]{AbsListView.class}, Void.TYPE).isSupported) {
            setViewHeight(listView, getAbsListHeight(listView));
        }
    }

    /**
     * Gives the listener to every direct child of a ViewGroup parent, descending further only into
     * LinearLayout and RelativeLayout children. Other container types receive the listener, but
     * their own children are left alone. Nested layouts get the listener after their subtree is
     * handled. A parent that is not a ViewGroup, or is null, is ignored.
     */
    public static void setChildrenClickListener(View parent, View.OnClickListener listener) {
        if (!PatchProxy.proxy(new Object[]{parent, listener}, null, changeQuickRedirect, true, 1532, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE).isSupported && (parent instanceof ViewGroup)) {
            ViewGroup vg = (ViewGroup) parent;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = vg.getChildAt(i);
                if ((child instanceof LinearLayout) || (child instanceof RelativeLayout)) {
                    setChildrenClickListener(child, listener);
                }
                // TextView subclasses such as Button and EditText are made non-focusable here too.
                if (child instanceof TextView) {
                    ((TextView) child).setFocusable(false);
                }
                child.setOnClickListener(listener);
            }
        }
    }

    /**
     * Walks the subtree depth first, checking each child before its descendants; the parent itself
     * is never checked. With isSubClass false only the exact class matches, so asking for TextView
     * skips a Button; with true any subclass matches, Button included. Returns a new list in tree
     * order, empty when nothing matches.
     */
    public static <T extends View> List<T> findChildrenByClass(ViewGroup parent, Class<T> clazz, boolean isSubClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, clazz, new Byte(isSubClass ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 1533, new Class[]{ViewGroup.class, Class.class, Boolean.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<T> list = new ArrayList<>();
        int c = parent.getChildCount();
        for (int i = 0; i < c; i++) {
            View child = parent.getChildAt(i);
            Class<?> viewClass = child.getClass();
            if ((isSubClass && clazz.isAssignableFrom(viewClass)) || (!isSubClass && viewClass == clazz)) {
                list.add(clazz.cast(child));
            }
            if (child instanceof ViewGroup) {
                list.addAll(findChildrenByClass((ViewGroup) child, clazz, isSubClass));
            }
        }
        return list;
    }

    /**
     * width and height are used only when the view has no layout params, and those made-up params
     * are not attached to the view. Width follows getChildMeasureSpec under an unspecified parent
     * of size 0: a fixed width is exact, while MATCH_PARENT or WRAP_CONTENT is unbounded. Height
     * is exact (1073741824 is MeasureSpec.EXACTLY) only when positive; 0, MATCH_PARENT and
     * WRAP_CONTENT all measure unspecified. Read the outcome from getMeasuredWidth and
     * getMeasuredHeight.
     */
    public static void measureWithSize(View view, int width, int height) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 1534, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(width, height);
            }
            int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
            int h = lp.height;
            view.measure(childWidthSpec, h > 0 ? View.MeasureSpec.makeMeasureSpec(h, 1073741824) : View.MeasureSpec.makeMeasureSpec(0, 0));
        }
    }

    /**
     * Sums each row's natural height as getAbsListHeight does, but without list padding or the
     * WRAP_CONTENT params step. It then adds dividers and writes the height back along with fixed
     * margins of 10 on every side. The list's params must be MarginLayoutParams or the cast throws
     * ClassCastException. A null adapter leaves the list unchanged.
     */
    public static void fitListViewToItems(ListView mListView) {
        if (!PatchProxy.proxy(new Object[]{mListView}, null, changeQuickRedirect, true, 1542, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            ListAdapter listAdapter = mListView.getAdapter();
            if (listAdapter != null) {
                int totalHeight = 0;
                int i = 0;
                while (i < listAdapter.getCount()) {
                    View listItem = listAdapter.getView(i, null, mListView);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                    i++;
                }
                ViewGroup.LayoutParams params = mListView.getLayoutParams();
                // Dividers sit only between rows, so an empty adapter adds no divider
                // height.
                params.height = totalHeight + (mListView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
                ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
                mListView.setLayoutParams(params);
            }
        }
    }

    /**
     * The delta is added to the stored width as is, so a fixed width of 100 plus 20 becomes 120;
     * setLayoutParams then requests relayout.
     */
    public static void increaseViewWidth(View view, int increaseWidth) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(increaseWidth)}, null, changeQuickRedirect, true, 1545, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width += increaseWidth;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Like createLinearLayout, but the params also carry the weight, widened to float, which a
     * LinearLayout parent uses to share leftover space.
     */
    public static LinearLayout createWeightedLinearLayout(Context context, int orientation, int width, int height, int weight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(orientation), new Integer(width), new Integer(height), new Integer(weight)}, null, changeQuickRedirect, true, 1541, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, LinearLayout.class);
        if (result.isSupported) {
            return (LinearLayout) result.result;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
        return layout;
    }

    /**
     * Height counterpart of increaseViewWidth: 50 plus -10 gives 40.
     */
    public static void increaseViewHeight(View view, int increaseHeight) {
        if (!PatchProxy.proxy(new Object[]{view, new Integer(increaseHeight)}, null, changeQuickRedirect, true, 1543, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height += increaseHeight;
            view.setLayoutParams(lp);
        }
    }

    /**
     * Returns the height stored in the params, not a measured one, so it can be MATCH_PARENT (-1)
     * or WRAP_CONTENT (-2). The params must be LinearLayout.LayoutParams, or the cast fails.
     */
    public static int getLayoutHeight(LinearLayout layout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layout}, null, changeQuickRedirect, true, 1548, new Class[]{LinearLayout.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return ((LinearLayout.LayoutParams) layout.getLayoutParams()).height;
    }

    public static int getBottomMargin(LinearLayout layout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layout}, null, changeQuickRedirect, true, 1546, new Class[]{LinearLayout.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return ((LinearLayout.LayoutParams) layout.getLayoutParams()).bottomMargin;
    }

    /**
     * Only the bottom margin changes, unlike setMarginBottom, which zeroes the other three. Same
     * LinearLayout.LayoutParams precondition as getLayoutHeight.
     */
    public static void setBottomMargin(LinearLayout layout, int bottomMargin) {
        if (!PatchProxy.proxy(new Object[]{layout, new Integer(bottomMargin)}, null, changeQuickRedirect, true, 1547, new Class[]{LinearLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
            params.bottomMargin = bottomMargin;
            layout.setLayoutParams(params);
        }
    }

    /**
     * Collapses the selection to a single cursor at the text length, so further typing appends;
     * for empty text the cursor sits at 0.
     */
    public static final void moveCursorToEnd(EditText edtExt) {
        if (!PatchProxy.proxy(new Object[]{edtExt}, null, changeQuickRedirect, true, 1549, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            Editable etable = edtExt.getEditableText();
            Selection.setSelection(etable, etable.toString().length());
        }
    }

    /**
     * Missing params default to MATCH_PARENT width and WRAP_CONTENT height but are not attached to
     * the view. Specs follow the same rules as measureWithSize, so with those defaults both axes
     * measure unspecified and the view reports its natural size. Returns the same view so a
     * getMeasured call can be chained.
     */
    public static final View measureWrapContent(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 1550, new Class[]{View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(-1, -2);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int h = lp.height;
        view.measure(childWidthSpec, h > 0 ? View.MeasureSpec.makeMeasureSpec(h, 1073741824) : View.MeasureSpec.makeMeasureSpec(0, 0));
        return view;
    }

    /**
     * Measures first, then reads, so the width reflects the specs measureWrapContent chose.
     */
    public static final int measureAndGetWidth(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 1552, new Class[]{View.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return measureWrapContent(view).getMeasuredWidth();
    }

    public static final int measureAndGetHeight(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 1551, new Class[]{View.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return measureWrapContent(view).getMeasuredHeight();
    }

    /**
     * Subtracts the stop view's on-screen top-left from each edge of the child's on-screen
     * rectangle: a child at (120, 300, 220, 350) inside a stop view starting at (100, 200) gives
     * (20, 100, 120, 150). Both are visible rectangles, so clipped parts are left out.
     */
    public static final Rect getRelativeBounds(View childView, View stopView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{childView, stopView}, null, changeQuickRedirect, true, 1553, new Class[]{View.class, View.class}, Rect.class);
        if (result.isSupported) {
            return (Rect) result.result;
        }
        Rect childRect = new Rect();
        Rect stopRect = new Rect();
        childView.getGlobalVisibleRect(childRect);
        stopView.getGlobalVisibleRect(stopRect);
        return new Rect(childRect.left - stopRect.left, childRect.top - stopRect.top, childRect.right - stopRect.left, childRect.bottom - stopRect.top);
    }

    @TargetApi(16)
    public static final void removeGlobalLayoutListener(ViewTreeObserver treeObserver, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (!PatchProxy.proxy(new Object[]{treeObserver, listener}, null, changeQuickRedirect, true, 1554, new Class[]{ViewTreeObserver.class, ViewTreeObserver.OnGlobalLayoutListener.class}, Void.TYPE).isSupported) {
            if (Build.VERSION.SDK_INT < 16) {
                treeObserver.removeGlobalOnLayoutListener(listener);
            } else {
                treeObserver.removeOnGlobalLayoutListener(listener);
            }
        }
    }

    /**
     * Multiplies the designed size by each factor and truncates toward zero, so a width of 101 at
     * 0.5 gives 50. Existing params are edited in place, keeping their type and margins; when none
     * exist, plain ViewGroup.LayoutParams are created. setLayoutParams then attaches them and
     * requests relayout.
     */
    public static void setScaledSize(View v, float scaleX, float scaleY, Point pDesigned) {
        if (!PatchProxy.proxy(new Object[]{v, new Float(scaleX), new Float(scaleY), pDesigned}, null, changeQuickRedirect, true, 1555, new Class[]{View.class, Float.TYPE, Float.TYPE, Point.class}, Void.TYPE).isSupported) {
            int scaledWidth = (int) (pDesigned.x * scaleX);
            int scaledHeight = (int) (pDesigned.y * scaleY);
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params != null) {
                params.width = scaledWidth;
                params.height = scaledHeight;
            } else {
                params = new ViewGroup.LayoutParams(scaledWidth, scaledHeight);
            }
            v.setLayoutParams(params);
        }
    }

    /**
     * Scales from the view's current laid-out width and height, which are 0 before the first
     * layout, giving 0 by 0.
     */
    public static void scaleView(View v, float scaleX, float scaleY) {
        if (!PatchProxy.proxy(new Object[]{v, new Float(scaleX), new Float(scaleY)}, null, changeQuickRedirect, true, 1556, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            setScaledSize(v, scaleX, scaleY, new Point(v.getWidth(), v.getHeight()));
        }
    }

    /**
     * Uses one factor for both axes against a given designed size rather than the current one.
     */
    public static void scaleViewToPoint(View v, float scaleFactor, Point pDesigned) {
        if (!PatchProxy.proxy(new Object[]{v, new Float(scaleFactor), pDesigned}, null, changeQuickRedirect, true, 1557, new Class[]{View.class, Float.TYPE, Point.class}, Void.TYPE).isSupported) {
            setScaledSize(v, scaleFactor, scaleFactor, pDesigned);
        }
    }

    /**
     * Uniform form of scaleView, also based on the current laid-out size.
     */
    public static void scaleViewUniform(View v, float scaleFactor) {
        if (!PatchProxy.proxy(new Object[]{v, new Float(scaleFactor)}, null, changeQuickRedirect, true, 1558, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            setScaledSize(v, scaleFactor, scaleFactor, new Point(v.getWidth(), v.getHeight()));
        }
    }
}
