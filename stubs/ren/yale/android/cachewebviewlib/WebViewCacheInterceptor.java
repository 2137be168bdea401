/*
 * Stand-in for CacheWebView's interceptor (ren.yale.android.cachewebviewlib.WebViewCacheInterceptor,
 * not served). When enabled, a GET that the resource filter accepts is fetched through okhttp3 with a
 * disk cache in the cache folder and handed to the WebView; anything else (or when disabled) returns
 * null, so the WebView loads it itself.
 */
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebViewCacheInterceptor {
    private final OkHttpClient client;
    private final Builder builder;

    WebViewCacheInterceptor(Builder builder) {
        this.builder = builder;
        File dir = builder.cacheDir != null ? builder.cacheDir : new File(builder.context.getCacheDir(), "CacheWebView");
        client = new OkHttpClient.Builder()
                .cache(new Cache(dir, builder.cacheSize))
                .connectTimeout(builder.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.SECONDS)
                .build();
    }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        if (request == null || !"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return interceptRequest(request.getUrl().toString(), request.getRequestHeaders());
    }

    public WebResourceResponse interceptRequest(String url) {
        return interceptRequest(url, null);
    }

    private WebResourceResponse interceptRequest(String url, Map<String, String> headers) {
        if (!builder.enabled || url == null || !url.startsWith("http")
                || builder.resourceInterceptor == null || !builder.resourceInterceptor.interceptor(url)) {
            return null;
        }
        try {
            Request.Builder request = new Request.Builder().url(url);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    request.header(header.getKey(), header.getValue());
                }
            }
            if (builder.debug) {
                Log.d("CacheWebView", "intercepted " + url);
            }
            Response response = client.newCall(request.build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                return null;
            }
            MediaType type = response.body().contentType();
            String mime = type == null ? "text/html" : type.type() + "/" + type.subtype();
            String charset = type == null || type.charset() == null ? "UTF-8" : type.charset().name();
            return new WebResourceResponse(mime, charset, response.body().byteStream());
        } catch (Exception e) {
            return null;
        }
    }

    public static class Builder {
        final Context context;
        File cacheDir;
        long cacheSize = 100L * 1024 * 1024;
        long connectTimeout = 20;
        long readTimeout = 20;
        boolean enabled = true;
        boolean debug;
        ResourceInterceptor resourceInterceptor;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setCachePath(File file) {
            cacheDir = file;
            return this;
        }

        public Builder setCacheSize(long size) {
            cacheSize = size;
            return this;
        }

        public Builder setConnectTimeoutSecond(long seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder setReadTimeoutSecond(long seconds) {
            readTimeout = seconds;
            return this;
        }

        /** true = each URL the interceptor fetches is logged. */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /** false = nothing is cached: every request goes to the WebView itself. */
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setResourceInterceptor(ResourceInterceptor interceptor) {
            resourceInterceptor = interceptor;
            return this;
        }

        public WebViewCacheInterceptor build() {
            return new WebViewCacheInterceptor(this);
        }
    }
}
