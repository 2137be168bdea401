/*
 * Stand-in for the app's Alipay payment wrapper (Alipay is a billing service, not served here). It
 * keeps the order the page gave and answers unpaid: no payment succeeds here, and the user is told
 * so on the UI thread.
 */
package app.alipay;

import android.app.Activity;
import android.content.Context;

import app.util2.ToastHelper;

public class AliPay {
    /** Alipay's result code for a payment that did not go through. */
    public static final String RESULT_UNPAID = "4000";

    public Context context;
    public Activity activity;
    public String subject;
    public String totalAmount;
    public String outTradeNo;
    public String notifyUrl;
    public String resultStatus;

    public AliPay(Context context, Activity activity, String subject, String totalAmount, String outTradeNo, String notifyUrl) {
        this.context = context;
        this.activity = activity;
        this.subject = subject;
        this.totalAmount = totalAmount;
        this.outTradeNo = outTradeNo;
        this.notifyUrl = notifyUrl;
    }

    public void pay() {
        resultStatus = RESULT_UNPAID;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.show(context, "支付失败");
            }
        });
    }
}
