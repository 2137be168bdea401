/*
 * Exposes native features to pages in the WebView as a JavaScript bridge. The annotated methods
 * run when page scripts call them, and they reach the rest of the app through key/value pairs
 * written with DeviceInfo.saveCache, numbered broadcasts from DeviceInfo.sendBroadcastOperation,
 * EventBus events, and javascript: URLs loaded back into webView. Results that arrive later, such
 * as location, network diagnosis and decoded codes, are delivered asynchronously to named page
 * callbacks or as events. Several flows depend on call order: openMenu caches the picker options
 * that openImageChooser later reads, and every payment entry clears the order cache before writing
 * new values. Permission-gated work goes through AndPermission, with a settings dialog when a
 * permission is permanently denied.
 */
package app.share;

import org.greenrobot.eventbus.EventBus;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.utils.QRUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.netease.LDNetDiagnoService.LDNetDiagnoListener;
import com.netease.LDNetDiagnoService.LDNetDiagnoService;
import com.yanzhenjie.permission.AndPermission;
import com.m7788.activity.CustomCameraActivity;
import com.m7788.activity.IndexScreenActivity;
import com.m7788.activity.QRCodeActivity;
import com.m7788.entity.BackHomeEvent;
import com.m7788.entity.ChangeLoginStatusEvent;
import com.m7788.entity.QRCodeEvent;
import com.m7788.wine.R;

import app.util.DeviceInfo;
import app.util.FileDownloader2;
import app.util.LocationHelper;
import app.util.Logger;
import app.util.NetDiagHelper;
import app.util.PictureUtils;
import app.util.PreferenceStore;
import app.util.ScreenUtils;
import app.util.ShareHelper;
import app.util.StringUtils;

import app.alipay.AliPay;
import app.config.ApiClient;
import app.config2.ApiUrls;
import app.util2.ToastHelper;
import app.localdb.HistoryUrl;
import app.localdb.HistoryUrlDao;
import popup.CallNumberPopup;
import app.widget.WebHelper;
import app.wxpay.WxPay;
import ui.dialog.DialogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * html hybrid交互类
 *
 */
public class WebJsInterface {
    // 常量定义
    public static final String JS_INTERFACE_NAME = "HtmlInterface";

    // 状态变量
    public int state;
    /**
     * Flag value 1 that enables is_exit, is_callback, is_check_network_close and exeTipsSiteRoot;
     * it is also the request code passed to PictureSelector.forResult.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;

    // 核心组件
    public Context context;
    /**
     * Hosting activity, used where an Activity is required (popups, broadcasts, the image picker,
     * UI-thread posts); reportSystemInfo and startQrScan also cast context to Activity, so context
     * must be an Activity for them.
     */
    public IndexScreenActivity activity;
    public WebHelper webHelper;
    /**
     * Target of every javascript: callback; loadUrl on it is wrapped in runOnUiThread where the
     * call can come from another thread.
     */
    public WebView webView;

    // 业务状态
    public static boolean enabled;
    /**
     * Accumulates the result text of each diagnosis step in checkUrlChain; queryData uploads the
     * combined text after the last URL.
     */
    public String callbackResult = "";
    /**
     * Set when a network check starts and cleared when the chain finishes or when
     * is_check_network_close(1) stops it; while it is set, is_check_network only shows a toast.
     */
    public boolean networkChecking = false;
    /**
     * Replaced on each step of checkUrlChain, so is_check_network_close stops whichever step is
     * currently running.
     */
    public LDNetDiagnoService netDiagnoService;
    public CallNumberPopup menuPopup;

