/*
 * Base class for data access objects that each cover one SQLite table. Subclasses supply the
 * database, the table name, the column and primary-key names, and conversions between a row and an
 * entity. Reads go through the five-argument load, which queries, builds a map from column name to
 * index once per cursor, and calls readEntity for each row. Writes start their own transaction
 * unless the current thread already holds the database lock, in which case they run inside the
 * caller's transaction; runInTx wraps a batch of calls. Most failures are logged and reported as
 * -1 (or -2 for an insert constraint violation) rather than thrown.
 */
package com.dallevex.nftv.util.lang.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.ContentValuesBuilder;
import app.core.SafeArrays;
import app.core.ListSafeOps;
import app.core.SafeMaps;

public abstract class AbstractDao<T> {

    public static final String TAG = "AbstractDao";

    /**
     * This may return null. Every operation checks for that through assertDatabase and then
     * returns an empty list, null or -1.
     */
    public abstract SQLiteDatabase getDatabase();

    /**
     * columnIndexs holds only the declared columns that the cursor actually contains.
     */
    public abstract T readEntity(Cursor cursor, Map<String, Integer> columnIndexs);

    public abstract String getTableName();

    /**
     * Returning null means there is nothing to write. Inserts skip it, and update(entity) returns
     * -1.
     */
    public abstract ContentValuesBuilder toContentValues(T oldEntity);

    public abstract String[] getColumnNames();

    /**
     * Each key must also appear in getColumnNames. The order of the keys sets the order of values
     * for loadUnique(Object...) and delete(Object...).
     */
    public abstract String[] getPrimaryKeys();

    /**
     * The check runs before the subclass constructor, so getColumnNames, getPrimaryKeys and
     * getTableName must not depend on subclass instance fields.
     */
    public AbstractDao() {
        if (ArkValue.debuggable()) {
            assertColumnNames();
        }
    }

    /**
     * Throws if the column list is empty, if there are no keys, or if a key is not a column. For
     * example, keys {"id"} with columns {"uid","type"} fails.
     */
    private void assertColumnNames() {
        String[] cols = getColumnNames();
        if (cols == null || cols.length == 0) {
            throw new RuntimeException(getTableName() + " 字段不能为空 ");
        }

        String[] keys = getPrimaryKeys();
        if (keys == null || keys.length == 0) {
            throw new RuntimeException(getTableName() + " 不能没有主键 ");
        }

        for (String key : keys) {
            boolean isFound = false;
            for (String col : cols) {
                if (col.equals(key)) {
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                throw new RuntimeException(getTableName() + " 主键不在字段数组里面，请检查代码 ");
            }
        }
    }

    /**
     * Only logs when the database is null and still returns null, so each caller must check the
     * result itself.
     */
    public SQLiteDatabase assertDatabase() {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            KLog.warn(TAG, "当前数据库为null,相关操作无效");
        }
        return db;
    }

    /**
     * ignore the db is locked by current thread
     **/
    private int deleteInside( String where, String[] whereArgs) {
        // Returns -1 when there is no database or the delete threw. Otherwise it returns SQLite's
        // count of affected rows.
        int c = -1;
        SQLiteDatabase db = assertDatabase();
        if (db == null) {
            return c;
        }

        try {
            c = db.delete(getTableName(), where, whereArgs);
        } catch (Exception e) {
            KLog.error(TAG, getTableName() + " 删除记录异常", e);
        }
        return c;
    }

    /**
     * ignore the db is locked by current thread
     **/
    private int updateInside(ContentValues values, String where, String[] whereArgs) {
        // Returns -1 when there is no database or the update threw. Otherwise it returns the
        // number of rows changed.
        int c = -1;
        SQLiteDatabase db = assertDatabase();
        if (db == null) {
            return c;
        }

        try {
            c = db.update(getTableName(), values, where, whereArgs);
        } catch (Exception e) {
            KLog.error(TAG, getTableName() + "更新记录异常", e);
        }
        return c;
    }

    /**
     * Returns the new row id. It returns -1 when there is no database, no values, or a logged
     * failure, and -2 for a constraint violation under the given conflict algorithm.
     */
    public long insertWithOnConflict(T oldEntity, int conflictAlgorithm) {
        long insertId = -1;
        SQLiteDatabase db = assertDatabase();
        if (db == null) {
            return insertId;
        }

        try {
            ContentValuesBuilder contentValues = toContentValues(oldEntity);
            if (contentValues != null) {
                insertId = db.insertWithOnConflict(getTableName(), null, contentValues.getValues(), conflictAlgorithm);
            }
        } catch (SQLiteConstraintException e) {
            // -2 lets callers tell a constraint conflict apart from other failures. This case is
            // not logged.
            insertId = -2;
        } catch (Exception e) {
            KLog.error(TAG, getTableName() + " 插入记录异常 ", e);
        }

        return insertId;
    }

