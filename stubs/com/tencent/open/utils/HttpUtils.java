/*
 * Stand-in for the Tencent QQ open SDK (a sign-in service, not served): the QQ open-API server
 * can't be reached here, so an asynchronous request fails at once with that reason.
 */
package com.tencent.open.utils;

import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IRequestListener;

import java.io.IOException;

public class HttpUtils {
    public static void requestAsync(QQToken token, Context context, String graphPath, Bundle params,
                                    String httpMethod, IRequestListener listener) {
        if (listener != null) {
            listener.onException(new IOException("QQ open API not available: " + httpMethod + " " + graphPath));
        }
    }
}
