/*
 * Opens the app's single SQLite database at schema version 1, creating the user and watch-history
 * tables on first open; both DAOs reach it through the shared instance.
 */
package com.dallevex.nftv.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;

public class TvDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "huya_tv.db";
    private static final int VERSION = 1;

    private static volatile TvDBHelper instance;

    public TvDBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Both tables are created in one transaction: if either statement throws, the error is
            // logged and neither table is committed.
            db.beginTransaction();
            UserDao.createTable(db);
            WatchHistoryDao.createTable(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            KLog.error(this, e);
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public static TvDBHelper getInstance() {
        // Double-checked locking on the volatile field builds one helper, bound to the application
        // context.
        if (instance == null) {
            synchronized (TvDBHelper.class) {
                if (instance == null) {
                    instance = new TvDBHelper(BaseApp.gContext);
                }
            }
        }
        return instance;
    }

}
