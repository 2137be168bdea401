/*
 * Shows a full-screen bottom-sheet popup for calling or copying a phone number. It slides its root
 * layout in with one animation and out with another before the window closes. A caller sets an
 * ItemClickListener, fills the title through setPhoneNumber and opens the popup with
 * showAsDropDown; a tap on the phone row reports index 0 and a tap on the copy row reports index
 * 1. The dismissing flag is shared by showAsDropDown, dismiss and the hide-animation callback, so
 * that the exit animation runs once per dismissal and the window closes through super.dismiss
 * after it ends. Each method first asks the Robust PatchProxy whether a patch handles the call,
 * and skips its body if so.
 */
package popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.m7788.wine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 拨打电话
 */

public class CallNumberPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Read by every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LinearLayout rootLayout;
    public TextView titleView;
    public TextView phoneView;
    public TextView copyView;
    public TextView cancelView;
    public FrameLayout contentLayout;
    public ItemClickListener itemClickListener;
    public Animation showAnimation;
    public Animation hideAnimation;
    /**
     * True from the start of the exit animation until its end callback, so that a second dismiss
     * in that span does not restart the animation.
     */
    public boolean dismissing = false;

    public CallNumberPopup(Context context) {
        super(context);
        // Inflated with a null root, so the popup's size comes from setWidth and setHeight rather
        // than from the layout's root parameters.
        View viewPopView = LayoutInflater.from(context).inflate(R.layout.pop_call_number, null);
        // Both dimensions fill the window, so fl_content covers the area around the sheet, and a
        // tap there reaches onClick and closes the popup.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A PopupWindow needs a non-null background, together with setFocusable and
        // setOutsideTouchable, to close on outside touches and the back key.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable());
        setContentView(viewPopView);
        // Loaded once and reused: showAsDropDown plays showAnimation on rootLayout and dismiss
        // plays hideAnimation on it.
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.up_in);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.down_out);


        rootLayout = (LinearLayout) viewPopView.findViewById(R.id.ll_root);
        contentLayout = (FrameLayout) viewPopView.findViewById(R.id.fl_content);
        titleView = (TextView) viewPopView.findViewById(R.id.call_title);
        phoneView = (TextView) viewPopView.findViewById(R.id.call_phone);
        cancelView = (TextView) viewPopView.findViewById(R.id.tv_cancel);
        copyView = (TextView) viewPopView.findViewById(R.id.copy_number);

        // All four views share onClick, which tells them apart by id; the cancel row and the
        // content area have no branch of their own and fall through to the animated dismiss.
        copyView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        contentLayout.setOnClickListener(this);

    }

    @Override
    public void dismiss() {
        // When a hot patch handles dismiss, the whole body is skipped.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3051, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // A dismiss that arrives while the exit animation is running returns here, so the
        // animation is not restarted and the listener is not set again.
        if (dismissing) {
            return;
        }
        dismissing = true;
        rootLayout.startAnimation(hideAnimation);
        dismiss();
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3055, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cleared before the window closes, so that a later show and dismiss cycle can
                // animate again.
                dismissing = false;
                // On API 16 and below, the close is posted to the message queue instead of being
                // done inside the animation callback; newer versions close the window directly.
                if (Build.VERSION.SDK_INT <= 16) {
                    postDismiss();
                } else {
                    dismissFromAnimEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 动画结束dismiss
     */
    private void dismissFromAnimEnd() {
        // Calls the PopupWindow implementation directly. The overridden dismiss would restart the
        // exit animation, because dismissing has already been reset by this point.
        super.dismiss();
    }

    /**
     * 动画结束dismiss，4.1以下使用
     */
    private void dismissFromPost() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3053, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        // The phone row reports index 0 and closes the window at once through super.dismiss, with
        // no exit animation. Without a listener, the tap only reaches the animated dismiss below.
        if (id == R.id.call_phone) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(0);
                super.dismiss();
            }
        }
        // The copy row reports index 1 in the same way.
        if (id == R.id.copy_number) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(1);
                super.dismiss();
            }
        }
        // Reached for every tap, including cancel and the area outside the sheet, which have no
        // branch of their own.
        dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 3050, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // From API 24 the y offset comes from the anchor's screen position. An anchor at (0,
            // 200) with height 48 gives showAtLocation(anchor, NO_GRAVITY, 0, 248).
            if (Build.VERSION.SDK_INT >= 24) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
            } else {
                // Before API 24 the sheet is placed by bottom gravity with no offset, and the
                // anchor's position is not used.
                showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            }
            // Reset here so that a dismiss after this show is not turned away by the dismissing
            // guard.
            dismissing = false;
            rootLayout.startAnimation(showAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void postDismiss() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3052, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The Handler binds to the looper of the thread that calls postDismiss, which here is the
        // one running the animation callback. The close therefore happens on a later pass of that
        // thread's queue.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3056, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                dismissFromPost();
            }
        });
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setPhoneNumber(Context context, String num) {
        if (PatchProxy.proxy(new Object[]{context, num}, this, changeQuickRedirect, false, 3054, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The number comes first, followed by the call_title string; for example, "123" gives
        // "123" followed by that text. Only titleView is updated.
        titleView.setText(num + context.getResources().getString(R.string.call_title));
    }

    /**
     * Receives 0 for the phone row and 1 for the copy row, and is invoked before the window
     * closes.
     */
    public interface ItemClickListener {

        void onItemClick(int index);
    }
}
