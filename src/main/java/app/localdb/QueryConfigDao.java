/*
 * Stores string values under string keys, optionally paired with an expand tag, in the QueryConfig
 * table of DB.db. Each operation gets the shared QueryConfigDbHelper, registers it with
 * DatabaseManager and acquires the reference-counted database. It then runs one query, insert,
 * update or delete, and releases the handle through closeDatabase. The database field holds the
 * handle only between that acquire and release, and the synchronized methods keep one instance's
 * calls from overlapping on it. encodeValue and decodeValue return their input unchanged, so keys
 * and values are stored exactly as given.
 */
package app.localdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util.AppInitializer;

public class QueryConfigDao {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same file name and version that QueryConfigDbHelper passes to SQLiteOpenHelper, but the
     * helper uses its own literals rather than these constants, so the two must be kept in step by
     * hand.
     */
    public static final String dbName = "DB.db";
    public static final String tableName = "QueryConfig";
    public static final String columnId = "_id";
    public static final String columnKey = "key";
    public static final String columnValue = "value";
    public static final String columnExpand = "expand";
    public static final String columnFirst = "first";
    public static final int version = 1;
    public QueryConfigDbHelper helper;
    public SQLiteDatabase database;
    public final Context context;
    /**
     * Run by QueryConfigDbHelper.onCreate. key is required, while value and expand may be null.
     * key has no unique constraint, so one key can sit on several rows.
     */
    public static final String createTableSql =
            "create table " + tableName + " (" +
                    columnId + " integer primary key autoincrement, " +
                    columnKey + " text not null, " +
                    columnValue + " text , " +
                    columnExpand + " text );";

    public QueryConfigDao(Context context) {
        // Keeps the application context, which outlives any single component, for creating the
        // shared helper later; AppInitializer.init runs on every construction.
        this.context = context.getApplicationContext();
        AppInitializer.init();
    }

