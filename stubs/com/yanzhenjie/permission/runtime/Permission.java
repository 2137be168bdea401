/*
 * Stand-in for AndPermission 2.x's permission names (com.yanzhenjie.permission.runtime.Permission):
 * transformText turns permissions into the labels of their groups as the system names them.
 */
package com.yanzhenjie.permission.runtime;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Permission {

    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> labels = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String permission : permissions) {
            String label = null;
            try {
                PermissionInfo info = pm.getPermissionInfo(permission, 0);
                if (info.group != null) {
                    PermissionGroupInfo group = pm.getPermissionGroupInfo(info.group, 0);
                    CharSequence text = group.loadLabel(pm);
                    label = text == null ? null : text.toString();
                }
                if (label == null) {
                    CharSequence text = info.loadLabel(pm);
                    label = text == null ? null : text.toString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                // not a permission the system knows: its name stands for it
            }
            if (label == null || label.isEmpty()) {
                label = permission.substring(permission.lastIndexOf('.') + 1);
            }
            if (!labels.contains(label)) {
                labels.add(label);
            }
        }
        return labels;
    }

    public static List<String> transformText(Context context, String... permissions) {
        return transformText(context, Arrays.asList(permissions));
    }
}
