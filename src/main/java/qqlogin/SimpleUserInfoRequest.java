package qqlogin;

import android.content.Context;
import android.os.Bundle;

import com.tencent.open.utils.HttpUtils;

import auth.AuthInfo;
import auth.AuthToken;

import callback.ResultListener;

import common.ContextHolder;

import openapi.BaseApi;

/**
 * 获取用户简单信息的接口
 */

public class SimpleUserInfoRequest extends BaseApi {
    /**
     * A relative path without a host, unlike ME_URL in OpenIdRequest.
     */
    public static final String ME_PATH = "oauth2.0/m_me";

    /**
     * The Context argument is not stored; only the token is passed on.
     */
    public SimpleUserInfoRequest(Context activity, AuthToken token) {
        super(token);
    }

    /**
     * Variant that also passes auth info to the base class.
     */
    public SimpleUserInfoRequest(Context activity, AuthInfo authInfo, AuthToken token) {
        super(authInfo, token);
    }

    /**
     * GET on ME_PATH with the base parameters; the listener is wrapped before the async call.
     */
    public void requestMeOpenId(ResultListener listener){
        Bundle params = buildParams();
        ProxyListener proxyListener = new ProxyListener(listener);
        HttpUtils.requestAsync(token, ContextHolder.getContext(), ME_PATH, params, "GET", proxyListener);
    }

    /**
     * 请求简单的用户信息
     * @param listener 返回的监听器
     */
    public void requestSimpleUserInfo(ResultListener listener){
        // Base parameters only; no extra query fields are added for this endpoint.
        Bundle params = buildParams();
        ProxyListener proxyListener = new ProxyListener(listener);
        HttpUtils.requestAsync(token, ContextHolder.getContext(), "user/get_simple_userinfo", params, "GET", proxyListener);
    }

}
