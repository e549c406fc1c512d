/*
 * Stores one watch-history row per presenter in the liveHistory table, keyed by the presenter's
 * uid. Each row holds the presenter's details as a JCE-encoded UserHistoryData blob, plus an
 * update timestamp. The base DAO drives reads and writes through readEntity and toContentValues.
 * Both load methods here return rows newest update first. Because the uid is the primary key, a
 * presenter has at most one row.
 */
package com.dallevex.nftv.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.taf.jce.JceInputStream;
import com.dallevex.nftv.common.db.entity.WatchHistoryEntity;
import com.duowan.HUYA.UserHistoryData;
import com.dallevex.nftv.util.lang.db.AbstractDao;
import com.dallevex.nftv.util.lang.db.ContentValuesWrapper;
import com.raldavex.collections.MapEx;

import java.util.List;
import java.util.Map;

public class WatchHistoryDao extends AbstractDao<WatchHistoryEntity> {
    public static final String TABLE_NAME = "liveHistory";

    /**
     * Holds the presenter's uid, not the viewer's, though the column itself is named uid.
     */
    public static final String COLUMN_PRESENTER_UID = "uid";
    public static final String COLUMN_HISTORY_DATA = "historyData";
    public static final String COLUMN_UPDATE_TIME = "updateTime";

    /**
     * All columnNames columnArray
     */
    public static final String[] ALL_COLUMN_NAMES = {COLUMN_PRESENTER_UID, COLUMN_HISTORY_DATA, COLUMN_UPDATE_TIME};

    /**
     * primary column ,Id
     */
    public static final String[] PRIMARY_KEYS = {COLUMN_PRESENTER_UID};

    /**
     * Create live history table
     */
    public static void createTable(SQLiteDatabase db) {
        // The three columns match ALL_COLUMN_NAMES; only the uid column is NOT NULL.
        String sql = "CREATE TABLE IF NOT EXISTS [" + TABLE_NAME + "] ( " +
                '[' + COLUMN_PRESENTER_UID + ']' + " INTEGER NOT NULL PRIMARY KEY, " +
                '[' + COLUMN_HISTORY_DATA + ']' + " BLOB, " +
                '[' + COLUMN_UPDATE_TIME + ']' + " INTEGER )";
        db.execSQL(sql);
    }

    @Override
    public String[] getColumnNames() {
        return ALL_COLUMN_NAMES;
    }

    @Override
    public String[] getPrimaryKeys() {
        return PRIMARY_KEYS;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return TvDBHelper.getInstance().getWritableDatabase();
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public WatchHistoryEntity readEntity(Cursor cursor, Map<String, Integer> columnMap) {
        WatchHistoryEntity historyEntity = new WatchHistoryEntity();

        if (isActiveColumn(cursor, columnMap, COLUMN_PRESENTER_UID)) {
            historyEntity.uid = cursor.getLong(MapEx.get(columnMap, COLUMN_PRESENTER_UID, 0));
        }

        if (isActiveColumn(cursor, columnMap, COLUMN_HISTORY_DATA)) {
            byte[] dataBlob = cursor.getBlob(MapEx.get(columnMap, COLUMN_HISTORY_DATA, 0));
            // Empty or missing bytes leave historyData null; readEntity never sets isLiving,
            // isNightDeep or streamList, so freshly loaded entities carry their defaults.
            if (dataBlob != null && dataBlob.length > 0) {
                UserHistoryData data = new UserHistoryData();
                data.readFrom(new JceInputStream(dataBlob));
                historyEntity.historyData = data;
            }
        }

        if (isActiveColumn(cursor, columnMap, COLUMN_UPDATE_TIME)) {
            historyEntity.updateTime = cursor.getLong(MapEx.get(columnMap, COLUMN_UPDATE_TIME, 0));
        }

        return historyEntity;
    }

    @Override
    public ContentValuesWrapper toContentValues(WatchHistoryEntity entity) {
        if (entity == null) {
            return null;
        }

        ContentValuesWrapper contentValues = new ContentValuesWrapper();

        contentValues.put(COLUMN_PRESENTER_UID, entity.uid);

        // Without history data the blob column is omitted from the values.
        if (entity.historyData != null) {
            byte[] historyDataBlob = entity.historyData.toByteArray();
            contentValues.put(COLUMN_HISTORY_DATA, historyDataBlob);
        }

        contentValues.put(COLUMN_UPDATE_TIME, entity.updateTime);

        return contentValues;
    }

    /**
     * Sorting by updateTime descending puts the most recently watched presenter first.
     */
    @Override
    public List<WatchHistoryEntity> loadAll() {
        String orderBy = COLUMN_UPDATE_TIME + " DESC";
        return load(null, null, null, orderBy, null);
    }

    /**
     * Same ordering as loadAll, but limit is passed through as a string, for example "10" for the
     * ten most recently updated rows; a null limit makes the same call as loadAll.
     */
    public List<WatchHistoryEntity> loadByLimit(String limit) {
        String orderBy = COLUMN_UPDATE_TIME + " DESC";
        return load(null, null, null, orderBy, limit);
    }


}
