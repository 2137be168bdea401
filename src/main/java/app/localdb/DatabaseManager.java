/*
 * Reference-counts one shared writable SQLiteDatabase opened from a helper that init registers
 * once. Callers must call init before getInstance, which throws otherwise. Each acquireDatabase
 * must be paired with a releaseDatabase: the database is opened on the first acquire and closed
 * when the count falls back to zero. Every method is synchronized, so count changes and the open
 * and close happen under one lock.
 */
package app.localdb;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of outstanding acquires; zero means the handle is closed or was never opened.
     */
    public AtomicInteger refCount = new AtomicInteger();
    public SQLiteDatabase database;
    public static DatabaseManager instance;
    public static SQLiteOpenHelper helper;

    /**
     * Only the first call stores its helper; later calls, even with a different helper, keep the
     * existing instance and helper.
     */
    public static synchronized void init(SQLiteOpenHelper helper) {
        // When PatchProxy reports the redirect as supported, the redirect replaces the whole body
        // and its result is used instead.
        if (PatchProxy.proxy(new Object[]{helper}, null, changeQuickRedirect, true, 2014, new Class[]{SQLiteOpenHelper.class}, Void.TYPE).isSupported) {
            return;
        }
        if (instance == null) {
            instance = new DatabaseManager();
            DatabaseManager.helper = helper;
        }
    }

    public static synchronized DatabaseManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2015, new Class[0], DatabaseManager.class);
        if (proxy.isSupported) {
            return (DatabaseManager) proxy.result;
        }
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    public synchronized SQLiteDatabase acquireDatabase() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2016, new Class[0], SQLiteDatabase.class);
        if (proxy.isSupported) {
            return (SQLiteDatabase) proxy.result;
        }
        // Only the step from zero to one opens the database. For example, three acquires followed
        // by three releases open it once and close it once.
        if (refCount.incrementAndGet() == 1)
            database = helper.getWritableDatabase();
        return database;
    }

    public synchronized void releaseDatabase() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (refCount != null) {
            // Closes only when the last holder releases; with a count of 2, one release leaves the
            // handle open at 1.
            if (refCount.decrementAndGet() == 0 && database != null)
                database.close();
        }
    }

}
