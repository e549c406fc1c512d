/*
 * Maps UserEntity objects to rows of the "user" table for the inherited AbstractDao. It supplies
 * the table name, the column list, uid as the only primary key and the shared writable database
 * from TvDBHelper. readEntity turns a cursor row into an entity, and toContentValues does the
 * reverse. The userBase object is stored as a JCE-encoded BLOB: toByteArray writes it, and a
 * JceInputStream reads it back. createTable must run when the database is created, which
 * TvDBHelper.onCreate does.
 */
package com.duowan.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.HUYA.UserBase;
import com.duowan.lang.db.AbstractDao;
import com.duowan.lang.db.ContentValuesWrapper;
import com.duowan.taf.jce.JceInputStream;
import com.raldavex.collections.MapEx;

import java.util.Map;

/**
 * 用户dao
 */
public class UserDao extends AbstractDao<UserEntity> {
    public static final String TABLE_NAME = "user";

    //user table fields
    public static final String COLUMN_UID = "uid";
    public static final String COLUMN_PASSPORT = "passport";
    public static final String COLUMN_CREDIT = "credit";
    public static final String COLUMN_USER_BASE = "userBase";
    public static final String COLUMN_LOGIN_TIME = "loginTime";

    /**
     * These are the column names handed to AbstractDao through getColumnNames. They must match the
     * columns created in createTable.
     */
    public static final String[] ALL_COLUMN_NAMES = new String[]{
            COLUMN_UID,
            COLUMN_PASSPORT,
            COLUMN_CREDIT,
            COLUMN_USER_BASE,
            COLUMN_LOGIN_TIME
    };

    public static final String[] PRIMARY_KEYS = new String[]{
            COLUMN_UID
    };

    /**
     * This builds "CREATE TABLE IF NOT EXISTS [user] ( [uid] INTEGER NOT NULL PRIMARY KEY,
     * [passport] TEXT, [credit] TEXT, [userBase] BLOB, [loginTime] INTEGER )". Because of IF NOT
     * EXISTS, calling it again leaves an existing table untouched. The brackets quote each name.
     */
    public static void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS [").append(TABLE_NAME).append("] ( ");

        sb.append('[').append(COLUMN_UID).append(']').append(" INTEGER NOT NULL PRIMARY KEY, ");
        sb.append('[').append(COLUMN_PASSPORT).append(']').append(" TEXT, ");
        sb.append('[').append(COLUMN_CREDIT).append(']').append(" TEXT, ");
        sb.append('[').append(COLUMN_USER_BASE).append(']').append(" BLOB, ");
        sb.append('[').append(COLUMN_LOGIN_TIME).append(']').append(" INTEGER ");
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
        // Every call goes through the TvDBHelper singleton, so this DAO and WatchHistoryDao share
        // one database.
        return TvDBHelper.getInstance().getWritableDatabase();
    }

    @Override
    protected UserEntity readEntity(Cursor cursor, Map<String, Integer> columns) {

        UserEntity entity = new UserEntity();
        // Each field is read only when isActiveColumn accepts that column. Any other field keeps
        // null in the boxed entity. Column positions come from the columns map, with 0 passed to
        // MapEx.get as the default.
        if (isActiveColumn(cursor, columns, COLUMN_UID)) {
            entity.uid = cursor.getLong(MapEx.get(columns, COLUMN_UID, 0));
        }

        if (isActiveColumn(cursor, columns, COLUMN_CREDIT)) {
            entity.credit = cursor.getString(MapEx.get(columns, COLUMN_CREDIT, 0));
        }

        if (isActiveColumn(cursor, columns, COLUMN_PASSPORT)) {
            entity.passport = cursor.getString(MapEx.get(columns, COLUMN_PASSPORT, 0));
        }

        if (isActiveColumn(cursor, columns, COLUMN_USER_BASE)) {
            byte[] userBaseBytes = cursor.getBlob(MapEx.get(columns, COLUMN_USER_BASE, 0));
            // A null or zero-length blob leaves userBase null instead of decoding an empty
            // UserBase.
            if (null != userBaseBytes && userBaseBytes.length > 0) {
                UserBase userBase = new UserBase();
                JceInputStream is = new JceInputStream(userBaseBytes);
                userBase.readFrom(is);
                entity.userBase = userBase;
            }
        }

        if (isActiveColumn(cursor, columns, COLUMN_LOGIN_TIME)) {
            entity.loginTime = cursor.getLong(MapEx.get(columns, COLUMN_LOGIN_TIME, 0));
        }

        return entity;
    }

    @Override
    protected ContentValuesWrapper toContentValues(UserEntity entity) {
        // A null entity yields null rather than an empty set of values.
        if (null == entity) {
            return null;
        }
        ContentValuesWrapper values = new ContentValuesWrapper();
        values.put(COLUMN_UID, entity.uid);
        values.put(COLUMN_CREDIT, entity.credit);
        values.put(COLUMN_PASSPORT, entity.passport);
        // A null userBase puts no userBase entry into the values at all. The other four columns
        // are always put, even when the field is null.
        if (null != entity.userBase) {
            values.put(COLUMN_USER_BASE, entity.userBase.toByteArray());
        }
        values.put(COLUMN_LOGIN_TIME, entity.loginTime);
        return values;
    }
}
