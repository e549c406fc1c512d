/*
 * Maps records keyed by uid, each holding a type and an update time, to and from one SQLite table,
 * using AbstractDao for the query, insert, update and delete logic. createTable builds the schema,
 * readEntity turns each cursor row into an entity, and toContentValues turns an entity back into
 * column values for writes. A concrete subclass supplies the table name, which createTable also
 * takes as a parameter. Each list loader here sorts by update time, newest first.
 */
package com.dallevex.nftv.userinfo.impl.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dallevex.nftv.userinfo.impl.db.entity.UserRecordEntity;
import com.dallevex.nftv.util.lang.db.AbstractDao;

import java.util.List;
import java.util.Map;

import app.core.ContentValuesBuilder;
import app.core.SafeMaps;
import app.core.TvDbHelper;

public abstract class UserRecordDao extends AbstractDao<UserRecordEntity> {
    /**
     * The uid column is read into and written from the entity's id, not a field named uid.
     */
    public static final String COLUMN_PRESENTER_UID = "uid";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_UPDATE_TIME = "updateTime";

    /**
     * AbstractDao uses this list to map cursor columns to indexes. It must contain every primary
     * key, or the base constructor throws in debuggable builds.
     */
    public static final String[] ALL_COLUMN_NAMES = {COLUMN_PRESENTER_UID, COLUMN_TYPE, COLUMN_UPDATE_TIME};
    public static final String[] PRIMARY_KEYS = {COLUMN_PRESENTER_UID};

    @Override
    public List<UserRecordEntity> loadAll() {
        // Replaces the base loadAll, which has no ordering, so callers get the most recently
        // updated records first.
        return load(null, null, null, COLUMN_UPDATE_TIME + " DESC", null);
    }

    public List<UserRecordEntity> loadAllByType(int type) {
        // The type is bound as a string argument, for example type 2 becomes {"2"} for "type=?".
        return load(null, "type=?", new String[]{String.valueOf(type)}, COLUMN_UPDATE_TIME + " DESC", null);
    }

    /**
     * The limit string goes straight into SQLite's LIMIT clause: "10" returns the ten newest
     * records, and null returns all of them.
     */
    public List<UserRecordEntity> loadByLimit(String limit) {
        return load(null, null, null, COLUMN_UPDATE_TIME + " DESC", limit);
    }

    /**
     * IF NOT EXISTS makes repeated calls harmless. Because uid is the INTEGER PRIMARY KEY,
     * insertOrReplace with an existing uid replaces that row. Rows inserted without a type get 0.
     */
    public static void createTable(SQLiteDatabase db, String tableName) {
        db.execSQL("CREATE TABLE IF NOT EXISTS ["
                + tableName
                + "] ( "
                + "["
                + COLUMN_PRESENTER_UID
                + "] INTEGER NOT NULL PRIMARY KEY, "
                + "["
                + COLUMN_TYPE
                + "] INTEGER DEFAULT 0, "
                + "["
                + COLUMN_UPDATE_TIME
                + "] INTEGER )");
    }

    @Override
    public String[] getColumnNames() {
        return ALL_COLUMN_NAMES;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return TvDbHelper.getInstance().getWritableDatabase();
    }

    @Override
    public String[] getPrimaryKeys() {
        return PRIMARY_KEYS;
    }

    @Override
    public UserRecordEntity readEntity(Cursor cursor, Map<String, Integer> columnIndexs) {
        // Columns that are missing from the projection or hold NULL leave the entity's default
        // values, because isActiveColumn returns false for them.
        UserRecordEntity entity = new UserRecordEntity();
        if (isActiveColumn(cursor, columnIndexs, COLUMN_PRESENTER_UID)) {
            // The fallback index 0 is never reached, since isActiveColumn has already confirmed
            // that the column is in the map.
            entity.setId(cursor.getLong(SafeMaps.get(columnIndexs, COLUMN_PRESENTER_UID, 0)));
        }
        if (isActiveColumn(cursor, columnIndexs, COLUMN_TYPE)) {
            entity.setType(cursor.getInt(SafeMaps.get(columnIndexs, COLUMN_TYPE, 0)));
        }
        if (isActiveColumn(cursor, columnIndexs, COLUMN_UPDATE_TIME)) {
            entity.setUpdateTime(cursor.getLong(SafeMaps.get(columnIndexs, COLUMN_UPDATE_TIME, 0)));
        }
        return entity;
    }

    @Override
    public ContentValuesBuilder toContentValues(UserRecordEntity entity) {
        // A null result makes AbstractDao skip the insert and makes update(entity) log and return
        // -1.
        if (entity == null) {
            return null;
        }
        ContentValuesBuilder builder = new ContentValuesBuilder();
        // All three columns are written every time, so update(entity) removes uid for its where
        // clause and rewrites both type and updateTime.
        builder.putLong(COLUMN_PRESENTER_UID, entity.getId());
        builder.putInt(COLUMN_TYPE, entity.getType());
        builder.putLong(COLUMN_UPDATE_TIME, entity.getUpdateTime());
        return builder;
    }
}
