/*
 * Stand-in for OkGo 3.x's request callback (com.lzy.okgo.callback.Callback): the callbacks the app
 * overrides, plus the conversion of the okhttp response into the body type.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback<T> {
    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    T convertResponse(okhttp3.Response response) throws Throwable;
}
