package com.m7788.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.m7788.adapter.SearchAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.m7788.base.UmengBaseActivity;
import com.m7788.entity.Announcement;
import com.m7788.entity.AnnouncementBean;
import com.m7788.entity.Banner;
import com.m7788.entity.BannerBean;
import com.m7788.entity.BannerClickEvent;
import com.m7788.entity.HistorySearchBean;
import com.m7788.entity.HostSearchBean;
import com.m7788.entity.InitBean;
import com.m7788.entity.ModuleClickEvent;
import com.m7788.entity.MoreClickEvent;
import com.m7788.entity.NavBean;
import com.m7788.entity.NewsClickEvent;
import com.m7788.entity.PopNaveEvent;
import com.m7788.entity.PopPublishEvent;
import com.m7788.entity.SearchClickEvent;
import com.m7788.entity.ShopInfoClickEvent;
import com.m7788.entity.TabItemBean;
import com.m7788.widget.ParentRecyclerView;
import com.m7788.widget.PopupPublish;
import com.m7788.widget.PopupSearch;
import com.m7788.widget.PopupShare;
import com.m7788.widget.PopupSlide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.m7788.entity.BackHomeEvent;
import com.m7788.entity.ChangeLoginStatusEvent;
import com.m7788.entity.QRCodeEvent;
import com.m7788.util.LogoutUtil;
import com.m7788.widget.PullToRefreshLayout;
import com.m7788.wine.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.ApiClient;
import app.config2.ApiUrls;
import app.share.WebChromeHandler;
import app.share.WebClient;
import app.share.WebJsInterface;
import app.ui.adapter.NestedAdapter;
import app.util.DeviceInfo;
import app.util.PreferenceStore;
import app.util.ShareHelper;
import ui.dialog.IndexMenuDialog;
import ui.dialog.MenuDialog;

/**
 * The main screen: the shop's site in a WebView, with the native home feed beside it.
 */
public class IndexScreenActivity extends UmengBaseActivity implements View.OnClickListener {
    /** Set while the page itself controls the bottom bar (hidden_app_nav). */
    public static boolean isWebControl;
    /** Set while a pull-to-refresh is running: no progress broadcast then. */
    public static boolean isPullUp;
    /** Set by the page (is_callback) for the page now loading. */
    public static boolean isCallback;

    /** Told when a page has started or finished loading. */
    public interface Callback {
        void onComplete();
    }

