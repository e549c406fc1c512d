/*
 * Opens the local SQLite database "huya_tv.db" at schema version 1 through one shared, lazily
 * built helper. Both DAOs get their writable database from this instance. When the database is
 * created, the user and watch-history tables are made in one transaction.
 */
package com.duowan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;

public class TvDBHelper extends SQLiteOpenHelper{
    private static final String DB_NAME = "huya_tv.db";
    private static final int VERSION = 1;

    /**
     * volatile makes a fully built helper visible to other threads once it is set, which the
     * double-checked lookup in getInstance depends on.
     */
    private static volatile TvDBHelper instance;

    public TvDBHelper(Context context){
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Both tables are created in one transaction. If either creation throws, the error is
            // logged and endTransaction runs without the success mark, so neither table is kept.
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

    /**
     * The lock is taken only while instance is still null, and the second check stops two racing
     * threads from each building a helper. The application context BaseApp.gContext is used.
     */
    public static TvDBHelper getInstance(){
        if(null == instance){
            synchronized (TvDBHelper.class) {
                if(null == instance) {
                    instance = new TvDBHelper(BaseApp.gContext);
                }
            }
        }
        return instance;
    }
}
