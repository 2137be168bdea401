/*
 * Builds a centred dialog window from settings gathered in a nested builder. A caller creates
 * CustomDialogBuilder with a Context, sets size, content view, theme and flags through its chained
 * setters, then calls build(), which picks one of two constructors depending on whether a theme id
 * was set. Each constructor copies the builder's values into this dialog's own fields, and
 * onCreate applies them to the window when the dialog is first created. Most methods first ask
 * PatchProxy whether the call is handled elsewhere and, if so, return its result instead of
 * running their own body.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.m7788.wine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util.ScreenUtils;

/**
 * 自定义Dialog, 需要使用CustomDialogBuilder创建实例
 *
 */
public class CustomDialog extends Dialog {
    /**
     * Copied from the builder; the builder has no default, so it stays null unless setContentView2
     * or a direct assignment filled it.
     */
    public View contentView;
    /**
     * Height and width are in pixels and go straight into the window's layout params; setHeight
     * and setWidth store values unchanged, so -1 (MATCH_PARENT) or -2 (WRAP_CONTENT) can also be
     * passed.
     */
    public int height;
    public int width;
    public boolean cancelOnTouchOutside;
    public boolean showBackground;
    public Context context;

    /**
     * Runs when the dialog is first created, normally on the first show(), so edits to the public
     * fields after build() but before that point still take effect.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, this whole body is skipped, including
        // super.onCreate and all window sizing.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3042, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window dialogWindow = getWindow();
        // The attributes object is changed and then handed back through setAttributes, because the
        // window picks up the new gravity and size on that call.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = height;
        lp.width = width;
        dialogWindow.setAttributes(lp);
        // The background drawable is replaced only when showBackground is true; otherwise the
        // theme's window background stays.
        if (showBackground) {
            dialogWindow.setBackgroundDrawableResource(R.drawable.rectangle_background);
        }
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * 构造方法
     *
     * @param builder Build
     * @param themeResId 自定义style
     */
    public CustomDialog(CustomDialogBuilder builder, int themeResId) {
        // The builder's context serves both the Dialog superclass and the stored field; the other
        // fields are snapshots, so builder changes after build() do not reach this dialog.
        super(CustomDialogBuilder.getContext(builder), themeResId);
        this.context = CustomDialogBuilder.getContext(builder);
        this.height = CustomDialogBuilder.getHeight(builder);
        this.width = CustomDialogBuilder.getWidth(builder);
        this.cancelOnTouchOutside = CustomDialogBuilder.isCancelOnTouchOutside(builder);
        this.showBackground = CustomDialogBuilder.isShowBackground(builder);
        this.contentView = CustomDialogBuilder.getContentView(builder);
    }

    /**
     * Same copying as the themed constructor, but the superclass uses its default dialog theme;
     * build() takes this path while themeResId is still -1.
     */
    public CustomDialog(CustomDialogBuilder builder) {
        super(CustomDialogBuilder.getContext(builder));
        this.context = CustomDialogBuilder.getContext(builder);
        this.height = CustomDialogBuilder.getHeight(builder);
        this.width = CustomDialogBuilder.getWidth(builder);
        this.cancelOnTouchOutside = CustomDialogBuilder.isCancelOnTouchOutside(builder);
        this.showBackground = CustomDialogBuilder.isShowBackground(builder);
        this.contentView = CustomDialogBuilder.getContentView(builder);
    }

    /**
     * 自定义dialog的builer, 可设置宽, 高, contentView等
     *
     */
    public final static class CustomDialogBuilder {
        /**
         * Kept for the whole build so the dp and resource setters can convert units and
         * setContentView2 can inflate; it is also handed to the dialog.
         */
        public Context context;
        public int height;
        public int width;
        /**
         * -1 marks that no theme was chosen; build() compares against it to choose the
         * constructor.
         */
        public int themeResId = -1;
        public int gravity;
        /**
         * Both flags are false unless set, so by default touching outside does not cancel and no
         * background drawable is applied.
         */
        public boolean cancelOnTouchOutside;
        public boolean showBackground;
        public View contentView;

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Static accessors the dialog constructors use to read each builder field.
         */
        public static Context getContext(CustomDialogBuilder builder) {
            return builder.context;
        }

        public static int getHeight(CustomDialogBuilder builder) {
            return builder.height;
        }

        public static int getWidth(CustomDialogBuilder builder) {
            return builder.width;
        }

        public static boolean isCancelOnTouchOutside(CustomDialogBuilder builder) {
            return builder.cancelOnTouchOutside;
        }

        public static boolean isShowBackground(CustomDialogBuilder builder) {
            return builder.showBackground;
        }

        public static View getContentView(CustomDialogBuilder builder) {
            return builder.contentView;
        }


