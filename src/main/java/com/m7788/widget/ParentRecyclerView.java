package com.m7788.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.ui.adapter.NestedAdapter;

import app.util.ScreenUtils;

import app.decoration.FlingHelper;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmOverloads;
import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0Z\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0010\u0007\n\0\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u0015\n\u0002\b\b\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u0010\u0010\u0019\u001a\u00020\u001a2\u0006\u0010\u001b\u001a\u00020\u0007H\u0002J\b\u0010\u001c\u001a\u00020\u001aH\u0002J\u0012\u0010\u001d\u001a\u00020\n2\b\u0010\u001e\u001a\u0004\u0018\u00010\u001fH\u0016J\n\u0010 \u001a\u0004\u0018\u00010!H\u0002J\u0018\u0010\"\u001a\u00020\n2\u0006\u0010#\u001a\u00020\u00072\u0006\u0010\u001b\u001a\u00020\u0007H\u0016J\u0006\u0010$\u001a\u00020\u001aJ\b\u0010%\u001a\u00020\nH\u0002J*\u0010&\u001a\u00020\n2\b\u0010'\u001a\u0004\u0018\u00010(2\u0006\u0010)\u001a\u00020\u000f2\u0006\u0010\u0018\u001a\u00020\u000f2\u0006\u0010*\u001a\u00020\nH\u0016J\"\u0010+\u001a\u00020\n2\b\u0010'\u001a\u0004\u0018\u00010(2\u0006\u0010)\u001a\u00020\u000f2\u0006\u0010\u0018\u001a\u00020\u000fH\u0016J*\u0010,\u001a\u00020\u001a2\b\u0010'\u001a\u0004\u0018\u00010(2\u0006\u0010-\u001a\u00020\u00072\u0006\u0010.\u001a\u00020\u00072\u0006\u0010*\u001a\u00020/H\u0016J$\u00100\u001a\u00020\n2\b\u00101\u001a\u0004\u0018\u00010(2\b\u0010'\u001a\u0004\u0018\u00010(2\u0006\u00102\u001a\u00020\u0007H\u0016J\u0010\u00103\u001a\u00020\n2\u0006\u00104\u001a\u00020\u001fH\u0016J\u0010\u00105\u001a\u00020\u001a2\u0006\u00106\u001a\u00020\u0007H\u0016R\u001a\u0010\t\u001a\u00020\nX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\t\u0010\u000b\"\u0004\b\f\u0010\rR\u000e\u0010\u000e\u001a\u00020\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u0011X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0012\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u0013\u001a\u00020\u0007X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0014\u0010\u0015\"\u0004\b\u0016\u0010\u0017R\u000e\u0010\u0018\u001a\u00020\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u00067", d2 = {"Lcom/m7788/widget/ParentRecyclerView;", "Landroid/support/v7/widget/RecyclerView;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "isStartFling", "", "()Z", "setStartFling", "(Z)V", "lastY", "", "mFlingHelper", "Lcom/m7788/widget/FlingHelper;", "mMaxDistance", "totalDy", "getTotalDy", "()I", "setTotalDy", "(I)V", "velocityY", "childFling", "", "velY", "dispatchChildFling", "dispatchTouchEvent", "ev", "Landroid/view/MotionEvent;", "findNestedScrollingChildRecyclerView", "Lcom/m7788/widget/ChildRecyclerView;", "fling", "velX", "initLayoutManager", "isScrollEnd", "onNestedFling", "target", "Landroid/view/View;", "velocityX", "consumed", "onNestedPreFling", "onNestedPreScroll", "dx", "dy", "", "onStartNestedScroll", "child", "nestedScrollAxes", "onTouchEvent", "e", "scrollToPosition", "position", "app_release"}, k = 1, mv = {1, 1, 15})
public final class ParentRecyclerView extends RecyclerView {
    public final FlingHelper mFlingHelper;
    public int mMaxDistance;
    public int velocityY;
    public int totalDy;
    public boolean isStartFling;
    public static ChangeQuickRedirect changeQuickRedirect;
    public float lastTouchY;
    public HashMap viewCache;
    
    private final void flingPending() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2924, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (this.isAtBottom()) {
            if (this.velocityY != 0) {
                double distance = this.mFlingHelper.computeDistance(this.velocityY);
                int scrolled = this.totalDy;
                if (distance > scrolled) {
                    // hand the fling distance the parent did not use over to the child list
                    distance -= scrolled;
                    this.flingChild(this.mFlingHelper.computeOffset(distance));
                }
            }
        }

        this.velocityY = 0;
        this.totalDy = 0;
    }

    private final void flingChild(int velY) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(velY)}, this, changeQuickRedirect, false, 2925, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ChildRecyclerView child = this.findChildRecyclerView();
        if (child != null) {
            child.fling(0, velY);
        }

    }

    private final ChildRecyclerView findChildRecyclerView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2931, new Class[]{}, ChildRecyclerView.class);
        if (result.isSupported) {
            return (ChildRecyclerView)result.result;
        } else {
            Adapter adapter = this.getAdapter();
            NestedAdapter nestedAdapter = null;
            if (adapter instanceof NestedAdapter) {
                nestedAdapter = (NestedAdapter)adapter;
            }

            ChildRecyclerView child = null;
            if (nestedAdapter != null) {
                child = nestedAdapter.getChildRecyclerView();
            }

            return child;
        }
    }

    private final boolean isAtBottom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2930, new Class[]{}, Boolean.TYPE);
        return result.isSupported ? ((Boolean)result.result).booleanValue() : !this.canScrollVertically(1);
    }

    public final void setupLayoutManager() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2926, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayoutManager manager = new LinearLayoutManager(this.getContext()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            public int scrollVerticallyBy(int dy, @Nullable Recycler recycler, @Nullable State state) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{dy, recycler, state}, this, changeQuickRedirect, false, 2939, new Class[]{Integer.TYPE, Recycler.class, State.class}, Integer.TYPE);
                if (result.isSupported) {
                    return ((Integer)result.result).intValue();
                } else {
                    int scrolled = 0;

                    try {
                        scrolled = super.scrollVerticallyBy(dy, recycler, state);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return scrolled;
                }
            }

            public void onLayoutChildren(@Nullable Recycler recycler, @Nullable State state) {
                if (PatchProxy.proxy(new Object[]{recycler, state}, this, changeQuickRedirect, false, 2940, new Class[]{Recycler.class, State.class}, Void.TYPE).isSupported) {
                    return;
                }

                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public void removeView(@Nullable View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2942, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                try {
                    super.removeView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // the parent only scrolls while the child list is missing or scrolled to its top
            public boolean canScrollVertically() {
                ChildRecyclerView child;
                PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2941, new Class[]{}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean)result.result).booleanValue();
                } else {
                    child = ParentRecyclerView.this.findChildRecyclerView();
                    return child == null || child.isAtTop();
                }
            }

            public boolean isAutoMeasureEnabled() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        this.setLayoutManager(manager);
    }

    public final boolean isStartFling() {
        return this.isStartFling;
    }

    public final void setStartFling(boolean startFling) {
        this.isStartFling = startFling;
    }

    public boolean dispatchTouchEvent(@Nullable MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 2927, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else {
            boolean handled = false;
            boolean keepLastY = false;
            if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
                this.velocityY = 0;
                this.stopScroll();
            }

            if (ev == null || ev.getAction() == MotionEvent.ACTION_MOVE) {
                keepLastY = true;
            }

            if (!keepLastY) {
                this.lastTouchY = 0.0F;
            }

            try {
                handled = super.dispatchTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return handled;
        }
    }

    public boolean fling(int velX, int velY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{velX, velY}, this, changeQuickRedirect, false, 2929, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else {
            boolean flinging = super.fling(velX, velY);
            if (flinging && velY > 0) {
                this.isStartFling = true;
                this.velocityY = velY;
            } else {
                this.velocityY = 0;
            }

            return flinging;
        }
    }

    public final int getTotalDy() {
        return this.totalDy;
    }

    public final void setTotalDy(int dy) {
        this.totalDy = dy;
    }

    public void scrollToPosition(final int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2932, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ChildRecyclerView child = this.findChildRecyclerView();
        if (child != null) {
            child.scrollToPosition(position);
        }

        this.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public final void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2943, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                ParentRecyclerView.super.scrollToPosition(position);
            }
        }, 50L);
    }

    public boolean onNestedFling(@Nullable View target, float velocityX, float velocityY, boolean consumed) {
        return true;
    }

    public boolean onNestedPreFling(@Nullable View target, float velocityX, float velocityY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target, velocityX, velocityY}, this, changeQuickRedirect, false, 2934, new Class[]{View.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else {
            ChildRecyclerView child = this.findChildRecyclerView();
            boolean flingDown = velocityY > 0 && !this.isAtBottom();
            boolean flingUp = !(velocityY >= 0) && child != null && child.isAtTop();
            if (!flingDown && !flingUp) {
                return false;
            } else {
                int velY = (int)velocityY;
                this.fling(0, velY);
                return true;
            }
        }
    }

    @JvmOverloads
    public ParentRecyclerView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.mFlingHelper = new FlingHelper(context);
        this.mMaxDistance = this.mFlingHelper.computeOffset(4 * ScreenUtils.getScreenWidth(context));
        this.addOnScrollListener(new OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false, 2938, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
                super.onScrolled(recyclerView, dx, dy);
                if (ParentRecyclerView.this.isStartFling()) {
                    ParentRecyclerView.this.setTotalDy(0);
                    ParentRecyclerView.this.setStartFling(false);
                }

                ParentRecyclerView parent = ParentRecyclerView.this;
                parent.setTotalDy(parent.getTotalDy() + dy);
            }

            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 2937, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == SCROLL_STATE_IDLE) {
                    ParentRecyclerView.this.flingPending();
                }

            }
        });
    }

    public ParentRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public boolean onStartNestedScroll(@Nullable View child, @Nullable View target, int nestedScrollAxes) {
        return target != null && target instanceof ChildRecyclerView;
    }

    public void onNestedPreScroll(@Nullable View target, int dx, int dy, @NotNull int[] consumed) {
        if (PatchProxy.proxy(new Object[]{target, dx, dy, consumed}, this, changeQuickRedirect, false, 2933, new Class[]{View.class, Integer.TYPE, Integer.TYPE, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkParameterIsNotNull(consumed, "consumed");
        ChildRecyclerView child = this.findChildRecyclerView();
        boolean scrollDown = dy > 0 && !this.isAtBottom();
        boolean scrollUp = dy < 0 && child != null && child.isAtTop();
        if (scrollDown || scrollUp) {
            this.scrollBy(0, dy);
            consumed[1] = dy;
        }

    }

    public boolean onTouchEvent(@NotNull MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2928, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean)result.result).booleanValue();
        } else {
            Intrinsics.checkParameterIsNotNull(e, "e");
            boolean handled = false;
            if (this.lastTouchY == 0.0F) {
                this.lastTouchY = e.getY();
            }

            // once the parent reached its end, the drag moves the child list
            if (this.isAtBottom()) {
                ChildRecyclerView child = this.findChildRecyclerView();
                if (child != null) {
                    int deltaY = (int)(this.lastTouchY - e.getY());
                    if (deltaY != 0) {
                        child.scrollBy(0, deltaY);
                    }
                }
            }

            this.lastTouchY = e.getY();

            try {
                handled = super.onTouchEvent(e);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return handled;
        }
    }

    @JvmOverloads
    public ParentRecyclerView(@NotNull Context context) {
        this(context, null, 0, 6, null);
    }

    @JvmOverloads
    public ParentRecyclerView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public void clearViewCache() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2936, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    public View getCachedView(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 2935, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View)result.result;
        } else {
            if (this.viewCache == null) {
                this.viewCache = new HashMap();
            }

            HashMap cache = this.viewCache;
            View view = (View)cache.get(id);
            if (view == null) {
                view = this.findViewById(id);
                cache.put(id, view);
            }

            return view;
        }
    }
}
