/*
 * Maps WatchHistoryEntity objects to rows of the "liveHistory" table for the inherited
 * AbstractDao, sharing TvDBHelper's writable database. The history payload is kept as a
 * JCE-encoded UserHistoryData BLOB. Rows are keyed by presenter uid, and both load methods sort by
 * updateTime, newest first. createTable is called from TvDBHelper.onCreate.
 */
package com.duowan.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.HUYA.UserHistoryData;
import com.duowan.lang.db.AbstractDao;
import com.duowan.lang.db.ContentValuesWrapper;
import com.duowan.taf.jce.JceInputStream;
import com.raldavex.collections.MapEx;

import java.util.List;
import java.util.Map;

/**
 * 观看历史数据表操作类
 */
public class WatchHistoryDao extends AbstractDao<WatchHistoryEntity> {

    //history table fields
    public static final String TABLE_NAME = "liveHistory";

    /**
     * The stored column is named "uid" but holds the presenter's uid. It is the only primary key,
     * so the table holds at most one row per presenter.
     */
    public static final String COLUMN_PRESENTER_UID = "uid";
    public static final String COLUMN_HISTORY_DATA = "historyData";
    public static final String COLUMN_UPDATE_TIME = "updateTime";

    public static final String[] ALL_COLUMN_NAMES = new String[]{
            COLUMN_PRESENTER_UID,
            COLUMN_HISTORY_DATA,
            COLUMN_UPDATE_TIME
    };

    public static final String[] PRIMARY_KEYS = new String[]{
            COLUMN_PRESENTER_UID
    };

    /**
     * This yields "CREATE TABLE IF NOT EXISTS [liveHistory] ( [uid] INTEGER NOT NULL PRIMARY KEY,
     * [historyData] BLOB, [updateTime] INTEGER )". Repeat calls leave an existing table as it is.
     */
    public static void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS [").append(TABLE_NAME).append("] ( ");

        sb.append('[').append(COLUMN_PRESENTER_UID).append(']').append(" INTEGER NOT NULL PRIMARY KEY, ");
        sb.append('[').append(COLUMN_HISTORY_DATA).append(']').append(" BLOB, ");
        sb.append('[').append(COLUMN_UPDATE_TIME).append(']').append(" INTEGER ");
        sb.append(")");

        db.execSQL(sb.toString());
    }

    @Override
    protected String[] getColumnNames() {
        return ALL_COLUMN_NAMES;
    }

    @Override
    protected String[] getPrimaryKeys() {
        return PRIMARY_KEYS;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected SQLiteDatabase getDatabase() {
        // The database comes from the same TvDBHelper singleton that UserDao uses.
        return TvDBHelper.getInstance().getWritableDatabase();
    }

    @Override
    protected WatchHistoryEntity readEntity(Cursor cursor, Map<String, Integer> columns) {
        WatchHistoryEntity entity = new WatchHistoryEntity();
        if (isActiveColumn(cursor, columns, COLUMN_PRESENTER_UID)) {
            entity.uid = cursor.getLong(MapEx.get(columns, COLUMN_PRESENTER_UID, 0));
        }

        // A null or empty blob leaves historyData null. Otherwise the bytes are decoded into a new
        // UserHistoryData.
        if (isActiveColumn(cursor, columns, COLUMN_HISTORY_DATA)) {
            byte[] data = cursor.getBlob(MapEx.get(columns, COLUMN_HISTORY_DATA, 0));
            if (null != data && data.length > 0) {
                UserHistoryData userHistory = new UserHistoryData();
                JceInputStream is = new JceInputStream(data);
                userHistory.readFrom(is);
                entity.historyData = userHistory;
            }
        }

        if (isActiveColumn(cursor, columns, COLUMN_UPDATE_TIME)) {
            entity.updateTime = cursor.getLong(MapEx.get(columns, COLUMN_UPDATE_TIME, 0));
        }

        return entity;
    }

    @Override
    protected ContentValuesWrapper toContentValues(WatchHistoryEntity entity) {
        if (null == entity) {
            return null;
        }

        ContentValuesWrapper values = new ContentValuesWrapper();
        values.put(COLUMN_PRESENTER_UID, entity.uid);
        // A null historyData leaves that column out of the values. The uid and updateTime are
        // always put.
        if (null != entity.historyData) {
            values.put(COLUMN_HISTORY_DATA, entity.historyData.toByteArray());
        }
        values.put(COLUMN_UPDATE_TIME, entity.updateTime);
        return values;
    }

    @Override
    public List<WatchHistoryEntity> loadAll() {
        // This overrides the inherited loadAll so that every row comes back ordered by updateTime
        // descending, most recent first.
        return load(null, null, null, COLUMN_UPDATE_TIME +" DESC", null);
    }

    /**
     * This uses the same ordering as loadAll, with the caller's limit string passed through to
     * load as given.
     */
    public List<WatchHistoryEntity> loadByLimit(String limit) {
        return load(null, null, null, COLUMN_UPDATE_TIME +" DESC", limit);
    }
}
