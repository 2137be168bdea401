/*
 * Stand-in for the Tencent QQ open SDK (a sign-in service, not served): the listener the app
 * hands in for a QQ request's result.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
