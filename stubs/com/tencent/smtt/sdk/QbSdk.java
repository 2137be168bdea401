/*
 * Stand-in for Tencent X5 (TBS) QbSdk (a browser-core download service, not served): only the
 * callback interface the app declares; no X5 core is loaded, the system WebView is used.
 */
package com.tencent.smtt.sdk;

public class QbSdk {

    public interface PreInitCallback {
        void onViewInitFinished(boolean isX5Core);

        void onCoreInitFinished();
    }
}
