/*
 * Provides generic SQLite table access. A subclass supplies the database, table name, column
 * names, primary keys and the mapping between an entity and a row, and the public count, delete,
 * insertOrReplace, update and load methods build their queries from these. The primary-key
 * variants turn the given values into strings, with Boolean becoming "1" or "0", and match them
 * against a "key=? and key=? " clause in getPrimaryKeys order. Each write runs in its own
 * transaction unless the current thread already holds the database lock, so DAO calls made inside
 * runInTx join the outer transaction. Most failures are logged and reported as -1, -2, null or an
 * empty list instead of being thrown.
 */
package com.duowan.lang.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库抽象操作类, 继承此类, 实现对应抽象方法.
 * 通过调用增/删/改/查等方法, 实现相应数据库功能
 * <b>注意</b><br>
 * ｛@link com.duowan.lang.db.ContentValuesWrapper｝的put方法,当key或value为null时不会存入任何数据;｛@link com.duowan.lang.db.ContentValuesWrapper#putNull(String)｝当key为null时不会存入任何数据,请注意使用
 *
 * 增/删/改/查等方法中有关于主键相关操作时会以主键为条件进行相应操作<br/>
 * 有以下方法涉及到此相关因素:<br/>
 * ｛@link #delete(Object...)｝<br/>
 * ｛@link #update(T)｝<br/>
 * ｛@link #insertOrReplace(T)｝<br/>
 * ｛@link #loadUnique(Object...)｝<br/>
 */
public abstract class AbstractDao<T> {
    private static final String TAG = "AbstractDao";

    /**
     * Checks are only done in debuggable builds. getColumnNames, getPrimaryKeys and getTableName
     * are called here before the subclass's own field initialisers have run, so in debug builds
     * they must not depend on those fields.
     */
    public AbstractDao() {
        if (ArkValue.debuggable()) {
            assertColumnNames();
        }
    }

    /**
     * Throws RuntimeException if there are no column names, if there are no primary keys, or if
     * any primary key is not among the column names. For example, columns {"id","name"} with keys
     * {"uid"} fails.
     */
    private void assertColumnNames() {
        String[] columnNames = getColumnNames();
        if (null == columnNames || columnNames.length == 0) {
            throw new RuntimeException(getTableName() + " 字段不能为空 ");
        }

        String[] primaryKeys = getPrimaryKeys();

        if (null == primaryKeys || primaryKeys.length == 0) {
            throw new RuntimeException(getTableName() + " 不能没有主键 ");
        }

        for (String key : primaryKeys) {
            boolean exist = false;
            for (String columnName : columnNames) {
                if (columnName.equals(key)) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                throw new RuntimeException(getTableName() + " 主键不在字段数组里面，请检查代码 ");
            }
        }
    }


    protected abstract SQLiteDatabase getDatabase();

    /**
     * The order of these keys fixes the order of the ? placeholders, so the values passed to
     * delete(Object...) and loadUnique(Object...) must follow the same order.
     */
    protected abstract String[] getPrimaryKeys();

    /**
     * 表的字段数组
     *
     * @return
     */
    protected abstract String[] getColumnNames();

    /**
     * 读取数据库实体
     *
     * @param cursor
     * @return
     */
    protected abstract T readEntity(Cursor cursor, Map<String, Integer> columnIndexs);

    /**
     * 将数据库实体转换成ContentValuesWrapper
     *
     * @param entity
     * @return
     */
    protected abstract ContentValuesWrapper toContentValues(T entity);


    /**
     * Only logs when getDatabase() returns null. Each caller checks for null itself and returns
     * -1, null or an empty list.
     */
    protected SQLiteDatabase assertDatabase() {
        SQLiteDatabase database = getDatabase();
        if (null == database) {
            KLog.warn(TAG, "当前数据库为null,相关操作无效");
        }
        return database;
    }

    /**
     * Returns the number of rows matching whereClause, or -1 when there is no database or the
     * query fails. A null whereClause counts the whole table.
     */
    public int count(String whereClause, String[] whereArgs) {
        SQLiteDatabase database=assertDatabase();
        if(database==null)
        {
            return -1;
        }
        Cursor cursor = null;
        int count = -1;
        try {
            cursor = database.query(getTableName(), new String[]{"count(*)"}, whereClause, whereArgs, null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                // The single result column is looked up by its literal name "count(*)", which must
                // match the projection used in the query above.
                count = cursor.getInt(cursor.getColumnIndex("count(*)"));
            }
        } catch (Exception e) {
            KLog.error(TAG, getTableName() + " 获取个数异常", e);
        } finally {
            if(cursor!=null)
            {
                cursor.close();
            }
        }
        return count;
    }


