/*
 * Opens the app's SQLite database at schema version 2 and creates or migrates the watch-history
 * and subscription tables, whose definitions come from UserRecordDao. A single process-wide
 * instance is built lazily on the application context.
 */
package com.dallevex.nftv.userinfo.impl.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;

public class TvDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "huya_tv.db";

    /**
     * Schema version constants: the constructor passes VERSION_2, and WatchHistoryDao compares the
     * old version with VERSION to decide whether to migrate.
     */
    public static final int VERSION = 1;
    public static final int VERSION_2 = 2;

    public TvDBHelper(Context context) {
        super(context, DB_NAME, null, VERSION_2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            KLog.info("TvDBHelper", "onCreate start");
            // Both tables are created in one transaction. If either fails, the exception is logged
            // and endTransaction runs without setTransactionSuccessful, so neither table is kept.
            db.beginTransaction();
            UserRecordDao.createTable(db, WatchHistoryDao.TABLE_NAME);
            UserRecordDao.createTable(db, UserSubscribeDao.TABLE_NAME);
            db.setTransactionSuccessful();
            KLog.info("TvDBHelper", "onCreate end");
        } catch (Exception e) {
            KLog.error("TvDBHelper", e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        KLog.info("TvDBHelper", "onUpgrade start:%s, %s", oldVersion, newVersion);
        // A fresh install goes through onCreate instead. Here the subscription table is created
        // and the history table is handed to WatchHistoryDao, which rebuilds it only when
        // oldVersion is 1.
        if (newVersion > oldVersion) {
            UserRecordDao.createTable(db, UserSubscribeDao.TABLE_NAME);
            WatchHistoryDao.onUpgrade(db, oldVersion, newVersion);
        }
        KLog.info("TvDBHelper", "onUpgrade end");
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first calls construct only one
     * helper.
     */
    public static TvDBHelper getInstance() {
        if (instance == null) {
            synchronized (TvDBHelper.class) {
                if (instance == null) {
                    instance = new TvDBHelper(BaseApp.gContext);
                }
            }
        }
        return instance;
    }

    private static volatile TvDBHelper instance = null;
}
