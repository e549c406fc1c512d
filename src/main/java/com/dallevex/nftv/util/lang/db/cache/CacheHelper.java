/*
 * Opens the cache SQLite database and creates its table when the file is first made; getInstance
 * hands out one lazily built shared helper.
 */
package com.dallevex.nftv.util.lang.db.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;

public class CacheHelper extends SQLiteOpenHelper {

	private static final String TAG = "CacheHelper";
	private static final String DB_NAME = "funbox_db_cache.db";
	private static final int VERSION = 1;

	private static volatile CacheHelper instance;

	public CacheHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// If createTable throws, the transaction is never marked successful, so endTransaction
		// rolls back any partial schema.
		try {
			db.beginTransaction();
			CacheDao.createTable(db);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			KLog.error(TAG, e);
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Double-checked locking on the volatile field builds the helper once; BaseApp.gContext must
	 * already be set at the first call.
	 */
	public static CacheHelper getInstance() {
		if (instance == null) {
			synchronized (CacheHelper.class) {
				if (instance == null) {
					instance = new CacheHelper(BaseApp.gContext);
				}
			}
		}
		return instance;
	}

}
