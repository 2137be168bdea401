/*
 * Push-service component built on the JPush JCommonService. It overrides startService so each
 * service start it issues writes an error-level log line, then delegates to the inherited
 * implementation unless a Robust patch returns its own ComponentName.
 */
package com.m7788.service;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.service.JCommonService;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PushService extends JCommonService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ComponentName startService(Intent service) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{service}, this, changeQuickRedirect, false, 2221,
                new Class[]{Intent.class}, ComponentName.class);
        if (result.isSupported) {
            return (ComponentName) result.result;
        }

        Log.e("PushService", "PushService");
        return super.startService(service);
    }

}
