/*
 * Stand-in for AndPermission 2.x's rationale callback (com.yanzhenjie.permission.Rationale): called
 * before the system is asked; the app goes on with executor.execute() or stops with cancel().
 */
package com.yanzhenjie.permission;

import android.content.Context;

public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
