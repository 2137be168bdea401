/*
 * Provides one process-wide SQLiteOpenHelper for the DB.db file at version 1, which QueryConfigDao
 * hands to DatabaseManager. onCreate builds the QueryConfig table from QueryConfigDao's SQL.
 * onUpgrade drops that table and builds it again, so a version change loses every stored row.
 */
package app.localdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class QueryConfigDbHelper extends SQLiteOpenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile QueryConfigDbHelper instance;

    public QueryConfigDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * Double-checked locking on the volatile field creates the helper once. The context from the
     * first call is the one kept, and contexts from later calls are ignored.
     */
    public static QueryConfigDbHelper getInstance(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1998, new Class[]{Context.class}, QueryConfigDbHelper.class);
        if (proxy.isSupported) {
            return (QueryConfigDbHelper) proxy.result;
        }
        if (instance == null) {
            synchronized (QueryConfigDbHelper.class) {
                if (instance == null) {
                    instance = new QueryConfigDbHelper(context, "DB.db", 1);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 1999, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        }
        db.execSQL(QueryConfigDao.createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 2000, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Dropping first lets onCreate's plain create table run without failing on a table that
        // already exists.
        db.execSQL("DROP TABLE IF EXISTS " + QueryConfigDao.tableName);
        onCreate(db);
    }
}
