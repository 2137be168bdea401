/*
 * Stand-in for OkGo 3.x's base callback (com.lzy.okgo.callback.AbsCallback): onError and onFinish
 * do nothing unless overridden; an error prints its exception.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public void onError(Response<T> response) {
        if (response != null && response.getException() != null) {
            response.getException().printStackTrace();
        }
    }

    @Override
    public void onFinish() {
    }
}
