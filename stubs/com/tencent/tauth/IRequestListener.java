/*
 * Stand-in for the Tencent QQ open SDK (a sign-in service, not served): the raw result of an
 * open-API request.
 */
package com.tencent.tauth;

import org.json.JSONObject;

public interface IRequestListener {
    void onComplete(JSONObject response);

    void onException(Exception e);
}
