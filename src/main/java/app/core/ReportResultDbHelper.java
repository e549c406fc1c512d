/*
 * Keeps monitor report counters in a local SQLite table named report_result, reached through a
 * lazily created singleton. Callers insert a row, test whether any row exists, read the first row
 * back, or overwrite the counters. Each of these four methods is synchronized on the instance and
 * logs how long it took. Errors are logged and turned into a fallback value (nothing, false or
 * null) instead of being thrown.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.duowan.monitor.mode.MonitorReportResult;

public class ReportResultDbHelper extends SQLiteOpenHelper {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built helper.
     */
    public static volatile ReportResultDbHelper instance;

    /**
     * Once set to true, isCacheExist answers without querying; this class never sets it back to
     * false.
     */
    public volatile boolean cacheExists = false;

    public ReportResultDbHelper(Context context) {
        // Opens database report_result at version 1; a higher version would reach onUpgrade, whose
        // body is empty.
        super(context, "report_result", null, 1);
    }

    /**
     * Only the first call's Context builds the helper, and Context arguments in later calls are
     * ignored.
     */
    public static ReportResultDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportResultDbHelper.class) {
                if (instance == null) {
                    instance = new ReportResultDbHelper(context);
                }
            }
        }
        return instance;
    }


    public synchronized void insertReportResult(MonitorReportResult result) {
        long startTime = System.currentTimeMillis();
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Parameters bind by position, so the array order must match the column list. The id
            // column is filled by AUTOINCREMENT.
            db.execSQL(
                    "INSERT INTO report_result(totalCount,requestCount , failCount, successCount , diskTotal , diskSuccessCount, diskFailCount, diskStartCount,avgTime) VALUES(?,?,?,?,?,?,?,?,?)",
                    new Object[]{result.getTotalCount(),
                            result.getRequestCount(),
                            result.getFailCount(),
                            result.getSuccessCount(),
                            result.getDiskTotal(), result.getDiskSuccessCount(),
                            result.getDiskFailCount(),
                            result.getDiskStartCount(), result.getAvgTime()});

        } catch (Exception e) {
            AppHolder.logApi.error("MonitorResultDBHelper", "insertReportResult " + e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so every attempt is logged with its elapsed time.
            AppHolder.logApi.info("MonitorResultDBHelper", "insertReportResult CostTime:" + (System.currentTimeMillis() - startTime) + " result = " + result.toString());
        }
    }

    public synchronized boolean isCacheExist() {
        if (cacheExists) {
            return true;
        }
        long startTime = System.currentTimeMillis();
        boolean hasReported = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM report_result", null);
            // Only the presence of a first row matters, and the loop stops after one step.
            while (cursor.moveToNext()) {
                cacheExists = true;
                hasReported = true;
                break;
            }
        } catch (Exception e) {
            AppHolder.logApi.error("MonitorResultDBHelper", e.getMessage());
            e.printStackTrace();
            // A failed query reports false and leaves cacheExists unchanged, so the next call
            // queries again.
            hasReported = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            AppHolder.logApi.debug("MonitorResultDBHelper", "isCacheExist CostTime:" + (System.currentTimeMillis() - startTime));
        }
        return hasReported;
    }


    public synchronized MonitorReportResult queryReportResult() {
        long startTime = System.currentTimeMillis();
        MonitorReportResult result = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM report_result", null);
            while (cursor.moveToNext()) {
                // Columns are read by index: 0 is id and 1 to 9 follow the CREATE TABLE order, so
                // that order must be kept.
                result = new MonitorReportResult(0, 0, 0, 0, 0, 0, 0, 0, 0L);
                result.setTotalCount(cursor.getInt(1));
                result.setRequestCount(cursor.getInt(2));
                result.setFailCount(cursor.getInt(3));
                result.setSuccessCount(cursor.getInt(4));
                result.setDiskTotal(cursor.getInt(5));
                result.setDiskSuccessCount(cursor.getInt(6));
                result.setDiskFailCount(cursor.getInt(7));
                result.setDiskStartCount(cursor.getInt(8));
                result.setAvgTime(cursor.getLong(9));
                AppHolder.logApi.debug("MonitorResultDBHelper", " queryReportResult result = " + result.toString());
                // Only the first row is read, even if earlier inserts added more.
                break;
            }
            // Stays null when the table has no rows.
            return result;

        } catch (Exception e) {
            AppHolder.logApi.error("MonitorResultDBHelper", "queryReportResult " + e.getMessage());
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            AppHolder.logApi.debug("MonitorResultDBHelper", "queryReportResult CostTime:" + (System.currentTimeMillis() - startTime));
        }
    }

    public synchronized boolean updateReportResult(MonitorReportResult result) {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        // The statement has no WHERE clause, so every row in the table receives the same values.
        sb.append("UPDATE  report_result  SET totalCount=").append(result.getTotalCount());
        sb.append(",requestCount=").append(result.getRequestCount());
        sb.append(",failCount= ").append(result.getFailCount());
        sb.append(",successCount=").append(result.getSuccessCount());
        sb.append(",diskTotal=").append(result.getDiskTotal());
        sb.append(",diskSuccessCount=").append(result.getDiskSuccessCount());
        sb.append(",diskFailCount=").append(result.getDiskFailCount());
        sb.append(",diskStartCount=").append(result.getDiskStartCount());
        sb.append(",avgTime=").append(result.getAvgTime());
        try {
            SQLiteDatabase db = getWritableDatabase();

            db.execSQL(sb.toString());
            // Reports true even when no row exists, because an UPDATE that matches nothing is not
            // an error.
            return true;
        } catch (Exception e) {
            AppHolder.logApi.error("MonitorResultDBHelper", "updateReportResult" + e.getMessage());
            e.printStackTrace();
            return false;
        } finally {
            AppHolder.logApi.debug("MonitorResultDBHelper", "updateReportResult CostTime:" + (System.currentTimeMillis() - startTime) + " result = " + result.toString());
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is column 0, and the nine counters follow as columns 1 to 9, which are the indexes
        // queryReportResult reads.
        db.execSQL("CREATE TABLE IF NOT EXISTS report_result(id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "totalCount integer, " +
                "requestCount integer, " +
                "failCount integer, " +
                "successCount integer, " +
                "diskTotal integer, " +
                "diskSuccessCount integer, " +
                "diskFailCount integer, " +
                "diskStartCount integer, " +
                "avgTime Long" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
