/*
 * Runs an app-side WeChat payment in two stages. pay() checks that WeChat is installed and starts
 * PrepayTask, which builds a signed unified-order XML on a background thread, posts it to the
 * WeChat Pay order endpoint and parses the XML reply into a map. Back on the main thread the task
 * stores that map in prepayResult and calls sendPayRequest. That method fills the shared PayReq
 * with the prepay id, a fresh nonce and a timestamp, signs it and hands it to the WeChat app
 * through IWXAPI. Both signatures are an uppercased MD5 over name=value pairs joined by & and
 * ending in the merchant key.
 */
package app.wxpay;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Xml;

import app.util2.ToastHelper;
import app.util.AppInstallChecker;
import app.util2.Md5HexUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

public class WxPay {
    /**
     * Passed to the PatchProxy.proxy check at the top of each instance method; when that check
     * reports isSupported, the method returns the proxy's result, or nothing, and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//微信开放平台申请到的app_id
    public static final String SECRET_KEY = "YOUR_WECHAT_APP_SECRET";//微信开放平台申请到的app_secret

    public static final String MCH_ID = "YOUR_MCH_ID";
    /**
     * Appended as key=... at the end of both signature strings; it is never placed in the order
     * XML or in the PayReq itself.
     */
    public static final String PAY_KEY = "YOUR_PAY_KEY";

    /**
     * Written by PrepayTask.onPostExecute and read by sendPayRequest. It is null when the reply
     * could not be parsed and empty when the server answered with no bytes.
     */
    public Map<String, String> prepayResult;

    public final IWXAPI wxApi;
    /**
     * Created once per WxPay and filled in field by field by sendPayRequest just before it is
     * sent.
     */
    public PayReq payReq;
    public Context context;

    public String totalFee = "1";
    public String body = "测试商品";
    public String outTradeNo = "";
    public String notifyUrl = "";

    public WxPay(Context context, String body, String totalFee, String outTradeNo, String notifyUrl) {
        super();

        this.context = context;
        // The API object is registered with APP_ID here and again right before sendReq.
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(APP_ID);
        payReq = new PayReq();

        this.body = body;
        this.totalFee = totalFee;
        this.outTradeNo = outTradeNo;
        this.notifyUrl = notifyUrl;
    }

    /**
     * Returns at once; the order request and the hand-off to WeChat happen later, asynchronously.
     */
    public void pay() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3100, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        boolean wechatInstalled = AppInstallChecker.isWechatInstalled(context);

