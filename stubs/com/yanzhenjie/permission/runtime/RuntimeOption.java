/*
 * Stand-in for AndPermission 2.x's runtime option: permission(...) starts a request, setting() opens
 * the app's page in the system settings.
 */
package com.yanzhenjie.permission.runtime;

import android.content.Context;

import com.yanzhenjie.permission.runtime.setting.SettingRequest;

public class RuntimeOption {
    private final Context context;

    public RuntimeOption(Context context) {
        this.context = context;
    }

    public PermissionRequest permission(String... permissions) {
        return new PermissionRequest(context, permissions);
    }

    public SettingRequest setting() {
        return new SettingRequest(context);
    }
}
