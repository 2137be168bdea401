/*
 * Shows a full-screen popup for acting on a phone number, with call, copy and cancel choices, an
 * enter animation on show and an exit animation on close. showAsDropDown positions the window and
 * resets isDismissing. dismiss starts the exit animation and closes the window only from the
 * animation's end callback, using isDismissing to ignore repeat calls in the meantime. Clicks on
 * the phone or copy views report 0 or 1 to the ItemClickListener set by setOnItemClickListener,
 * and setTitleText fills the title.
 */
package app.popup;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.m7788.wine.R;

public class CallNumberPopup extends PopupWindow implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FrameLayout contentLayout;
    public TextView copyView;
    public TextView phoneView;
    public TextView titleView;
    public TextView cancelView;
    /**
     * True from the start of the exit animation until it ends; dismiss returns early while it is
     * set, and showAsDropDown clears it.
     */
    public boolean isDismissing = false;
    public LinearLayout rootLayout;
    public Animation enterAnimation;
    public Animation exitAnimation;
    public ItemClickListener listener;

    public CallNumberPopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.call_number_pop_layout, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable());

        setFocusable(true);
        setOutsideTouchable(true);
        update();

        setBackgroundDrawable(new ColorDrawable());
        setContentView(view);
        enterAnimation = AnimationUtils.loadAnimation(context, R.anim.up_in);
        exitAnimation = AnimationUtils.loadAnimation(context, R.anim.down_out);

        rootLayout = (LinearLayout) view.findViewById(R.id.ll_root);
        contentLayout = (FrameLayout) view.findViewById(R.id.fl_content);
        titleView = (TextView) view.findViewById(R.id.call_title);
        phoneView = (TextView) view.findViewById(R.id.call_phone);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        copyView = (TextView) view.findViewById(R.id.copy_number);
        copyView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        // Taps on the content frame reach onClick, which matches no action id and so ends in the
        // animated dismiss.
        contentLayout.setOnClickListener(this);


    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1811, new Class[0], Void.TYPE).isSupported) return;
        // A second call during the exit animation stops here, so the animation is not restarted.
        if (isDismissing) {
            return;
        }
        isDismissing = true;
        rootLayout.startAnimation(exitAnimation);
        // Returns at once, since isDismissing is already set
        dismiss();
        // The end callback does the real close; the overridden dismiss only animates.
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 1815, new Class[]{Animation.class}, Void.TYPE).isSupported) return;
                isDismissing = false;
                // API 16 and lower dismiss through a posted runnable
                if (Build.VERSION.SDK_INT <= 16) {
                    postDismiss();
                } else {
                    // Calling super skips the override, which would start another exit animation
                    // instead of closing the window.
                    CallNumberPopup.super.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1813, new Class[]{View.class}, Void.TYPE).isSupported) return;
        // Ids are compared in separate ifs, and every path, including cancel, ends at the dismiss
        // call below.
        int i = v.getId();
        if (i == R.id.call_phone) {
            if (listener != null) {
                listener.onItemClick(0);
                // Closes the window at once, without the exit animation, right after the listener
                // runs.
                super.dismiss();
            }
        }
        if (i == R.id.copy_number) {
            if (listener != null) {
                listener.onItemClick(1);
                super.dismiss();
            }
        }
        // Reached for every click, including after the immediate close above.
        dismiss();


    }

    @Override
    public void showAsDropDown(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 1810, new Class[]{View.class}, Void.TYPE).isSupported) return;

        try {
            // From API 24 the popup's top-left is placed just below the anchor in screen
            // coordinates: an anchor at (0, 200) with height 100 gives (0, 300). Older versions
            // use bottom gravity with zero offsets.
            if (Build.VERSION.SDK_INT >= 24) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
            } else {
                showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            }
            // Cleared after showing so that a later dismiss is not ignored.
            isDismissing = false;
            rootLayout.startAnimation(enterAnimation);

        } catch (Exception e) {
            // A failure while showing is printed and not rethrown, so callers see no error.
            e.printStackTrace();
        }

    }

    /**
     * new Handler() uses the calling thread's Looper, so posting runs super.dismiss on a later
     * pass of that loop rather than inside the animation callback.
     */
    private void postDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1812, new Class[0], Void.TYPE).isSupported) return;
        new Handler().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1816, new Class[0], Void.TYPE).isSupported) return;
                CallNumberPopup.super.dismiss();
            }
        });
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setTitleText(Context context, String content) {
        if (PatchProxy.proxy(new Object[]{context, content}, this, changeQuickRedirect, false, 1814, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) return;
        // The title is content followed by the call_title string resource.
        titleView.setText(content + context.getResources().getString(R.string.call_title));
    }

    /**
     * Receives 0 for the phone view and 1 for the copy view.
     */
    public interface ItemClickListener {
        void onItemClick(int id);
    }
}