        if (wechatInstalled) {
            // The HTTP call runs on AsyncTask's background thread, and onPostExecute continues the
            // flow on the main thread.
            new PrepayTask().execute();
        } else {
            ToastHelper.show(context, "请先安装微信");
        }
    }

    /**
     * Static bridge that lets PrepayTask reach the private sendPayRequest.
     */
    public static void onPrepayReady(WxPay wxPay) {
        wxPay.sendPayRequest();
    }

    /**
     * Static bridge that lets PrepayTask reach the private buildUnifiedOrderXml.
     */
    public static String getUnifiedOrderXml(WxPay wxPay) {
        return wxPay.buildUnifiedOrderXml();
    }

    /**
     * 生成随机字符串
     */
    private String createRandomNonce() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3104, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A random number from 0 to 9999 is joined to the seconds timestamp and hashed, e.g. 42
        // and 1000 give "421000", whose MD5 hex is 32 characters.
        String nonceStr = String.valueOf(new Random().nextInt(10000)) + getTimestamp();
        return Md5HexUtils.md5Hex(nonceStr);
    }

    private void sendPayRequest() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3108, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The partner id sent to WeChat is the merchant id used in the order request.
        payReq.appId = APP_ID;
        payReq.partnerId = MCH_ID;

        if (prepayResult != null && prepayResult.size() > 0) {
            payReq.prepayId = prepayResult.get("prepay_id");
        }
        // Without a prepay id (the order request failed or its answer was unreadable) WeChat can't
        // pay, so no pay request is sent.
        if (payReq.prepayId == null) {
            ToastHelper.show(context, "支付失败");
            return;
        }

        // Fixed package value; it is part of the signed string below, so changing it also changes
        // the signature.
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = createNonceStr();
        payReq.timeStamp = String.valueOf(getTimestamp());

        // The names are added in ascending order because createPaySign hashes them in the order
        // given; inserting a pair out of order changes the signed string.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));

        payReq.sign = createPaySign(signParams);

        // Registering again keeps the send working even if the API object was re-created or
        // unregistered since the constructor ran.
        wxApi.registerApp(APP_ID);
        wxApi.sendReq(payReq);
    }

    private String buildUnifiedOrderXml() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3107, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer sb = new StringBuffer();
        try {
            String nonceStr = createNonceStr();
            createRandomNonce();
            sb.append("</xml>");

            // Again in ascending name order, since createUnifiedOrderSign signs the list exactly
            // as ordered.
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("appid", APP_ID));
            packageParams.add(new BasicNameValuePair("body", body));
            packageParams.add(new BasicNameValuePair("mch_id", MCH_ID));
            packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
            packageParams.add(new BasicNameValuePair("notify_url", notifyUrl));
            packageParams.add(new BasicNameValuePair("out_trade_no", outTradeNo));
            packageParams.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1"));
            packageParams.add(new BasicNameValuePair("total_fee", totalFee + ""));
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));

            // The signature covers every pair added so far; the sign pair itself is appended after
            // hashing and so is excluded from it.
            String sign = createUnifiedOrderSign(packageParams);
            packageParams.add(new BasicNameValuePair("sign", sign));

            String xmlstring = toXmlString(packageParams);
            // Each UTF-8 byte becomes one ISO-8859-1 char, so "测" turns into three chars. Encoding
            // the result back as ISO-8859-1 yields the original UTF-8 bytes.
            return new String(xmlstring.getBytes("UTF-8"), "ISO-8859-1");

        } catch (Exception e) {
            // Any failure, such as an unsupported encoding name, yields null instead of a
            // document.
            return null;
        }

    }

    private long getTimestamp() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3103, new Class[]{}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }

        // Seconds, not milliseconds, for both the nonce seed and PayReq.timeStamp.
        return System.currentTimeMillis() / 1000;
    }

    private String createNonceStr() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3102, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String nonceStr = String.valueOf(new Random().nextInt(10000)) + getTimestamp();
        return Md5HexUtils.md5Hex(nonceStr);
    }


    /**
     * Flattens the reply into tag name to text. For example, <xml><prepay_id>P</prepay_id></xml>
     * gives {prepay_id=P}, and a repeated tag keeps its last text.
     */
    public Map<String, String> parsePrepayXml(String xmlString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{xmlString}, this, changeQuickRedirect, false, 3101, new Class[]{String.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }
        try {
            Map<String, String> xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xmlString));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = parser.getName();

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (!"xml".equals(nodeName)) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, so the following next() moves past it. A child element inside
                            // would make nextText throw, which ends in null.
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }

            return xml;
        } catch (Exception e) {
        }

        // Reached only after a parse failure; sendPayRequest treats null like an empty map.
        return null;
    }

    private String toXmlString(List<NameValuePair> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3106, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder xml = new StringBuilder();
        xml.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            // Each pair becomes <name>value</name> inside one <xml> root, in list order, e.g.
            // appid=A gives <xml><appid>A</appid>...</xml>.
            xml.append("<" + params.get(i).getName() + ">");
            xml.append(params.get(i).getValue());
            xml.append("</" + params.get(i).getName() + ">");
        }
        String result = xml.append("</xml>").toString();
        return result;
    }

    private String createUnifiedOrderSign(List<NameValuePair> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3105, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(PAY_KEY);
        // For pairs appid=A and body=B this hashes "appid=A&body=B&key=" plus PAY_KEY, then
        // uppercases the 32 hex digits.
        String sign = Md5HexUtils.md5Hex(sb.toString()).toUpperCase();
        return sign;
    }

    private String createPaySign(List<NameValuePair> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3109, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(PAY_KEY);
        // Same scheme as the order signature, applied to the six PayReq fields.
        String sign = Md5HexUtils.md5Hex(sb.toString()).toUpperCase();
        return sign;
    }

    /**
     * Inner class, so it writes the outer prepayResult and reads the outer order fields directly.
     */
    public class PrepayTask extends AsyncTask<Void, Void, Map<String, String>> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(Map<String, String> result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3110, new Class[]{Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // The result must be stored before onPrepayReady, because sendPayRequest reads
            // prepayResult to find the prepay id.
            prepayResult = result;
            onPrepayReady(WxPay.this);
        }

        @Override
        public void onCancelled() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3111, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            super.onCancelled();
        }

        @Override
        public Map<String, String> doInBackground(Void... params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 3112, new Class[]{Void[].class}, Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, String>) proxyResult.result;
            }
            String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
            Map<String, String> prepay = new HashMap<String, String>();
            // Posts the signed order XML and gets the raw reply bytes back.
            byte[] buf = HttpUtil.post(url, getUnifiedOrderXml(WxPay.this));
            if (buf != null && buf.length != 0) {
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String content = new String(buf);
                prepay = parsePrepayXml(content);
            }
            // An empty map when no bytes came back; otherwise the parsed map, or null if parsing
            // failed.
            return prepay;
        }
    }

}
