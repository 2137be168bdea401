/*
 * Issues asynchronous GET requests through the Tencent Open SDK's HttpUtils, using the stored
 * token and the parameters from BaseApi.composeCGIParams. One method sends to the relative path
 * ME_PATH and the other to user/get_simple_userinfo. Each response reaches the caller's listener
 * wrapped in a TempRequestListener.
 */
package qqlogin;

import android.content.Context;
import android.os.Bundle;

import com.tencent.open.utils.HttpUtils;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;

import com.tencent.tauth.IUiListener;

import com.tencent.open.utils.Global;

import com.tencent.connect.common.BaseApi;

/**
 * 获取用户简单信息的接口
 */

public class SimpleUserInfoRequest extends BaseApi {
    public static final String ME_PATH = "oauth2.0/m_me";

    /**
     * Both constructors ignore the Context; the second also passes the QQAuth to BaseApi along
     * with the token.
     */
    public SimpleUserInfoRequest(Context activity, QQToken token) {
        super(token);
    }

    public SimpleUserInfoRequest(Context activity, QQAuth authInfo, QQToken token) {
        super(authInfo, token);
    }

    /**
     * Unlike OpenIdRequest, this adds no unionid parameter and sends to a relative path instead of
     * a full URL.
     */
    public void requestMeOpenId(IUiListener listener){
        Bundle params = composeCGIParams();
        TempRequestListener proxyListener = new TempRequestListener(listener);
        HttpUtils.requestAsync(mToken, Global.getContext(), ME_PATH, params, "GET", proxyListener);
    }

    /**
     * 请求简单的用户信息
     * @param listener 返回的监听器
     */
    public void requestSimpleUserInfo(IUiListener listener){
        Bundle params = composeCGIParams();
        TempRequestListener proxyListener = new TempRequestListener(listener);
        HttpUtils.requestAsync(mToken, Global.getContext(), "user/get_simple_userinfo", params, "GET", proxyListener);
    }

}
