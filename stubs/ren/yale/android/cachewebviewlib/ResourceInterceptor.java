/* Stand-in for CacheWebView's resource filter (ren.yale.android.cachewebviewlib.ResourceInterceptor): true = the URL may be cached. */
package ren.yale.android.cachewebviewlib;

public interface ResourceInterceptor {
    boolean interceptor(String url);
}
