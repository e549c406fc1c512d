/*
 * Stores cache entries in the SQLite table dbCache, keyed by a text key, with each row holding a
 * category, an integer data type, a blob value and update and expire times. It gives AbstractDao
 * the table name, column list, primary key and database, and converts in both directions between
 * cursor rows and CacheEntity objects. createTable must have run on the database before any access
 * through this DAO.
 */
package com.dallevex.nftv.util.lang.db.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dallevex.nftv.util.lang.db.AbstractDao;

import java.util.Map;

import app.core.CacheDbHelper;
import app.core.ContentValuesBuilder;
import app.core.SafeMaps;

public class CacheDao extends AbstractDao<CacheEntity> {
    /**
     * Lazily created shared instance. It is volatile so that the double-checked lock in
     * getInstance publishes a fully built object to other threads.
     */
    public static volatile CacheDao instacne;
    public static final String TABLE_NAME = "dbCache";
    public static final String COLUMN_KEY = "key";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_DATD_TYPE = "dataType";
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_EXPIRE_TIME = "expireTime";
    public static final String COLUMN_UPDATE_TIME = "updateTime";

    /**
     * Same order as the columns in createTable. The last arguments 0 to 5 in readEntity match
     * these positions, so keep all three in step when reordering.
     */
    public static final String[] ALL_COLUMN_NAMES = {
            COLUMN_KEY, COLUMN_CATEGORY, COLUMN_DATD_TYPE, COLUMN_VALUE, COLUMN_UPDATE_TIME, COLUMN_EXPIRE_TIME
    };// 字段集

    /**
     * Single-column key, matching the PRIMARY KEY declared in createTable.
     */
    public static final String[] PRIMARY_KEYS = {
            COLUMN_KEY
    };

    /**
     * IF NOT EXISTS makes a repeat call a no-op, so an existing table keeps its old schema even if
     * the column list here changes.
     */
    public static void createTable(SQLiteDatabase db) {
        // 执行创建table的SQL
        StringBuilder cmd = new StringBuilder("CREATE TABLE IF NOT EXISTS [");
        {
            cmd.append(TABLE_NAME).append("] ( ");
            // Square brackets quote each identifier for SQLite. key, category and value are NOT
            // NULL with no default, so every row must carry them, while the three INTEGER columns
            // default to 0.
            cmd.append("[").append(CacheDao.COLUMN_KEY).append("] TEXT NOT NULL PRIMARY KEY, ");
            cmd.append("[").append(CacheDao.COLUMN_CATEGORY).append("] TEXT NOT NULL, ");
            cmd.append("[").append(CacheDao.COLUMN_DATD_TYPE).append("] INTEGER DEFAULT 0, ");
            cmd.append("[").append(CacheDao.COLUMN_VALUE).append("] BLOB NOT NULL, ");
            cmd.append("[").append(CacheDao.COLUMN_UPDATE_TIME).append("] INTEGER DEFAULT 0, ");
            cmd.append("[").append(CacheDao.COLUMN_EXPIRE_TIME).append("] INTEGER DEFAULT 0) ");
        }
        db.execSQL(cmd.toString());
    }

    public static CacheDao getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from building two instances.
        if (instacne == null) {
            synchronized (CacheDao.class) {
                if (instacne == null) {
                    instacne = new CacheDao();
                }
            }
        }

        return instacne;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String[] getColumnNames() {
        return ALL_COLUMN_NAMES;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        // Asks the helper for the database on every call instead of keeping a reference here.
        return CacheDbHelper.getInstance().getWritableDatabase();
    }

    @Override
    public String[] getPrimaryKeys() {
        return PRIMARY_KEYS;
    }

    /**
     * Fills only the columns the cursor actually carries; fields for absent columns keep the
     * defaults of a new CacheEntity.
     */
    @Override
    public CacheEntity readEntity(Cursor cursor, Map<String, Integer> columnOffsetMap) {
        CacheEntity cr = new CacheEntity();
        if (isActiveColumn(cursor, columnOffsetMap, COLUMN_KEY)) {
            cr.key = cursor.getString(SafeMaps.get(columnOffsetMap, COLUMN_KEY, 0));
        }
        if (isActiveColumn(cursor, columnOffsetMap, COLUMN_CATEGORY)) {
            cr.category = cursor.getString(SafeMaps.get(columnOffsetMap, COLUMN_CATEGORY, 1));
        }
        if (isActiveColumn(cursor, columnOffsetMap, COLUMN_DATD_TYPE)) {
            cr.dataType = cursor.getInt(SafeMaps.get(columnOffsetMap, COLUMN_DATD_TYPE, 2));
        }
        if (isActiveColumn(cursor, columnOffsetMap, COLUMN_VALUE)) {
            cr.value = cursor.getBlob(SafeMaps.get(columnOffsetMap, COLUMN_VALUE, 3));
        }
        if (isActiveColumn(cursor, columnOffsetMap, COLUMN_UPDATE_TIME)) {
            cr.updateTime = cursor.getLong(SafeMaps.get(columnOffsetMap, COLUMN_UPDATE_TIME, 4));
        }
        if (isActiveColumn(cursor, columnOffsetMap, COLUMN_EXPIRE_TIME)) {
            cr.expireTime = cursor.getLong(SafeMaps.get(columnOffsetMap, COLUMN_EXPIRE_TIME, 5));
        }
        return cr;
    }

    @Override
    public ContentValuesBuilder toContentValues(CacheEntity entity) {
        // A null entity yields null rather than an empty builder, so callers must check the
        // result.
        if (entity == null) {
            return null;
        }
        ContentValuesBuilder cv = new ContentValuesBuilder();
        // All six columns, the key included, are written every time, so a stored row is fully
        // overwritten by the entity's current fields.
        cv.putString(COLUMN_KEY, entity.key);
        cv.putBlob(COLUMN_VALUE, entity.value);
        cv.putString(COLUMN_CATEGORY, entity.category);
        cv.putInt(COLUMN_DATD_TYPE, entity.dataType);
        cv.putLong(COLUMN_UPDATE_TIME, entity.updateTime);
        cv.putLong(COLUMN_EXPIRE_TIME, entity.expireTime);
        return cv;
    }
}
