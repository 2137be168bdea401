/*
 * Builds a dialog from settings collected on a nested Builder: content view, width, height,
 * outside-touch cancelling and an optional background. Callers chain Builder setters and then call
 * create(); create() copies the builder's fields into the dialog through static accessors.
 * onCreate later installs the view and writes the height and width into the window's layout
 * attributes. setClickListener looks up views in the inflated layout, so setContentView3 must run
 * before it. Several methods first offer the call to PatchProxy and return its result when the
 * call is reported as supported.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util2.ResourceHelper;

import com.m7788.wine.R;

public class CustomDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public View contentView;
    /**
     * Window height in pixels, copied from the builder and left at 0 if never set. onCreate writes
     * it straight into the window attributes, so LayoutParams.MATCH_PARENT or WRAP_CONTENT passed
     * through setHeight work as well.
     */
    public int height;
    public int width;
    public boolean cancelOnTouchOutside;
    public boolean showBackground;

    public CustomDialog(Builder builder) {
        // Dialog needs the context in its constructor, so the builder is read once for super and
        // again for the field. The two constructors differ only in forwarding themeResId.
        super(Builder.getContext(builder));
        this.context = Builder.getContext(builder);
        this.height = Builder.getHeight(builder);
        this.width = Builder.getWidth(builder);
        this.cancelOnTouchOutside = Builder.getCancelOnTouchOutside(builder);
        this.showBackground = Builder.getShowBackground(builder);
        this.contentView = Builder.getContentView(builder);
    }

    public CustomDialog(Builder builder, int themeResId) {
        super(Builder.getContext(builder), themeResId);
        this.context = Builder.getContext(builder);
        this.height = Builder.getHeight(builder);
        this.width = Builder.getWidth(builder);
        this.cancelOnTouchOutside = Builder.getCancelOnTouchOutside(builder);
        this.showBackground = Builder.getShowBackground(builder);
        this.contentView = Builder.getContentView(builder);
    }

    public View getContentView() {
        return this.contentView;
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        // When PatchProxy reports the call as supported, the whole body below is skipped,
        // including super.onCreate and all window setup.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 1802, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        setContentView(this.contentView);
        setCanceledOnTouchOutside(this.cancelOnTouchOutside);
        // The size takes effect through setAttributes at the end, which applies the changed
        // height, width and gravity to the window.
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = 17;
        attributes.height = this.height;
        attributes.width = this.width;
        window.setAttributes(attributes);
        // Without showBackground, the window keeps whatever background the theme gives it.
        if (this.showBackground) {
            window.setBackgroundDrawableResource(R.drawable.rectangle_background);
        }
    }

    public static final class Builder {
        public Context context;
        /**
         * Stays -1 unless setGravity is called; create() reads -1 as a choice of the one-argument
         * constructor.
         */
        public int gravity = -1;
        public int height;
        public int margin;
        public boolean cancelOnTouchOutside;
        public boolean showBackground;
        public View view;
        public int width;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The CustomDialog constructors read builder state through these static accessors. Each
         * returns its field as is, so unset values arrive as 0, false or null.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static int getHeight(Builder builder) {
            return builder.height;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public static boolean getCancelOnTouchOutside(Builder builder) {
            return builder.cancelOnTouchOutside;
        }

        public static boolean getShowBackground(Builder builder) {
            return builder.showBackground;
        }

        public static View getContentView(Builder builder) {
            return builder.view;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Converts the resource value to pixels through ResourceHelper.getPixelSize with the
         * builder's context, while setHeightDimen asks Resources directly.
         */
        public Builder setHeightRes(int value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 1804, new Class[]{Integer.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.height = ResourceHelper.getPixelSize(this.context, value);
            return this;
        }

        public Builder setHeightDimen(int dimenRes) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dimenRes)}, this, changeQuickRedirect, false, 1806, new Class[]{Integer.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // getDimensionPixelOffset truncates the converted value, so a dimension worth 12.7
            // pixels gives a height of 12.
            this.height = this.context.getResources().getDimensionPixelOffset(dimenRes);
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setWidthRes(int value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 1805, new Class[]{Integer.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.width = ResourceHelper.getPixelSize(this.context, value);
            return this;
        }

        public Builder setWidthDimen(int dimenRes) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dimenRes)}, this, changeQuickRedirect, false, 1807, new Class[]{Integer.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.width = this.context.getResources().getDimensionPixelOffset(dimenRes);
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setShowBackground(boolean showBackground) {
            this.showBackground = showBackground;
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder setContentView3(int layoutRes) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(layoutRes)}, this, changeQuickRedirect, false, 1803, new Class[]{Integer.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Inflates with a null parent, so the root's layout_width and layout_height have
            // nothing to resolve against. The dialog's size comes from the builder's width and
            // height instead.
            this.view = LayoutInflater.from(this.context).inflate(layoutRes, null);
            return this;
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setClickListener(int viewId, View.OnClickListener onClickListener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId), onClickListener}, this, changeQuickRedirect, false, 1808, new Class[]{Integer.TYPE, View.OnClickListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // Needs view from setContentView3, and viewId must exist in that layout; otherwise
            // there is no view to attach the listener to.
            this.view.findViewById(viewId).setOnClickListener(onClickListener);
            return this;
        }

        public CustomDialog create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1809, new Class[0], CustomDialog.class);
            if (result.isSupported) {
                return (CustomDialog) result.result;
            }
            int gravity = this.gravity;
            // Any value other than -1 is handed to the two-argument constructor as its themeResId,
            // so setGravity decides both which constructor runs and which theme the Dialog gets.
            return gravity != -1 ? new CustomDialog(this, gravity) : new CustomDialog(this);
        }
    }
}