        /**
         * widthDp 设置Dialog的宽度, 单位dp
         *
         * @param width width
         * @return CustomDialogBuilder
         */
        public CustomDialogBuilder setWidthDp(int width) {
            PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{width}, this, changeQuickRedirect, false, 3045, new Class[]{int.class}, CustomDialogBuilder.class);
            if (proxyResult.isSupported) return (CustomDialogBuilder) proxyResult.result;
            // The dp value is converted to pixels at call time with this builder's context, so the
            // stored width is in pixels like the value setWidth stores.
            this.width = ScreenUtils.dpToPx(context, width);
            return this;
        }

        /**
         * width 设置Dialog的宽度
         *
         * @param width width
         * @return CustomDialogBuilder
         */
        public CustomDialogBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public CustomDialogBuilder setHeightRes(int heightRes) {
            PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{heightRes}, this, changeQuickRedirect, false, 3046, new Class[]{int.class}, CustomDialogBuilder.class);
            if (proxyResult.isSupported) return (CustomDialogBuilder) proxyResult.result;
            // getDimensionPixelOffset turns a dimen resource into whole pixels, dropping any
            // fraction, so heightRes must name a dimension resource.
            this.height = context.getResources().getDimensionPixelOffset(heightRes);
            return this;
        }

        /**
         * height 设置Dialog的高度, 单位dp
         *
         * @param height height
         * @return CustomDialogBuilder
         */
        public CustomDialogBuilder setHeightDp(int height) {
            PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 3044, new Class[]{int.class}, CustomDialogBuilder.class);
            if (proxyResult.isSupported) return (CustomDialogBuilder) proxyResult.result;
            // Height setters all write the same field, so whichever of setHeightDp, setHeightRes
            // or setHeight runs last wins.
            this.height = ScreenUtils.dpToPx(context, height);
            return this;
        }

        /**
         * 设置Dialog的高度
         *
         * @param height 高度
         * @return CustomDialogBuilder
         */
        public CustomDialogBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public CustomDialogBuilder setThemeResId(int themeResId) {
            // Any value other than -1 makes build() use the themed constructor; passing -1 again
            // restores the default theme.
            this.themeResId = themeResId;
            return this;
        }

        public CustomDialogBuilder setContentView2(int contentViewRes) {
            PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{contentViewRes}, this, changeQuickRedirect, false, 3043, new Class[]{int.class}, CustomDialogBuilder.class);
            if (proxyResult.isSupported) return (CustomDialogBuilder) proxyResult.result;
            // Inflated with a null parent, so the root's own layout_ attributes are not applied;
            // the window size comes from width and height instead.
            this.contentView = LayoutInflater.from(context).inflate(contentViewRes, null);
            return this;
        }

        public CustomDialogBuilder setWidthRes(int widthRes) {
            PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{widthRes}, this, changeQuickRedirect, false, 3047, new Class[]{int.class}, CustomDialogBuilder.class);
            if (proxyResult.isSupported) return (CustomDialogBuilder) proxyResult.result;
            // Same dimension-to-pixel conversion as setHeightRes, applied to the width.
            this.width = context.getResources().getDimensionPixelOffset(widthRes);
            return this;
        }

        /**
         * 是否使用rectangle_background作为窗口背景
         *
         * 如果不设置,默认不使用
         *
         * @param showBackground showBackground
         * @return CustomDialogBuilder
         */
        public CustomDialogBuilder setShowBackground(boolean showBackground) {
            this.showBackground = showBackground;
            return this;
        }

        /**
         * 点击外部区域关闭弹窗
         *
         * 如果不设置,默认不关闭
         *
         * @param cancelOnTouchOutside cancelOnTouchOutside
         * @return CustomDialogBuilder
         */
        public CustomDialogBuilder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public CustomDialogBuilder setOnClickListener2(int viewRes, View.OnClickListener onClickListener2) {
            PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{viewRes, onClickListener2}, this, changeQuickRedirect, false, 3048, new Class[]{int.class, View.OnClickListener.class}, CustomDialogBuilder.class);
            if (proxyResult.isSupported) return (CustomDialogBuilder) proxyResult.result;
            // The child is looked up in contentView, so setContentView2 must run first; with no
            // content view, or no child with viewRes, this line throws a NullPointerException.
            this.contentView.findViewById(viewRes).setOnClickListener(onClickListener2);
            return this;
        }

        public CustomDialog build() {
            PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3049, new Class[0], CustomDialog.class);
            if (proxyResult.isSupported) return (CustomDialog) proxyResult.result;
            // Example: a builder that never called setThemeResId keeps -1 and gets new
            // CustomDialog(this); any other id leads to the two-argument constructor.
            if (themeResId != -1) {
                return new CustomDialog(this, themeResId);
            }
            return new CustomDialog(this);
        }
        public static ChangeQuickRedirect changeQuickRedirect;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
