/*
 * Stand-in for the Robust hot-fix library (not served by any registry): the redirect a patch installs
 * in a class's static changeQuickRedirect field. Written from the app's calls only.
 */
package com.meituan.robust;

/** A patch: tells which methods it replaces and runs them in their place. */
public interface ChangeQuickRedirect {
    /** True when this patch replaces the method named by {@code methodKey}. */
    boolean isSupport(String methodKey, Object[] args);

    /** Runs the replacement; {@code args} ends with the receiver (null for a static method). */
    Object accessDispatch(String methodKey, Object[] args);
}
