/*
 * Provides one shared SQLiteOpenHelper for the TV database at version 2. A new database gets its
 * liveHistory and userSubscribe tables through UserRecordDao in one transaction. An upgrade from
 * an older version creates userSubscribe and leaves the liveHistory migration to LiveHistoryDao.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.userinfo.impl.db.UserRecordDao;

/**
 * Helper class for TV database operations
 */
public class TvDbHelper extends SQLiteOpenHelper {

    /**
     * Volatile so that, with double-checked locking in getInstance, other threads never see a
     * partly built instance.
     */
    public static volatile TvDbHelper sInstance;

    public TvDbHelper(Context context) {
        super(context, "huya_tv.db", null, 2);
    }

    public static TvDbHelper getInstance() {
        if (sInstance == null) {
            synchronized (TvDbHelper.class) {
                if (sInstance == null) {
                    sInstance = new TvDbHelper(BaseApp.gContext);
                }
            }
        }

        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase sourceDB) {
        try {
            KLog.info("TvDBHelper", "onCreate start");
            sourceDB.beginTransaction();
            // Both tables are created in one transaction, so a failure in either rolls back both.
            // The exception is only logged.
            UserRecordDao.createTable(sourceDB, "liveHistory");
            UserRecordDao.createTable(sourceDB, "userSubscribe");
            sourceDB.setTransactionSuccessful();
            KLog.info("TvDBHelper", "onCreate end");
        } catch (Exception e) {
            KLog.error("TvDBHelper", e);
        } finally {
            sourceDB.endTransaction();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        KLog.info("TvDBHelper", "onUpgrade start:%s, %s", oldVersion, newVersion);
        // For example, a database stored at version 1 and opened now gives old 1 and new 2, so
        // userSubscribe is created and liveHistory is migrated.
        if (newVersion > oldVersion) {
            //数据升级放到每个表的Helper里
            UserRecordDao.createTable(db, "userSubscribe");
            LiveHistoryDao.migrateLiveHistory(db, oldVersion, newVersion);
        }
        KLog.info("TvDBHelper", "onUpgrade end");
    }
}
