package com.m7788.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.m7788.wine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.config2.ApiUrls;
import app.localdb.HistoryUrl;
import app.localdb.HistoryUrlDao;
import app.util.DeviceInfo;

/** The page history screen and the index/business menus, reached from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndMenusTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void historyShowsTheTenNewestTitlesAndPickingOneLoadsIt() {
        HistoryUrlDao dao = new HistoryUrlDao(app);
        for (int i = 1; i <= 12; i++) {
            dao.insert(new HistoryUrl("http://shop.test/" + i + ".php", "T" + i));
        }
        ActivityController<IndexScreenActivity> c = Robolectric.buildActivity(IndexScreenActivity.class,
                new Intent(app, IndexScreenActivity.class)).setup();
        IndexScreenActivity main = c.get();
        main.findViewById(R.id.index_history).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        HistoryUrlScreenActivity history = Robolectric.buildActivity(HistoryUrlScreenActivity.class, started).setup().get();

        ListView list = history.findViewById(R.id.hus_listview);
        assertEquals(10, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        TextView first = list.getChildAt(0).findViewById(R.id.alc_tv_attr1);
        TextView firstNo = list.getChildAt(0).findViewById(R.id.alc_tv_attr0);
        assertEquals("1、T12", firstNo.getText() + "" + first.getText());

        shadowOf(list).performItemClick(2);
        assertTrue(history.isFinishing());
        c.pause().resume();
        assertEquals("http://shop.test/10.php", IndexScreenActivityTest.loaded(main));
        assertEquals("", DeviceInfo.getCache(app, "historyUrl"));
    }

    @Test
    public void menuEntriesLoadTheirUrls() {
        DeviceInfo.saveCache(app, "indexmenu",
                "{\"ret\":\"1\",\"arr\":[{\"menu\":\"酒库\",\"url\":\"http://shop.test/k.php\"},{\"menu\":\"订单\",\"url\":\"new/o.php\"}]}");
        DeviceInfo.saveCache(app, "itrt", "业务");
        DeviceInfo.saveCache(app, "itru", "{\"ret\":\"0\",\"arr\":[{\"menu\":\"x\",\"url\":\"y\"}]}");
        IndexScreenActivity main = IndexScreenActivityTest.start(new Intent(app, IndexScreenActivity.class));
        assertEquals(View.VISIBLE, main.homeFeed.getVisibility());

        main.findViewById(R.id.index_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView rows = menu.findViewById(R.id.duf_listview);
        assertEquals(2, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(1);
        assertFalse(menu.isShowing());
        assertEquals(ApiUrls.getBaseUrl() + "new/o.php", IndexScreenActivityTest.loaded(main));
        assertEquals(View.GONE, main.homeFeed.getVisibility()); // the page shows in place of the home feed

        // The business menu (right tip) lists nothing when the page's menu says ret 0.
        main.rightTip.performClick();
        Dialog business = ShadowDialog.getLatestDialog();
        assertEquals("业务提示", ((TextView) business.findViewById(R.id.duf_tv_title)).getText().toString());
        assertEquals(null, ((ListView) business.findViewById(R.id.duf_listview)).getAdapter());
    }
}