    public int count() {
        return count(null, null);
    }

    /**
     * 必须要有数据库
     *
     * @param whereClause
     * @param whereArgs
     * @return
     */
    private int deleteInside(String whereClause, String[] whereArgs) {
        // Returns the number of rows deleted, or -1 if the delete throws. The caller's
        // transaction, if any, is not touched here.
        int num = -1;
        SQLiteDatabase database = assertDatabase();
        if(database==null)
        {
            return -1;
        }
        try {
            num = database.delete(getTableName(), whereClause, whereArgs);
        } catch (Exception e) {
            KLog.error(TAG, getTableName() + " 删除记录异常", e);
        }

        return num;
    }

    public int delete(String whereClause, String[] whereArgs) {
        int num = -1;
        SQLiteDatabase database = assertDatabase();
        if(database==null)
        {
            return -1;
        }
        // A thread that already holds the lock, for example inside runInTx, runs the delete
        // directly so it becomes part of that transaction. Otherwise the delete is wrapped in its
        // own transaction. Exceptions from endTransaction are not caught in this method.
        if(database.isDbLockedByCurrentThread())
        {
            num = deleteInside(whereClause, whereArgs);
        }
        else
        {
            database.beginTransaction();
            try {
                num = deleteInside(whereClause, whereArgs);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        return num;
    }

    /**
     * Joins every primary key as "key=? " with "and " between them. For example, keys
     * {"uid","type"} give "uid=? and type=? ".
     */
    private String getPrimaryKeyWhereClause() {
        StringBuilder whereClause = new StringBuilder();
        boolean isFirst = true;
        String keys[] = getPrimaryKeys();
        for (String string : keys) {
            if (isFirst) {
                whereClause.append(string);
                whereClause.append("=? ");
                isFirst = false;
            } else {
                whereClause.append("and ");
                whereClause.append(string);
                whereClause.append("=? ");
            }
        }
        return whereClause.toString();
    }


    /**
     * Returns -1 without querying when the number of values differs from the number of keys. For
     * example, with keys {"uid","flag"}, delete(42L, true) gives whereArgs {"42","1"}. All other
     * values are converted with toString().
     */
    public int delete(Object... keyValues) {
        String keys[] = getPrimaryKeys();
        if (keys.length != keyValues.length) {
            KLog.error(TAG, "传入的值的个数与主键个数不一致");
            return -1;
        }

        int length = keys.length;
        String[] keyValuesString = new String[length];
        for (int i = 0; i < length; ++i) {
            Object keyValue = ArrayEx.get(keyValues, i, "");
            if (keyValue instanceof Boolean) {
                ArrayEx.set(keyValuesString, i, Boolean.TRUE.equals(keyValue) ? "1" : "0");
            } else {
                ArrayEx.set(keyValuesString, i, keyValue.toString());
            }
        }

        String whereClause = getPrimaryKeyWhereClause();

        return delete(whereClause, keyValuesString);
    }

    /**
     * A null where clause deletes every row in the table.
     */
    public int deleteAll() {
        return delete(null, null);
    }


    /**
     * With CONFLICT_REPLACE, an existing row that conflicts on a unique or primary key is removed
     * and the new row is inserted. Returns the new row id, -1 on failure, or -2 on a constraint
     * error reported by insertWithOnConflict.
     */
    public long insertOrReplace(T object) {
        SQLiteDatabase database = assertDatabase();
        if(database==null)
        {
            return -1;
        }
        long id = -1;
        if (database.isDbLockedByCurrentThread()) {
            id = insertWithOnConflict(object, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            database.beginTransaction();
            try {
                id = insertWithOnConflict(object, SQLiteDatabase.CONFLICT_REPLACE);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                KLog.error(TAG, "[insertOrReplace] error, %s", e);
            } finally {
                // endTransaction is where the commit happens and it can throw, for example
                // SQLiteFullException when storage is full. It is caught so the method still
                // returns id.
                try {
                    database.endTransaction();
                } catch (SQLiteFullException e) {
                    KLog.error(TAG, "[insertOrReplace] SQLiteFullException, %s", e);
                } catch (Exception e) {
                    KLog.error(TAG, "[insertOrReplace] exception, %s", e);
                }
            }
        }
        return id;
    }


    /**
     * Returns the row id. It returns -1 when there is no database, when toContentValues gives
     * null, or on a general error, and -2 on SQLiteConstraintException. Subclasses can pass
     * another conflict algorithm than the one insertOrReplace uses.
     */
    protected long insertWithOnConflict(T object, int conflictAlgorithm) {
        long id = -1;
        SQLiteDatabase database = assertDatabase();
        if(database==null)
        {
            return -1;
        }
        try {
            ContentValuesWrapper v = toContentValues(object);
            if (null != v) {
                id = database.insertWithOnConflict(getTableName(), null, v.getContentValues(), conflictAlgorithm);
            }
        } catch (SQLiteConstraintException e) {
            id = -2;
        } catch (Exception e) {
            KLog.error(TAG, getTableName() + " 插入记录异常 ", e);
        }

        return id;
    }


    /**
     * Uses the same transaction choice as delete. Only SQLiteFullException from endTransaction is
     * caught; anything else propagates.
     */
    public int update(ContentValues values, String whereClause,
                      String[] whereArgs) {
        SQLiteDatabase database = assertDatabase();
        if(database==null)
        {
            return -1;
        }
        int count = -1;
        if(database.isDbLockedByCurrentThread())
        {
            count = updateInside(values, whereClause, whereArgs);
        }
        else
        {
            database.beginTransaction();
            try {
                count = updateInside(values, whereClause, whereArgs);
                database.setTransactionSuccessful();
            } finally {
                try {
                    database.endTransaction();
                } catch (SQLiteFullException e) {
                    KLog.error(TAG, "[update] SQLiteFullException, %s", e);
                }
            }
        }
        return count;
    }

    /**
     * 更新记录
     *
     * @param object
     * @return
     */
    public int update(T object) {
        //将实体转换成ContentValuesWrapper
        ContentValuesWrapper cvw = toContentValues(object);
        // A null wrapper from toContentValues means there is nothing to update, so the method
        // returns -1 before touching the database.
        if (null == cvw) {
            KLog.error(TAG, getTableName() + "实体不能转为有效的ContentValues，更新无效");
            return -1;
        }

        //弹出数据库主键数据
        ContentValues values = cvw.getContentValues();
        String keys[] = getPrimaryKeys();
        String[] args = new String[keys.length];
        int length = keys.length;
        for (int i = 0; i < length; ++i) {
            String key = ArrayEx.get(keys, i, "");
            // Every primary key must be present and non-null in the converted values, otherwise -1
            // is returned and nothing is written. For example, with key "uid" and uid=7 in the
            // values, args becomes {"7"}.
            if (values.containsKey(key) && null != values.get(key)) {
                Object valueObject = values.get(key);
                if (valueObject instanceof Boolean) {
                    ArrayEx.set(args, i, Boolean.TRUE.equals(valueObject) ? "1" : "0");
                } else {
                    ArrayEx.set(args, i, valueObject.toString());
                }
                // Removing the key from the SET values keeps the key columns out of the update;
                // they only appear in the where clause.
                values.remove(key);
            } else {
                //主键值空直接返回
                KLog.warn(TAG, "实体类主键值无效，更新失败");
                return -1;
            }
        }

        String whereClause = getPrimaryKeyWhereClause();

        return update(values, whereClause, args);

    }


    /**
     * Returns the number of rows changed, or -1 if update throws.
     */
    private int updateInside(ContentValues values, String whereClause,
                             String[] whereArgs) {
        int count = -1;
        SQLiteDatabase database = assertDatabase();
        if(database==null)
        {
            return -1;
        }
        try {
            count = database.update(getTableName(), values, whereClause,
                    whereArgs);
        } catch (Exception e) {
            KLog.error(TAG, getTableName() + "更新记录异常", e);
        }
        return count;
    }


    /**
     * Includes only declared columns that the cursor actually has. Columns left out of a
     * projection are missing from the map, so readEntity must expect absent keys.
     */
    private Map<String, Integer> getColumnIndexs(Cursor cursor) {
        String columnNames[] = getColumnNames();
        Map<String, Integer> columnIndexs = new HashMap<String, Integer>();
        for (String column : columnNames) {
            if (cursor.getColumnIndex(column) >= 0) {
                columnIndexs.put(column, cursor.getColumnIndex(column));
            }
        }
        return columnIndexs;
    }

    /**
     * True only when the column is in the map and its value in the current row is not SQL NULL.
     */
    protected boolean isActiveColumn(Cursor cur, Map<String, Integer> columnIndexs, String column) {
        Integer integer = MapEx.get(columnIndexs, column, null);
        return integer != null && !cur.isNull(integer);
    }

    /**
     * Returns an open cursor that the caller must close, or null when there is no database. Query
     * exceptions propagate to the caller.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        SQLiteDatabase database = assertDatabase();
        if(database==null)
        {
            return null;
        }
        return database.rawQuery(sql, selectionArgs);
    }


    /**
     * 获取唯一的实体数据
     *
     * @param columns       要查询的字段数组
     * @param selection     where条件
     * @param selectionArgs where条件参数
     * @return
     */
    public T loadUnique(String[] columns, String selection,
                        String[] selectionArgs) {
        // Passing limit "1" means at most one row is read. Returns null when nothing matches.
        List<T> list = load(columns, selection, selectionArgs, null, "1");
        if (null != list && list.size() > 0) {
            return ListEx.get(list, 0, null);
        }
        return null;
    }

    /**
     * 获取唯一的实体数据
     *
     * @param columns       要查询的字段数组
     * @param selection     where条件
     * @param selectionArgs where条件参数
     * @param order         排序条件
     * @return
     */
    public T loadUnique(String[] columns, String selection,
                        String[] selectionArgs, String order) {
        List<T> list = load(columns, selection, selectionArgs, order, "1");
        if (null != list && list.size() > 0) {
            return ListEx.get(list, 0, null);
        }
        return null;
    }

    /**
     * 获取唯一的实体数据
     *
     * @param keyValues 传入的主键值, 注意传入值的个数必须和主键字段的个数一致
     * @return
     */
    public T loadUnique(Object... keyValues) {
        // Returns null when the number of values differs from the number of keys. Values are
        // converted the same way as in delete(Object...), and all columns are loaded.
        String keys[] = getPrimaryKeys();
        if (keys.length != keyValues.length) {
            KLog.error(TAG, "传入的值的个数与主键个数不一致");
            return null;
        }
        int length = keys.length;
        String[] keyValuesString = new String[length];

        for (int i = 0; i < length; ++i) {
            Object keyValue = ArrayEx.get(keyValues, i, "");
            if (keyValue instanceof Boolean) {
                ArrayEx.set(keyValuesString, i, Boolean.TRUE.equals(keyValue) ? "1" : "0");
            } else {
                ArrayEx.set(keyValuesString, i, keyValue.toString());
            }
        }

        String whereClause = getPrimaryKeyWhereClause();

        List<T> list = load(null, whereClause, keyValuesString, null, "1");
        if (null != list && list.size() > 0) {
            return ListEx.get(list, 0, null);
        }
        return null;
    }

    /**
     * 获取唯一的实体数据
     *
     * @param where     where条件
     * @param whereArgs
     * @return
     */
    public T loadUnique(String where, String[] whereArgs) {
        return loadUnique(null, where, whereArgs);
    }

    /**
     * 加载数据
     *
     * @param columns       要查询的字段数组
     * @param selection     where条件
     * @param selectionArgs where条件参数
     * @param order         排序条件
     * @param limit         限制个数: 值必须为一个数字, 例如:
     *                      <code>"5"</code>
     *
     * @return
     */
    public List<T> load(String[] columns, String selection,
                        String[] selectionArgs, String order, String limit) {
        // Never returns null. A row whose readEntity throws is logged and skipped (see 503). If
        // the query or the iteration fails, the rows read so far are still returned.
        Cursor cursor = null;
        List<T> list = new ArrayList<T>();
        SQLiteDatabase database = assertDatabase();
        if (database == null) {
            return list;
        }
        try {
            cursor = database.query(getTableName(), columns, selection,
                    selectionArgs, null, null, order, limit);
            // The column index map is computed once and shared by every row.
            Map<String, Integer> columnIndexs = getColumnIndexs(cursor);
            while (cursor.moveToNext()) {
                try {
                    T t = readEntity(cursor, columnIndexs);
                    list.add(t);
                } catch (Exception e) {
                    KLog.error(TAG, getTableName() + " 读取记录异常 ", e);
                }
            }
        } catch (Exception e) {
            KLog.error(TAG, getTableName() + " 加载记录异常 ", e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * 加载数据
     *
     * @param columns       要查询的字段数组
     * @param selection     where条件
     * @param selectionArgs where条件参数
     * @param orderBy       排序条件
     * @param limit         限制个数: 值必须为一个数字, 例如:
     *                      <code>"5"</code>
     * @return
     */
    public List<T> reverseLoad(String[] columns, String selection,
                               String[] selectionArgs, String orderBy, String limit) {
        // Runs the same query as load but walks the cursor from last to first, so the list is in
        // reverse orderBy order. LIMIT is applied before the reversal: orderBy "time ASC" with
        // limit "3" returns the three earliest rows, newest of them first.
        Cursor cursor = null;
        List<T> list = new ArrayList<T>();
        SQLiteDatabase database = assertDatabase();
        if(database==null)
        {
            return list;
        }

        try {
            cursor = database.query(getTableName(), columns, selection,
                    selectionArgs, null, null, orderBy, limit);

            Map<String, Integer> columnIndexs = getColumnIndexs(cursor);
            // moveToLast returns false on an empty result, which leaves the list empty.
            if (cursor.moveToLast()) {
                try {
                    T t = readEntity(cursor, columnIndexs);
                    list.add(t);
                } catch (Exception e) {
                    KLog.error(TAG, getTableName() + " 读取记录异常 ", e);
                }
                while (cursor.moveToPrevious()) {
                    try {
                        T t = readEntity(cursor, columnIndexs);
                        list.add(t);
                    } catch (Exception e) {
                        KLog.error(TAG, getTableName() + " 读取记录异常 ", e);
                    }

                }
            }
        } catch (Exception e) {
            KLog.error(TAG, getTableName() + " 加载记录异常 ", e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 加载数据
     *
     * @param selection     where条件
     * @param selectionArgs where条件参数
     * @param order         排序条件
     * @param limit         限制个数: 值必须为一个数字, 例如:
     *                      <code>"5"</code>
     * @return
     */
    public List<T> load(String selection, String[] selectionArgs, String order, String limit) {
        return this.load(null, selection, selectionArgs, order, limit);
    }

    /**
     * 加载数据
     *
     * @param selection     where条件
     * @param selectionArgs where条件参数
     * @param order         排序条件
     * @return
     */
    public List<T> load(String selection, String[] selectionArgs, String order) {
        return this.load(null, selection, selectionArgs, order, null);
    }

    /**
     * 加载数据
     *
     * @param selection     where条件
     * @param selectionArgs where条件参数
     * @return
     */
    public List<T> load(String selection, String[] selectionArgs) {
        return this.load(null, selection, selectionArgs, null, null);
    }


    /**
     * 加载全部数据
     *
     * @return
     */
    public List<T> loadAll() {
        // Has no selection and no limit, so every row of the table is read into memory at once.
        return this.load(null, null, null, null, null);
    }

    /**
     * 开启事务执行任务
     *
     * @param runnable 事务任务
     */
    public void runInTx(Runnable runnable) {
        // DAO calls made by the runnable on this same database see that the thread holds the lock,
        // so they join this transaction instead of opening their own.
        SQLiteDatabase database = assertDatabase();
        if (null == database) {
            return;
        }
        database.beginTransaction();
        try {
            // If run throws, setTransactionSuccessful is skipped, endTransaction rolls everything
            // back, and the exception propagates after the finally block.
            runnable.run();
            database.setTransactionSuccessful();
        } finally {
            // 事务结束可能抛出异常
            try {
                // SQLiteFullException and SQLiteException from the commit are logged and
                // swallowed, so a failed commit does not reach the caller.
                database.endTransaction();
            } catch (SQLiteFullException e) {
                KLog.error(TAG, "[runInTx] SQLiteFullException, %s", e);
            } catch (SQLiteException e) {
                KLog.error(TAG, "[runInTx] SQLiteException, %s", e);
            }
        }
    }

    /**
     * The table name is used in every query and log message, and it is also called from the
     * constructor during debug checks.
     */
    public abstract String getTableName();
}
