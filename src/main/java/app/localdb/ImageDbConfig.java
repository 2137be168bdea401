/*
 * Names the image database file and its version, and lists the two entity classes, UploadProgress
 * and HistoryUrl, that BaseDbHelper is given for it.
 */
package app.localdb;

import android.content.Context;

import app.dbhelper.BaseDbHelper;

public class ImageDbConfig extends BaseDbHelper {
    public final static String dbName = "7788Image.db";
    public final static int dbVersion = 1;
    public final static Class<?>[] entityClasses = {UploadProgress.class, HistoryUrl.class};

    public ImageDbConfig(Context context) {
        super(context, dbName, null, dbVersion, entityClasses);
    }

}
