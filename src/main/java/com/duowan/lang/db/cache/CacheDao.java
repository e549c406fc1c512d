/*
 * Maps CacheEntity objects to rows of the dbCache table for the AbstractDao base class. It
 * supplies the base class with the column list, the primary key, the table name and a writable
 * database from CacheHelper. createTable defines the schema and is invoked from
 * CacheHelper.onCreate. readEntity and toContentValues convert in each direction, and one instance
 * is shared through getInstance.
 */
package com.duowan.lang.db.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.lang.db.AbstractDao;
import com.duowan.lang.db.ContentValuesWrapper;
import com.raldavex.collections.MapEx;

import java.util.Map;

public class CacheDao extends AbstractDao<CacheEntity> {
    public static final String TABLE_NAME = "dbCache";

    public static final String COLUMN_KEY         = "key";
    public static final String COLUMN_CATEGORY    = "category";
    public static final String COLUMN_DATD_TYPE   = "dataType";
    public static final String COLUMN_VALUE       = "value";
    public static final String COLUMN_UPDATE_TIME = "updateTime";
    public static final String COLUMN_EXPIRE_TIME = "expireTime";

    /**
     * The order here fixes the positional defaults used in readEntity: key 0, category 1, dataType
     * 2, value 3, updateTime 4, expireTime 5.
     */
    public static final String[] ALL_COLUMN_NAMES = {COLUMN_KEY
            , COLUMN_CATEGORY
            , COLUMN_DATD_TYPE
            , COLUMN_VALUE
            , COLUMN_UPDATE_TIME
            , COLUMN_EXPIRE_TIME
    };
    public static final String[] PRIMARY_KEYS     = {COLUMN_KEY};

    /**
     * Created lazily with double-checked locking; volatile makes the fully built instance visible
     * to threads that skip the lock.
     */
    private static volatile CacheDao instacne = null;

    private CacheDao() {
    }

    public static CacheDao getInstance() {
        if(instacne == null) {
            synchronized(CacheDao.class) {
                if(instacne == null) {
                    instacne = new CacheDao();
                }
            }
        }
        return instacne;
    }

    public static void createTable(SQLiteDatabase db) {
        // key is the primary key, so a second write with the same key replaces the earlier row.
        // Bracket quoting keeps names such as key and value from being read as SQL keywords.
        db.execSQL("CREATE TABLE IF NOT EXISTS ["+TABLE_NAME+"] ( "
                + "["+COLUMN_KEY+"] TEXT NOT NULL PRIMARY KEY, "
                + "["+COLUMN_CATEGORY+"] TEXT NOT NULL, "
                + "["+COLUMN_DATD_TYPE+"] INTEGER DEFAULT 0, "
                + "["+COLUMN_VALUE+"] BLOB NOT NULL, "
                + "["+COLUMN_UPDATE_TIME+"] INTEGER DEFAULT 0, "
                + "["+COLUMN_EXPIRE_TIME+"] INTEGER DEFAULT 0) ");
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
    protected SQLiteDatabase getDatabase() {
        // Opens through the shared CacheHelper, so every call on this DAO uses the same database
        // file.
        return CacheHelper.getInstance().getWritableDatabase();
    }

    @Override
    protected CacheEntity readEntity(Cursor cursor, Map<String, Integer> index) {
        CacheEntity entity = new CacheEntity();
        // Only columns that isActiveColumn accepts are copied; the rest stay null because
        // CacheEntity uses boxed fields.
        if(isActiveColumn(cursor, index, COLUMN_KEY)) {
            entity.key = cursor.getString(MapEx.get(index, COLUMN_KEY, 0));
        }
        if(isActiveColumn(cursor, index, COLUMN_CATEGORY)) {
            entity.category = cursor.getString(MapEx.get(index, COLUMN_CATEGORY, 1));
        }
        if(isActiveColumn(cursor, index, COLUMN_DATD_TYPE)) {
            entity.dataType = cursor.getInt(MapEx.get(index, COLUMN_DATD_TYPE, 2));
        }
        if(isActiveColumn(cursor, index, COLUMN_VALUE)) {
            entity.value = cursor.getBlob(MapEx.get(index, COLUMN_VALUE, 3));
        }
        if(isActiveColumn(cursor, index, COLUMN_UPDATE_TIME)) {
            entity.updateTime = cursor.getLong(MapEx.get(index, COLUMN_UPDATE_TIME, 4));
        }
        if(isActiveColumn(cursor, index, COLUMN_EXPIRE_TIME)) {
            entity.expireTime = cursor.getLong(MapEx.get(index, COLUMN_EXPIRE_TIME, 5));
        }
        return entity;
    }

    @Override
    protected ContentValuesWrapper toContentValues(CacheEntity data) {
        // A null entity yields null rather than an empty set of values.
        if(data == null) {
            return null;
        }
        ContentValuesWrapper cvw = new ContentValuesWrapper();
        cvw.put(COLUMN_KEY, data.key);
        cvw.put(COLUMN_VALUE, data.value);
        cvw.put(COLUMN_CATEGORY, data.category);
        cvw.put(COLUMN_DATD_TYPE, data.dataType);
        cvw.put(COLUMN_UPDATE_TIME, data.updateTime);
        cvw.put(COLUMN_EXPIRE_TIME, data.expireTime);
        return cvw;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
