/*
 * Binds BaseDao access for UploadProgress rows to the same image database that ImageDbConfig
 * describes.
 */
package app.localdb;

import android.content.Context;

import app.dao.BaseDao;

public class UploadProgressDao extends BaseDao<UploadProgress> {
    public UploadProgressDao(Context context) {
        super(new ImageDbConfig(context));
    }
}
