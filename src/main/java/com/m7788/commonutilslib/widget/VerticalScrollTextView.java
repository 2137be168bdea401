/*
 * Rotates through a list of strings by sliding one line out and the next in, using two overlapping
 * TextViews. setDataSource stores the list and shows its first entry. startScroll posts a delayed
 * message to VerticalScrollTextHandler, whose handleMessage calls showNext and reposts itself
 * every sleepTime ms while running is true; stopScroll clears the flag and the queue. showNext
 * writes the current string into topView and the following one into bottomView, then animateTopOut
 * and animateBottomIn slide them by the height recorded in onMeasure.
 */
package com.m7788.commonutilslib.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IntRange;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.m7788.wine.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 垂直滚动文本，提供字符串数据就行了
 *
 */
public class VerticalScrollTextView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Milliseconds between ticks; the slide animation runs inside this pause, not after it.
     */
    public static final int DEFAULT_SLEEP_TIME = 3000;
    public static final int DEFAULT_ANIM_DURATION = 1000;

    /**
     * topView carries the string that leaves and bottomView the one that arrives; untranslated,
     * both sit in the same centred spot.
     */
    public TextView topView;
    public TextView bottomView;
    public Handler handler;

    public int textColor;
    public int textSize;
    public boolean singleLine;

    /**
     * Index of the string currently on display; showNext advances it with wrap-around.
     */
    public int currentIndex;
    /**
     * 0 slides text upward (old line leaves at the top, new one enters from below); any other
     * value slides downward.
     */
    public int scrollOrientation;
    public List<String> dataSource;
    /**
     * Measured height in px, refreshed on each measure pass; it is 0 before the first layout, so a
     * tick then animates by 0 px.
     */
    public int height;
    /**
     * Checked by the handler before each tick, so the chain stops as soon as this is false.
     */
    public boolean running;
    public int sleepTime = DEFAULT_SLEEP_TIME;
    public int animDuration = DEFAULT_ANIM_DURATION;

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalScrollTextView);
        sleepTime = a.getInt(R.styleable.VerticalScrollTextView_vst_sleepTime, DEFAULT_SLEEP_TIME);
        animDuration = a.getInt(R.styleable.VerticalScrollTextView_vst_animDuration, DEFAULT_ANIM_DURATION);
        scrollOrientation = a.getInt(R.styleable.VerticalScrollTextView_vst_scrollOrientation, 0);
        // The default is 12 sp converted to px, which is why the TextViews set their size in
        // COMPLEX_UNIT_PX.
        textSize = a.getDimensionPixelSize(R.styleable.VerticalScrollTextView_vst_textSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textColor = a.getColor(R.styleable.VerticalScrollTextView_vst_textColor, Color.BLACK);
        singleLine = a.getBoolean(R.styleable.VerticalScrollTextView_vst_singleLine, true);
        a.recycle();
        init(context);
    }

    /**
     * This constructor reads no attributes; textColor and textSize take the attribute
     * constructor's defaults.
     */
    public VerticalScrollTextView(Context context) {
        super(context);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        textColor = Color.BLACK;
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1789, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        createTextViews(context);
        // Both TextViews share one LayoutParams centred vertically, so they overlap exactly, and
        // bottomView, added second, draws above topView.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(topView, layoutParams);
        addView(bottomView, layoutParams);

        // Created on the constructing thread, so that thread's Looper runs the ticks.
        handler = new VerticalScrollTextHandler(this);
    }

    private void createTextViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1790, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // These calls read textColor, textSize and singleLine, so both constructors assign those
        // before init runs.
        topView = new TextView(context);
        topView.setTextColor(textColor);
        topView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        topView.setSingleLine(singleLine);

        bottomView = new TextView(context);
        bottomView.setTextColor(textColor);
        bottomView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        bottomView.setSingleLine(singleLine);

        // Single-line text is cut with a trailing ellipsis instead of wrapping.
        if (singleLine) {
            topView.setEllipsize(TextUtils.TruncateAt.END);
            bottomView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 1791, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = getMeasuredHeight();
    }

    private void showFirst() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both views get the first string so whichever one is visible shows it before the first
        // tick; a null first entry leaves their old text.
        if (dataSource == null || dataSource.size() == 0)
            return;
        String text = dataSource.get(0);
        if (text != null) {
            topView.setText(text);
            bottomView.setText(text);
        }
    }

    private void showNext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1793, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With fewer than two strings there is nothing to rotate, so ticks keep running but change
        // nothing.
        if (dataSource == null || dataSource.size() < 2)
            return;
        // With 3 strings and currentIndex 2: topView gets string 2, the index wraps to 0, and
        // bottomView gets string 0.
        String text = dataSource.get(currentIndex);
        if (text != null) {
            topView.setText(text);
        }

        if (currentIndex == dataSource.size() - 1) {
            currentIndex = 0;
        } else {
            currentIndex++;
        }

        text = dataSource.get(currentIndex);
        if (text != null) {
            bottomView.setText(text);
        }
        animateTopOut();
        animateBottomIn();
    }

    private void animateTopOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With orientation 0 and height 120, topView moves from 0 to -120 (up and out); otherwise
        // it moves from 0 to +120.
        int direction = height;
        if (scrollOrientation == 0) {
            direction = -height;
        }
        // The animation starts from 0, so a topView left off-screen by the previous tick snaps
        // back with its new text before sliding out.
        ObjectAnimator animator = ObjectAnimator.ofFloat(topView, "translationY", 0, direction)
                .setDuration(animDuration);
        animator.start();
    }

    private void animateBottomIn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1795, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirrors animateTopOut: for orientation 0 bottomView starts at +height and ends at 0, so
        // both views move in the same direction.
        int direction = -height;
        if (scrollOrientation == 0) {
            direction = height;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomView, "translationY", direction, 0)
                .setDuration(animDuration);
        animator.start();
    }

    /**
     * 开始滚动
     */
    public void startScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            running = true;
            // Clearing the queue before posting keeps a single tick chain even if startScroll is
            // called repeatedly; the first slide comes sleepTime ms after the call.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(0, sleepTime);
        }
    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1798, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            running = false;
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 设置滚动方，@IntDef({RecyclerView.HORIZONTAL,RecyclerView.VERTICAL})
     *
     * @param scrollOrientation
     */
    public void setScrollOrientation(@IntRange(from = 0, to = 1) int scrollOrientation) {
        // Read when each animation starts, so a change applies from the next tick.
        this.scrollOrientation = scrollOrientation;
    }

    /**
     * 设置休息时间，也就是每次滚动一个新的要等多久才滚动下一个
     *
     * @param time
     */
    public void setSleepTime(int time) {
        // Used for the delay posted after the next tick; a delay already queued keeps its old
        // value.
        this.sleepTime = time;
    }

    /**
     * 设置动画执行时间
     *
     * @param duration
     */
    public void setAnimDuration(int duration) {
        this.animDuration = duration;
    }

    /**
     * 设置文本数据源
     *
     * @param dataSource
     */
    public void setDataSource(List<String> dataSource) {
        if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 1796, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is kept by reference and read on every tick, so later changes to it show up on
        // following ticks; the index restarts at 0.
        this.dataSource = dataSource;
        currentIndex = 0;
        showFirst();
    }

    public static class VerticalScrollTextHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<VerticalScrollTextView> viewRef;

        public VerticalScrollTextHandler(VerticalScrollTextView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1799, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Only what 0, the value every send in this class uses, drives a tick.
            boolean isEmpty = (msg.what == 0);

            if (isEmpty) {
                VerticalScrollTextView view = viewRef.get();
                if (view != null && viewRef.get().running) {
                    onTick(view);
                    // Reposting after each tick makes the chain self-sustaining; it ends when the
                    // view is collected, running is false, or stopScroll empties the queue.
                    sendEmptyMessageDelayed(0, getSleepTime(viewRef.get()));
                }
            }
        }
    }

    private static void onTick(VerticalScrollTextView view) {
        view.showNext();
    }

    private static int getSleepTime(VerticalScrollTextView verticalScrollTextView) {
        return verticalScrollTextView.sleepTime;
    }
}