    /**
     * Fetches the shared helper on first use and keeps it in the field, so later calls reuse it;
     * returns this.
     */
    private QueryConfigDao initHelper() throws SQLException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2001, new Class[0], QueryConfigDao.class);
        if (proxy.isSupported) {
            return (QueryConfigDao) proxy.result;
        }
        if (helper == null) {
            helper = QueryConfigDbHelper.getInstance(context);
        }
        return this;
    }

    /**
     * Removes every row whose key matches and reports whether at least one was removed. A thrown
     * delete is swallowed and yields false, and the finally block releases the database in both
     * cases.
     */
    public synchronized boolean deleteByKey(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2003, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        initHelper();
        // Needed before getInstance, which would throw if no DAO call had run init yet; after the
        // first call it does nothing.
        DatabaseManager.init(helper);
        database = DatabaseManager.getInstance().acquireDatabase();
        boolean status = false;
        String encodeKey = encodeValue(key);
        try {
            status = database.delete(tableName, columnKey + "= ?", new String[]{encodeKey}) > 0;
        } catch (Exception e) {

        } finally {
            closeDatabase();
        }
        return status;
    }

    /**
     * Drops one reference and leaves closing the shared handle to DatabaseManager; the field is
     * nulled so a second call does not release twice.
     */
    private void closeDatabase() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2002, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (database != null) {
            database = null;
            DatabaseManager.getInstance().releaseDatabase();
        }
    }

    /**
     * Matches the integer _id column against the id passed as a bound string argument and returns
     * true when at least one row was removed.
     */
    public synchronized boolean deleteById(String id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 2004, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        initHelper();
        DatabaseManager.init(helper);
        database = DatabaseManager.getInstance().acquireDatabase();
        boolean status = false;
        String encodeId = encodeValue(id);
        status = database.delete(tableName, columnId + "= ?", new String[]{encodeId}) > 0;
        closeDatabase();
        return status;
    }


    /**
     * Returns the value of the first row found for the key. Returns an empty string when no row
     * matches or the query throws, and null when the matched row's value column is null.
     */
    public synchronized String getValue(String key) throws SQLException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2005, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        initHelper();
        DatabaseManager.init(helper);
        database = DatabaseManager.getInstance().acquireDatabase();
        String value = "";
        String encodeKey = encodeValue(key);
        Cursor cursor;
        try {
            // Distinct query over all four columns with no ORDER BY, so when several rows share
            // the key, SQLite decides which one comes first.
            cursor =
                    database.query(
                            true,
                            tableName,
                            new String[]{
                                    columnId,
                                    columnKey,
                                    columnValue,
                                    columnExpand
                            },
                            columnKey + "= ?",
                            new String[]{encodeKey},
                            null,
                            null,
                            null,
                            null
                    );
        } catch (Exception e) {
            // A failed query is treated as no match, so the caller gets the empty string.
            cursor = null;
        }
        if (cursor != null) {
            // moveToFirst positions the cursor on the first row if there is one; getCount then
            // decides whether a value may be read.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                value = cursor.getString(cursor.getColumnIndexOrThrow(columnValue));
                value = decodeValue(value);
            }
            cursor.close();
        }
        closeDatabase();
        return value;
    }

    /**
     * True when at least one row has this key, whatever its expand. The key is bound without
     * encodeValue, which gives the same match only because encodeValue returns its input.
     */
    public synchronized boolean hasKey(String key) throws SQLException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2006, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        initHelper();
        DatabaseManager.init(helper);
        database = DatabaseManager.getInstance().acquireDatabase();
        boolean has = false;
        Cursor cursor;
        try {
            cursor =
                    database.query(
                            true,
                            tableName,
                            new String[]{
                                    columnId,
                                    columnKey,
                                    columnValue,
                                    columnExpand
                            },
                            columnKey + "= ?",
                            new String[]{key},
                            null,
                            null,
                            null,
                            null
                    );
        } catch (Exception e) {
            cursor = null;
        } catch (Throwable t) {
            closeDatabase();
            throw t;
        }
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                has = true;
            }
            cursor.close();
        }
        closeDatabase();
        return has;
    }

    /**
     * Like getValue, but both key and expand must match. Rows written by insertValue have a null
     * expand, and SQL's expand = ? is never true for NULL, so those rows are never returned here.
     */
    public synchronized String getValueWithExpand(String key,String expand) throws SQLException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key,expand}, this, changeQuickRedirect, false, 2007, new Class[]{String.class,String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        initHelper();
        DatabaseManager.init(helper);
        database = DatabaseManager.getInstance().acquireDatabase();
        String value = "";
        String encodeKey = encodeValue(key);
        String encodeExpand=encodeValue(expand);
        Cursor cursor;
        try {
            cursor =
                    database.query(
                            true,
                            tableName,
                            new String[]{
                                    columnId,
                                    columnKey,
                                    columnValue,
                                    columnExpand
                            },
                            columnKey + "= ? and "+columnExpand+"= ?",
                            new String[]{encodeKey,encodeExpand},
                            null,
                            null,
                            null,
                            null
                    );
        } catch (Exception e) {
            cursor = null;
        } catch (Throwable t) {
            closeDatabase();
            throw t;
        }
        if (cursor != null) {
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                value = cursor.getString(cursor.getColumnIndexOrThrow(columnValue));
                value = decodeValue(value);
            }
            cursor.close();
        }
        closeDatabase();
        return value;
    }

    /**
     * Upserts on the key alone: if any row has the key, updateValue rewrites every row with that
     * key; otherwise a row with no expand is inserted. For example, rows (k, a, x) and (k, b, y)
     * both hold value v after putValue(k, v).
     */
    public void putValue(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 2009, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hasKey(key))
            updateValue(key, value);
        else
            insertValue(key, value);
    }
    /**
     * Existence is checked on the key alone, but the update also matches expand; if the key exists
     * with another expand, no row is updated and a new row is added instead.
     */
    public void putValueWithExpand(String key, String value,String expand) {
        if (PatchProxy.proxy(new Object[]{key, value,expand}, this, changeQuickRedirect, false, 2008, new Class[]{String.class, String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasKey(key) || !updateValueWithExpand(key, value,expand))
            insertValueWithExpand(key, value,expand);
    }

    /**
     * Adds a row with key and value and no expand, and returns the new row id. It never checks for
     * an existing key, so repeated calls add duplicate rows.
     */
    public synchronized long insertValue(String key, String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 2010, new Class[]{String.class, String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        initHelper();
        DatabaseManager.init(helper);
        database = DatabaseManager.getInstance().acquireDatabase();
        String encodeKey = encodeValue(key);
        String encodeValue = encodeValue(value);
        ContentValues values = new ContentValues();
        values.put(columnKey, encodeKey);
        values.put(columnValue, encodeValue);
        // Autoincrement ids start at 1, so 0 marks an insert that threw, which differs from the -1
        // that SQLiteDatabase.insert returns on failure.
        long id = 0;
        try {
            id = database.insert(tableName, null, values);
        } catch (Exception e) {

        } finally {
            closeDatabase();
        }
        return id;
    }

    /**
     * Same as insertValue, but also stores expand, so the row can later be found by
     * getValueWithExpand.
     */
    public synchronized long insertValueWithExpand(String key, String value,String expand) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value,expand}, this, changeQuickRedirect, false, 2011, new Class[]{String.class, String.class,String.class}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        initHelper();
        DatabaseManager.init(helper);
        database = DatabaseManager.getInstance().acquireDatabase();
        String encodeKey = encodeValue(key);
        String encodeValue = encodeValue(value);
        String encodeExpand=encodeValue(expand);
        ContentValues values = new ContentValues();
        values.put(columnKey, encodeKey);
        values.put(columnValue, encodeValue);
        values.put(columnExpand,encodeExpand);
        long id = 0;
        try {
            id = database.insert(tableName, null, values);
        } catch (Exception e) {

        } finally {
            closeDatabase();
        }
        return id;
    }

    /**
     * Rewrites the value on every row with this key and reports whether any changed. The key is
     * written back unchanged and expand is not touched.
     */
    public synchronized boolean updateValue(String key, String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 2013, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        initHelper();
        DatabaseManager.init(helper);
        database = DatabaseManager.getInstance().acquireDatabase();
        boolean status = false;
        String encodeKey = encodeValue(key);
        String encodeValue = encodeValue(value);
        ContentValues values = new ContentValues();
        values.put(columnKey, encodeKey);
        values.put(columnValue, encodeValue);
        try {
            status = database.update(tableName, values, columnKey + "= ?", new String[]{encodeKey}) > 0;
        } catch (Exception e) {

        } finally {
            closeDatabase();
        }
        return status;
    }

    /**
     * Changes only rows that match both key and expand. expand is used only in the filter and is
     * not written. Returns false when nothing matched or the update threw, which
     * putValueWithExpand takes as the cue to insert.
     */
    public synchronized boolean updateValueWithExpand(String key, String value,String expand) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value,expand}, this, changeQuickRedirect, false, 2012, new Class[]{String.class, String.class,String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        initHelper();
        DatabaseManager.init(helper);
        database = DatabaseManager.getInstance().acquireDatabase();
        boolean status = false;
        String encodeKey = encodeValue(key);
        String encodeExpand=encodeValue(expand);
        String encodeValue = encodeValue(value);
        ContentValues values = new ContentValues();
        values.put(columnKey, encodeKey);
        values.put(columnValue, encodeValue);
        try {
            status = database.update(tableName, values, columnKey + "= ? and "+columnExpand+"=?", new String[]{encodeKey,encodeExpand}) > 0;
        } catch (Exception e) {

        } finally {
            closeDatabase();
        }
        return status;
    }

    /**
     * Returns its input unchanged. Any change here must be inverted by decodeValue, and hasKey
     * binds its key without passing it through here.
     */
    private String encodeValue(String value) {
        return value;
    }

    /**
     * Applied only to values read back in getValue and getValueWithExpand.
     */
    private String decodeValue(String value) {
        return value;
    }
}
