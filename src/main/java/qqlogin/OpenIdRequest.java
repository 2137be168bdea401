/*
 * Sends an asynchronous GET to ME_URL with the parameters from BaseApi.composeCGIParams plus
 * unionid set to 1, and passes the response to the caller's listener wrapped in a
 * TempRequestListener.
 */
package qqlogin;

import android.content.Context;
import android.os.Bundle;

import com.tencent.open.utils.HttpUtils;

import com.tencent.connect.auth.QQToken;

import com.tencent.tauth.IUiListener;

import com.tencent.open.utils.Global;

import com.tencent.connect.common.BaseApi;

public class OpenIdRequest extends BaseApi {
    public static final String ME_URL = "https://graph.qq.com/oauth2.0/me";

    /**
     * The Context argument is not used; only the token reaches BaseApi.
     */
    public OpenIdRequest(Context activity, QQToken token) {
        super(token);
    }

    public void requestOpenId(final IUiListener listener){
        Bundle params = composeCGIParams();
        params.putString("unionid", "1");
        TempRequestListener proxyListener = new TempRequestListener(listener);
        HttpUtils.requestAsync(mToken, Global.getContext(), ME_URL, params, "GET", proxyListener);
    }
}