    public long insertOrReplace(T entity) {
        long insertId = -1;
        SQLiteDatabase db = assertDatabase();
        if (db == null) {
            return insertId;
        }

        // A thread that already holds the lock is inside a transaction, so the insert runs
        // directly in that outer transaction instead of nesting a new one.
        if (db.isDbLockedByCurrentThread()) {
            insertId = insertWithOnConflict(entity, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            // insertWithOnConflict catches its own errors, so a failed insert still reaches
            // setTransactionSuccessful and commits with -1 or -2 as the result.
            db.beginTransaction();
            try {
                insertId = insertWithOnConflict(entity, SQLiteDatabase.CONFLICT_REPLACE);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                KLog.error(TAG, "[insertOrReplace] error, %s", e);
            } finally {
                // Failures while ending the transaction, such as a full disk, are only logged, and
                // the id already returned by the insert is kept.
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e) {
                    KLog.error(TAG, "[insertOrReplace] SQLiteFullException, %s", e);
                } catch (Exception e) {
                    KLog.error(TAG, "[insertOrReplace] exception, %s", e);
                }
            }
        }

        return insertId;
    }


    /**
     * Every loadUnique forces LIMIT 1 and returns the first row, or null when nothing matches.
     */
    public T loadUnique(String where, String[] whereArgs) {
        return loadUnique(null, where, whereArgs);
    }

    public T loadUnique(String[] columns, String where, String[] whereArgs) {
        List<T> array = load(columns, where, whereArgs, null, "1");
        return getFirstRecord(array);
    }

    /**
     * orderBy decides which match wins, for example "updateTime DESC" returns the newest one.
     */
    public T loadUnique(String[] columns, String where, String[] whereArgs, String orderBy) {
        List<T> array = load(columns, where, whereArgs, orderBy, "1");
        return getFirstRecord(array);
    }

    /**
     * With no ordering, the order of rows is whatever SQLite returns.
     */
    public List<T> loadAll() {
        return load(null, null, null, null, null);
    }

    public List<T> load(String where, String[] whereArgs) {
        return load(null, where, whereArgs, null, null);
    }

    public List<T> load(String where, String[] whereArgs, String orderBy) {
        return load(null, where, whereArgs, orderBy, null);
    }

    public List<T> load(String where, String[] whereArgs, String orderBy, String limit) {
        return load(null, where, whereArgs, orderBy, limit);
    }

    /**
     * Never returns null. If the query fails, the rows read so far are returned, and a row whose
     * readEntity throws is logged and skipped. A null columns value selects every column.
     */
    public List<T> load(String[] columns, String where, String[] whereArgs, String orderBy, String limit) {
        Cursor cursor = null;
        List<T> array = new ArrayList<>();
        SQLiteDatabase db = assertDatabase();
        if (db == null) {
            return array;
        }
        try {
            cursor = db.query(getTableName(), columns, where, whereArgs, null, null, orderBy, limit);
            // Looking up column indexes once per cursor saves repeating the name search for every
            // row.
            Map<String, Integer> columnIndexs = getColumnIndexs(cursor);

            while (cursor.moveToNext()) {
                try {
                    array.add(readEntity(cursor, columnIndexs));
                } catch (Exception e) {
                    KLog.error(TAG, getTableName() + " 读取记录异常 ", e);
                }
            }
        } catch (Exception e) {
            KLog.error(TAG, getTableName() + " 加载记录异常 ", e);
        } finally {
            if (cursor != null) {
                // Closing the cursor in finally releases it even when a read throws.
                cursor.close();
            }
        }
        return array;
    }

