/*
 * Shows a share sheet with channel tiles and a cancel button. Four channel tiles, unless tapped in
 * quick succession, request share details from the server for a channel code and close the popup;
 * every other view only closes it. When the reply has code 0, its title, text, link and image are
 * joined with the channel code and passed to DeviceInfo as a broadcast operation. The data from
 * the latest successful reply is kept in shareInfo.
 */
package com.m7788.widget;

import com.lzy.okgo.model.Response;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.lzy.okgo.cache.CacheMode;
import com.m7788.entity.ShareInfoBean;
import com.m7788.wine.R;

import app.util.DeviceInfo;
import app.util.Logger;
import app.util.ScreenUtils;
import app.util.StringUtils;

import razerdp.basepopup.BasePopupWindow;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import app.config2.ApiUrls;

public class PopupShare extends BasePopupWindow implements View.OnClickListener {
    public final Gson gson;
    public ShareInfoBean.DataBean shareInfo;

    public PopupShare(Context context) {
        super(context);
        initView();
        // gson is only read in the network callback, which cannot run before a click, so setting
        // it after initView still leaves it ready before any use.
        gson = new Gson();
    }

    private void initView() {
        findViewById(R.id.rl_qr).setOnClickListener(this);
        findViewById(R.id.rl_qq).setOnClickListener(this);
        findViewById(R.id.rl_qqzone).setOnClickListener(this);
        findViewById(R.id.rl_weibo).setOnClickListener(this);
        findViewById(R.id.rl_weixin).setOnClickListener(this);
        findViewById(R.id.rl_friends).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_share);
    }

    @Override
    public void onClick(View v) {
        // Checked once per click. On a fast click the four sharing branches skip both the request
        // and dismiss(), so the popup stays open; the other branches close it either way.
        boolean fastClick = ScreenUtils.isFastClickShort();
        switch (v.getId()) {
            case R.id.rl_qr:
                dismiss();
                break;
            // Channel codes sent as share_type: rl_weixin 1, rl_friends 2, rl_qq 4, rl_qqzone 5.
            // The same code is passed on to shareContent as the channel.
            case R.id.rl_friends:
                if (!fastClick) {
                    requestShareInfo("2");
                    dismiss();
                }
                break;
            case R.id.rl_qqzone:
                if (!fastClick) {
                    requestShareInfo("5");
                    dismiss();
                }
                break;
            case R.id.rl_weixin:
                if (!fastClick) {
                    requestShareInfo("1");
                    dismiss();
                }
                break;
            case R.id.rl_qq:
                if (!fastClick) {
                    requestShareInfo("4");
                    dismiss();
                }
                break;
            case R.id.rl_weibo:
                dismiss();
                break;
            case R.id.share_cancel:
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
    }


    /**
     * 请求分享信息
     */
    private void requestShareInfo(final String share_type) {
        // Each call starts a new uncached POST tagged with this popup. Its result arrives after
        // dismiss() has already run in onClick.
        OkGo.<String>post(ApiUrls.shareInfoUrl)
                .tag(this)
                .params("t", 0)
                .params("share_type", share_type)
                .params("fx_url", ApiUrls.getShareUrl())
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.debug("response" + response.body());
                        ShareInfoBean shareInfoBean = gson.fromJson(response.body(), ShareInfoBean.class);
                        // Only a parsed reply with code 0 leads to sharing; a null parse or any
                        // other code stops here and nothing is shared.
                        if (shareInfoBean != null && shareInfoBean.getCode() == 0) {
                            shareInfo = shareInfoBean.getData();
                            shareContent(shareInfo.getSharetitle(),
                                    shareInfo.getSharecontent(),
                                    shareInfo.getShareurl(),
                                    shareInfo.getShareimageurl(),
                                    share_type
                            );
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Failures go only to StringCallback's default handling, and no share is
                        // attempted.
                        super.onError(response);
                    }
                });
    }

    public void shareContent(String title, String content, String url, String img, String channel) {
        if (StringUtils.isBlank(title) || StringUtils.isBlank(content) || StringUtils.isBlank(url) || StringUtils.isBlank(img)) {
            return;
        }
        // 以分号拼接分享参数，交给 203 操作处理
        String shareString = title + ";" + content + ";" + url + ";" + img + ";" + channel;
        DeviceInfo.sendBroadcastOperation(getContext(), 203, shareString);
    }
}
