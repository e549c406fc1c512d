/*
 * Opens the funbox_db_cache.db SQLite file at schema version 1 and creates the dbCache table the
 * first time it is opened. getInstance shares one helper, built from BaseApp.gContext with
 * double-checked locking.
 */
package com.duowan.lang.db.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;

/**
 * 缓存数据库Helper<br>
 * 用于存放比较小的缓存数据<br>
 * <li>大文件缓存请使用普通文件<br>
 * <li>很重要的文件请使用用户数据库
 */
public class CacheHelper extends SQLiteOpenHelper{
    private static final String TAG = "CacheHelper";
    private static final String DB_NAME = "funbox_db_cache.db";
    private static final int    VERSION = 1;
    /**
     * volatile, so threads that skip the lock in getInstance see a fully constructed helper.
     */
    private static volatile CacheHelper instance;

    public CacheHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // If createTable throws, the error is logged and endTransaction runs without
        // setTransactionSuccessful, so the transaction is rolled back instead of committed.
        try {
            db.beginTransaction();
            CacheDao.createTable(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            KLog.error(TAG, e);
        }finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public static CacheHelper getInstance() {
        if(instance == null) {
            synchronized(CacheHelper.class) {
                if(instance == null) {
                    instance = new CacheHelper(BaseApp.gContext);
                }

            }
        }
        return instance;
    }
}
