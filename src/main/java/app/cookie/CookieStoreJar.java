/*
 * Adapts an OkGo CookieStore to OkHttp's CookieJar. Cookies set by a response go straight to the
 * store, and each request loads its cookies from the store for the request's URL.
 */
package app.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;

import okhttp3.HttpUrl;

import com.lzy.okgo.cookie.store.CookieStore;

public class CookieStoreJar implements CookieJar
{
    // 管理Cookie的辅助类  
    public CookieStore cookieStore;

    public CookieStoreJar(CookieStore cookieStore)
    {
        // Rejecting null here keeps the two callbacks from failing later with a
        // NullPointerException.
        if( cookieStore == null )
            throw new IllegalArgumentException("cookieStore can not be null!");

        this.cookieStore = cookieStore;
    }

    /**
     * Both callbacks lock on this jar, so a save and a load through the same jar never run at the
     * same time.
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies)
    {
        cookieStore.saveCookies(url, cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url)
    {
        return cookieStore.loadCookies(url);
    }

    public CookieStore getCookieStore()
    {
        return cookieStore;
    }
}
