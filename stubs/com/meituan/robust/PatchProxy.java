/*
 * Stand-in for the Robust hot-fix library (not served by any registry). Every instrumented method asks
 * here first: with no redirect set it answers "not supported" and the method runs its own body; with one
 * set, the redirect is asked and, if it takes the method, its result is handed back.
 */
package com.meituan.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    /** The key a redirect sees: the receiver's (or static) class, and the method's number. */
    static String methodKey(Object current, boolean isStatic, int methodNumber) {
        String owner = current == null ? "static" : current.getClass().getName();
        return owner + (isStatic ? ":static:" : ":") + methodNumber;
    }

    static Object[] withReceiver(Object[] args, Object current) {
        Object[] all = new Object[args.length + 1];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = current;
        return all;
    }

    public static boolean isSupport(Object[] args, Object current, ChangeQuickRedirect redirect,
                                    boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect != null
                && redirect.isSupport(methodKey(current, isStatic, methodNumber), withReceiver(args, current));
    }

    public static Object accessDispatch(Object[] args, Object current, ChangeQuickRedirect redirect,
                                        boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect.accessDispatch(methodKey(current, isStatic, methodNumber), withReceiver(args, current));
    }

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (isSupport(args, current, redirect, isStatic, methodNumber, paramTypes, returnType)) {
            result.isSupported = true;
            result.result = accessDispatch(args, current, redirect, isStatic, methodNumber, paramTypes, returnType);
        }
        return result;
    }
}
