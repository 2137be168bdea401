/*
 * Wraps one final message string. getInstance first asks the Robust PatchProxy whether a patch
 * handles the call and returns that object when isSupported is set; otherwise it builds a new
 * wrapper.
 */
package com.m7788.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SizeTimeWrap {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String message;
    public SizeTimeWrap(String message) {
        this.message = message;
    }

    public static SizeTimeWrap getInstance(String message){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 2020,
                new Class[]{String.class}, SizeTimeWrap.class);
        if (result.isSupported) {
            return (SizeTimeWrap) result.result;
        }
        return new SizeTimeWrap(message);
    }
}
