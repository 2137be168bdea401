/*
 * Stand-in for OkGo 3.x's cookie store (com.lzy.okgo.cookie.store.CookieStore, not served): where
 * the app's okhttp cookie jar (app.cookie.CookieStoreJar) keeps and finds the cookies of a URL.
 */
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {
    void saveCookies(HttpUrl url, List<Cookie> cookies);

    List<Cookie> loadCookies(HttpUrl url);
}
