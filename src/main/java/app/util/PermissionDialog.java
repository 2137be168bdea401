/*
 * Shows a dialog listing permissions, each row built from three parallel resource arrays of icons,
 * titles and descriptions, with a confirm and a close button. onCreate sets the layout, looks up
 * the views, fills the list and wires the buttons in that order, because the later steps use the
 * fields the lookup sets. The list's scroll view is sized to the screen width less a margin on
 * each side, then capped at half the screen height once it has been measured. Either button
 * reports to the optional PermissionListener and then dismisses the dialog.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import android.app.Dialog;
import com.m7788.wine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import android.support.v4.content.ContextCompat;

public class PermissionDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The four view fields stay null until findViews runs in onCreate.
     */
    public ScrollView scrollView;
    public LinearLayout listLayout;
    public TextView confirmButton;
    public ImageView closeButton;
    /**
     * Must be an Activity, because populateList casts it to read the display size; any other
     * context throws ClassCastException there.
     */
    public Context context;
    /**
     * May be null; it is read at click time, so setListener can be called before or after the
     * dialog is shown.
     */
    public PermissionListener listener;

    public PermissionDialog(Context context) {
        super(context, R.style.style_permission_dialog);
        // Together with setCancelable(false), neither back presses nor outside touches close the
        // dialog, leaving the two buttons as its own way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.context = context;
    }

    /**
     * 处理列表信息
     */
    private void populateList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tint color is split into channels that become the offsets in the matrix below.
        int iconColor = ContextCompat.getColor(this.context, R.color.permission_dialog_img_color);
        int red = Color.red(iconColor);
        int blue = Color.blue(iconColor);
        int green = Color.green(iconColor);
        // Tints each icon by offsetting its RGB channels with the dialog icon color
        float[] colorMatrix = new float[]{1.0f, 0.0f, 0.0f, 0.0f, (float) red, 0.0f, 1.0f, 0.0f, 0.0f, (float) green, 0.0f, 0.0f, 1.0f, 0.0f, (float) blue, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f};
        // ColorMatrix adds each offset to the pixel's channel and clamps to 0..255: with a tint
        // red of 80, a pixel red of 100 becomes 180 and one of 200 becomes 255. The alpha row adds
        // 1 to alpha.
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
        // Only this array's length is used, as the row count; title and info need at least that
        // many entries or the loop throws ArrayIndexOutOfBoundsException.
        int[] iconResId = this.context.getResources().getIntArray(R.array.permission_icon);
        String[] title = this.context.getResources().getStringArray(R.array.permission_title);
        String[] info = this.context.getResources().getStringArray(R.array.permission_info);
        for (int i = 0; i < iconResId.length; i++) {
            String itemTitle = title[i];
            String itemInfo = info[i];
            // The row's icon comes from obtainTypedArray, which resolves the i-th entry to a
            // drawable resource id, or 0 when it is not one.
            View view = View.inflate(this.context, R.layout.permission_list_item, null);
            ((ImageView) view.findViewById(R.id.item_img)).setImageResource(this.context.getResources().obtainTypedArray(R.array.permission_icon).getResourceId(i, 0));
            ((ImageView) view.findViewById(R.id.item_img)).setColorFilter(colorFilter);
            ((TextView) view.findViewById(R.id.item_title)).setText(itemTitle);
            ((TextView) view.findViewById(R.id.item_info)).setText(itemInfo);
            // Rows are appended in array order below the ones already in listLayout.
            this.listLayout.addView(view);
        }
        // The display metrics give the full screen size in pixels, used for both the width and the
        // height cap.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int height = metrics.heightPixels;
        // Width is the screen width minus the margin on both sides, e.g. 1080 - 2 × 48 = 984 px;
        // -2 is WRAP_CONTENT, so the first measure follows the content.
        this.scrollView.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels - (this.context.getResources().getDimensionPixelOffset(R.dimen.permission_dialog_margin) * 2), -2));
        // Posting delays the check until after the layout pass, when getMeasuredHeight holds the
        // wrapped height.
        scrollView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2454, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Limit the list to half of the screen height
                if (PermissionDialog.this.scrollView.getMeasuredHeight() > height / 2) {
                    // On a 1920 px screen a list measuring 1300 px is set to 960 px and scrolls,
                    // while one of 700 px keeps wrapping its content.
                    PermissionDialog.this.scrollView.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels - (PermissionDialog.this.context.getResources().getDimensionPixelOffset(R.dimen.permission_dialog_margin) * 2), height / 2));
                } else {
                    // The width is recomputed the same way, so only the height rule differs
                    // between the two branches.
                    PermissionDialog.this.scrollView.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels - (PermissionDialog.this.context.getResources().getDimensionPixelOffset(R.dimen.permission_dialog_margin) * 2), -2));
                }
            }
        });
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2455, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener runs before dismiss, so its callback still sees the dialog showing.
                if (PermissionDialog.this.listener != null) {
                    PermissionDialog.this.listener.onConfirm();
                }
                PermissionDialog.this.dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2456, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (PermissionDialog.this.listener != null) {
                    PermissionDialog.this.listener.onClose();
                }
                PermissionDialog.this.dismiss();
            }
        });
    }

    /**
     * 查找组件
     */
    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The ids are looked up in the content view set in onCreate; before setContentView all
        // four lookups would return null.
        scrollView = (ScrollView) findViewById(R.id.permission_dialog_list_scroll);
        listLayout = (LinearLayout) findViewById(R.id.layout_list);
        confirmButton = (TextView) findViewById(R.id.dialog_confirm_btn);
        closeButton = (ImageView) findViewById(R.id.permission_close);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2449, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // findViews must come before populateList and bindClickListeners, which use the fields it
        // fills.
        setContentView(R.layout.permission_dialog_layout);
        findViews();
        populateList();
        bindClickListeners();
    }

    /**
     * Callbacks for the two buttons; each click calls one of them just before the dialog dismisses
     * itself.
     */
    public interface PermissionListener {
        void onClose();

        void onConfirm();
    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }
}
