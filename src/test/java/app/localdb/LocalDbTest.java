package app.localdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The annotated tables of 7788Image.db, written and read back through the DAOs. */
@RunWith(RobolectricTestRunner.class)
public class LocalDbTest {
    @Test
    public void historyRowsGetIdsAndComeBackNewestFirst() {
        Context context = RuntimeEnvironment.getApplication();
        HistoryUrlDao dao = new HistoryUrlDao(context);
        dao.insert(new HistoryUrl("http://shop/a", "A"));
        dao.insert(new HistoryUrl("http://shop/b", "B"));

        List<HistoryUrl> rows = dao.query("select * from HistoryUrl order by id desc ", new String[0]);
        assertEquals(2, rows.size());
        assertEquals("B", rows.get(0).getTitle());
        assertEquals("http://shop/b", rows.get(0).getUrl());
        assertEquals(rows.get(1).getId() + 1, rows.get(0).getId());
    }

    @Test
    public void uploadProgressKeepsOnlyColumnFieldsAndTakesArgs() {
        Context context = RuntimeEnvironment.getApplication();
        UploadProgressDao dao = new UploadProgressDao(context);
        UploadProgress p = new UploadProgress();
        p.setTotal(3);
        p.setCur(2);
        p.setType("it's");
        p.setUploadInfoList(new java.util.ArrayList<>());
        dao.insert(p);

        List<UploadProgress> rows = dao.query("select * from UploadProData where type = ?", new String[]{"it's"});
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getCur());
        assertNull(rows.get(0).getDate());
        assertNull(rows.get(0).getUploadInfoList());
    }
}
