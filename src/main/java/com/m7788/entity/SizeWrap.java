/*
 * Same shape as SizeTimeWrap but a separate type: a final message string, and a getInstance that
 * returns the PatchProxy result when it reports isSupported and otherwise wraps the given message
 * in a new SizeWrap.
 */
package com.m7788.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SizeWrap {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String message;
    public SizeWrap(String message) {
        this.message = message;
    }

    public static SizeWrap getInstance(String message){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 2021,
                new Class[]{String.class}, SizeWrap.class);
        if (result.isSupported) {
            return (SizeWrap) result.result;
        }
        return new SizeWrap(message);
    }
}
