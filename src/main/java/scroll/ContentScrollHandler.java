/*
 * Adapts a content view to SmartRefreshLayout's RefreshContent contract. It finds the inner view
 * that actually scrolls, decides whether a pull may refresh or load more, moves the content as the
 * spinner offset changes, and forwards flings and post-refresh scrolling to that inner view.
 * setUpComponent runs resolveScrollTarget once on the wrapper, and onActionDown picks
 * nestedScrollTarget again for each gesture by hit-testing the touch point, keeping the old target
 * when nothing scrollable lies under the finger. When fixed header or footer views are given, the
 * content is moved into a FrameLayout that becomes wrapperView, the fixed views are pinned over
 * it, and Space placeholders are left in their old parents. atTop and atBottom stay true unless a
 * CoordinatorLayout's AppBarLayout reports offsets, and both are combined with the ScrollBoundary
 * checks.
 */
package scroll;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.Collections;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.api.RefreshContent;

import android.support.v4.view.ScrollingView;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingChild;

import com.scwang.smartrefresh.layout.util.ScrollBoundaryUtil;

public class ContentScrollHandler implements RefreshContent {

    /**
     * Set by setScrollRange, which replaces the starting pair MAX_VALUE and MAX_VALUE - 1 with the
     * height and extend height it receives.
     */
    public int minScroll = Integer.MAX_VALUE;
    public int maxScroll = minScroll - 1;
    /**
     * The fixed header and footer pinned in the wrapper; both stay null unless setUpComponent
     * received them.
     */
    public View topView;
    /**
     * The content view given or created at construction; moveSpinner translates this view, not the
     * wrapper.
     */
    public View contentView;
    public View bottomView;
    /**
     * Starts as the content view and becomes the FrameLayout built in setUpComponent when fixed
     * views exist; measure, layout and the boundary checks all act on it.
     */
    public View wrapperView;
    /**
     * The view that fling and finish scrolling act on; resolveScrollTarget chooses it, and
     * onActionDown refines it for each gesture.
     */
    public View nestedScrollTarget;
    public ScrollBoundary boundary = new ScrollBoundary();
    /**
     * A copy of the last down event in wrapper coordinates, cleared by clearMotionEvent.
     */
    public MotionEvent lastMotionEvent;
    /**
     * Both start true and change only through AppBarLayout offset callbacks, so without a
     * CoordinatorLayout the ScrollBoundary alone decides.
     */
    public boolean atTop = true, atBottom = true;

    public ContentScrollHandler(View contentView) {
        this.contentView = contentView;
        this.wrapperView = contentView;
    }

    /**
     * With only a context, an empty View is created as the content.
     */
    public ContentScrollHandler(Context context) {
        this.contentView = new View(context);
        this.wrapperView = contentView;
    }

    @Override
    public void setScrollRange(int height, int extendHeight) {
        minScroll = height;
        maxScroll = extendHeight;
    }

    @Override
    public void setScrollBoundaryCallback(ScrollBoundaryDecider boundary) {
        // A ScrollBoundary replaces the current one; any other decider is passed to the current
        // one's setBoundary.
        if (boundary instanceof ScrollBoundary) {
            this.boundary = (ScrollBoundary) boundary;
        } else {
            this.boundary.setBoundary(boundary);
        }
    }

