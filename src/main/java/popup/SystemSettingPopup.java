/*
 * Shows a full-screen settings popup with switches for sound and shake, a memory-clearing action,
 * the app's version and a close button. The constructor inflates the layout; initView then looks
 * up the views, and initData attaches click handlers and restores each switch from the DeviceInfo
 * cache, so initView must run first. A switch's selected state holds its on/off value. onClick
 * flips it, rewrites the label, and writes "open" or "close" under the SOUND or SHAKE key, and the
 * next popup reads those values back. Each method first checks the Robust PatchProxy and skips its
 * body when a patch handles the call.
 */
package popup;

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

import com.m7788.wine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util.DeviceInfo;
import app.util.Logger;

import app.util2.ToastHelper;

/**
 * 系统设置
 */
public class SystemSettingPopup extends PopupWindow implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept for cache access, toasts and the version lookup after construction.
     */
    public Context context;

    /**
     * 声音开关
     */
    public ImageView voiceSwitch;

    /**
     * 摇一摇开关
     */
    public ImageView shakeSwitch;

    /**
     * 关闭按钮
     */
    public ImageView deleteView;

    /**
     * 清理内存
     */
    public TextView clearStorageView;

    /**
     * 版本信息
     */
    public TextView versionView;

    public View contentView;

    /**
     * Shows 开启 or 关闭 next to voiceSwitch, and is always updated together with that switch's
     * selected state.
     */
    public TextView voiceStatusView;

    /**
     * Shows 开启 or 关闭 next to shakeSwitch, and is always updated together with that switch's
     * selected state.
     */
    public TextView shakeStatusView;

    public TextView placeholderView;


    public SystemSettingPopup(Context context) {
        super(context);
        this.context = context;
        contentView = View.inflate(context, R.layout.pop_system_set, null);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(contentView);
        // The non-null background lets outside touches and the back key close the popup, together
        // with setFocusable and setOutsideTouchable.
        setBackgroundDrawable(new BitmapDrawable());
        // Order matters: initData uses the views that initView finds.
        initView();
        initData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3058, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        voiceSwitch = (ImageView) contentView.findViewById(R.id.iv_voiceSwitch);
        shakeSwitch = (ImageView) contentView.findViewById(R.id.iv_ShakeSwitch);
        clearStorageView = (TextView) contentView.findViewById(R.id.tv_clearStorage);
        versionView = (TextView) contentView.findViewById(R.id.tv_Version);
        deleteView = (ImageView) contentView.findViewById(R.id.iv_delete);
        voiceStatusView = (TextView) contentView.findViewById(R.id.tv_voiceClose);
        shakeStatusView = (TextView) contentView.findViewById(R.id.tv_shakeClose);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3057, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        voiceSwitch.setOnClickListener(this);
        shakeSwitch.setOnClickListener(this);
        clearStorageView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

        // Builds the label from the installed versionName; when the lookup fails, the label ends
        // in a bare V.
        versionView.setText("版本信息   V" + getAppVersion(context));
        // Values are the strings "open" and "close" written by this class; an empty or missing
        // value is treated as first use.
        String sound_status = DeviceInfo.getCache(context, "SOUND");
        Logger.debug("sound" + sound_status);
        String shake_status = DeviceInfo.getCache(context, "SHAKE");

        if (!TextUtils.isEmpty(sound_status) && !"".equals(shake_status)) {
            // Any stored value other than "open" shows the switch as off.
            if (sound_status.equals("open")) {
                voiceSwitch.setSelected(true);
                voiceStatusView.setText("开启");
            } else {
                voiceSwitch.setSelected(false);
                voiceStatusView.setText("关闭");
            }
        } else {
            // First use turns sound on and stores "open", so the next read finds a value.
            voiceSwitch.setSelected(true);
            voiceStatusView.setText("开启");
            DeviceInfo.saveCache(context, "SOUND", "open");
        }

        // Shake uses the same default: an empty or null value turns it on and stores "open".
        if (TextUtils.isEmpty(shake_status)) {
            shakeSwitch.setSelected(true);
            shakeStatusView.setText("开启");
            DeviceInfo.saveCache(context, "SHAKE", "open");
        } else {
            if (shake_status.equals("open")) {
                shakeSwitch.setSelected(true);
                shakeStatusView.setText("开启");
            } else {
                shakeSwitch.setSelected(false);
                shakeStatusView.setText("关闭");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3060, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Each switch toggles from its current selected state, so the view and the cache stay
        // paired: selected means "open" is stored.
        if (id == R.id.iv_voiceSwitch) {
            if (voiceSwitch.isSelected()) {
                DeviceInfo.saveCache(context, "SOUND", "close");
                voiceSwitch.setSelected(false);
                voiceStatusView.setText("关闭");
            } else {
                DeviceInfo.saveCache(context, "SOUND", "open");
                voiceSwitch.setSelected(true);
                voiceStatusView.setText("开启");
            }
        } else if (id == R.id.iv_ShakeSwitch) {
            if (shakeSwitch.isSelected()) {
                // 摇一摇为关闭
                DeviceInfo.saveCache(context, "SHAKE", "close");
                shakeSwitch.setSelected(false);
                shakeStatusView.setText("关闭");
            } else {
                DeviceInfo.saveCache(context, "SHAKE", "open");
                shakeSwitch.setSelected(true);
                shakeStatusView.setText("开启");
            }
        } else if (id == R.id.tv_clearStorage) {
            // Available memory is read before and after killing background apps, and the toast
            // shows the absolute change in MB. For example, 820 before and 905 after gives
            // 已释放内存85M; a drop would also show as a positive number.
            long storage = DeviceInfo.getAvailMemoryMb(context);
            DeviceInfo.killBackgroundApps(context);
            long storageNow = DeviceInfo.getAvailMemoryMb(context);
            long dex = Math.abs(storageNow - storage);
            ToastHelper.show(context, "已释放内存" + dex + "M");
        } else if (id == R.id.iv_delete) {
            // The close icon uses the plain PopupWindow dismiss, with no animation.
            dismiss();
        }
    }

    private String getAppVersion(Context context) {
        String version = "";
        // A patch may supply the version string directly.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3059, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Looks up the package by a fixed name; a failed lookup is printed and leaves version
            // empty.
            PackageInfo pakinf = context.getPackageManager().getPackageInfo("com.m7788.wine", 0);
            version = pakinf.versionName;
            // A null versionName becomes an empty string.
            return TextUtils.isEmpty(version) ? "" : version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public void show(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3061, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Placed at the top-left with no gravity; because the popup is MATCH_PARENT in both
        // directions, it covers the whole window of the given view.
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }
}
