/*
 * Binds BaseDao access for HistoryUrl rows to the image database that ImageDbConfig describes.
 */
package app.localdb;

import android.content.Context;

import app.dao.BaseDao;

public class HistoryUrlDao extends BaseDao<HistoryUrl> {
    public HistoryUrlDao(Context context) {
        super(new ImageDbConfig(context));
    }
}
