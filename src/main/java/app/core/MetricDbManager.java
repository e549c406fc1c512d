/*
 * Keeps metric records in the SQLite table metric_data as a disk cache: saveMetricList inserts
 * batches, getMetricList reads the oldest rows by id, removeTasksIn records a send outcome and
 * removeTasks deletes rows by uuid, both in chunks of 400, flush drops rows older than
 * cacheValidMillis, and release trims the oldest rows while the pages in use exceed 15 MiB. Each
 * write runs in one transaction that its finally block ends, so a failure rolls back the whole
 * call. Those six methods are synchronized on the instance; getCount is not. Each database method
 * reports its outcome and elapsed time through MonitorUtils.report.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.duowan.monitor.cache.IDiskCacheManager;
import com.dallevex.mtp.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MetricDbManager implements IDiskCacheManager {

    public MetricDbHelper dbHelper;
    /**
     * When false, removeTasksIn and removeTasks return false, getMetricList returns null and
     * saveMetricList does nothing; flush, release and getCount ignore it.
     */
    public boolean writeDbEnable = true;

    public Context context;

    /**
     * Static and shared by all instances; flush reads it on every call, so a value set through
     * evictOlderThan takes effect on the next flush.
     */
    public static long cacheValidMillis = 15 * 24 * 3600 * 1L * 1000; //默认缓存有效期为15天(毫秒)

    /**
     * 15 * 1,048,576 = 15,728,640 bytes; release compares it with the bytes in pages in use, not
     * with the file length.
     */
    private static final long maxDBSize = 15 * 1048576L; //限定DB的最大大小

    /**
     * Caps the placeholders in one IN (...) statement in removeTasksIn and removeTasks, and the
     * rows release deletes per step.
     */
    private static final int cleanMaxLimit = 400;   //每次清除最大条数限定

    public MetricDbManager(Context context,String appId) {
        this.context = context;
        // Every other method goes through dbHelper, which only initDatabase sets.
        initDatabase(context,appId);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        this.writeDbEnable = enabled;

        AppHolder.logInstance.error("MetricDetailDBManager", "writeDbEnable: " + writeDbEnable);
    }

    /**
     * 批量更新指定uuid记录的发送结果、发送时间和发送次数
     */
    @Override
    public synchronized boolean removeTasksIn(Object[] uuids, boolean flag) {
        if (!writeDbEnable) {
            return false;
        }

        long st = System.currentTimeMillis();
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            int length = uuids.length;
            // Full chunks of 400 are taken from the array's end backwards and the rest from its
            // start: with 950 uuids the loop binds uuids[949..550], then uuids[549..150], and the
            // block below binds uuids[0..149].
            while (length > cleanMaxLimit) {
                Object[] clearUUID = new Object[cleanMaxLimit];
                StringBuilder updateSql = new StringBuilder("UPDATE  metric_data  SET isSuccess=");
                // Each chunk sets isSuccess to 1 or 0 from flag, sets lastSendTime to the clock
                // when that chunk's SQL is built, and adds 1 to sendCount.
                updateSql.append(flag ? "1" : "0")
                        .append(",lastSendTime= ").append(String.valueOf(System.currentTimeMillis()))
                        .append(",sendCount=sendCount+1")
                        .append(" WHERE  uuid in(");
                for (int i = 0; i < cleanMaxLimit; i++) {
                    updateSql.append("?");
                    --length;
                    updateSql.append(",");
                    clearUUID[i] = uuids[length];
                }
                // The loop puts a comma after every placeholder, so the last comma is removed
                // before the closing parenthesis.
                updateSql.deleteCharAt(updateSql.lastIndexOf(","));
                db.execSQL(updateSql.append(")").toString(), clearUUID);
            }

            if (length > 0) {
                Object[] clearUUID = new Object[length];
                StringBuilder updateSql = new StringBuilder("UPDATE  metric_data  SET isSuccess=");
                updateSql.append(flag ? "1" : "0")
                        .append(",lastSendTime= ").append(String.valueOf(System.currentTimeMillis()))
                        .append(",sendCount=sendCount+1")
                        .append(" WHERE  uuid in(");
                for (int i = 0; i < length; i++) {
                    updateSql.append("?");
                    if (i < length - 1) {
                        updateSql.append(",");
                    }
                    clearUUID[i] = uuids[i];
                }
                db.execSQL(updateSql.append(")").toString(), clearUUID);
            }

            db.setTransactionSuccessful();
            // This commits because the transaction is marked successful, and the finally block
            // then finds no open transaction. If any chunk throws first, the finally block ends
            // the transaction unmarked and SQLite rolls back every chunk of this call.
            db.endTransaction();

            MonitorUtils.report(true, "", "updateDbMetricData", System.currentTimeMillis() - st, context, db == null ? "null" : db.getPath());
        } catch (Exception e) {
            AppHolder.logInstance.error("MetricDetailDBManager", "updateDbMetricData " + e);
            e.printStackTrace();
            MonitorUtils.report(false, e.toString(), "updateDbMetricData", System.currentTimeMillis() - st, context, db == null ? "null" : db.getPath());
            // The finally block still runs after this return and rolls back the open transaction.
            return false;
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
            AppHolder.logInstance.debug("MetricDetailDBManager", "updateDbMetricData CostTime:" + (System.currentTimeMillis() - st));
        }
        return true;
    }

    /**
     * 清理DB过期数据
     */
    @Override
    public synchronized void flush() {
        long st = System.currentTimeMillis();
        // Rows created before now minus the validity window are deleted: with the default window,
        // a row created 16 days ago goes and one from 14 days ago stays.
        long expirationDate = st - cacheValidMillis;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            String sql = "DELETE FROM metric_data WHERE createTime<?";
            Object[] bindArgs = new Object[]{expirationDate};
            db.execSQL(sql, bindArgs);
            db.setTransactionSuccessful();
            db.endTransaction();

            MonitorUtils.report(true, "", "cleanExpiredData", System.currentTimeMillis() - st, context, db == null ? "null" : db.getPath());
        } catch (Exception e) {
            AppHolder.logInstance.error("MetricDetailDBManager", "cleanExpiredData " + e.getMessage());
            e.printStackTrace();
            MonitorUtils.report(false, e.toString(), "cleanExpiredData", System.currentTimeMillis() - st, context, db == null ? "null" : db.getPath());
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
            AppHolder.logInstance.info("MetricDetailDBManager", "cleanExpiredData CostTime:" + (System.currentTimeMillis() - st));
        }
    }

    /**
     * 可用于开发者设置缓存失效时间（可能不会立即失效 清理策略不同而已）
     * 尽量减少调用（该值存储于内存中，app重启后将重新设置为默认值）
     * 一旦调用 将会覆盖初始值(默认)，
     *
     * @param expirationTime 缓存超时时间(毫秒)
     */
    @Override
    public void evictOlderThan(long expirationTime) {
        // Zero or negative values are ignored and the current window stays.
        if (expirationTime <= 0) {
            return;
        }
        MetricDbManager.cacheValidMillis = expirationTime;

        AppHolder.logInstance.info("MetricDetailDBManager", "cache valid time: " + expirationTime);
    }


    /**
     * Counts only pages holding data, page_count minus freelist_count, times the page size.
     * Deleting rows frees pages without shrinking the file, so this figure falls after each delete
     * while File.length() would not. For example, 5000 pages with 1000 free at 4096 bytes give
     * 16,384,000 bytes, which is above the limit.
     */
    private static long usedDbSize(SQLiteDatabase db) {
        long pages = DatabaseUtils.longForQuery(db, "PRAGMA page_count", null)
                - DatabaseUtils.longForQuery(db, "PRAGMA freelist_count", null);
        return pages * db.getPageSize();
    }

    /**
     * 数据库文件超过限定大小时，按id顺序分批删除最早的数据
     */
    @Override
    public synchronized void release() {
        long st = System.currentTimeMillis();
        SQLiteDatabase db = null;
        try {
            // An empty path or a missing file returns before any transaction opens; the finally
            // block still logs the cost time.
            String dbPath = dbHelper.getWritableDatabase().getPath();
            if (TextUtils.isEmpty(dbPath)) {
                return;
            }
            File dbFile = new File(dbPath);
            long dbSize = 0;
            if (dbFile.exists()) {
                dbSize = dbFile.length();
            } else {
                return;
            }
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // The file length read above served only the existence check; the loop compares the
            // size of the pages in use.
            dbSize = usedDbSize(db);
            // The size of the pages in use is read again after each 400-row delete. Rows are ordered
            // by id, so the oldest inserts go first, until the pages in use take no more than maxDBSize.
            while (dbSize > maxDBSize) {
                // All delete steps share one transaction, so an exception in any step rolls back
                // every step of this call.
                String sql = "DELETE FROM metric_data WHERE rowid IN (SELECT rowid FROM metric_data ORDER BY id LIMIT "+ cleanMaxLimit +")";
                db.execSQL(sql);
                dbSize = usedDbSize(db);
                AppHolder.logInstance.debug("MetricDetailDBManager", "size = " + dbSize);
            }

            db.setTransactionSuccessful();
            db.endTransaction();

            MonitorUtils.report(true, "", "cleanOverSizeData", System.currentTimeMillis() - st, context, db == null ? "null" : db.getPath());
        } catch (Exception e) {
            AppHolder.logInstance.error("MetricDetailDBManager", "cleanOverSizeData " + e.getMessage());
            e.printStackTrace();
            MonitorUtils.report(false, e.toString(), "cleanOverSizeData", System.currentTimeMillis() - st, context, db == null ? "null" : db.getPath());
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
            AppHolder.logInstance.info("MetricDetailDBManager", "cleanOverSizeData CostTime:" + (System.currentTimeMillis() - st));
        }

    }

    /**
     * 批量删除指定uuid的记录
     */
    @Override
    public synchronized boolean removeTasks(Object[] objs) {
        if (!writeDbEnable) {
            return false;
        }
        AppHolder.logInstance.debug("MetricDetailDBManager", "deleteDbCache uuids length: " + objs.length);

        long st = System.currentTimeMillis();
        int length = objs.length;
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // Same chunking as removeTasksIn: 950 uuids delete objs[949..550], then
            // objs[549..150], then objs[0..149].
            while (length > cleanMaxLimit) {
                Object[] clearUUID = new Object[cleanMaxLimit];
                StringBuilder delSql = new StringBuilder("DELETE FROM metric_data WHERE uuid IN(");
                for (int i = 0; i < cleanMaxLimit; i++) {
                    delSql.append("?");
                    --length;
                    clearUUID[i] = objs[length];
                    delSql.append(",");
                }
                delSql.deleteCharAt(delSql.lastIndexOf(","));
                db.execSQL(delSql.append(")").toString(), clearUUID);
            }

            if (length > 0) {
                Object[] clearUUID = new Object[length];
                StringBuilder delSql = new StringBuilder("DELETE FROM metric_data WHERE uuid IN(");
                for (int i = 0; i < length; i++) {
                    delSql.append("?");
                    if (i < length - 1) {
                        delSql.append(",");
                    }
                    clearUUID[i] = objs[i];
                }
                db.execSQL(delSql.append(")").toString(), clearUUID);
            }

            db.setTransactionSuccessful();
            // This commits; if an exception comes before it, the finally block rolls back all
            // chunks and false is returned.
            db.endTransaction();

            MonitorUtils.report(true, "", "delete", System.currentTimeMillis() - st, context, db == null ? "null" : db.getPath());
        } catch (Exception e) {
            AppHolder.logInstance.error("MetricDetailDBManager", "delete " + e.getMessage());
            e.printStackTrace();
            MonitorUtils.report(false, e.toString(), "delete", System.currentTimeMillis() - st, context, db == null ? "null" : db.getPath());
            return false;
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
            AppHolder.logInstance.info("MetricDetailDBManager", "delete CostTime:" + (System.currentTimeMillis() - st));
        }
        return true;
    }

    public final void initDatabase(Context context,String appId) {
        // Each process gets its own database file. In a process whose name contains a colon, the
        // text after the first colon and an underscore go in front of the appId-based name, so
        // "app:push" gives a name starting "push_" and then the appId. The main process, or an
        // empty suffix, uses the appId-based name alone.
        String processName = Utils.getProcessName(context);
        if (!TextUtils.isEmpty(processName) && processName.contains(":")) {
            processName = processName.substring(processName.indexOf(":") + 1);
            if (!TextUtils.isEmpty(processName)) {
                dbHelper = new MetricDbHelper(context, processName + "_" + appId + "_huya_monitors");
            } else {
                dbHelper = new MetricDbHelper(context,  appId + "_huya_monitors");
            }
        } else {
            dbHelper = new MetricDbHelper(context,  appId + "_huya_monitors");
        }
    }

    @Override
    public long getCount() {
        // Reads through the readable database without locking the instance; any failure leaves the
        // result at 0.
        SQLiteDatabase db = null;

        long count = 0;
        long st = System.currentTimeMillis();
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery("select count(id) from metric_data", null);

            // A count query always yields one row, so moveToFirst has a row to read.
            cursor.moveToFirst();

            count = cursor.getLong(0);

            MonitorUtils.report(true, "", "getCount", System.currentTimeMillis() - st, context, db == null ? "null" : db.getPath());
        } catch (Exception e) {
            e.printStackTrace();

            AppHolder.logInstance.error("MetricDetailDBManager", "getCount " + e.getMessage());
            MonitorUtils.report(false, e.toString(), "getCount", System.currentTimeMillis() - st, context, db == null ? "null" : db.getPath());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return count;
    }



    /**
     * 按id顺序读取创建时间不晚于maxCreateTime的记录，最多batchCount条
     */
    @Override
    public synchronized Collection<MetricRecord> getMetricList(int batchCount, long maxCreateTime) {

        if (!writeDbEnable) {
            AppHolder.logInstance.info("MetricDetailDBManager", "getMetricList null writeDbEnable = " + writeDbEnable);
            // This path returns null while the one below returns a list that may be empty, so
            // callers must handle both.
            return null;
        }

        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<MetricRecord> res = new ArrayList<>();
        long st = System.currentTimeMillis();
        try {
            db = dbHelper.getWritableDatabase();
            // Returns the oldest rows first by id, at most batchCount of them, and only rows
            // created at or before maxCreateTime; both bounds are bound as strings.
            cursor = db.rawQuery(
                    "SELECT id,uuid,content , createTime, lastSendTime , sendCount , isSuccess FROM metric_data  WHERE  createTime <=? ORDER BY id  limit ?",
                    new String[]{String.valueOf(maxCreateTime), String.valueOf(batchCount)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    MetricRecord detailInfo = new MetricRecord();
                    // Columns map by position: id goes to setElapsed, uuid to setKey, content to
                    // setData, createTime to setTimestamp, lastSendTime to setSize, sendCount to
                    // setSendCount and isSuccess to setCode.
                    detailInfo.setElapsed(cursor.getLong(0));
                    detailInfo.setKey(cursor.getString(1));
                    detailInfo.setData(cursor.getBlob(2));
                    detailInfo.setTimestamp(cursor.getLong(3));
                    detailInfo.setSize(cursor.getLong(4));
                    detailInfo.setSendCount(cursor.getInt(5));
                    detailInfo.setCode(cursor.getInt(6));
                    res.add(detailInfo);
                }
            }

            MonitorUtils.report(true, "", "getMetricList", System.currentTimeMillis() - st, context, db == null ? "null" : db.getPath());
        } catch (Exception e) {
            AppHolder.logInstance.error("MetricDetailDBManager", "getMetricList " + e.getMessage());
            e.printStackTrace();
            // On failure, the rows read before the exception are still returned.
            MonitorUtils.report(false, e.toString(), "getMetricList", System.currentTimeMillis() - st, context, db == null ? "null" : db.getPath());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            AppHolder.logInstance.info("MetricDetailDBManager", "getMetricList CostTime:" + (System.currentTimeMillis() - st));
        }
        return res;
    }

    /**
     * MetricDetail 批量保存
     */
    @Override
    public synchronized void saveMetricList(List<MetricRecord> entities) {
        if (!writeDbEnable) {
            AppHolder.logInstance.error("MetricDetailDBManager", "saveMetricList writeDbEnable: " + writeDbEnable);
            return;
        }
        AppHolder.logInstance.debug("MetricDetailDBManager", "saveMetricList = " + entities.size());
        long st = System.currentTimeMillis();
        SQLiteDatabase db = null;
        SQLiteStatement statement = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Compiled once and reused for every row, with clearBindings resetting it between
            // rows; lastSendTime, sendCount and isSuccess start at 0 for each new row.
            statement = db.compileStatement("INSERT INTO metric_data( uuid,content , createTime, lastSendTime , sendCount , isSuccess) VALUES(?,?,?,?,?,?)");
            db.beginTransaction();
            for(MetricRecord info : entities) {
                statement.bindString(1, info.getKey());
                statement.bindBlob(2, info.getData());
                statement.bindLong(3, info.getTimestamp());
                statement.bindLong(4, 0);
                statement.bindLong(5, 0);
                statement.bindLong(6, 0);
                statement.executeInsert();
                statement.clearBindings();

            }
            // There is no endTransaction here: the one in the finally block commits after this
            // mark, or rolls back the whole batch if an insert threw.
            db.setTransactionSuccessful();

            MonitorUtils.report(true, "", "saveMetricList", System.currentTimeMillis() - st, context, db == null ? "null" : db.getPath());
        } catch (Exception e) {
            AppHolder.logInstance.error("MetricDetailDBManager", "saveMetricList " + e.getMessage());
            e.printStackTrace();
            MonitorUtils.report(false, e.toString(), "saveMetricList catch1: ", System.currentTimeMillis() - st, context, db == null ? "null" : db.getPath());
        } finally {
            // A failure while closing the statement or ending the transaction is logged and
            // reported, not thrown to the caller.
            try {

                if (statement != null) {
                    statement.close();
                }
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }

                AppHolder.logInstance.info("MetricDetailDBManager", "saveMetricList CostTime:" + (System.currentTimeMillis() - st));
            } catch (Exception e) {
                AppHolder.logInstance.error("MetricDetailDBManager", "saveMetricList error: ", e.getMessage());
                MonitorUtils.report(false, e.toString(), "saveMetricList catch2", System.currentTimeMillis() - st, context, db == null ? "null" : db.getPath());
            }
        }
    }
}
