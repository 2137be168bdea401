/*
 * Stand-in for OkGo 3.x's StringCallback (com.lzy.okgo.callback.StringCallback): the body is read as
 * text in the charset the response names (UTF-8 when it names none).
 */
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
