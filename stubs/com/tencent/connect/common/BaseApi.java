/*
 * Stand-in for the Tencent QQ open SDK (a sign-in service, not served): the base of the open-API
 * requests: the token, the common request parameters, and the listener that hands a raw result
 * on to the app's IUiListener.
 */
package com.tencent.connect.common;

import android.os.Bundle;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public abstract class BaseApi {
    protected QQAuth mQQAuth;
    protected QQToken mToken;

    public BaseApi(QQToken token) {
        this(null, token);
    }

    public BaseApi(QQAuth auth, QQToken token) {
        mQQAuth = auth;
        mToken = token;
    }

    protected Bundle composeCGIParams() {
        Bundle params = new Bundle();
        params.putString("format", "json");
        if (mToken != null) {
            params.putString("oauth_consumer_key", mToken.getAppId());
        }
        return params;
    }

    public class TempRequestListener implements IRequestListener {
        private final IUiListener listener;

        public TempRequestListener(IUiListener listener) {
            this.listener = listener;
        }

        @Override
        public void onComplete(JSONObject response) {
            if (listener != null) {
                listener.onComplete(response);
            }
        }

        @Override
        public void onException(Exception e) {
            if (listener != null) {
                listener.onError(new UiError(-1, e.getMessage(), null));
            }
        }
    }
}
