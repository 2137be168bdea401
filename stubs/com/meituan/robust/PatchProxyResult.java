/*
 * Stand-in for the Robust hot-fix library (not served by any registry): what PatchProxy.proxy answers.
 */
package com.meituan.robust;

public class PatchProxyResult {
    /** True when a patch ran in the method's place; then {@link #result} is its return value. */
    public boolean isSupported;
    public Object result;
}
