/*
 * DAO for the "liveHistory" table, with a schema upgrade helper for old databases.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

import com.dallevex.nftv.userinfo.impl.db.UserRecordDao;

public class LiveHistoryDao extends UserRecordDao {

    @Override
    public String getTableName() {
        return "liveHistory";
    }

    public static void migrateLiveHistory(SQLiteDatabase db, int oldVersion, int newVersion) {
        //从version 1升级时重建表并迁移uid和updateTime
        if (oldVersion == 1) {
            final String tempTableName = "_temp_history_table";
            final String videoTableName = "liveHistory";

            //将老表重命名为临时表
            db.execSQL(String.format("alter table %s rename to %s", videoTableName, tempTableName));

            //重新创建表
            UserRecordDao.createTable(db, videoTableName);

            //将临时表的记录算到新表中，
            db.execSQL(String.format("insert into %s(%s,%s) select %s,%s from %s", videoTableName,
                    "uid", "updateTime", // 新表
                    "uid", "updateTime", // 老表
                    tempTableName)
            );
            //将临时表删除
            db.execSQL("drop table " + tempTableName);
        }
    }
}