    public WebView webView;
    public PullToRefreshLayout refreshLayout;
    public ProgressBar progressBar;
    public View topBar;
    public View bottomBar;
    public Button leftTip;
    public Button leftTipMaster;
    public Button rightTip;
    /** The login state the page last reported (saveUserId). */
    public boolean isLogin;

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DeviceInfo.WINE_ACTION.equals(intent.getAction())) {
                onOperation(intent.getIntExtra("operation", -1), intent.getStringExtra("desc"));
            } else if ("com.control.bottombar".equals(intent.getAction())) {
                // WebClient sends the flag as an int, the page (hidden_app_nav) as a String: 0 hide, 1 show.
                Object flag = intent.getExtras() == null ? null : intent.getExtras().get("flag");
                if ("0".equals(String.valueOf(flag))) {
                    bottomBar.setVisibility(View.GONE);
                } else if ("1".equals(String.valueOf(flag))) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
            } else if ("com.control.progress".equals(intent.getAction())) {
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_screen);
        LogoutUtil.getInstance().addActivity(this);
        // Push receivers hand a tapped message's url to the running screen (op 208) while this is "true".
        DeviceInfo.saveCache(this, "isopen", "true");
        topBar = findViewById(R.id.index_top);
        bottomBar = findViewById(R.id.index_bottom);
        progressBar = (ProgressBar) findViewById(R.id.index_progress);
        leftTip = (Button) findViewById(R.id.index_left_tip);
        leftTipMaster = (Button) findViewById(R.id.index_left_tip_master);
        rightTip = (Button) findViewById(R.id.index_right_tip);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.index_refresh);
        webView = (WebView) findViewById(R.id.index_webview);
        for (int id : new int[]{R.id.index_left_tip, R.id.index_left_tip_master, R.id.index_right_tip,
                R.id.index_back, R.id.index_home, R.id.index_history, R.id.index_menu}) {
            findViewById(id).setOnClickListener(this);
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isPullUp = true;
                webView.reload();
            }
        });
        initWebView();
        showTips();

        IntentFilter filter = new IntentFilter(DeviceInfo.WINE_ACTION);
        filter.addAction("com.control.bottombar");
        filter.addAction("com.control.progress");
        // Only senders that hold the app's signature permission (the app itself) reach the receiver.
        registerReceiver(receiver, filter, "com.m7788.wine.permission.OPERATION", null);
        EventBus.getDefault().register(this);

        String url = startUrl(getIntent());
        initHomeFeed();
        loadUrl(url.length() > 0 ? url : ApiUrls.getBaseUrl());
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        String ua = PreferenceStore.getInstance(this).getString(ApiUrls.DEFAULT_UA);
        if (!TextUtils.isEmpty(ua)) {
            settings.setUserAgentString(ua);
        }
        WebClient client = new WebClient(this, new HashMap<String, String>(), null);
        // told when a page has finished: a pull-to-refresh ends there
        client.setJsListener(new WebClient.JsEventListener() {
            @Override
            public void onJsWebViewEvent(int event) {
                refreshLayout.setRefreshing(false);
                isPullUp = false;
            }
        });
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new WebChromeHandler(this, new WebChromeHandler.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                progressBar.setProgress(progress);
                if (progress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }));
        // The page calls the bridge as HtmlInterface; WebClient calls it as window.android.
        WebJsInterface jsInterface = new WebJsInterface(this, this, webView);
        webView.addJavascriptInterface(jsInterface, WebJsInterface.JS_INTERFACE_NAME);
        webView.addJavascriptInterface(jsInterface, "android");
    }

    /** The url a push message (bundleUrl) or the splash screen (url) hands over; "" for none. */
    private String startUrl(Intent intent) {
        String bundleUrl = intent.getStringExtra("bundleUrl");
        if (!TextUtils.isEmpty(bundleUrl)) {
            return bundleUrl;
        }
        String url = intent.getStringExtra("url");
        return url == null ? "" : url;
    }

    /** Loads a url; one without a scheme is taken as a path on the shop's site. The home feed shows for the home page only. */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("://") && !url.startsWith("javascript:")) {
            url = ApiUrls.getBaseUrl() + (url.startsWith("/") ? url.substring(1) : url);
        }
        homeFeed.setVisibility(url.equals(ApiUrls.getBaseUrl()) ? View.VISIBLE : View.GONE);
        webView.loadUrl(url);
    }

    /** Calls the page's function method with one string argument. */
    public void callJs(String method, String value) {
        if (!TextUtils.isEmpty(method)) {
            webView.loadUrl("javascript:" + method + "(" + JSONObject.quote(value == null ? "" : value) + ")");
        }
    }

    /** The tip buttons of the top bar, from what the page (showLeftTip...) or the splash screen cached. */
    private void showTips() {
        showTip(leftTip, DeviceInfo.getCache(this, "itlt"));
        showTip(leftTipMaster, DeviceInfo.getCache(this, "itlt2"));
        showTip(rightTip, DeviceInfo.getCache(this, "itrt"));
    }

    private void showTip(Button button, String title) {
        button.setText(title);
        button.setVisibility(title.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /** The app broadcast android.intent.action.7788.wine. */
    public void onOperation(int operation, String desc) {
        switch (operation) {
            case 2:
                // Upload finished (or given up): the page shows the pictures now on the server.
                webView.reload();
                break;
            case 55:
            case 56:
            case 57:
                showTips();
                break;
            case 201:
                topBar.setVisibility(View.GONE);
                break;
            case 202:
                bottomBar.setVisibility(View.GONE);
                break;
            case 203: {
                // "title;content;url;pic;channel"
                String[] share = desc.split(";", -1);
                if (share.length >= 5) {
                    new ShareHelper(this, webView).showOneKeyShare(share[0], share[1], share[2], share[3], share[4]);
                }
                break;
            }
            case 205:
                CookieManager.getInstance().flush();
                break;
            case 208:
                loadUrl(desc);
                break;
            case 209:
                showPushAlert(desc);
                break;
            case 366:
                new ShareHelper(this, webView).startLogin(Integer.parseInt(desc));
                break;
            case 466:
                refreshLayout.setEnabled(!"0".equals(desc));
                break;
            case 501: {
                boolean zoom = "1".equals(desc);
                webView.getSettings().setSupportZoom(zoom);
                webView.getSettings().setBuiltInZoomControls(zoom);
                webView.getSettings().setDisplayZoomControls(false);
                break;
            }
            case 8888:
                payOrder();
                break;
            default:
                // 1 upload started, 3 upload failed (MyBroadcastReceiver shows desc), 200 a link was
                // followed in the page: nothing to change here.
                break;
        }
    }

    /** A push message arrived while the app is open: "alert##url##notificationId". */
    private void showPushAlert(String desc) {
        final String[] parts = desc.split("##");
        if (parts.length < 2) {
            return;
        }
        new AlertDialog.Builder(this).setMessage(parts[0])
                .setPositiveButton("查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadUrl(parts[1]);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /** The page's payMoney cached the order: the shop answers it with the payment page. */
    private void payOrder() {
        final String userId = DeviceInfo.getCache(this, "PUI");
        final String orderId = DeviceInfo.getCache(this, "POI");
        ApiClient.getInstance(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String page = ApiClient.postOrderQuery(userId, orderId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadDataWithBaseURL(ApiUrls.getBaseUrl(), page, "text/html", "utf-8", null);
                    }
                });
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQRCodeEvent(QRCodeEvent event) {
        if (event.isSuccess()) {
            callJs(event.getMethod(), event.getContent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackHomeEvent(BackHomeEvent event) {
        if (event.isHome()) {
            loadUrl(ApiUrls.getBaseUrl());
        } else {
            loadUrl(event.getUrl());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeLoginStatusEvent(ChangeLoginStatusEvent event) {
        isLogin = event.isLogin();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.index_left_tip) {
            loadUrl(DeviceInfo.getCache(this, "itlu"));
        } else if (id == R.id.index_left_tip_master) {
            loadUrl(DeviceInfo.getCache(this, "itlu2"));
        } else if (id == R.id.index_right_tip) {
            new MenuDialog(this, new MenuDialog.MenuSelectListener() {
                @Override
                public void onSelect(String menu, String url) {
                    loadUrl(url);
                }
            }).show();
        } else if (id == R.id.index_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        } else if (id == R.id.index_home) {
            loadUrl(ApiUrls.getBaseUrl());
        } else if (id == R.id.index_history) {
            startActivity(new Intent(this, HistoryUrlScreenActivity.class));
        } else if (id == R.id.index_menu) {
            new IndexMenuDialog(this, new IndexMenuDialog.IndexMenuSelectListener() {
                @Override
                public void onSelect(String menu, String url) {
                    loadUrl(url);
                }
            }).show();
        }
    }

    // ---- The native home feed: blocks from the shop's ZY_* data; their taps and the popups' open pages. ----

    public View homeFeed;
    public ParentRecyclerView homeRecycler;
    public InitBean initBean;
    public PopupSlide popupSlide;
    public PopupPublish popupPublish;
    public PopupShare popupShare;
    public PopupSearch popupSearch;
    /** Home blocks in feed order: hot-search keys, banner, announcements, guide grid, waterfall tabs. */
    private final Object[] homeBlocks = new Object[5];
    private int homePending;

    private void initHomeFeed() {
        homeFeed = findViewById(R.id.home_feed);
        homeRecycler = (ParentRecyclerView) findViewById(R.id.home_recycler);
        homeRecycler.setupLayoutManager();
        for (int id : new int[]{R.id.home_nav, R.id.home_search, R.id.home_publish, R.id.home_share}) {
            findViewById(id).setOnClickListener(homeClick);
        }
        homePending = 4;
        fetchHomeBlock(ApiUrls.ZY_HOTSEARCH_URL, 0);
        fetchHomeBlock(ApiUrls.ZY_BANNER_URL, 1);
        fetchHomeBlock(ApiUrls.ZY_ANNOUNCEMENT_URL, 2);
        fetchHomeBlock(ApiUrls.ZY_INIT_URL, 3);
    }

    private void fetchHomeBlock(String url, final int slot) {
        OkGo.<String>get(url).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    parseHomeBlock(slot, response.body());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                homeBlockDone();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                homeBlockDone();
            }
        });
    }

    private void parseHomeBlock(int slot, String json) {
        Gson gson = new Gson();
        if (slot == 0) {
            HostSearchBean hot = new HostSearchBean();
            JsonArray keys = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("data");
            for (JsonElement key : keys) {
                hot.hostKey.add(key.getAsString());
            }
            homeBlocks[0] = hot;
        } else if (slot == 1) {
            BannerBean banner = new BannerBean();
            banner.setBanners(gson.fromJson(json, Banner.class).getData());
            homeBlocks[1] = banner;
        } else if (slot == 2) {
            AnnouncementBean announcement = new AnnouncementBean();
            announcement.setAnnouncements(gson.fromJson(json, Announcement.class).getData());
            homeBlocks[2] = announcement;
        } else {
            initBean = gson.fromJson(json, InitBean.class);
            homeBlocks[3] = initBean.getData().getGuide();
            TabItemBean tabs = new TabItemBean();
            tabs.waterfallBeanArrayList.addAll(initBean.getData().getWaterfall());
            homeBlocks[4] = tabs;
        }
    }

    private void homeBlockDone() {
        if (--homePending > 0) {
            return;
        }
        List<Object> blocks = new ArrayList<>();
        for (Object block : homeBlocks) {
            if (block != null) {
                blocks.add(block);
            }
        }
        homeRecycler.setAdapter(new NestedAdapter(this, blocks));
    }

    private final View.OnClickListener homeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.home_share) {
                popupShare = new PopupShare(IndexScreenActivity.this);
                popupShare.showPopupWindow();
            } else if (initBean == null) {
                return;
            } else if (id == R.id.home_nav) {
                onPopNaveEvent(new PopNaveEvent());
            } else if (id == R.id.home_publish) {
                popupPublish = new PopupPublish(IndexScreenActivity.this, initBean.getData().getBar().get(0).getSub());
                popupPublish.showPopupWindow();
            } else if (id == R.id.home_search) {
                showSearchPopup();
            }
        }
    };

    /** The search popup lists the keys searched before; a tap on one searches it again. */
    private void showSearchPopup() {
        popupSearch = new PopupSearch(this);
        RecyclerView list = (RecyclerView) popupSearch.findViewById(R.id.rv_search_history);
        SearchAdapter adapter = new SearchAdapter(R.layout.item_search_history, searchHistory());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                popupSearch.dismiss();
                EventBus.getDefault().post(new SearchClickEvent(((HistorySearchBean) adapter.getData().get(position)).getTag()));
            }
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        popupSearch.showPopupWindow();
    }

    /** Searched keys, newest first, kept as JSON under HISTORY_SEARCH. */
    private List<HistorySearchBean> searchHistory() {
        String json = DeviceInfo.getCache(this, ApiUrls.HISTORY_SEARCH);
        List<HistorySearchBean> history = json.length() == 0 ? null
                : new Gson().<List<HistorySearchBean>>fromJson(json, new TypeToken<List<HistorySearchBean>>() {}.getType());
        return history == null ? new ArrayList<HistorySearchBean>() : history;
    }

    /** Shows a page of the shop in the WebView, in place of the home feed. */
    private void openPage(String url) {
        loadUrl(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopNaveEvent(PopNaveEvent event) {
        if (initBean != null) {
            popupSlide = new PopupSlide(this, initBean.getData().getNav());
            popupSlide.showPopupWindow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchClickEvent(SearchClickEvent event) {
        if (initBean == null || TextUtils.isEmpty(event.getKey())) {
            return;
        }
        List<HistorySearchBean> history = searchHistory();
        for (int i = history.size() - 1; i >= 0; i--) {
            if (event.getKey().equals(history.get(i).getTag())) {
                history.remove(i);
            }
        }
        history.add(0, new HistorySearchBean(event.getKey()));
        DeviceInfo.saveCache(this, ApiUrls.HISTORY_SEARCH, new Gson().toJson(history));
        try {
            openPage(initBean.getData().getSearch().getQuery_url() + URLEncoder.encode(event.getKey(), "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBannerClickEvent(BannerClickEvent event) {
        openPage(event.getUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsClickEvent(NewsClickEvent event) {
        openPage(event.getUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModuleClickEvent(ModuleClickEvent event) {
        openPage(event.getUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopInfoClickEvent(ShopInfoClickEvent event) {
        openPage(event.getUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreClickEvent(MoreClickEvent event) {
        openPage(event.getUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNavBean(NavBean event) {
        if (popupSlide != null) {
            popupSlide.dismiss();
        }
        openPage(event.getUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopPublishEvent(PopPublishEvent event) {
        openPage(event.getUrl());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1) {
            // Pictures the page asked for (selectImage / openMenu) go up through the upload screen.
            ArrayList<String> paths = new ArrayList<String>();
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                paths.add(media.getPath());
            }
            if (!paths.isEmpty()) {
                startActivity(new Intent(this, UploadInfoScreenActivity.class).putStringArrayListExtra(ApiUrls.UPLOAD_IMAGE, paths));
            }
        } else if (requestCode == 2) {
            // QRCodeActivity: the code read, for the page's callback.
            callJs(data.getStringExtra("method"), data.getStringExtra("result"));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadUrl(startUrl(intent));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page picked in HistoryUrlScreenActivity.
        String historyUrl = DeviceInfo.getCache(this, "historyUrl");
        if (historyUrl.length() > 0) {
            DeviceInfo.removeCache(this, "historyUrl");
            loadUrl(historyUrl);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            LogoutUtil.getInstance().exit(this);
        }
    }

    @Override
    protected void onDestroy() {
        DeviceInfo.saveCache(this, "isopen", "false");
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
        webView.destroy();
        super.onDestroy();
    }
}