    /**
     * Walks the cursor from its last row to its first, so the result is the reverse of orderBy,
     * and LIMIT is applied before the reversal. For example, "updateTime DESC" with limit "10"
     * returns the ten newest records, oldest of them first.
     */
    public List<T> reverseLoad(String[] columns, String where, String[] whereArgs, String orderBy, String limit) {
        Cursor cursor = null;
        List<T> array = new ArrayList<>();
        SQLiteDatabase db = assertDatabase();
        if (db == null) {
            return array;
        }
        try {
            cursor = db.query(getTableName(), columns, where, whereArgs, null, null, orderBy, limit);
            Map<String, Integer> columnIndexs = getColumnIndexs(cursor);

            // moveToLast returns false on an empty cursor, which leaves the list empty.
            if (cursor.moveToLast()) {
                try {
                    array.add(readEntity(cursor, columnIndexs));
                } catch (Exception e) {
                    KLog.error(TAG, getTableName() + " 读取记录异常 ", e);
                }

                while (cursor.moveToPrevious()) {
                    try {
                        array.add(readEntity(cursor, columnIndexs));
                    } catch (Exception e) {
                        KLog.error(TAG, getTableName() + " 读取记录异常 ", e);
                    }
                }
            }

        } catch (Exception e) {
            KLog.error(TAG, getTableName() + " 加载记录异常 ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return array;
    }

    /**
     * Returns the rows changed, or -1. Only SQLiteFullException from endTransaction is caught
     * here.
     */
    public int update(ContentValues values, String where, String[] whereArgs) {
        int c = -1;
        SQLiteDatabase db = assertDatabase();
        if (db == null) {
            return c;
        }

        // 如果是当前线程，不应该开启事务
        if (db.isDbLockedByCurrentThread()) {
            c = updateInside(values, where, whereArgs);
        } else {
            db.beginTransaction();
            try {
                c = updateInside(values, where, whereArgs);
                db.setTransactionSuccessful();
            } finally {
                try {
                    db.endTransaction();
                } catch (SQLiteFullException e) {
                    KLog.error(TAG, "[update] SQLiteFullException, %s", e);
                }
            }
        }
        return c;
    }

    /**
     * Turns the entity into column values, moves each key value into the where arguments, and
     * updates every other column. For UserRecordDao with id 42, the values become {type,
     * updateTime}, the where clause is "uid=? ", and the arguments are {"42"}.
     */
    public int update(T entity) {
        ContentValuesBuilder values = toContentValues(entity);
        if (values == null) {
            KLog.error(TAG, getTableName() + "实体不能转为有效的ContentValues，更新无效");
            return -1;
        }

        ContentValues newValues = values.getValues();
        String[] keys = getPrimaryKeys();

        String[] whereArgs = new String[keys.length];
        int tempLen = keys.length;
        for (int i = 0; i < tempLen; i++) {
            String keyName = SafeArrays.getString(keys, i, "");
            // A missing or null key value returns -1 before the database is touched.
            if (!newValues.containsKey(keyName) || newValues.get(keyName) == null) {
                KLog.warn(TAG, "实体类主键值无效，更新失败");
                return -1;
            }

            Object keyValue = newValues.get(keyName);
            // Booleans become "1" or "0", the integer form SQLite stores for them.
            if (keyValue instanceof Boolean) {
                SafeArrays.setString(whereArgs, i, Boolean.TRUE.equals(keyValue) ? "1" : "0");
            } else {
                SafeArrays.setString(whereArgs, i, keyValue.toString());
            }
            // Removing the key from the values means the key columns themselves are never changed
            // by this update.
            newValues.remove(keyName);
        }

        return update(newValues, getPrimaryKeyWhereClause(), whereArgs);
    }

    /**
     * Values are matched to getPrimaryKeys by position. A count mismatch logs and returns null.
     * For example, loadUnique(42L) on UserRecordDao queries "uid=? " with {"42"}.
     */
    public T loadUnique(Object... keyValues) {
        String[] keys = getPrimaryKeys();
        if (keys.length != keyValues.length) {
            KLog.error(TAG, "传入的值的个数与主键个数不一致");
            return null;
        }

        int len = keys.length;
        String[] whereArgs = new String[len];
        for (int i = 0; i < len; i++) {
            Object keyValue = SafeArrays.get(keyValues, i, "");
            if (keyValue instanceof Boolean) {
                SafeArrays.setString(whereArgs, i, Boolean.TRUE.equals(keyValue) ? "1" : "0");
            } else {
                SafeArrays.setString(whereArgs, i, keyValue.toString());
            }
        }

        List<T> array = load(null, getPrimaryKeyWhereClause(), whereArgs, null, "1");
        return getFirstRecord(array);
    }

    /**
     * Uses the same transaction rule as update, but exceptions from endTransaction are not caught
     * here.
     */
    public int delete(String where, String[] whereArgs) {
        SQLiteDatabase db = assertDatabase();
        if (db == null) {
            return -1;
        }
        int c = -1;
        if (db.isDbLockedByCurrentThread()) {
            c = deleteInside( where, whereArgs);
        } else {
            db.beginTransaction();
            try {
                c = deleteInside(where, whereArgs);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        return c;
    }

    /**
     * Converts key values the same way as loadUnique(Object...), and returns -1 when the count of
     * values does not match the count of keys.
     */
    public int delete(Object... keyValues) {
        String[] keys = getPrimaryKeys();
        if (keys.length != keyValues.length) {
            KLog.error(TAG, "传入的值的个数与主键个数不一致");
            return -1;
        }

        int len = keys.length;
        String[] whereArgs = new String[len];
        for (int i = 0; i < len; i++) {
            Object keyValue = SafeArrays.get(keyValues, i, "");
            if (keyValue instanceof Boolean) {
                SafeArrays.setString(whereArgs, i, Boolean.TRUE.equals(keyValue) ? "1" : "0");
            } else {
                SafeArrays.setString(whereArgs, i, keyValue.toString());
            }
        }
        return delete(getPrimaryKeyWhereClause(), whereArgs);
    }

    /**
     * A null where clause removes every row in the table.
     */
    public int deleteAll() {
        return delete(null, null);
    }

    public int count() {
        return count(null, null);
    }

    /**
     * Returns -1 when there is no database or the query fails. The result column is looked up by
     * its literal name "count(*)".
     */
    public int count(String where, String[] whereArgs) {
        int count = -1;
        SQLiteDatabase db = assertDatabase();
        if (db == null) {
            return count;
        }

        Cursor cursor = null;
        try {
            cursor = db.query(getTableName(), new String[]{"count(*)"}, where, whereArgs, null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                count = cursor.getInt(cursor.getColumnIndex("count(*)"));
            }
        } catch (Exception e) {
            KLog.error(TAG, getTableName() + " 获取个数异常", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Returns false when the column is missing from the projection or holds NULL, so readEntity
     * leaves that field unset.
     */
    public boolean isActiveColumn(Cursor cursor, Map<String, Integer> columnIndexs, String key) {
        Integer index = SafeMaps.get(columnIndexs, key, null);
        return index != null && !cursor.isNull(index);
    }

    /**
     * getColumnIndex gives -1 for a column the projection lacks. Such columns are left out, so a
     * partial projection still reads correctly.
     */
    private Map<String, Integer> getColumnIndexs(Cursor cursor) {
        String[] columnNames = getColumnNames();
        Map<String, Integer> columnIndexs = new HashMap<>();

        for (String name : columnNames) {
            if (cursor.getColumnIndex(name) >= 0) {
                columnIndexs.put(name, cursor.getColumnIndex(name));
            }
        }
        return columnIndexs;
    }

    /**
     * Builds a clause such as "uid=? and type=? " for keys {"uid","type"}. The trailing space has
     * no effect on the SQL.
     */
    private String getPrimaryKeyWhereClause() {
        StringBuilder where = new StringBuilder();
        String[] keyNames = getPrimaryKeys();
        boolean first = true;
        for (String keyName : keyNames) {
            if (first) {
                where.append(keyName).append("=? ");
                first = false;
            } else {
                where.append("and ").append(keyName).append("=? ");
            }
        }
        return where.toString();
    }

    /**
     * Returns null for a null or empty list.
     */
    private T getFirstRecord(List<T> array) {
        if (array == null || array.size() <= 0) {
            return null;
        } else {
            return ListSafeOps.get(array, 0, null);
        }
    }

    /**
     * The caller owns the returned cursor and must close it. This returns null when there is no
     * database, and exceptions from the query are not caught.
     */
    public Cursor rawQuery(String query, String[] args) {
        SQLiteDatabase db = assertDatabase();
        if (db == null) {
            return null;
        }
        return db.rawQuery(query, args);
    }

    /**
     * If the runnable throws, setTransactionSuccessful is skipped, so every change rolls back and
     * the exception propagates. DAO calls made inside see that the lock is held and do not start
     * their own transactions.
     */
    public void runInTx(Runnable runnable) {
        SQLiteDatabase db = assertDatabase();
        if (db == null) {
            return;
        }

        db.beginTransaction();
        try {
            runnable.run();
            db.setTransactionSuccessful();
        } finally {
            try {
                db.endTransaction();
            } catch (SQLiteFullException e) {
                KLog.error(TAG, "[runInTx] SQLiteFullException, %s", e);
            } catch (SQLiteException e) {
                KLog.error(TAG, "[runInTx] SQLiteException, %s", e);
            }
        }
    }
}
