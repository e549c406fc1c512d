/*
 * Opens a named SQLite database at schema version 1 with one metric_data table, created on first
 * open. Upgrades change nothing.
 */
package app.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MetricDbHelper extends SQLiteOpenHelper {

    public MetricDbHelper(Context context, String db) {
        super(context, db, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes the statement harmless when the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS metric_data(id integer primary key ,uuid blob, content blob, createTime integer, lastSendTime integer, sendCount integer, isSuccess integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //no DB change
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Write-ahead logging is switched on at every open.
        setWriteAheadLoggingEnabled(true);
    }
}