    // 权限常量
    public String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Used on Android 10 and later, adding ACCESS_MEDIA_LOCATION to the storage and camera set;
     * requestImagePicker and selectImageSource choose between the two arrays with
     * DeviceInfo.isAndroid10OrLater().
     */
    public String[] storageAndMediaPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_MEDIA_LOCATION};

    public String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Location set requested on Android 10 and later, adding ACCESS_BACKGROUND_LOCATION;
     * app_sys_info and exeTipsSiteRoot choose it over locationPermissions.
     */
    public String[] backgroundLocationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};

    /**
     * Theme and media filter that openImageChooser applies when it builds the PictureSelector
     * request.
     */
    public int pictureStyle = R.style.picture_QQ_style;
    public int imageSelectMode = PictureMimeType.ofImage();

    /**
     * 构造函数
     * @param context 应用上下文
     * @param activity 主活动
     * @param wv WebView实例
     */
    public WebJsInterface(Context context, IndexScreenActivity activity, WebView wv) {
        this.context = context;
        this.activity = activity;
        this.webView = wv;
        webHelper = new WebHelper(context);
    }

    // ========== 核心功能方法 ==========

    /**
     * 分享内容
     */
    public void shareToPlatform(String title, String pic, String shareurl) {
        // Lacks @JavascriptInterface, so on apps targeting API 17 or later page scripts cannot
        // call it directly; share() reaches it. The arguments go to ShareHelper in a different
        // order: shareurl is passed before pic.
        ShareHelper shareHelper = new ShareHelper(context);
        shareHelper.shareToPlatform(title, shareurl, pic);
    }
    
    /**
     * 显示左侧导航提示
     */
    @JavascriptInterface
    public void showLeftTip(String title, String url) {
        // Both values are stored under fixed cache keys before operation 55 is broadcast with an
        // empty payload, so the values must be read from the cache, and they are already in place
        // when the broadcast is sent.
        DeviceInfo.saveCache(context, "itlt", title);
        DeviceInfo.saveCache(context, "itlu", url);
        DeviceInfo.sendBroadcastOperation(context, 55, "");
    }

    /**
     * 显示右侧导航提示
     */
    @JavascriptInterface
    public void showRightTip(String title, String url, String imageName) {
        // Same pattern as showLeftTip, with three cached values and operation 56.
        DeviceInfo.saveCache(context, "itrt", title);
        DeviceInfo.saveCache(context, "itru", url);
        DeviceInfo.saveCache(context, "itrn", imageName);
        DeviceInfo.sendBroadcastOperation(context, 56, "");
    }
    
    /**
     * 显示左侧导航提示（Master）
     */
    @JavascriptInterface
    public void showLeftTipMaster(String title, String url) {
        // Same pattern as showLeftTip with separate keys and operation 57, so the two left tips do
        // not overwrite each other.
        DeviceInfo.saveCache(context, "itlt2", title);
        DeviceInfo.saveCache(context, "itlu2", url);
        DeviceInfo.sendBroadcastOperation(context, 57, "");
    }

    /**
     * 打开分类应用
     */
    public void openClassifyApp(String url) {
        // The activity is started only when the package manager finds at least one handler for the
        // fixed custom-scheme URI, which avoids ActivityNotFoundException when no app claims it.
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("shopapp://app.shopapp.example/classify.php"));
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        if (!list.isEmpty()) {
            this.context.startActivity(intent);
        }
    }
    
    /**
     * 获取Token (返回空)
     */
    @JavascriptInterface
    public String getToken() {
        return "";
    }

    @JavascriptInterface
    public void show_menu() {
    }

    // ========== 用户交互方法 ==========
    
    /**
     * 显示提示信息
     */
    @JavascriptInterface
    public void showToast(final String content) {
        ToastHelper.show(context, content);
    }
    
    /**
     * 选择图片
     */
    @JavascriptInterface
    public void selectImage() {
        // Goes through the storage permission request before the gallery opens; see
        // requestImagePicker.
        requestImagePicker();
    }
    
    /**
     * 显示分享对话框
     */
    @JavascriptInterface
    public void share(final String title, final String content, final String url,
                     String pic, final String shareurl) {
        Logger.debug("sharetitle：" + title + "content" + content + "webUrl"+ url + "imageUrl" + pic + "type" + shareurl);
        // A blank title or picture ends the call without any feedback to the page.
        if(StringUtils.isBlank(title) || StringUtils.isBlank(pic)) {
            return;
        }

        // The direct share runs only when content and url are both exactly empty strings; a null
        // content or url fails equals and falls through to the broadcast.
        if("".equals(content) && "".equals(url)) {
            shareToPlatform(title, pic, shareurl);
            return;
        }

        // Fields are joined with semicolons in a fixed order. For example, title A, content c, url
        // u, pic p.png and shareurl s give A;c;u;p.png;s as the payload of operation 203.
        String shareData  = title+";"+content+";"+url+";"+pic+";"+shareurl;
        DeviceInfo.sendBroadcastOperation(context, 203, shareData);
    }
    
    /**
     * 隐藏底部导航
     */
    @JavascriptInterface
    public void hiddenBottom() {
        DeviceInfo.sendBroadcastOperation(context, 202, "");
    }

    /**
     * 隐藏顶部导航
     */
    @JavascriptInterface
    public void hiddenTop() {
        DeviceInfo.sendBroadcastOperation(context, 201, "");
    }
    
    /**
     * 图片长按保存
     */
    @JavascriptInterface
    public void app_pic_press(final String url) {
        // FileDownloader2 reports the saved path to the listener, or null on failure, and the
        // toast shows which case occurred.
        new FileDownloader2(new FileDownloader2.DownloadListener() {
            @Override
            public void onDownloaded(String path) {
                ToastHelper.show(context, path == null ? "获取图片失败！" : "图片保存成功");
            }
        }).download(context, url);
    }

    /**
     * 通过浏览器下载安装包
     */
    @JavascriptInterface
    public void downloadApk(String url) {
        // Empty or null URLs are rejected before the domain check, so indexOf is never called on
        // null.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "出错了，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The URL must contain the expected domain substring somewhere. It is then opened with
        // ACTION_VIEW, so a browser performs the download.
        if (-1 == url.indexOf("shopapp.example")) {
            Toast.makeText(context, "下载地址不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // ActivityNotFoundException means no app handles the view intent; any other failure
            // gets the generic message.
            e.printStackTrace();
            Toast.makeText(context, "当前设备没有安装浏览器，无法打开", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "出错了，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    // ========== 系统功能方法 ==========
    
    /**
     * 系统设置
     */
    @JavascriptInterface
    public void systemSetting(final int itemId) {
        // The itemId argument is not used; the call goes straight to WebHelper.openSystemSetting
        // with the WebView.
        webHelper.openSystemSetting(webView);
    }
    
    /**
     * 调用原生二维码扫描
     */
    @JavascriptInterface
    public void qrCodeLogin(String method) {
        // Proceeds only when ScreenUtils.isFastClickLong() returns false; method names the page
        // callback that is carried through to QRCodeActivity.
        if (!ScreenUtils.isFastClickLong()) {
            scanQrWithCamera(method);
        }
    }

    /**
     * 识别指定URL的二维码
     */
    @JavascriptInterface
    public void android_identify_qrcode(final String url) {
        // The image is downloaded first. The listener hands the local path (null on failure) to
        // decodeQrFromUrl, which rejects an empty path, and results are reported under the fixed
        // callback name app_scan_callback.
        FileDownloader2 downloader = new FileDownloader2(new FileDownloader2.DownloadListener() {
            @Override
            public void onDownloaded(String path) {
                decodeQrFromUrl(path, "app_scan_callback");
            }
        });
        downloader.download(context, url);
    }
    
    /**
     * 系统信息获取
     */
    @JavascriptInterface
    public void app_sys_info(final int type) {
        // The type argument is not used. The rationale step continues at once without showing
        // anything; on grant reportSystemInfo starts locating, and on denial nothing is reported
        // back to the page.
        AndPermission.with(context)
                .runtime()
                .permission(DeviceInfo.isAndroid10OrLater()?backgroundLocationPermissions:locationPermissions)
                .rationale((context, data, executor) -> executor.execute())
                .onGranted(data -> reportSystemInfo())
                .onDenied(data -> { })
                .start();
    }
    
    /**
     * 支付处理
     */
    @JavascriptInterface
    public void payMoney(String name, String subject, String price, String detail,
                        String price_total, String userId, String order) {
        // Clearing all order keys first means a failed validation leaves no values from an earlier
        // order in the cache.
        deleOrderInfo();
        // checkInputInfo returns -1 only when all seven fields are non-empty, so -1 here means the
        // order is complete.
        int index = checkInputInfo(name, subject, price, detail, price_total, userId, order);
        if(index == -1) {
            DeviceInfo.saveCache(context, "POI", order);
            DeviceInfo.saveCache(context, "PA", price_total);
            DeviceInfo.saveCache(context, "PMN", name);
            DeviceInfo.saveCache(context, "PPN", subject);
            DeviceInfo.saveCache(context, "PUI", userId);
            DeviceInfo.saveCache(context, "PP", price);
            DeviceInfo.saveCache(context, "PT", detail);
            // All seven values are cached before operation 8888 is broadcast, so they are in place
            // when the broadcast is handled.
            DeviceInfo.sendBroadcastOperation(context, 8888, "");
        } else {
            showToast("订单数据未填写完整，无法支付");
        }
    }

    @JavascriptInterface
    public void payWxMoney(String name,String price_total,String order,String userId,String detail,String callback){
        // Unlike payMoney, only name, price_total, order and userId are required, checked with
        // StringUtils.isBlank; detail and callback may be blank.
        deleOrderInfo();
        int index = 0;
        if(!StringUtils.isBlank(name) && !StringUtils.isBlank(price_total) && !StringUtils.isBlank(order) && !StringUtils.isBlank(userId)) {
            index = -1;
        }
        if(index == -1) {
            DeviceInfo.saveCache(context,"POI", order);
            DeviceInfo.saveCache(context,"PUI", userId);
            DeviceInfo.saveCache(context,"PA", price_total);
            DeviceInfo.saveCache(context,"PPN", name);
            DeviceInfo.saveCache(context,"PBU", detail);
            // WxPay receives the order data and the page callback name directly; the cached copies
            // are kept alongside.
            WxPay wechat = new WxPay(context,name,price_total,order,callback);
            wechat.pay();
        } else {
            showToast("订单数据未填写完整，无法支付");
        }
    }

    @JavascriptInterface
    public void payZfbMoney(String name,String price_total,String order,String userId,String detail,String callback){
        // Same validation and caching as the six-argument payWxMoney, but payment goes through
        // AliPay, which also receives the activity.
        deleOrderInfo();
        int index = 0;
        if(!StringUtils.isBlank(name) && !StringUtils.isBlank(price_total) && !StringUtils.isBlank(order) && !StringUtils.isBlank(userId)) {
            index = -1;
        }
        if(index == -1) {
            DeviceInfo.saveCache(context,"POI", order);
            DeviceInfo.saveCache(context,"PUI", userId);
            DeviceInfo.saveCache(context,"PA", price_total);
            DeviceInfo.saveCache(context,"PPN", name);
            DeviceInfo.saveCache(context,"PBU", detail);
            AliPay zhifubao = new AliPay(context,activity,name,price_total,order,callback);
            zhifubao.pay();
        } else {
            showToast("订单数据未填写完整，无法支付");
        }
    }

    /**
     * Seven-argument form: identical to the six-argument payWxMoney except that bj is also cached
     * under PBJ.
     */
    @JavascriptInterface
    public void payWxMoney(String name, String price_total, String order, String userId, String detail, String callback, String bj){
        deleOrderInfo();
        int index = 0;
        if(!StringUtils.isBlank(name) && !StringUtils.isBlank(price_total) && !StringUtils.isBlank(order) && !StringUtils.isBlank(userId)) {
            index = -1;
        }
        if(index == -1) {
            DeviceInfo.saveCache(context,"POI", order);
            DeviceInfo.saveCache(context,"PUI", userId);
            DeviceInfo.saveCache(context,"PA", price_total);
            DeviceInfo.saveCache(context,"PPN", name);
            DeviceInfo.saveCache(context,"PBU", detail);
            DeviceInfo.saveCache(context,"PBJ", bj);
            WxPay wechat = new WxPay(context,name,price_total,order,callback);
            wechat.pay();
        } else {
            showToast("订单数据未填写完整，无法支付");
        }
    }

    /**
     * Seven-argument form: identical to the six-argument payZfbMoney except that bj is also cached
     * under PBJ.
     */
    @JavascriptInterface
    public void payZfbMoney(String name, String price_total, String order, String userId, String detail, String callback, String bj){
        deleOrderInfo();
        int index = 0;
        if(!StringUtils.isBlank(name) && !StringUtils.isBlank(price_total) && !StringUtils.isBlank(order) && !StringUtils.isBlank(userId)) {
            index = -1;
        }
        if(index == -1) {
            DeviceInfo.saveCache(context,"POI", order);
            DeviceInfo.saveCache(context,"PUI", userId);
            DeviceInfo.saveCache(context,"PA", price_total);
            DeviceInfo.saveCache(context,"PPN", name);
            DeviceInfo.saveCache(context,"PBU", detail);
            DeviceInfo.saveCache(context,"PBJ", bj);
            AliPay zhifubao = new AliPay(context,activity,name,price_total,order,callback);
            zhifubao.pay();
        } else {
            showToast("订单数据未填写完整，无法支付");
        }
    }
    
    /**
     * 显示来源
     */
    @JavascriptInterface
    public void showSource(String src) {
        // The history entry is written only when a tempUrl value is cached, and it pairs that URL
        // with the src the page passed.
        String url = DeviceInfo.getCache(context, "tempUrl");
        if (url.length() > 0) {
            HistoryUrlDao dao = new HistoryUrlDao(context);
            dao.insert(new HistoryUrl(url, src));
        }
    }

    @JavascriptInterface
    public void exeTipsSiteRoot(int params) {
        // Only params equal to 1 triggers the same location permission request and system-info
        // report as app_sys_info; other values do nothing.
        if (params == TYPE_ONE) {
            AndPermission.with(context)
                    .runtime()
                    .permission(DeviceInfo.isAndroid10OrLater()?backgroundLocationPermissions:locationPermissions)
                    .rationale((context, data, executor) -> executor.execute())
                    .onGranted(data -> reportSystemInfo())
                    .onDenied(data -> { })
                    .start();
        }
    }

    // ========== 缓存操作方法 ==========
    
    /**
     * 删除订单信息缓存
     */
    @JavascriptInterface
    public void deleOrderInfo() {
        // Removes all nine order keys written by payMoney, payWxMoney and payZfbMoney, including
        // PBJ, which only the seven-argument forms write; every payment entry calls this first.
        DeviceInfo.removeCache(context, "POI");
        DeviceInfo.removeCache(context, "PA");
        DeviceInfo.removeCache(context, "PMN");
        DeviceInfo.removeCache(context, "PPN");
        DeviceInfo.removeCache(context, "PUI");
        DeviceInfo.removeCache(context, "PP");
        DeviceInfo.removeCache(context, "PT");
        DeviceInfo.removeCache(context, "PBU");
        DeviceInfo.removeCache(context, "PBJ");
    }
    
    /**
     * 保存Token到缓存
     */
    @JavascriptInterface
    public void saveToken(final String token) {
        // The token goes only to PreferenceStore, not to the DeviceInfo cache; the log line
        // records the call but not the value.
        PreferenceStore.getInstance(context).put("token", token);
        Logger.debug("JavascriptInterface_saveToken");
    }
    
    /**
     * 保存用户ID到缓存
     */
    @JavascriptInterface
    public void saveUserId(final String userId) {
        // The ID is written to both the DeviceInfo cache and PreferenceStore before any cookie
        // handling, so a null ID is stored before contains throws below.
        DeviceInfo.saveCache(context, "userId", userId);
        PreferenceStore.getInstance(context).put("userId", userId);
        Logger.debug("JavascriptInterface_saveUserId" + userId);

        // CookieSyncManager.getInstance() throws IllegalStateException unless createInstance has
        // run, so this call must come before the sync below.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // An ID containing either none pattern removes all WebView cookies, then syncs so the
        // removal reaches storage.
        if (userId.contains("none::none:none") || userId.contains(":none:none:none")) {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }

        // Only whether a cookie exists for the base URL is logged, not its content; operation 205
        // is then broadcast.
        String cookieString = cookieManager.getCookie(ApiUrls.getBaseUrl());
        Logger.debug("Webcookie:" + (cookieString != null));
        DeviceInfo.sendBroadcastOperation(context, 205, "");

        // This is a substring test: any ID containing uid or sid posts
        // ChangeLoginStatusEvent(true), and every other ID posts false.
        if (userId.contains("uid") || userId.contains("sid")) {
            EventBus.getDefault().post(new ChangeLoginStatusEvent(true));
        } else {
            EventBus.getDefault().post(new ChangeLoginStatusEvent(false));
        }
    }

    /**
     * 保存ShopKeeperId到缓存
     */
    @JavascriptInterface
    public void setShopKeeperId(final String shopKeeperId) {
        DeviceInfo.saveCache(context, "shopKeeperId", shopKeeperId);
    }

    /**
     * 保存ShopFileId到缓存
     */
    @JavascriptInterface
    public void setShopFileId(final String shopFileId) {
        DeviceInfo.saveCache(context, "shopFileId", shopFileId);
    }
    
    /**
     * 保存文件名到缓存
     */
    @JavascriptInterface
    public void setfName(final String fName) {
        DeviceInfo.saveCache(context, "fName", fName);
    }
    
    // ========== 底部导航命令 ==========

    /**
     * 隐藏应用导航条
     */
    @JavascriptInterface
    public void hidden_app_nav(String value) {
        // Sets the static IndexScreenActivity.isWebControl flag, then broadcasts action
        // com.control.bottombar with the page's value unchanged in the flag extra.
        IndexScreenActivity.isWebControl = true;
        Intent intent = new Intent("com.control.bottombar");
        intent.putExtra("flag", value);
        activity.sendBroadcast(intent);
    }
    
    /**
     * 检查网络
     */
    @JavascriptInterface
    public void is_check_network(final String message) {
        // Only one check runs at a time; a second call while networkChecking is set just shows a
        // toast.
        if (networkChecking) {
            Toast.makeText(context, "正在检测", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // The message is URL-encoded JSON with is_check, callback and a url array of objects
            // that carry daname. A missing key throws JSONException, which is caught and logged,
            // and networkChecking stays unchanged.
            String decoded = URLDecoder.decode(message, "utf-8");
            JSONObject json = new JSONObject(decoded);
            String check = json.getString("is_check");
            String callback = json.getString("callback");
            // Only is_check equal to 1 starts the chain. networkChecking is set before the first
            // step, and the chain starts at index -1, so the first step diagnoses an empty name
            // before the array entries.
            if (check.equals("1")) {
                JSONArray urlArray = json.getJSONArray("url");
                if (urlArray != null) {
                    networkChecking = true;
                    checkUrlChain(urlArray, callback, -1, true);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭网络检查
     */
    @JavascriptInterface
    public void is_check_network_close(int newFlag) {
        // Stops the running step only for flag 1, and only if a service was created, then allows a
        // new check to start.
        if (newFlag == TYPE_ONE && netDiagnoService != null) {
            netDiagnoService.stopNetDialogsis();
            networkChecking = false;
        }
    }

    /**
     * 是否退出
     */
    @JavascriptInterface
    public void is_exit(int type) {
        // Only type 1 acts. The runnable is posted to the main looper so the ArithmeticException
        // from the division is thrown on the main thread rather than on the thread that runs
        // bridge calls.
        if (type == TYPE_ONE) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // 主线程抛出异常以结束应用
                    int result = 3 / 0;
                }
            });
        }
    }

    /**
     * 是否缩放屏幕
     */
    @JavascriptInterface
    public void is_zoom_screen(int type){
        // Passes the type as text in the payload of operation 501.
        DeviceInfo.sendBroadcastOperation(context, 501, ""+type);
    }
    
    /**
     * 回调标记
     */
    @JavascriptInterface
    public void is_callback(int type) {
        if (TYPE_ONE == type) {
            // Sets the static IndexScreenActivity.isCallback flag for type 1; no value clears it
            // here.
            IndexScreenActivity.isCallback = true;
        }
    }
    
    /**
     * 外部登录
     */
    @JavascriptInterface
    public void app_outside_login(int type) {
        DeviceInfo.sendBroadcastOperation(context, 366, type + "");
    }
    
    /**
     * 全部滚动控制
     */
    @JavascriptInterface
    public void android_scroll_all_ctrl(String type) {
        // Any value other than "0" enables scrolling, and a null type throws NullPointerException
        // from equals; the raw type is then broadcast as operation 466.
        if(type.equals("0")) {
            ApiUrls.scrollEnabled=false;
        }else {
            ApiUrls.scrollEnabled=true;
        }
        DeviceInfo.sendBroadcastOperation(context, 466, type);
    }
    
    /**
     * 水平滚动控制
     */
    @JavascriptInterface
    public void android_scroll_horizontal_ctrl(String type) {
        // Updates only the shared ApiUrls.scrollEnabled flag and sends no broadcast.
        if(type.equals("0")) {
            ApiUrls.scrollEnabled=false;
        }else {
            ApiUrls.scrollEnabled=true;
        }
    }
    
    /**
     * 垂直滚动控制
     */
    @JavascriptInterface
    public void android_scroll_vertical_ctrl(String type) {
        // Sends operation 466 without touching ApiUrls.scrollEnabled, the reverse of the
        // horizontal control.
        DeviceInfo.sendBroadcastOperation(context, 466, type);
    }
    
    /**
     * 返回首页
     */
    @JavascriptInterface
    public void android_backHome(String nr){
        // Posts BackHomeEvent with true; android_load_result posts the same event type with false,
        // so subscribers tell the two apart by that flag.
        EventBus.getDefault().post(new BackHomeEvent(true,nr));
    }
    @JavascriptInterface
    public void android_load_result(String nr){
        EventBus.getDefault().post(new BackHomeEvent(false,nr));
    }
    
    /**
     * 电话拨打
     */
    @JavascriptInterface
    public void call_number(final String phone) {
        // A new popup is created on every call and shown at the center of the decor view. Position
        // 0 opens the call dialog, 1 copies the number, and other positions do nothing.
        menuPopup = new CallNumberPopup(activity);
        if (menuPopup != null) {
            if(menuPopup.isShowing()){
                menuPopup.dismiss();
            }
            menuPopup.setPhoneNumber(activity, phone);
            menuPopup.setItemClickListener(new CallNumberPopup.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    switch (position) {
                        case 0:
                            openPage(phone);
                            break;
                        case 1:
                            copyToClipboard(phone);
                            break;
                    }
                }
            });
            menuPopup.showAtLocation(activity.getWindow().getDecorView(),
                    Gravity.CENTER, 0, 0);
        }
    }
    
    // ========== 工具方法 ==========
    
    @JavascriptInterface
    public void openMenu(int needAuth, String host, final int flagWater, int imageStyle) {
        // These cache writes are the input for the later picker: openImageChooser reads
        // wapActionType and params, so they must be stored before selectImageSource runs.
        // needWater becomes the text true only for imageStyle 1, and false otherwise.
        DeviceInfo.saveCache(context, "wapActionType", needAuth+"");
        DeviceInfo.saveCache(context, "operation", "1");
        DeviceInfo.saveCache(context, "params", host+"");
        DeviceInfo.saveCache(context, "flag", flagWater + "");
        DeviceInfo.saveCache(context, "needWater", (imageStyle == 1) + "");

        // Proceeds only when ScreenUtils.isFastClickLong() returns false; flagWater then selects
        // the gallery (3) or the camera (1) in handleImageSource.
        if (!ScreenUtils.isFastClickLong()) {
            selectImageSource(flagWater);
        }
    }
    
    /**
     * 校验订单数据，全部填写时返回-1
     */
    @JavascriptInterface
    public int checkInputInfo(String name, String subject, String price, String detail,
                             String price_total, String userId, String order) {
        // Returns 0 when any of the seven fields is null or empty and -1 when all are filled;
        // callers compare the result with -1.
        int index = 0;
        if(!TextUtils.isEmpty(order) && !TextUtils.isEmpty(price_total) && !TextUtils.isEmpty(name) &&
           !TextUtils.isEmpty(subject) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(price) && !TextUtils.isEmpty(detail)) {
            index = -1;
        }
        return index;
    }

    /**
     * 打开电话拨打
     */
    private void openPage(String mobile) {
        DialogHelper.showCallDialog(activity, mobile);
    }

    /**
     * 复制到剪贴板
     */
    private void copyToClipboard(String mobile) {
        // Copies with the text-based ClipboardManager.setText, then confirms with a toast.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(mobile);
        ToastHelper.show(activity, "复制成功");
    }

    /**
     * 请求图片选择器
     */
    private void requestImagePicker() {
        // On denial, the settings dialog appears only when AndPermission reports a permanent
        // denial; otherwise the request ends without feedback.
        AndPermission.with(context)
                .runtime()
                .permission(DeviceInfo.isAndroid10OrLater()?storageAndMediaPermissions:storagePermissions)
                .rationale((context, data, executor) -> executor.execute())
                .onGranted(data -> openImageChooser())
                .onDenied(data -> {
                    if(AndPermission.hasAlwaysDeniedPermission(context, data)) {
                        showPermissionDialog(context);
                    }
                })
                .start();
    }

    /**
     * 打开图片选择器
     */
    public void openImageChooser() {
        // Reads the params string cached by openMenu; when it is empty, the defaults of 10 images
        // in selection mode 2 apply.
        String data = DeviceInfo.getCache(context, "params");
        int maxCount = 10;
        int mode = 2;
        Map<String,String> params = new HashMap<String, String>();
        if(data.length() > 0) {
            params = DeviceInfo.parseQuery(data);
            String num = params.get("num");
            String max_num = params.get("max_num");
            if(num != null && max_num != null) {
                // The limit is the remaining room: for example, num=3 and max_num=9 gives 6.
                // Non-numeric values throw NumberFormatException.
                maxCount = Integer.valueOf(max_num) - Integer.valueOf(num);
            }
        }
        // The condition holds exactly when wapActionType is 2, which switches to selection mode 1
        // with a single image.
        if(!DeviceInfo.getCache(context, "wapActionType").equals("1")
                && DeviceInfo.getCache(context, "wapActionType").equals("2")) {
            maxCount = 1;
            mode = 1;
        }
        // The picker result goes back to the activity with request code TYPE_ONE (1).
        PictureSelector.create(activity)
                .openGallery(imageSelectMode)
                .enableCrop(false)
                .theme(pictureStyle)
                .compress(false)
                .showCamera(true)
                .enablePreview(true)
                .openClickSound(false)
                .maxSelectNum(maxCount)
                .selectionMode(mode)
                .forResult(TYPE_ONE);
    }

    /**
     * 获取设备ID
     */
    private String readDeviceId() {
        return DeviceInfo.getUniqueId(context);
    }

    /**
     * 获取定位并回调系统信息
     */
    public void reportSystemInfo() {

        // LocationHelper delivers the fix asynchronously; a null location produces no callback to
        // the page.
        LocationHelper.startLocation(context, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if(amapLocation != null) {
                    String machineDeviceIdStr = readDeviceId();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Every value is stored as text, so a null city becomes the string null;
                        // name joins street and street number without a separator.
                        jsonObject.put("locality", ""+amapLocation.getCity());
                        jsonObject.put("longitude", ""+amapLocation.getLongitude());
                        jsonObject.put("country", ""+amapLocation.getCountry());
                        jsonObject.put("administrativeArea", ""+amapLocation.getProvince());
                        jsonObject.put("subLocality", ""+amapLocation.getDistrict());
                        jsonObject.put("openUDID", machineDeviceIdStr);
                        jsonObject.put("latitude", ""+amapLocation.getLatitude());
                        jsonObject.put("osVersion", "android " + Build.VERSION.RELEASE);
                        jsonObject.put("name", amapLocation.getStreet() + amapLocation.getStreetNum());
                        jsonObject.put("machineModelName", Build.BRAND + " " + Build.MODEL);
                        jsonObject.put("astoken", DeviceInfo.getToken(context));
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                    // JSONObject.quote turns the JSON text into a JavaScript
                                    // string literal, so app_sys_info_callback receives one string
                                    // it must parse, not an object.
                                    webView.loadUrl("javascript:app_sys_info_callback(" + JSONObject.quote(jsonObject.toString()) + ")");

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * 对URL逐个进行网络诊断
     * @param urlArray URL数组
     * @param callback 回调函数
     * @param index URL索引
     */
    private void checkUrlChain(final JSONArray urlArray, final String callback, final int index, final boolean isMainThread) {
        // Runs one diagnosis per step and starts the next one from the finish callback, so steps
        // never overlap. Index -1 diagnoses an empty name, and indexes 0 to length-1 use each
        // entry's daname. With two entries the steps are -1, 0 and 1, and the report is sent after
        // index 1; with an empty array, -1 already equals length-1, so the chain ends there.
        if (urlArray != null) {
            final int length = urlArray.length();
            try {
                String urlName = (index >= 0) ? urlArray.getJSONObject(index).getString("daname") : "";
                netDiagnoService = NetDiagHelper.createService(this.context, urlName, new LDNetDiagnoListener() {
                    @Override
                    public void OnNetDiagnoFinished(String result) {
                        // Results are appended in step order; after the last step the combined
                        // text is uploaded and networkChecking is cleared.
                        callbackResult += result;
                        if (index == (length - 1)) {
                            queryData(callbackResult, context);
                            networkChecking = false;
                        } else {
                            // Later steps pass false as the last argument to
                            // NetDiagHelper.createService; only the first step passes the caller's
                            // true.
                            checkUrlChain(urlArray, callback, index + 1, false);
                        }
                    }

                    @Override
                    public void OnNetDiagnoUpdated(final String message) {
                        // Each progress message is passed to the page callback named in the
                        // request, quoted as a string literal.
                        webView.loadUrl("javascript:" + callback + "(" + JSONObject.quote(message) + ")");
                    }
                }, isMainThread);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 异步上报诊断数据
     * @param result 数据内容
     * @param context 应用上下文
     */
    public static void queryData(final String result, final Context context) {
        // The upload runs on the io scheduler. The source never emits or completes and the
        // subscriber ignores every signal, so nothing waits for or reacts to the post.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> sub) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // A JSONException here is only logged, and the object is still posted with
                    // whatever fields were set.
                    jsonObject.put("get_data", result);
                    jsonObject.put("flag", "0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // getInstance(context) runs before the static post.
                ApiClient.getInstance(context);
                ApiClient.postEncodedJson(jsonObject);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable throwable) {

            }
            @Override
            public void onNext(String result) {

            }
        });
    }

    /**
     * 从URL解码二维码
     * @param imageUrl 图片URL
     * @param method 回调方法
     */
    private void decodeQrFromUrl(final String imageUrl, final String method) {
        // An empty or null path, which FileDownloader2 reports on failure, ends with a toast and
        // no event.
        if (TextUtils.isEmpty(imageUrl)) {
            Toast.makeText(this.context, "获取图片失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first decoder runs on a worker thread; any exception from it deletes the
                    // file and shows an error toast on the UI thread.
                    final String result = QRUtils.getInstance().decodeQRcode(imageUrl);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ScanResult scanResult = new ScanResult();
                            // Decoders are tried in order: the first result, then
                            // decodeQRcodeByZxing, then decodeBarcode, and the two fallbacks run
                            // on the UI thread. A QR hit sets type 1 and a barcode hit sets type
                            // 2; each success deletes the image before posting QRCodeEvent with
                            // the content, the method and true.
                            if (!TextUtils.isEmpty(result)) {
                                scanResult.setContent(result);
                                scanResult.setType(1);
                                PictureUtils.deleteFile(imageUrl);
                                EventBus.getDefault().post(new QRCodeEvent(scanResult.content, method, true));
                            } else {
                                String retryResult = QRUtils.getInstance().decodeQRcodeByZxing(imageUrl);
                                if (!TextUtils.isEmpty(retryResult)) {
                                    scanResult.setContent(retryResult);
                                    scanResult.setType(1);
                                    PictureUtils.deleteFile(imageUrl);
                                    EventBus.getDefault().post(new QRCodeEvent(scanResult.content, method, true));
                                } else {
                                    try {
                                        String barcodeResult = QRUtils.getInstance().decodeBarcode(imageUrl);
                                        if (!TextUtils.isEmpty(barcodeResult)) {
                                            scanResult.setContent(barcodeResult);
                                            scanResult.setType(2);
                                            PictureUtils.deleteFile(imageUrl);
                                            EventBus.getDefault().post(new QRCodeEvent(scanResult.content, method, true));
                                        } else {
                                            // When every decoder returns empty, only a toast is
                                            // shown and no event is posted.
                                            Toast.makeText(context, "二维码识别失败！", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(context, "二维码识别异常！", Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    PictureUtils.deleteFile(imageUrl);
                    activity.runOnUiThread(() -> Toast.makeText(context, "二维码识别异常！", Toast.LENGTH_SHORT).show());
                }
            }
        }).start();
    }

    /**
     * 摄像头扫描二维码
     * @param method 回调方法
     */
    private void scanQrWithCamera(final String method) {
        // Only CAMERA is requested. On grant QRCodeActivity starts, and a permanent denial leads
        // to the settings dialog.
        AndPermission.with(context)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .rationale((context, data, executor) -> executor.execute())
                .onGranted(data -> startQrScan(method))
                .onDenied(data -> {
                    if(AndPermission.hasAlwaysDeniedPermission(context, data)) {
                        showPermissionDialog(context);
                    }
                })
                .start();
    }

    /**
     * 启动二维码扫描
     * @param method 回调方法
     */
    private void startQrScan(String method) {
        Logger.debug("method" + method);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing QRCodeActivity to the top instead of stacking
        // another; the result returns to the activity with request code 2, and the method travels
        // as an extra.
        Intent intent = new Intent(context, QRCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("method", method);
        ((Activity) context).startActivityForResult(intent, 2);
    }

    /**
     * 选择图片源
     * @param flag 标志位
     */
    public void selectImageSource(final int flag) {
        // Requests the same storage set as requestImagePicker before a source is chosen; for flag
        // 3, selectImage then makes the request again before the gallery opens.
        AndPermission.with(context)
                .runtime()
                .permission(DeviceInfo.isAndroid10OrLater()?storageAndMediaPermissions:storagePermissions)
                .rationale((context, data, executor) -> executor.execute())
                .onGranted(data -> handleImageSource(flag))
                .onDenied(data -> {
                    if(AndPermission.hasAlwaysDeniedPermission(context, data)) {
                        showPermissionDialog(context);
                    }
                })
                .start();
    }

    /**
     * 显示权限对话框
     * @param context 应用上下文
     */
    private void showPermissionDialog(Context context) {
        // The dialog cannot be cancelled, so the user must choose 是, which opens the app's
        // settings screen, or 否, which only closes it. Every permanent denial in this class shows
        // it, for storage as well as camera.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("申请权限");
        builder.setCancelable(false);
        builder.setMessage("相机权限被你禁止了，可能误操作，您需要去重新设置开启相机权限？");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(DialogHelper.createAppSettingsIntent(context));
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * 根据标志位处理图片源选择：3 相册，1 相机
     * @param flag 标志位
     */
    private void handleImageSource(int flag) {
        // Both handled flags set refreshWeb to 1 before leaving the page; flags other than 3 and 1
        // do nothing.
        if (flag == 3) {
            DeviceInfo.saveCache(context, "refreshWeb", "1");
            selectImage();
        } else if (flag == 1) {
            DeviceInfo.saveCache(context, "refreshWeb", "1");
            // CustomCameraActivity is started with startActivity, without a request code.
            Intent intent = new Intent(context, CustomCameraActivity.class);
            context.startActivity(intent);
        }
    }

}
