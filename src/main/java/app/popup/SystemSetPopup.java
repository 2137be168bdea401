/*
 * Builds a full-screen, focusable settings popup from a layout, finds its switch, text and delete
 * views, and registers itself as click listener on the voice and shake switches, the clear-storage
 * text and the delete button. It also labels the version view with the version name of a fixed
 * installed package. The constructor inflates the layout, then calls bindViews, then setListeners,
 * and showAt displays the window at the parent's origin.
 */
package app.popup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.m7788.wine.R;

public class SystemSetPopup extends PopupWindow implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView voiceSwitch;
    public ImageView shakeSwitch;
    public TextView clearStorageView;
    public TextView versionView;
    public ImageView deleteButton;
    public TextView voiceCloseView;
    public TextView shakeCloseView;
    public TextView spareView;

    public Context context;
    public View contentView;

    public SystemSetPopup(Context context) {
        super(context);

        this.context = context;

        // Inflated before bindViews, which looks up every view inside contentView.
        contentView = View.inflate(context, R.layout.layout_pop_system_set, null);

        setFocusable(true);
        setOutsideTouchable(true);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setContentView(contentView);
        setBackgroundDrawable(new BitmapDrawable());

        // bindViews must run first, because setListeners dereferences the views it assigns.
        bindViews();
        setListeners();
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1818, new Class[0], Void.TYPE).isSupported) return;
        voiceSwitch = (ImageView) contentView.findViewById(R.id.iv_voiceSwitch);
        shakeSwitch = (ImageView) contentView.findViewById(R.id.iv_ShakeSwitch);

        clearStorageView = (TextView) contentView.findViewById(R.id.tv_clearStorage);
        versionView = (TextView) contentView.findViewById(R.id.tv_Version);

        deleteButton = (ImageView) contentView.findViewById(R.id.iv_delete);
        voiceCloseView = (TextView) contentView.findViewById(R.id.tv_voiceClose);
        shakeCloseView = (TextView) contentView.findViewById(R.id.tv_shakeClose);

    }

    private void setListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1817, new Class[0], Void.TYPE).isSupported) return;
        voiceSwitch.setOnClickListener(this);
        shakeSwitch.setOnClickListener(this);
        clearStorageView.setOnClickListener(this);

        deleteButton.setOnClickListener(this);

        // With an empty version name the label ends in a bare V.
        versionView.setText("版本信息   V" + getVersionName(context));
    }

    /**
     * Looks up a fixed package name through PackageManager, not necessarily this app's own.
     * Returns an empty string when the lookup throws, as when that package is not installed, or
     * when its version name is null or empty.
     */
    private String getVersionName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1819, new Class[]{Context.class}, String.class);
        if (result.isSupported) return (String) result.result;
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.m997788.screen", 0);
            versionName = packageInfo.versionName;
            // TextUtils.isEmpty treats null and the empty string alike, so a null versionName also
            // yields an empty string.
            if (!TextUtils.isEmpty(versionName)) {
                return versionName;
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onClick(View v) {

    }

    public void showAt(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1820, new Class[]{View.class}, Void.TYPE).isSupported) return;
        // NO_GRAVITY with offsets 0,0 places the full-screen window at the origin relative to the
        // parent window.
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }
}
