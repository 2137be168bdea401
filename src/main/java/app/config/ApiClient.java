/*
 * Sends the app's HTTP requests through Apache HttpClient and returns each response body as a
 * string. Every request method first offers itself to PatchProxy. If a Robust patch reports
 * support, its result is returned and the body below is skipped. Otherwise the method builds a new
 * client through newHttpClient, which reads the user agent through the static appContext. That
 * means the constructor, usually via getInstance, must have run before any static request method.
 * Failures are printed and turn into an empty string, null or an exception message, depending on
 * the method.
 */
package app.config;

import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;

import com.m7788.entity.UploadInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util.DeviceInfo;
import app.util.PreferenceStore;
import app.config2.ApiUrls;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ApiClient {

    /**
     * Created on the first getInstance call and returned unchanged by every later call.
     */
    public static ApiClient instance;

    /**
     * Shared by all static methods. Each constructor call overwrites it, and getInstance stores
     * the application context here.
     */
    public static Context appContext;
    /**
     * Used to decode responses to the form posts: the three route fetchers, uploadFiles and
     * postOrderQuery. The JSON and GET methods call EntityUtils.toString without a charset, so
     * they use the library default unless the response declares one.
     */
    public static final String CHARSET = "GB2312";
    /**
     * Robust patch hook. Each method passes it to PatchProxy.proxy with its own method number, and
     * a supported result replaces the method's own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stores the context in the static field rather than an instance field, so static methods
     * called later read whatever context was passed most recently.
     */
    public ApiClient(Context context) {
        appContext = context;
    }

    /**
     * Stores the application context rather than the caller's, so the long-lived static field does
     * not hold on to a shorter-lived context such as an activity.
     */
    public static ApiClient getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2127, new Class[]{Context.class}, ApiClient.class);
        if (result.isSupported) {
            return (ApiClient) result.result;
        }
        if (instance == null) {
            instance = new ApiClient(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Builds a new client on every call, each with its own thread-safe connection pool. It sets
     * the user agent stored under "defaultUa", 10-second connect and read timeouts, and port 80
     * for http and 443 for https with browser-compatible hostname matching. Callers that need
     * other timeouts change the returned client's params afterwards.
     */
    public static DefaultHttpClient newHttpClient(String baseParams) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseParams}, null, changeQuickRedirect, true, 2128, new Class[]{String.class}, DefaultHttpClient.class);
        if (result.isSupported) {
            return (DefaultHttpClient) result.result;
        }
        HttpParams basicHttpParams = new BasicHttpParams();
        String proxyHost = Proxy.getDefaultHost();
        int defaultPort = Proxy.getDefaultPort();
        // Proxy.getDefaultHost gives null when no system proxy is configured, and the client then
        // connects directly.
        if (proxyHost != null) {
            basicHttpParams.setParameter("http.route.default-proxy", new HttpHost(proxyHost, defaultPort));
        }
        HttpProtocolParams.setUserAgent(basicHttpParams, PreferenceStore.getInstance(appContext).getString("defaultUa"));
        HttpConnectionParams.setConnectionTimeout(basicHttpParams, 10000);
        HttpConnectionParams.setSoTimeout(basicHttpParams, 10000);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
        return new DefaultHttpClient(new ThreadSafeClientConnManager(basicHttpParams, schemeRegistry), basicHttpParams);
    }

    /**
     * Posts an empty UTF-8 form to the primary route URL, with the base device parameters in a
     * "User-Agent1" header. The reply is decoded as GB2312, flattened to one line and passed
     * through DeviceInfo.decodeUnicode. An IllegalStateException or IOException returns "". Other
     * runtime exceptions propagate to the caller.
     */
    public static String fetchPrimaryRoute() {
        String route = "";
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2131, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        DefaultHttpClient newHttpClient = newHttpClient(DeviceInfo.buildBaseParams(appContext));
        HttpPost httpPost = new HttpPost(ApiUrls.primaryRouteUrl);
        httpPost.setHeader("User-Agent1", DeviceInfo.buildBaseParams(appContext));
        List formFields = new ArrayList();
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(formFields, "utf-8"));
            route = EntityUtils.toString(newHttpClient.execute(httpPost).getEntity(), CHARSET);
            // Removes every CR and LF, not just trailing ones, so "ab\r\ncd\n" becomes "abcd".
            route = route.replaceAll("\r", "").replaceAll("\n", "");
            route = DeviceInfo.decodeUnicode(route);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return route;
    }

    /**
     * Same steps as fetchPrimaryRoute, against the secondary route URL and under its own patch
     * number.
     */
    public static String fetchSecondaryRoute() {
        String route = "";
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2130, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        DefaultHttpClient newHttpClient = newHttpClient(DeviceInfo.buildBaseParams(appContext));
        HttpPost httpPost = new HttpPost(ApiUrls.secondaryRouteUrl);
        httpPost.setHeader("User-Agent1", DeviceInfo.buildBaseParams(appContext));
        List formFields = new ArrayList();
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(formFields, "utf-8"));
            route = EntityUtils.toString(newHttpClient.execute(httpPost).getEntity(), CHARSET);
            route = route.replaceAll("\r", "").replaceAll("\n", "");
            route = DeviceInfo.decodeUnicode(route);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return route;
    }

    /**
     * Same steps as fetchPrimaryRoute, against the tertiary route URL and under its own patch
     * number.
     */
    public static String fetchTertiaryRoute() {
        String route = "";
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2129, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        DefaultHttpClient newHttpClient = newHttpClient(DeviceInfo.buildBaseParams(appContext));
        HttpPost httpPost = new HttpPost(ApiUrls.tertiaryRouteUrl);
        httpPost.setHeader("User-Agent1", DeviceInfo.buildBaseParams(appContext));
        List formFields = new ArrayList();
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(formFields, "utf-8"));
            route = EntityUtils.toString(newHttpClient.execute(httpPost).getEntity(), CHARSET);
            route = route.replaceAll("\r", "").replaceAll("\n", "");
            route = DeviceInfo.decodeUnicode(route);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return route;
    }

    /**
     * Posts the JSON text as a UTF-8 application/json body to the JSON URL. Unlike the other
     * requests, it sends no "User-Agent1" header. It returns null for any non-200 status or any
     * exception.
     */
    public static String postJson(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 2134, new Class[]{JSONObject.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String jsonUrl = ApiUrls.jsonUrl;
        DefaultHttpClient newHttpClient = newHttpClient(DeviceInfo.buildBaseParams(appContext));
        HttpPost httpPost = new HttpPost(jsonUrl);
        String body = null;
        try {
            StringEntity stringEntity = new StringEntity(json.toString(), "UTF-8");
            stringEntity.setContentEncoding("UTF-8");
            stringEntity.setContentType("application/json");
            httpPost.setEntity(stringEntity);
            HttpResponse response = newHttpClient.execute(httpPost);
            // For any other status, such as 404 or 500, the entity is left unread and null is
            // returned.
            if (response.getStatusLine().getStatusCode() == 200) {
                body = EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * URL-encodes the JSON text before posting, so {"a":1} is sent as %7B%22a%22%3A1%7D, still
     * labelled application/json. It returns null on a non-200 status or any exception.
     */
    public static String postEncodedJson(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 2137, new Class[]{JSONObject.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String encodedJsonUrl = ApiUrls.encodedJsonUrl;
        DefaultHttpClient newHttpClient = newHttpClient(DeviceInfo.buildBaseParams(appContext));
        HttpPost httpPost = new HttpPost(encodedJsonUrl);
        httpPost.setHeader("User-Agent1", DeviceInfo.buildBaseParams(appContext));
        String body = null;
        try {
            StringEntity stringEntity = new StringEntity(URLEncoder.encode(json.toString(), "utf-8"));
            stringEntity.setContentEncoding("UTF-8");
            stringEntity.setContentType("application/json");
            httpPost.setEntity(stringEntity);
            HttpResponse response = newHttpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                body = EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * GETs the plain-text URL. Timeouts are cut from 10 to 2 seconds by overwriting the same
     * parameter keys that HttpConnectionParams set in newHttpClient. It returns null on a non-200
     * status, a ClientProtocolException or an IOException.
     */
    public static String fetchPlainText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2136, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String plainTextUrl = ApiUrls.plainTextUrl;
        DefaultHttpClient newHttpClient = newHttpClient(DeviceInfo.buildBaseParams(appContext));
        newHttpClient.getParams().setParameter("http.connection.timeout", Integer.valueOf(2000));
        newHttpClient.getParams().setParameter("http.socket.timeout", Integer.valueOf(2000));
        HttpGet httpGet = new HttpGet(plainTextUrl);
        httpGet.setHeader("User-Agent1", DeviceInfo.buildBaseParams(appContext));
        String body = null;
        try {
            HttpResponse response = newHttpClient.execute(httpGet);
            if (response.getStatusLine().getStatusCode() == 200) {
                body = EntityUtils.toString(response.getEntity());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return body;
    }

    /**
     * Same as fetchPlainText, including the 2-second timeouts, but against the timeout-text URL.
     */
    public static String fetchTextWithTimeout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2135, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String textTimeOutUrl = ApiUrls.timeoutTextUrl;
        DefaultHttpClient newHttpClient = newHttpClient(DeviceInfo.buildBaseParams(appContext));
        newHttpClient.getParams().setParameter("http.connection.timeout", Integer.valueOf(2000));
        newHttpClient.getParams().setParameter("http.socket.timeout", Integer.valueOf(2000));
        HttpGet httpGet = new HttpGet(textTimeOutUrl);
        httpGet.setHeader("User-Agent1", DeviceInfo.buildBaseParams(appContext));
        String body = null;
        try {
            HttpResponse response = newHttpClient.execute(httpGet);
            if (response.getStatusLine().getStatusCode() == 200) {
                body = EntityUtils.toString(response.getEntity());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return body;
    }

    /**
     * GETs the quiet-text URL with the default 10-second timeouts and catches every Exception. A
     * non-200 status or any failure gives null.
     */
    public static String fetchTextQuietly() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2138, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String textQuietUrl = ApiUrls.quietTextUrl;
        DefaultHttpClient newHttpClient = newHttpClient(DeviceInfo.buildBaseParams(appContext));
        HttpGet httpGet = new HttpGet(textQuietUrl);
        httpGet.setHeader("User-Agent1", DeviceInfo.buildBaseParams(appContext));
        String body = null;
        try {
            HttpResponse response = newHttpClient.execute(httpGet);
            if (response.getStatusLine().getStatusCode() == 200) {
                body = EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Uploads the entries of uploadInfo's parameter map as UTF-8 text parts, plus picture parts
     * chosen by picType, to the map's "url" entry. It returns "1" without sending anything when
     * uploadInfo is null or the URL is missing or empty. After a reply it returns the decoded
     * single-line body. After an exception it returns that exception's message, which may be null.
     */
    public String uploadFiles(UploadInfo uploadInfo, String picType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uploadInfo, picType}, this, changeQuickRedirect, false, 2132, new Class[]{UploadInfo.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String uploadResult = "1";
        if (uploadInfo == null) {
            return uploadResult;
        }
        DefaultHttpClient newHttpClient = newHttpClient(DeviceInfo.buildBaseParams(appContext));
        // Raises only the read timeout, to 15 seconds, so a slow upload response has more time.
        // The 10-second connect timeout stays.
        newHttpClient.getParams().setIntParameter("http.socket.timeout", 15000);
        // The target URL comes from the same map whose entries are all sent as parts, so "url" is
        // also posted as a text field.
        String url = uploadInfo.getParmasMap().get("url");
        if (TextUtils.isEmpty(url)) {
            return uploadResult;
        }
        try {
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("User-Agent1", DeviceInfo.buildBaseParams(appContext));
            MultipartEntity multipartEntity = new MultipartEntity();
            if (uploadInfo.getParmasMap() != null) {
                for (String key : uploadInfo.getParmasMap().keySet()) {
                    multipartEntity.addPart(key, new StringBody(uploadInfo.getParmasMap().get(key), Charset.forName("UTF-8")));
                }
            }
            // "0" sends both pictures, "1" only the big one, "2" only the small one
            int fileMode = -1;
            // The hash codes 48, 49 and 50 are those of "0", "1" and "2", since a one-character
            // string hashes to its char code. The equals calls rule out other strings with the
            // same hash. Any other value leaves fileMode at -1, so no picture part is added. A
            // null picType throws here, and the general catch returns its message.
            switch (picType.hashCode()) {
                case 48:
                    if (picType.equals("0")) {
                        fileMode = 0;
                    }
                    break;
                case 49:
                    if (picType.equals("1")) {
                        fileMode = 1;
                    }
                    break;
                case 50:
                    if (picType.equals("2")) {
                        fileMode = 2;
                    }
                    break;
            }
            // A picture part is added only when its file is non-null. With picType "1" and a null
            // big file, the request still goes out with text parts only.
            switch (fileMode) {
                case 0:
                    if (uploadInfo.getFile() != null) {
                        multipartEntity.addPart("bigPic", new FileBody(uploadInfo.getFile(), "image/jpg"));
                    }
                    if (uploadInfo.getSmallFile() != null) {
                        multipartEntity.addPart("smlPic", new FileBody(uploadInfo.getSmallFile(), "image/jpg"));
                        break;
                    }
                    break;
                case 1:
                    if (uploadInfo.getFile() != null) {
                        multipartEntity.addPart("bigPic", new FileBody(uploadInfo.getFile(), "image/jpg"));
                        break;
                    }
                    break;
                case 2:
                    if (uploadInfo.getSmallFile() != null) {
                        multipartEntity.addPart("smlPic", new FileBody(uploadInfo.getSmallFile(), "image/jpg"));
                        break;
                    }
                    break;
            }
            httpPost.setEntity(multipartEntity);
            // The reply is decoded as GB2312, like the route fetchers, and flattened the same way.
            String body = EntityUtils.toString(newHttpClient.execute(httpPost).getEntity(), CHARSET);
            String singleLineBody = body.replaceAll("\r", "").replaceAll("\n", "");
            uploadResult = DeviceInfo.decodeUnicode(singleLineBody);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return e.getMessage();
        } catch (IOException e2) {
            e2.printStackTrace();
            return e2.getMessage();
        } catch (Exception e3) {
            e3.printStackTrace();
            return e3.getMessage();
        }
        // Releases this client's connection pool. It runs only on the success path, because every
        // catch branch returns first.
        newHttpClient.getConnectionManager().shutdown();
        return uploadResult;
    }

    /**
     * Posts partnerUserId and orderid as a UTF-8 form and returns the reply decoded as GB2312 on
     * one line. It returns "" on an IllegalStateException or IOException. An empty userId makes
     * substring throw StringIndexOutOfBoundsException, and a null one throws NullPointerException.
     * Both happen before the try block, so neither is caught.
     */
    public static String postOrderQuery(String userId, String orderId) {
        String body = "";
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId, orderId}, null, changeQuickRedirect, true, 2133, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A HashMap does not fix iteration order, so the two form fields may be posted in either
        // order.
        Map<String, String> formValues = new HashMap<>();
        formValues.put("partnerUserId", userId);
        formValues.put("orderid", orderId);
        DefaultHttpClient newHttpClient = newHttpClient(DeviceInfo.buildBaseParams(appContext));
        String orderUrl = ApiUrls.orderUrl;
        // The first character picks the endpoint. "u123" goes to partnerOrderUrl, while "123" or
        // "U123" stays on orderUrl.
        if ("u".equals(userId.substring(0, 1))) {
            orderUrl = ApiUrls.partnerOrderUrl;
        }
        HttpPost httpPost = new HttpPost(orderUrl);
        httpPost.setHeader("User-Agent1", DeviceInfo.buildBaseParams(appContext));
        List formFields = new ArrayList();
        for (String key : formValues.keySet()) {
            formFields.add(new BasicNameValuePair(key, formValues.get(key)));
        }
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(formFields, "utf-8"));
            body = EntityUtils.toString(newHttpClient.execute(httpPost).getEntity(), CHARSET);
            body = body.replaceAll("\r", "").replaceAll("\n", "");
            body = DeviceInfo.decodeUnicode(body);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return body;
    }
}