    @Override
    public void setUpComponent(RefreshKernel kernel, View fixedHeader, View fixedFooter) {

        // The target search runs on the original content, before any rehosting.
        resolveScrollTarget(wrapperView, kernel);

        if (fixedHeader == null && fixedFooter == null) {
            return;
        }

        topView = fixedHeader;
        bottomView = fixedFooter;

        FrameLayout rootLayout = new FrameLayout(wrapperView.getContext());

        RefreshLayout refreshLayout = kernel.getRefreshLayout();
        // The content's layout params are read after removal and reused for the new FrameLayout,
        // so the frame takes the content's old place in the refresh layout.
        refreshLayout.getLayout().removeView(wrapperView);
        ViewGroup.LayoutParams lpContent = wrapperView.getLayoutParams();

        // Inside the frame, the content fills the whole frame.
        rootLayout.addView(wrapperView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refreshLayout.getLayout().addView(rootLayout, lpContent);
        wrapperView = rootLayout;

        if (fixedHeader != null) {
            fixedHeader.setClickable(true);
            ViewGroup.LayoutParams lp = fixedHeader.getLayoutParams();
            // The header must already sit inside a ViewGroup. It is swapped for a Space at the
            // same index, sized to the header's measured height, so the old parent keeps the gap
            // while the header itself draws above the content in the frame.
            ViewGroup group = ((ViewGroup) fixedHeader.getParent());
            int index = group.indexOfChild(fixedHeader);
            group.removeView(fixedHeader);
            lp.height = measureChildHeight(fixedHeader);
            group.addView(new Space(rootLayout.getContext()), index, lp);
            rootLayout.addView(fixedHeader);
        }

        if (fixedFooter != null) {
            fixedFooter.setClickable(true);
            ViewGroup.LayoutParams lp = fixedFooter.getLayoutParams();
            ViewGroup group = ((ViewGroup) fixedFooter.getParent());
            int index = group.indexOfChild(fixedFooter);
            group.removeView(fixedFooter);

            // The footer's params are copied before lp.height changes, so the footer keeps its
            // original height while the Space gets the measured one; bottom gravity pins the
            // footer to the frame's bottom edge.
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(lp);
            lp.height = measureChildHeight(fixedFooter);

            group.addView(new Space(rootLayout.getContext()), index, lp);
            lp2.gravity = Gravity.BOTTOM;
            rootLayout.addView(fixedFooter,lp2);
        }

    }

    @Override
    public void onActionDown(MotionEvent e) {
        // obtain makes a copy independent of the caller's event. Shifting it by the wrapper's left
        // and top puts the point into wrapper coordinates; for example, a touch at y 350 over a
        // wrapper whose top is 100 becomes y 250.
        lastMotionEvent = MotionEvent.obtain(e);
        lastMotionEvent.offsetLocation(-wrapperView.getLeft(), -wrapperView.getTop());
        boundary.setActionEvent(lastMotionEvent);
        // Falls back to the current target when nothing scrollable lies under the touch.
        nestedScrollTarget = hitTestScrollTarget(wrapperView, lastMotionEvent, nestedScrollTarget);
    }

    @Override
    public void clearMotionEvent() {
        lastMotionEvent = null;
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(final RefreshKernel kernel, final int distance, int delay, final int duration) {
        // Returns null, meaning there is nothing to animate, when there is no target, content
        // scrolling is disabled, or the target is not scrollable.
        if (nestedScrollTarget != null && kernel.getRefreshLayout().isEnableScrollContent()) {
            if (!ScrollBoundaryUtil.isScrollableView(nestedScrollTarget)) {
                return null;
            }
            // Below API 19, AbsListView subclasses other than ListView are scrolled once by
            // smoothScrollBy over the whole duration, after the delay when one is given.
            if (nestedScrollTarget instanceof AbsListView && !(nestedScrollTarget instanceof ListView) && Build.VERSION.SDK_INT < 19) {
                if (delay > 0) {
                    kernel.getRefreshLayout().getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((AbsListView) nestedScrollTarget).smoothScrollBy(distance, duration);
                        }
                    }, delay);
                } else {
                    ((AbsListView) nestedScrollTarget).smoothScrollBy(distance, duration);
                }
                return null;
            } else {
                // Otherwise the caller drives this listener with spinner values, and each frame
                // scrolls the target by the change since the last value, starting from the current
                // spinner. For example, a spinner of 120 followed by values 100 and 60 scrolls by
                // -20 and then -40.
                return new ValueAnimator.AnimatorUpdateListener() {
                    int mLastDragValue = kernel.getSpinner();

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int currentValue = (int) animation.getAnimatedValue();
                        try {
                            if (nestedScrollTarget instanceof ListView) {
                                if (Build.VERSION.SDK_INT >= 19) {
                                    ((ListView) nestedScrollTarget).scrollListBy(currentValue - mLastDragValue);
                                } else {
                                    // Before API 19, ListView has no scrollListBy, so the first
                                    // visible row is placed again with its top shifted by the
                                    // negative delta.
                                    ListView listView = (ListView) nestedScrollTarget;
                                    int firstVisiblePosition = listView.getFirstVisiblePosition();
                                    // Returning early when no row is visible skips the update of
                                    // mLastDragValue, so the missed delta is added to the next
                                    // frame.
                                    if (firstVisiblePosition == ListView.INVALID_POSITION) {
                                        return;
                                    }
                                    View firstVisibleView = listView.getChildAt(0);
                                    if (null == firstVisibleView) {
                                        return;
                                    }
                                    listView.setSelectionFromTop(firstVisiblePosition, firstVisibleView.getTop() - (currentValue - mLastDragValue));
                                }
                            } else {
                                nestedScrollTarget.scrollBy(0, currentValue - mLastDragValue);
                            }
                        } catch (Throwable ignored) {}
                        mLastDragValue = currentValue;
                    }
                };
            }
        }
        return null;
    }

    @Override
    public void moveSpinner(int offset) {
        // The content follows every offset, the fixed header moves only for positive offsets, and
        // the footer moves only for negative ones. For example, 80 moves the content and header by
        // 80 and leaves the footer in place; -60 moves the content and footer by -60 and leaves
        // the header in place.
        contentView.setTranslationY(offset);
        if (topView != null) {
            topView.setTranslationY(Math.max(0, offset));
        }
        if (bottomView != null) {
            bottomView.setTranslationY(Math.min(0, offset));
        }
    }

    @Override
    @NonNull
    public View getView() {
        return wrapperView;
    }

    @Override
    public int getMeasuredWidth() {
        return wrapperView.getMeasuredWidth();
    }

    @Override
    public int getMeasuredHeight() {
        return wrapperView.getMeasuredHeight();
    }

    @Override
    public void measure(int widthSpec, int heightSpec) {
        wrapperView.measure(widthSpec, heightSpec);
    }

    @Override
    public void layout(int l, int t, int r, int b, boolean measure) {
        // When a measure pass has already placed the wrapper at these exact bounds, the layout
        // call is skipped.
        if (measure && wrapperView.getLeft() == l && wrapperView.getTop() == t && wrapperView.getRight() == r
                && wrapperView.getBottom() == b) {
        } else {
            wrapperView.layout(l,t,r,b);
        }
    }

    @Override
    public View getScrollableView() {
        return nestedScrollTarget;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return wrapperView.getLayoutParams();
    }

    @Override
    public boolean canRefresh()
    {
        // Refresh needs both atTop, which an AppBarLayout clears when it is not fully expanded,
        // and the boundary's own check on the wrapper.
        return atTop && boundary.canRefresh(wrapperView);
    }

    @Override
    public boolean canLoadMore() {
        // Load more needs atBottom, which an AppBarLayout only keeps true when load more is
        // enabled and the bar is fully collapsed.
        return atBottom && boundary.canLoadMore(wrapperView);
    }

    @Override
    public void setPureScrollMode(boolean pureScrollModeOn) {
        this.boundary.setPureScrollMode(pureScrollModeOn);
    }

    @Override
    public boolean fling(int velocity) {
        // Returns true for each listed type, including an AbsListView below API 21 where no fling
        // is issued; any other target, or a null one, returns false.
        if (nestedScrollTarget instanceof ScrollView) {
            ((ScrollView) nestedScrollTarget).fling(velocity);
        } else if (nestedScrollTarget instanceof AbsListView) {
            if (Build.VERSION.SDK_INT >= 21) {
                ((AbsListView) nestedScrollTarget).fling(velocity);
            }
        } else if (nestedScrollTarget instanceof WebView) {
            ((WebView) nestedScrollTarget).flingScroll(0, velocity);
        } else if (nestedScrollTarget instanceof RecyclerView) {
            ((RecyclerView) nestedScrollTarget).fling(0, velocity);
        } else if (nestedScrollTarget instanceof NestedScrollView) {
            ((NestedScrollView) nestedScrollTarget).fling(velocity);
        } else {
            return false;
        }
        return true;
    }

    // Descends from the container into each found scrollable layout until a final scroll target is reached.
    public void resolveScrollTarget(View container, RefreshKernel kernel) {
        // Starts over from null. Searches repeat only into a NestedScrollingParent that is not a
        // NestedScrollingChild, and stop when a search returns its own container.
        nestedScrollTarget = null;
        do {
            View oldTarget = nestedScrollTarget;
            if (oldTarget == null || oldTarget instanceof NestedScrollingParent && !(oldTarget instanceof NestedScrollingChild)) {
                // The first search may return the container itself, while later searches skip it
                // and look only inside it. For example, a first hit on a NestedScrollingParent P
                // makes the next search start inside P, and a RecyclerView found there ends the
                // loop because it is a NestedScrollingChild.
                View target = findScrollTarget(container, oldTarget == null);
                container = target;
                // A search that finds nothing returns its own container, which equals the old
                // target and ends the loop.
                if (target == oldTarget) {
                    break;
                }
                try {
                    // For a CoordinatorLayout, the refresh layout's own nested scrolling is turned
                    // off and AppBarLayout offsets take over the top and bottom checks; any error
                    // here is ignored.
                    if (target instanceof CoordinatorLayout) {
                        kernel.getRefreshLayout().setEnableNestedScroll(false);
                        bindAppBarLayouts((CoordinatorLayout) target, kernel.getRefreshLayout());
                    }
                } catch (Throwable ignored) {}
                nestedScrollTarget = target;
            } else {
                break;
            }
        } while (true);
    }

    public View findScrollTarget(View container, boolean fromRoot) {
        // A breadth-first search, so views nearer the container win over deeper ones, and siblings
        // are checked in child order.
        final Queue<View> views = new LinkedBlockingQueue<>(Collections.singletonList(container));
        boolean hasTarget = false;
        View result = null, view;
        while (!views.isEmpty() && !hasTarget) {
            view = views.poll();
            if (view != null) {
                // With fromRoot false, the container is not tested itself, but its children are
                // still queued.
                if ((fromRoot || view != container) && isScrollable(view)) {
                    hasTarget = true;
                    result = view;
                } else if (view instanceof ViewGroup) {
                    final ViewGroup viewGroup = (ViewGroup) view;
                    for (int i = 0, size = viewGroup.getChildCount(); i < size; i++) {
                        views.add(viewGroup.getChildAt(i));
                    }
                }
            }
        }
        // Returns the container when no scrollable view exists below it.
        return result != null ? result : container;
    }

    public boolean isScrollable(View view) {
        // Checks types only, so a view counts as scrollable without any check that its content
        // actually overflows.
        return view instanceof AbsListView
                || view instanceof ScrollView
                || view instanceof ScrollingView
                || view instanceof NestedScrollingChild
                || view instanceof NestedScrollingParent
                || view instanceof WebView
                || view instanceof ViewPager;
    }

    public View hitTestScrollTarget(View view, MotionEvent e, View defaultView) {
        if (view instanceof ViewGroup && e != null) {
            ViewGroup group = ((ViewGroup) view);
            PointF point = new PointF();
            // Children are tested from the last added, which is drawn on top, to the first; only
            // the topmost child under the point is explored.
            for (int i = group.getChildCount(); i > 0; i--) {
                View child = group.getChildAt(i - 1);
                if (ScrollBoundaryUtil.isTransformedTouchPointInView(group, child, e.getX(), e.getY(), point)) {
                    // A ViewPager is searched into rather than returned, so the scrollable page
                    // under the finger becomes the target.
                    if (!(child instanceof ViewPager) && isScrollable(child)) {
                        return child;
                    } else {
                        // The copy is shifted by the offset from the transformed hit test, which
                        // puts the point into the child's coordinates for the recursive call.
                        MotionEvent exCopy = MotionEvent.obtain(e);
                        exCopy.offsetLocation(point.x, point.y);
                        return hitTestScrollTarget(child, exCopy, defaultView);
                    }
                }
            }
        }
        // Also reached when the view is not a ViewGroup, the event is null, or no child contains
        // the point.
        return defaultView;
    }

    public static int measureChildHeight(View fixedHeader) {
        ViewGroup.LayoutParams lp = fixedHeader.getLayoutParams();
        // A view without params is measured as match-parent width and wrap-content height.
        if(lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With a zero, unspecified parent spec, a fixed lp.width gives an exact width, while match
        // or wrap leaves the width unspecified.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int heightSpec;
        // A positive height is measured exactly, so 56 gives 56; zero, wrap or match lets the view
        // report its natural height.
        if (lp.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        fixedHeader.measure(widthSpec, heightSpec);
        return fixedHeader.getMeasuredHeight();
    }

    public void bindAppBarLayouts(CoordinatorLayout coordinator, final RefreshLayout layout) {
        // Each AppBarLayout child gets a listener, and none is removed here, so repeated calls add
        // more listeners.
        for (int i = coordinator.getChildCount() - 1; i >= 0; i--) {
            View child = coordinator.getChildAt(i);
            if (child instanceof AppBarLayout) {
                AppBarLayout appBarLayout = (AppBarLayout) child;
                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                        // The offset is 0 when the bar is expanded and negative while it
                        // collapses. With a total range of 200, an offset of 0 sets atTop, and an
                        // offset of -200 sets atBottom when load more is enabled, since 200 - 200
                        // <= 0.
                        atTop = offset >= 0;
                        atBottom = layout.isEnableLoadMore() &&
                                appBarLayout.getTotalScrollRange() + offset <= 0;
                    }
                });
            }
        }
    }

}
