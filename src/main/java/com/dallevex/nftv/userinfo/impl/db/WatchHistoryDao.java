package com.dallevex.nftv.userinfo.impl.db;

import android.database.sqlite.SQLiteDatabase;

public class WatchHistoryDao extends UserRecordDao {
    public static final String TABLE_NAME = "liveHistory";

    /**
     * Only an old version of VERSION triggers the rebuild; other old versions leave the table as
     * is.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The old table is renamed, a new table is created, then only uid and updateTime are
        // copied across, so other old columns are dropped.
        if (oldVersion == TvDBHelper.VERSION) {
            //rename table with temp name
            db.execSQL(String.format("alter table %s rename to %s", TABLE_NAME, "_temp_history_table"));
            //create new table
            UserRecordDao.createTable(db, TABLE_NAME);
            //copy old table content to new table
            db.execSQL(String.format("insert into %s(%s,%s) select %s,%s from %s", TABLE_NAME, "uid", "updateTime", "uid", "updateTime", "_temp_history_table"));
            //drop previous table
            db.execSQL("drop table " + "_temp_history_table");
        }
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
