/*
 * Works out a thread pool size from the processor count, capped at a maximum. The default cap is
 * 8, and the default is computed once when the class loads.
 */
package app.util2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ThreadPoolSizer {
    /**
     * Computed during static initialization, while changeQuickRedirect still holds its default
     * null.
     */
    public static final int defaultPoolSize = getDefaultPoolSize();
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Throws on construction, so the class serves only as a holder for static methods.
     */
    public ThreadPoolSizer() {
        throw new AssertionError();
    }

    public static int getDefaultPoolSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1446, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getPoolSize(8);
    }

    public static int getPoolSize(int max) {
        int recommendedPoolSize;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(max)}, null, changeQuickRedirect, true, 1447, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Uses twice the core count plus one, but never more than max. For example, 2 cores give
        // 5, and 4 cores give 9, which is capped to 8 by the default.
        int pool = Runtime.getRuntime().availableProcessors() * 2;
        pool += 1;
        if (pool <= max) {
            recommendedPoolSize = pool;
        } else {
            recommendedPoolSize = max;
        }
        return recommendedPoolSize;
    }
}
