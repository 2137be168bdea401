package qqlogin;

import android.content.Context;
import android.os.Bundle;

import com.tencent.open.utils.HttpUtils;

import auth.AuthToken;

import callback.ResultListener;

import common.ContextHolder;

import openapi.BaseApi;

/**
 * Requests the OpenID for the current token from the QQ OAuth "me" endpoint.
 */
public class OpenIdRequest extends BaseApi {
    public static final String ME_URL = "https://graph.qq.com/oauth2.0/me";

    /**
     * Only the token is kept; the Context argument is not used.
     */
    public OpenIdRequest(Context activity, AuthToken token) {
        super(token);
    }

    public void requestOpenId(final ResultListener listener){
        Bundle params = buildParams();
        // Asks the endpoint to return the unionid along with the openid.
        params.putString("unionid", "1");
        ProxyListener proxyListener = new ProxyListener(listener);
        // Uses a full URL, unlike the relative paths in SimpleUserInfoRequest; the result is
        // delivered through the wrapping listener.
        HttpUtils.requestAsync(token, ContextHolder.getContext(), ME_URL, params, "GET", proxyListener);
    }
}
