package app.circle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of CircleDialogFragment: a dialog without a title whose window takes the settings from the
 * dialog params (gravity, width and largest height as shares of the screen, padding, animation,
 * dim, background colour and corner radius, alpha, x offset, how it may be closed). The
 * subclass builds the content in onCreateView(Context, LayoutInflater, ViewGroup).
 */
public abstract class BaseCircleFragment extends DialogFragment {
    private int gravity;
    private boolean canceledOnTouchOutside = true;
    private boolean cancelable = true;
    private float widthRatio = 0.9f;
    private float maxHeightRatio;
    private int[] padding;
    private int animStyle;
    private boolean dimEnabled = true;
    private int backgroundColor = Color.WHITE;
    private int radius;
    private float alpha = 1f;
    private int xOff;

    public abstract View onCreateView(Context context, LayoutInflater inflater, ViewGroup container);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onCreateView(getContext(), inflater, container);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(radius);
        view.setBackground(background);
        return view;
    }

    @Override
    public void onStart() {
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);
        super.onStart();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.x = xOff;
        lp.alpha = alpha;
        lp.width = (int) (metrics.widthPixels * widthRatio);
        if (maxHeightRatio > 0) {
            View content = getView();
            int maxHeight = (int) (metrics.heightPixels * maxHeightRatio);
            if (content != null) {
                // Not laid out yet in onStart, so the content is measured at the dialog's width.
                content.measure(View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                if (content.getMeasuredHeight() > maxHeight) {
                    lp.height = maxHeight;
                }
            }
        }
        if (padding != null) {
            window.getDecorView().setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
        if (animStyle != 0) {
            lp.windowAnimations = animStyle;
        }
        if (dimEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        window.setAttributes(lp);
    }

    /** Opens the soft keyboard on the focused view once the dialog is laid out. */
    public void showSoftInput() {
        final View view = getView();
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                View focus = view.findFocus() != null ? view.findFocus() : view;
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    public void setHeaderParams(int gravity) {
        this.gravity = gravity;
    }

    public void setTitleParams(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setMessageParams(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setContentParams(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void setBottomParams(float maxHeightRatio) {
        this.maxHeightRatio = maxHeightRatio;
    }

    public void setMargins(int left, int top, int right, int bottom) {
        this.padding = new int[]{left, top, right, bottom};
    }

    public void setDividerParams(int animStyle) {
        this.animStyle = animStyle;
    }

    public void setProgressParams(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
    }

    public void setTextParams(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBodyParams(int radius) {
        this.radius = radius;
    }

    public void setPositiveParams(float alpha) {
        this.alpha = alpha;
    }

    public void setNegativeParams(int xOff) {
        this.xOff = xOff;
    }
}
