/*
 * Wraps a final message string, built through a factory that first gives a loaded Robust patch the
 * chance to return the instance.
 */
package com.m7788.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MessageWrap {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String message;

    public MessageWrap(String message) {
        this.message = message;
    }

    public static MessageWrap getInstance(String message) {
        // Same pattern as HandlerWrap.getInstance: a supported patch result replaces the new
        // MessageWrap.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 2019,
                new Class[]{String.class}, MessageWrap.class);
        if (result.isSupported) {
            return (MessageWrap) result.result;
        }
        return new MessageWrap(message);
    }
}
