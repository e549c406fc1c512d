/*
 * Maps UserEntity objects to rows of the user table and back, keyed by uid. The database helper
 * creates the table on first open through createTable. The base DAO then uses the column and key
 * arrays, the table name and the shared writable database. It calls readEntity for each cursor row
 * and toContentValues for each write. The userBase profile is stored as a JCE-encoded blob, while
 * the other fields map to plain INTEGER or TEXT columns.
 */
package com.dallevex.nftv.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.taf.jce.JceInputStream;
import com.dallevex.nftv.common.db.entity.UserEntity;
import com.duowan.HUYA.UserBase;
import com.dallevex.nftv.util.lang.db.AbstractDao;
import com.dallevex.nftv.util.lang.db.ContentValuesWrapper;
import com.raldavex.collections.MapEx;

import java.util.Map;

public class UserDao extends AbstractDao<UserEntity> {
    public static final String TABLE_NAME = "user";

    /**
     * Column uid
     */
    public static final String COLUMN_UID = "uid";

    /**
     * Column credit
     */
    public static final String COLUMN_CREDIT = "credit";

    /**
     * Column passport
     */
    public static final String COLUMN_PASSPORT = "passport";

    /**
     * Column userBase profile column
     */
    public static final String COLUMN_USER_BASE = "userBase";

    /**
     * *登陆时间*/
    public static final String COLUMN_LOGIN_TIME = "loginTime";

    /**
     * All columnNames columnArray
     */
    public static final String[] ALL_COLUMN_NAMES = {COLUMN_UID, COLUMN_PASSPORT, COLUMN_CREDIT, COLUMN_USER_BASE, COLUMN_LOGIN_TIME};

    /**
     * primary column ,Id
     */
    public static final String[] PRIMARY_KEYS = {COLUMN_UID};

    /**
     * Create user table
     */
    public static void createTable(SQLiteDatabase db) {
        // Names are wrapped in square brackets, SQLite's identifier quoting, and IF NOT EXISTS
        // lets a repeated call leave an existing table unchanged.
        String sql = "CREATE TABLE IF NOT EXISTS [" + TABLE_NAME + "] ( " +
                '[' + COLUMN_UID + ']' + " INTEGER NOT NULL PRIMARY KEY, " +
                '[' + COLUMN_PASSPORT + ']' + " TEXT, " +
                '[' + COLUMN_CREDIT + ']' + " TEXT, " +
                '[' + COLUMN_USER_BASE + ']' + " BLOB, " +
                '[' + COLUMN_LOGIN_TIME + ']' + " INTEGER )";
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

    /**
     * Builds one entity from the cursor's current row, taking each column's index from columnMap;
     * a column that fails the isActiveColumn check leaves its field null.
     */
    @Override
    public UserEntity readEntity(Cursor cursor, Map<String, Integer> columnMap) {
        UserEntity userEntity = new UserEntity();

        if (isActiveColumn(cursor, columnMap, COLUMN_UID)) {
            userEntity.uid = cursor.getLong(MapEx.get(columnMap, COLUMN_UID, 0));
        }

        if (isActiveColumn(cursor, columnMap, COLUMN_CREDIT)) {
            userEntity.credit = cursor.getString(MapEx.get(columnMap, COLUMN_CREDIT, 0));
        }

        if (isActiveColumn(cursor, columnMap, COLUMN_PASSPORT)) {
            userEntity.passport = cursor.getString(MapEx.get(columnMap, COLUMN_PASSPORT, 0));
        }

        if (isActiveColumn(cursor, columnMap, COLUMN_USER_BASE)) {
            byte[] userBaseBlob = cursor.getBlob(MapEx.get(columnMap, COLUMN_USER_BASE, 0));
            // A null or zero-length blob leaves userBase null; otherwise the bytes are decoded
            // with the JCE reader into a new UserBase.
            if (userBaseBlob != null && userBaseBlob.length > 0) {
                UserBase userBaseInner = new UserBase();
                userBaseInner.readFrom(new JceInputStream(userBaseBlob));
                userEntity.userBase = userBaseInner;
            }
        }

        if (isActiveColumn(cursor, columnMap, COLUMN_LOGIN_TIME)) {
            userEntity.loginTime = cursor.getLong(MapEx.get(columnMap, COLUMN_LOGIN_TIME, 0));
        }

        return userEntity;
    }

    @Override
    public ContentValuesWrapper toContentValues(UserEntity entity) {
        // A null entity yields null rather than empty values.
        if (entity == null) {
            return null;
        }

        ContentValuesWrapper contentValues = new ContentValuesWrapper();

        contentValues.put(COLUMN_UID, entity.uid);

        contentValues.put(COLUMN_CREDIT, entity.credit);

        contentValues.put(COLUMN_PASSPORT, entity.passport);

        // With no profile, the userBase column is left out of the values rather than written as an
        // empty blob, matching readEntity, which also treats an empty blob as absent.
        if (entity.userBase != null) {
            byte[] userBaseBlob = entity.userBase.toByteArray();
            contentValues.put(COLUMN_USER_BASE, userBaseBlob);
        }

        contentValues.put(COLUMN_LOGIN_TIME, entity.loginTime);

        return contentValues;
    }
}
