/*
 * Lazily creates one shared SQLiteOpenHelper for the cache database file at version 1. The first
 * time the database is created, it builds the cache table through CacheDao inside a transaction;
 * upgrades do nothing.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.util.lang.db.cache.CacheDao;

public class CacheDbHelper extends SQLiteOpenHelper {
    /**
     * Volatile so that, with double-checked locking in getInstance, other threads never see a
     * partly built instance.
     */
    public static volatile CacheDbHelper sInstance;

    public CacheDbHelper(Context context) {
        super(context, "funbox_db_cache.db", null, 1);
    }

    public static CacheDbHelper getInstance() {
        if (null == sInstance) {
            synchronized (CacheDbHelper.class) {
                if (null == sInstance) {
                    sInstance = new CacheDbHelper(BaseApp.gContext);
                }
            }
        }

        return sInstance;
    }


    @Override
    public void onCreate(SQLiteDatabase sourceDB) {
        try {
            // If createTable throws, setTransactionSuccessful is skipped, so endTransaction in
            // finally rolls this transaction back. The exception is logged, not rethrown.
            sourceDB.beginTransaction();
            CacheDao.createTable(sourceDB);
            sourceDB.setTransactionSuccessful();
        } catch (Exception e) {
            KLog.error("CacheHelper", e);
        } finally {
            sourceDB.endTransaction();
        }


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
