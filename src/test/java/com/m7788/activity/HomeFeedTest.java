package com.m7788.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.m7788.entity.InitBean;
import com.m7788.marqueeview.MarqueeView;
import com.m7788.wine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.decoration.TabDataView;
import app.util.DeviceInfo;
import app.config2.ApiUrls;
import server.ShopServerListener;

/** The native home feed on the main screen, fed by the stand-in server's ZY_* data: each block shows and its taps load pages. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeFeedTest {
    private IndexScreenActivity activity;
    private String server;

    @Before
    public void setUp() {
        server = System.getProperty("shop.server");
        activity = Robolectric.buildActivity(IndexScreenActivity.class).setup().get();
        waitFor(() -> activity.homeRecycler.getAdapter() != null && activity.homeRecycler.getChildCount() >= 4);
    }

    private void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private String lastUrl() {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    private void assertOpened(String path) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(server + path, lastUrl());
        assertEquals(View.GONE, activity.homeFeed.getVisibility());
        activity.findViewById(R.id.index_home).performClick();
    }

    private View block(int position) {
        return activity.homeRecycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void blocksShowAndTheirTapsLoadPages() {
        assertEquals(5, activity.homeRecycler.getAdapter().getItemCount());
        Button hot = block(0).findViewById(R.id.hot_02);
        assertEquals("五粮液", hot.getText().toString());
        hot.performClick();
        assertOpened("m/search.html?key=%E4%BA%94%E7%B2%AE%E6%B6%B2");

        ViewPager bannerPager = (ViewPager) ((ViewGroup) block(1).findViewById(R.id.xbanner)).getChildAt(0);
        assertEquals(3, bannerPager.getAdapter().getCount());
        bannerPager.getChildAt(0).performClick();
        assertOpened("m/banner/1.html");

        MarqueeView marquee = block(2).findViewById(R.id.marqueeView);
        TextView news = marquee.currentView.findViewById(R.id.tv_title);
        assertEquals("春季名酒专场拍卖开始", news.getText().toString());
        marquee.currentView.performClick();
        assertOpened("m/news/1.html");
        // After its interval the marquee turns to the next announcement, and a tap opens that one.
        waitFor(() -> "老酒鉴定服务升级".equals(news.getText().toString()));
        marquee.currentView.performClick();
        assertOpened("m/news/2.html");

        RecyclerView guide = block(3).findViewById(R.id.module_recyclerView);
        assertEquals(16, guide.getAdapter().getItemCount());
        // Two rows filled column by column: position 1 is the ninth entry (first of the second row).
        View ninth = guide.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("鉴定", ((TextView) ninth.findViewById(R.id.home_module_name)).getText().toString());
        ninth.findViewById(R.id.rl_image).performClick();
        assertOpened("m/guide/9.html");
    }

    @Test
    public void waterfallPagesThenMoreFooter() throws IOException {
        activity.homeRecycler.scrollToPosition(4);
        waitFor(() -> activity.homeRecycler.findViewHolderForAdapterPosition(4) != null);
        TabLayout tabs = block(4).findViewById(R.id.tabs);
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("拍卖", tabs.getTabAt(1).getText().toString());
        TabDataView page = (TabDataView) ((ViewPager) block(4).findViewById(R.id.viewPager)).getChildAt(0);
        waitFor(() -> page.getAdapter() != null && page.getChildCount() > 0);
        assertEquals(6 + 1, page.getAdapter().getItemCount());
        page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.data_card).performClick();
        assertOpened("m/goods/recommend_1.html");

        // Scrolling to the end asks for page 2, which is empty: the footer takes the "more" title and opens it.
        Map<File, Long> before = ShopServerListener.kept();
        page.smoothScrollToPosition(6);
        Button more = ((BaseQuickAdapter) page.getAdapter()).getFooterLayout().findViewById(R.id.button_more);
        waitFor(() -> "查看更多推荐".equals(more.getText().toString()));
        assertEquals(7, page.getAdapter().getItemCount());
        more.performClick();
        assertOpened("m/recommend/more.html");
        // Each page is posted with its number and the tab's api_params.
        String bodies = "";
        for (File post : ShopServerListener.keptSince(before, "new/api/zy/waterfall/recommend")) {
            bodies += new String(Files.readAllBytes(post.toPath()), StandardCharsets.UTF_8) + "\n";
        }
        assertTrue(bodies, bodies.contains("page=2&type=recommend"));
    }

    @Test
    public void waterfallErrorCodeShowsTheMessage() {
        InitBean.DataBean.WaterfallBean closed = new InitBean.DataBean.WaterfallBean();
        closed.api_url = server + "new/api/zy/waterfall/closed";
        closed.api_params = "{}";
        TabDataView page = new TabDataView(activity, closed);
        waitFor(() -> "暂停营业".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(page.getAdapter());
    }

    @Test
    public void shareSendsTheChannelsShareInfo() throws ReflectiveOperationException {
        // The fast-click guard keeps its last click time across tests; the tap must not count as a repeat.
        java.lang.reflect.Field last = app.util.ScreenUtils.class.getDeclaredField("lastShortClick");
        last.setAccessible(true);
        last.setLong(null, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.home_share).performClick();
        activity.popupShare.findViewById(R.id.rl_weixin).performClick();
        assertTrue(!activity.popupShare.isShowing());
        String expected = "陈酿酒坊;好酒分享;" + server + "m/share.html;" + server + "img/qr_login.png;1";
        waitFor(() -> {
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (sent.getIntExtra("operation", 0) == 203 && expected.equals(sent.getStringExtra("desc"))) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void popupsOpenTheirPages() {
        activity.findViewById(R.id.home_nav).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.popupSlide.isShowing());
        assertEquals("资讯", ((Button) activity.popupSlide.findViewById(R.id.nav_news)).getText().toString());
        RecyclerView shop = (RecyclerView) activity.popupSlide.findViewById(R.id.rv_shop);
        shop.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title).performClick();
        assertOpened("m/nav/2_2.html");
        assertTrue(!activity.popupSlide.isShowing());

        activity.findViewById(R.id.home_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) activity.popupPublish.findViewById(R.id.publish_recyclerview);
        assertEquals(6, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertOpened("m/publish/3.html");

        // A searched key is kept; the search popup lists it and a tap searches it again.
        ((Button) block(0).findViewById(R.id.hot_04)).performClick();
        assertOpened("m/search.html?key=%E5%89%91%E5%8D%97%E6%98%A5");
        assertTrue(DeviceInfo.getCache(activity, ApiUrls.HISTORY_SEARCH).contains("剑南春"));
        activity.findViewById(R.id.home_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView history = (RecyclerView) activity.popupSearch.findViewById(R.id.rv_search_history);
        assertEquals(1, history.getAdapter().getItemCount());
        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertOpened("m/search.html?key=%E5%89%91%E5%8D%97%E6%98%A5");
    }
}
