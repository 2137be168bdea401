/*
 * Wraps one message string fixed at construction, with a factory that lets a loaded Robust patch
 * supply the instance.
 */
package com.m7788.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 实现了热更新的wrap类
 */

public class HandlerWrap {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String message;

    public HandlerWrap(String message) {
        this.message = message;
    }

    public static HandlerWrap getInstance(String message) {
        // PatchProxy runs first; if it reports isSupported, the patched result is cast and
        // returned and the constructor below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 2018,
                new Class[]{String.class}, HandlerWrap.class);
        if (result.isSupported) {
            return (HandlerWrap) result.result;
        }
        return new HandlerWrap(message);
    }
}
