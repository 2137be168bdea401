package app.cookie;

import java.util.List;

import jg.m_2;
import jg.n_2;

import okhttp3.HttpUrl;

import x7.CookieStore;

/**
 * Both overrides synchronize on this jar, so a save and a load through it never overlap.
 */
public class CookieStoreJar implements n_2
{
    // 管理Cookie的辅助类  
    public CookieStore cookieStore;

    public CookieStoreJar(CookieStore cookieStore)
    {
        // A null store is rejected here, so the overrides can call it without checking.
        if( cookieStore == null )
            throw new IllegalArgumentException("cookieStore can not be null!");

        this.cookieStore = cookieStore;
    }

    @Override
    public synchronized void a(HttpUrl url, List<m_2> cookies)
    {
        cookieStore.saveCookies(url, cookies);
    }

    @Override
    public synchronized List<m_2> a(HttpUrl url)
    {
        return cookieStore.loadCookies(url);
    }

    public CookieStore getCookieStore()
    {
        return cookieStore;
    }
}
