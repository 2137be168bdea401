package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import app.util2.ToastHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.mob.MobSDK;
import com.m7788.wine.R;

import java.util.HashMap;

/**
 * 分享平台
 * 1微信
 * 2微信朋友圈
 * 4qq好友
 * 5qq空间
 */
public class ShareHelper {

    /**
     * Only the constructor that takes a WebView sets this field; loginListener.onComplete
     * dereferences it, so logins need that constructor.
     */
    public WebView webView;
    public int platformType;
    /**
     * Every listener casts this to Activity to reach runOnUiThread, so a non-Activity context
     * fails with a ClassCastException when a callback fires.
     */
    public Context context;
    /**
     * startLogin sets this to "login" and nothing resets it; while it is still null, the login
     * listener's equals calls throw.
     */
    public String action;

    /**
     * Used for the direct shares in shareToPlatform. Callbacks are marshalled onto the UI thread
     * because toasts must be shown there.
     */
    public PlatformActionListener shareListener = new PlatformActionListener() {

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.show(context, "分享失败");
                }
            });
        }

        @Override
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> res) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.show(context, "分享成功");
                }
            });

        }

        @Override
        public void onCancel(Platform platform, int action) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.show(context, "分享取消");
                }
            });

        }

    };

    /**
     * This constructor does not call MobSDK.init and leaves webView null, so the login callback
     * cannot reach a page.
     */
    public ShareHelper(Context context) {
        this.context = context;
    }

    public ShareHelper(Context context, WebView myWebView) {
        this.context = context;
        this.webView = myWebView;
        MobSDK.init(context);
    }

    /**
     * 直接分享[后台分享]
     */
    public void shareToPlatform(String content, String platform,
                                String url) {

        // The platform codes follow the class comment: "1" WeChat friend, "2" Moments, "4" QQ
        // friend, "5" QZone. Any other value does nothing, and so does null, because the literal
        // is the receiver of equals.
        if ("1".equals(platform)) {

            // 先判断微信客户端是否存在
            boolean wechatShareAvailable = AppInstallChecker
                    .isWechatShareAvailable(context);
            if (wechatShareAvailable) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(content);
                sp.setText("");
                sp.setTitleUrl("");
                if (url != null) {
                    sp.setImageUrl(url);
                }
                // Every branch shares an image. When url is null no image URL is set, and the
                // share is still attempted.
                sp.setShareType(Platform.SHARE_IMAGE);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(shareListener); // 设置分享事件回调
                // 执行图片分享
                wechat.share(sp);
            } else {
                ToastHelper.show(
                        context,
                        getString2(R.string.ssdk_wechat_client_inavailable));
            }

        }

        if ("2".equals(platform)) {

            // 先判断微信客户端是否存在
            boolean wechatShareAvailable = AppInstallChecker
                    .isWechatShareAvailable(context);
            if (wechatShareAvailable) {
                // 微信朋友圈
                Platform.ShareParams sp = new Platform.ShareParams();

                sp.setShareType(Platform.SHARE_IMAGE);
                if (url != null) {
                    sp.setImageUrl(url);
                }
                Platform wechatMoments = ShareSDK
                        .getPlatform(WechatMoments.NAME);
                wechatMoments.setPlatformActionListener(shareListener); // 设置分享事件回调
                // 执行图片分享
                wechatMoments.share(sp);
            } else {
                ToastHelper.show(
                        context,
                        getString2(R.string.ssdk_wechat_client_inavailable));
            }

        }

        // This is a fresh if rather than else-if after "2". The codes are mutually exclusive, so
        // at most one branch runs.
        if ("4".equals(platform)) {

            // QQ好友分享
            boolean isQQInstalled = AppInstallChecker.isQqInstalled(context);
            if (isQQInstalled) {
                Platform.ShareParams sp = new Platform.ShareParams();

                sp.setShareType(Platform.SHARE_IMAGE);
                if (url != null) {
                    sp.setImageUrl(url);
                }
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(shareListener); // 设置分享事件回调
                // 执行图片分享
                qq.share(sp);
            } else {
                ToastHelper
                        .show(
                                context,
                                getString2(R.string.ssdk_qq_client_inavailable));
            }

        } else if ("5".equals(platform)) {

            // QQ空间分享
            boolean isQQInstalled = AppInstallChecker.isQqInstalled(context);
            if (isQQInstalled) {
                Platform.ShareParams sp = new Platform.ShareParams();

                sp.setShareType(Platform.SHARE_IMAGE);
                // QZone is given explicit nulls for title, title URL and text, while the WeChat
                // friend branch sets empty strings instead.
                sp.setTitle(null);
                sp.setTitleUrl(null);
                sp.setText(null);
                if (url != null) {
                    sp.setImageUrl(url);
                }
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(shareListener); // 设置分享事件回调
                // 执行图片分享
                qzone.share(sp);
            } else {
                ToastHelper
                        .show(
                                context,
                                getString2(R.string.ssdk_qq_client_inavailable));
            }

        }

    }

    public Platform loginPlatform = null;

    private String getString2(int id) {
        return context.getResources().getString(id);
    }

    /**
     * 第三方登录
     * <p>
     * 0QQ
     * 2微信
     */
    public void startLogin(int platformType) {
        // The QQ code here is 0, but the share methods use "4", so login and share codes are not
        // interchangeable.
        this.platformType = platformType;
        action = "login";
        if (platformType == 0) {
            String platformName = QQ.NAME;
            boolean qqInstalled = AppInstallChecker.isQqInstalled(context);
            if (!qqInstalled) {
                ToastHelper
                        .show(context,
                                getString2(R.string.ssdk_qq_client_inavailable));
                return;
            }
            loginPlatform = ShareSDK.getPlatform(platformName);
            loginPlatform.setPlatformActionListener(loginListener); // 设置事件回调
            // showUser(null) starts authorization and fetches the user's own profile; the result
            // arrives on loginListener.
            loginPlatform.showUser(null);

        } else if (2 == platformType) {
            String platformName = Wechat.NAME;
            boolean isWechatAvilible = AppInstallChecker
                    .isWechatLoginAvailable(context);
            if (isWechatAvilible) {
                loginPlatform = ShareSDK.getPlatform(platformName);
                loginPlatform.setPlatformActionListener(loginListener); // 设置事件回调
                loginPlatform.showUser(null);
            } else {
                ToastHelper
                        .show(context,
                                getString2(R.string.ssdk_wechat_client_inavailable));
            }
        }
    }

    /**
     * Shared by both login platforms. platformType and action are read from the helper when a
     * callback runs, so a second startLogin before the first returns changes what the first
     * reports.
     */
    public PlatformActionListener loginListener = new PlatformActionListener() {

        @Override
        public void onError(Platform platform, int actionType, Throwable t) {
            Log.e("onError", "" + t.toString());
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (action.equals("login")) {
                        ToastHelper.show(context, "登录失败");
                        Logger.debug("onError" + t.toString());
                    } else {
                        ToastHelper.show(context, "分享失败");
                        Logger.debug("onError" + t.toString());
                    }
                }
            });
        }

        @Override
        public void onComplete(Platform platform, int actionType,
                               HashMap<String, Object> map) {
            // A null result is replaced with an empty map, so the page receives "{}" rather than
            // "null".
            if (map == null) {
                map = new HashMap<String, Object>();
            }
            final HashMap<String, Object> loginResult = map;
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The JSON goes in as a quoted script string, so the page gets it as written.
                    // platformType is passed as a second argument, for example 0 for QQ and 2 for
                    // WeChat.
                    webView.loadUrl("javascript:app_outside_login_callback("
                            + new Gson().toJson(new Gson().toJson(loginResult)) + ", " + platformType
                            + ")");
                    // The authorization is cleared after every login, so the next login prompts
                    // the user again instead of reusing a cached account.
                    loginPlatform.removeAccount(true);

                    if (action.equals("login")) {
                        ToastHelper.show(context, "登录成功");
                    } else {
                        ToastHelper.show(context, "分享成功");
                    }
                }
            });

        }

        @Override
        public void onCancel(Platform platform, int actionType) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (action.equals("login")) {
                        ToastHelper.show(context, "登录取消");
                    } else {
                        ToastHelper.show(context, "分享取消");
                    }
                }
            });

        }
    };

    public void showOneKeyShare(String title, String msg, String pageUrl,
                                String iconUrl, String platform) {

        String shareType = null;
        // Client checks run before any parameters are built. An unknown code skips both checks and
        // leaves shareType null.
        if ("4".equals(platform) || "5".equals(platform)) {
            boolean qqInstalled = AppInstallChecker.isQqInstalled(context);
            if (!qqInstalled) {
                ToastHelper
                        .show(context,
                                getString2(R.string.ssdk_qq_client_inavailable));
                return;
            }
        }
        if ("1".equals(platform) || "2".equals(platform)) {
            // This uses isWechatInstalled, whereas shareToPlatform uses isWechatShareAvailable, so
            // the two paths can disagree.
            if (!AppInstallChecker.isWechatInstalled(context)) {
                ToastHelper
                        .show(context,
                                getString2(R.string.ssdk_wechat_client_inavailable));
                return;
            }
        }
        if ("1".equals(platform)) { // 微信好友
            shareType = Wechat.NAME;
        } else if ("2".equals(platform)) {
            shareType = WechatMoments.NAME; // 微信朋友圈
        } else if ("4".equals(platform)) {
            shareType = QQ.NAME; // QQ好友
        } else if ("5".equals(platform)) {
            shareType = QZone.NAME; // QQ空间
        }

        final OnekeyShare oks = new OnekeyShare();
        oks.setAddress("");// 地址
        oks.setTitle(title);
        oks.setTitleUrl(pageUrl); // 标题的超链接
        oks.setText(msg);
        oks.setImageUrl(iconUrl);// 图片
        oks.setUrl(pageUrl);
        oks.setComment(msg); // 评论
        oks.setSite(getString2(R.string.app_name));
        oks.setSiteUrl(pageUrl);
        oks.setVenueName(getString2(R.string.app_name));
        oks.setVenueDescription("This is a beautiful place!");
        // 是否直接分享
        oks.setSilent(false);
        // With no platform set, OnekeyShare shows its platform chooser instead of targeting one
        // platform.
        if (shareType != null) {
            oks.setPlatform(shareType);
        }
        //自行弹窗
        oks.setDialogMode(true);
        oks.show(context);
    }


}
