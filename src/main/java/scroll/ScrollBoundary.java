package scroll;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.util.ScrollBoundaryUtil;

/**
 * ContentScrollHandler's edge test: a boundary handed in decides; otherwise the content may be
 * pulled down when the view under the last touch can scroll no further up (and up when it can
 * scroll no further down).
 */
public class ScrollBoundary implements ScrollBoundaryDecider {
    public ScrollBoundaryDecider boundary;
    public MotionEvent actionEvent;
    public boolean pureScrollMode;

    public void setBoundary(ScrollBoundaryDecider boundary) {
        this.boundary = boundary;
    }

    public void setActionEvent(MotionEvent event) {
        this.actionEvent = event;
    }

    public void setPureScrollMode(boolean pureScrollMode) {
        this.pureScrollMode = pureScrollMode;
    }

    @Override
    public boolean canRefresh(View content) {
        if (boundary != null) {
            return boundary.canRefresh(content);
        }
        return !touchedView(content).canScrollVertically(-1);
    }

    @Override
    public boolean canLoadMore(View content) {
        if (boundary != null) {
            return boundary.canLoadMore(content);
        }
        return !touchedView(content).canScrollVertically(1);
    }

    /** The innermost scrollable view under the last touch, or the content itself. */
    private View touchedView(View view) {
        if (actionEvent == null || !(view instanceof ViewGroup)) {
            return view;
        }
        float x = actionEvent.getX();
        float y = actionEvent.getY();
        View found = view;
        PointF offset = new PointF();
        while (found instanceof ViewGroup && !ScrollBoundaryUtil.isScrollableView(found)) {
            ViewGroup group = (ViewGroup) found;
            View hit = null;
            for (int i = group.getChildCount() - 1; i >= 0 && hit == null; i--) {
                if (ScrollBoundaryUtil.isTransformedTouchPointInView(group, group.getChildAt(i), x, y, offset)) {
                    hit = group.getChildAt(i);
                    x += offset.x;
                    y += offset.y;
                }
            }
            if (hit == null) {
                break;
            }
            found = hit;
        }
        return found;
    }
}
