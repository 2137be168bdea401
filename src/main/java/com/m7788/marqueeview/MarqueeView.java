/*
 * Rotates a set of adapter-supplied child views inside a frame, showing one item at a time with an
 * enter animation, a pause, then an exit animation. Attaching an adapter resets the index, re-adds
 * the views and posts the first step. The handler then alternates two messages. Message 1 slides
 * the current item in, and its end schedules message 2 after the interval. Message 2 slides that
 * item out, advances the index with wrap-around and schedules message 1 again. The running flag,
 * the index and the current and last view references are shared across these callbacks.
 */
package com.m7788.marqueeview;

import com.m7788.wine.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AnimRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;



/**
 * MarqueeView,轮播广告条
 */
public class MarqueeView extends FrameLayout {
  public static final String TAG = MarqueeView.class.getSimpleName();
  /**
   * Values of the mvGravity attribute, mapped to Gravity flags in initAttributes.
   */
  public static final int ALIGN_START  = 0;
  public static final int ALIGN_CENTER = 1;
  public static final int ALIGN_END    = 2;
  /**
   * Values of the mvDirection attribute and of setDirection, mapped to enter/exit animation
   * resources by applyDirection.
   */
  public static final int DIRECTION_BOTTOM = 0;
  public static final int DIRECTION_TOP    = 1;
  public static final int DIRECTION_RIGHT  = 2;
  public static final int DIRECTION_LEFT   = 3;
  /** Handler消息：进入动画 */
  public static final int MSG_IN_ANIMATION  = 1;
  /** Handler消息：退出动画 */
  public static final int MSG_OUT_ANIMATION = 2;
  public Context context;
  /** 创建View的数组 */
  public SparseArray<View> views;
  /** 时间间隔,默认2s */
  public int interval = 2000;
  /** 是否显示动画的时间 */
  public boolean hasAnimDuration = false;
  /** 动画时间 ，ms为单位，默认300ms */
  public int animDuration = 300;
  /** 对齐方式 */
  public int gravity = Gravity.CENTER;
  /** 是否设置动画方向 */
  public boolean hasDirection = false;
  /** 默认由下往上动画 */
  public int direction = DIRECTION_BOTTOM;
  /** 当前View位置 */
  public int index;
  /** Adapter */
  public MarqueeAdapter adapter;
  /** View的处理 */
  public OnFlipListener flipListener;
  /**
   * Enter and exit animation resources, loaded anew on every flip unless custom animations are
   * set.
   */
  @AnimRes
  public int inAnimRes = R.anim.anim_bottom_in;
  @AnimRes
  public int outAnimRes = R.anim.anim_top_out;
  /**
   * Item view being animated in. It is reassigned from the adapter on each step, so it can be null
   * when no adapter is attached.
   */
  public View currentView;
  /**
   * Item view that the exit animation runs on and that gets hidden when the next item starts
   * entering.
   */
  public View lastView;
  /**
   * When non-null, these are used instead of the resource animations, and the same objects are
   * reused for every flip.
   */
  public Animation customInAnim = null, customOutAnim = null;
  /**
   * Checked by both schedule methods. Clearing it lets an animation already in progress finish
   * without queuing the next step.
   */
  public boolean running = true;
  public Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        // Case values match MSG_IN_ANIMATION and MSG_OUT_ANIMATION, which the schedule and stop
        // methods send and remove.
        case 1:
          runInAnimation();
          break;
        case 2:
          runOutAnimation();
          break;
      }
    }
  };

  public MarqueeView(Context context) {
    this(context, null);
  }

  public MarqueeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initAttributes(context, attrs, 0);
  }

  /** 将View加载到容器中 */
  private void populateViews() {
    // With no view types the container keeps whatever it already holds.
    if (adapter.getViewTypeCount() < 1) {
      return;
    }
    views.clear();
    SparseArray<View> normalViewsList = adapter.onCreateViews(this);
    // Only the pre-created view whose type matches the item at index starts visible; the rest stay
    // INVISIBLE until an animation shows them.
    int firstPosition = adapter.getItemViewType(index);

    for (int i = 0; i < normalViewsList.size(); i++) {
      int position = normalViewsList.keyAt(i);
      View view = normalViewsList.valueAt(i);
      views.put(position, view);
      LayoutParams LayoutParams =
          new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      LayoutParams.gravity = gravity;
      addView(view, LayoutParams);
      if (position == firstPosition) {
        view.setVisibility(View.VISIBLE);
      } else {
        view.setVisibility(View.INVISIBLE);
      }
    }
  }

  /** 根据方向选择动画 */
  private void applyDirection() {
    switch (direction) {
      case DIRECTION_BOTTOM:
        inAnimRes = R.anim.anim_bottom_in;
        outAnimRes = R.anim.anim_top_out;
        break;
      case DIRECTION_TOP:
        inAnimRes = R.anim.anim_top_in;
        outAnimRes = R.anim.anim_bottom_out;
        break;
      case DIRECTION_RIGHT:
        inAnimRes = R.anim.anim_right_in;
        outAnimRes = R.anim.anim_left_out;
        break;
      case DIRECTION_LEFT:
        inAnimRes = R.anim.anim_left_in;
        outAnimRes = R.anim.anim_right_out;
        break;
    }
  }

  /** 根据adapter来重新生成视图 */
  private void resetViewsLater(final @AnimRes int inRes, final @AnimRes int outRes) {
    // Defers the reset to the view's message queue so it runs after the current layout pass.
    post(new Runnable() {
      @Override
      public void run() {
        resetViews(inRes, outRes);
      }
    });
  }

  /** 重置需要展示的View */
  private void resetViews(@AnimRes int inRes, @AnimRes int outRes) {
    // Restarts from the first item. Old children and animations are dropped before the adapter's
    // views are re-added.
    index = 0;
    clearAnimation();
    removeAllViews();
    populateViews();
    int firstPosition = adapter.getItemViewType(index);
    View view = views.get(firstPosition);
    currentView = adapter.getView(index, view, this);
    lastView = currentView;
    // Posted rather than called directly so the re-added children are attached before the first
    // animation runs.
    post(new Runnable() {
      @Override
      public void run() {
        scheduleInAnimation();
      }
    });
  }

  private void runInAnimation() {
    // The outgoing item becomes lastView and the adapter binds the item at the current index into
    // the view cached for its type.
    lastView = currentView;
    currentView = obtainView(index);
    Animation animation = getInAnimation();
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        // Hidden at the start of the enter animation, so entry and exit run one after the other,
        // never overlapping.
        lastView.setVisibility(View.GONE);
        currentView.setVisibility(View.VISIBLE);
        if (null != flipListener) {
          flipListener.onFlipStart(index, currentView);
        }
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Both references now point at the item just shown, so the next exit animation runs on it.
        lastView = currentView;
        currentView = obtainView(index);
        if(null != flipListener) {
          flipListener.onFlipEnd(index, currentView);
        }
        // The item stays on screen for interval ms; with 2000 ms and 300 ms animations one item
        // takes about 2600 ms overall.
        scheduleOutAnimation();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    if (null != currentView) {
      currentView.startAnimation(animation);
    }
  }

  private void runOutAnimation() {
    Animation animation = getOutAnimation();
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        // Set visible again because a previous enter step may have set it to GONE.
        lastView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        lastView.setVisibility(View.GONE);
        // Wraps past the last item. With 3 items, index 2 becomes 3, which is >= 3, so it resets
        // to 0.
        index++;
        int size = adapter.getItemCount();
        if (index >= size) {
          index = 0;
        }
        scheduleInAnimation();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    if (null != lastView) {
      lastView.startAnimation(animation);
    }
  }

  /** 因为会启动轮播,所以在Detached的时候关闭之前的轮播 */
  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stop();
  }

  private void stopFlipping() {
    // Pending messages are removed, but an animation that is already running still fires its
    // listener; the running check in the schedule methods stops the loop there.
    running = false;
    if (null != handler) {
      handler.removeMessages(1);
      handler.removeMessages(2);
    }
  }

  @NonNull
  private Animation getOutAnimation() {
    if (null != customOutAnim) {
      return customOutAnim;
    }
    Animation animation = AnimationUtils.loadAnimation(context, outAnimRes);
    // Fill-after keeps the end transform, so the exited view stays off-screen until it is hidden.
    animation.setFillAfter(true);
    setAnimationDuration(animation);
    return animation;
  }

  @NonNull
  private Animation getInAnimation() {
    if (null != customInAnim) {
      return customInAnim;
    }
    Animation animation = AnimationUtils.loadAnimation(context, inAnimRes);
    setAnimationDuration(animation);
    animation.setFillAfter(true);
    return animation;
  }

  /**
   * The duration is overridden only when mvAnimDuration was given in XML; otherwise the resource's
   * own duration applies.
   */
  private void setAnimationDuration(Animation animation) {
    if (hasAnimDuration) {
      animation.setDuration(animDuration);
    }
  }

  private void scheduleInAnimation() {
    // Removing first ensures only one enter message is ever pending, even if start is called
    // repeatedly.
    handler.removeMessages(1);
    if (!running) {
      return;
    }
    handler.sendEmptyMessageDelayed(1, 0);
  }

  private void scheduleOutAnimation() {
    handler.removeMessages(2);
    if (!running) {
      return;
    }
    // The delay is read at scheduling time, so setInterval takes effect from the next flip.
    handler.sendEmptyMessageDelayed(2, interval);
  }

  private void initAttributes(Context context, AttributeSet attrs, int def) {
    views = new SparseArray<>();
    TypedArray a =
        context.obtainStyledAttributes(attrs, R.styleable.MarqueeView, def, 0);
    interval = a.getInteger(R.styleable.MarqueeView_mvInterval, interval);
    // Tracks whether the attribute was present at all, separately from its value.
    hasAnimDuration =
        a.hasValue(R.styleable.MarqueeView_mvAnimDuration);
    animDuration =
        a.getInteger(R.styleable.MarqueeView_mvAnimDuration, animDuration);
    int gravityFlag =
        a.getInt(R.styleable.MarqueeView_mvGravity, 1);
    switch (gravityFlag) {
      case ALIGN_START:
        gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        break;
      case ALIGN_CENTER:
        gravity = Gravity.CENTER;
        break;
      case ALIGN_END:
        gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        break;
    }
    hasDirection =
        a.hasValue(R.styleable.MarqueeView_mvDirection);
    direction =
        a.getInt(R.styleable.MarqueeView_mvDirection, direction);
    // Without the attribute the bottom-in/top-out pair is used. Unknown direction values keep the
    // current resources.
    if (hasDirection) {
      applyDirection();
    } else {
      inAnimRes = R.anim.anim_bottom_in;
      outAnimRes = R.anim.anim_top_out;
    }
    a.recycle();
  }

  /**
   * Reuses the pre-created view for the item's type and lets the adapter bind data into it;
   * returns null when no adapter is attached.
   */
  private View obtainView(int index) {
    if (null != adapter) {
      int firstPosition = adapter.getItemViewType(index);
      View view = views.get(firstPosition);
      return adapter.getView(index, view, this);
    }
    return null;
  }

  public void start() {
    // Sends the enter message with no delay for the current index; an adapter must already be set
    // for anything to animate.
    running = true;
    scheduleInAnimation();
  }

  public void stop() {
    stopFlipping();
  }

  public boolean isRunning() {
    return running;
  }

  public void setAdapter(MarqueeAdapter adapter) {
    if (null == adapter) {
      return;
    }
    this.adapter = adapter;
    // Rebuilds the children and restarts at index 0 using the current animation resources.
    resetViews(inAnimRes, outAnimRes);
  }

  public void setInterval(int interval) {
    this.interval = interval;
  }

  public void setAnimDuration(int animDuration) {
    this.animDuration = animDuration;
  }

  public void setGravity(int gravity) {
    // Applies only to views added by the next adapter reset, not to children already laid out.
    this.gravity = gravity;
  }

  public void setDirection(int direction) {
    // Updates the animation resources immediately, but custom animations from setAnimations still
    // take precedence.
    this.direction = direction;
    applyDirection();
  }

  public void setIFlipListener(OnFlipListener flipListener) {
    this.flipListener = flipListener;
  }

  public void setAnimations(Animation inAnim, Animation outAnim) {
    // Passing null for either one falls back to the resource animation for that side.
    this.customInAnim = inAnim;
    this.customOutAnim = outAnim;
  }

  /**
   * Called at the start and end of each enter animation with the current index and the bound view.
   */
  public interface OnFlipListener {
    void onFlipStart(int position, View currentView);
    void onFlipEnd(int position, View currentView);
  }
}
