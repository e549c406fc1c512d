/*
 * A SQLite database with one "report" table keyed by crash id, where each report is stored as its
 * Java-serialized bytes together with its insert time. add overwrites a row with the same id,
 * getAll returns the readable reports oldest first, and delete removes one report by id once its
 * upload succeeded. The methods lock on the instance, so the crash thread and the upload threads
 * do not interleave.
 */
package com.yy.sdk.crashreport;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Reports waiting for upload, kept by crash id until their upload is confirmed. */
public class ReportDB<T extends ReportInfo> extends SQLiteOpenHelper {
    private static final String TABLE = "report";

    public ReportDB(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, time INTEGER, data BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void add(T info) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bos)) {
                out.writeObject(info);
            }
            ContentValues cv = new ContentValues();
            cv.put("id", info.crashId);
            cv.put("time", System.currentTimeMillis());
            cv.put("data", bos.toByteArray());
            // CONFLICT_REPLACE means that adding the same crash id twice keeps only the latest
            // copy and time. If serialization or the insert fails, the catch drops the report
            // silently.
            getWritableDatabase().insertWithOnConflict(TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception ignored) {
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized List<T> getAll() {
        List<T> list = new ArrayList<>();
        // Sorted ascending by the insert time, so the oldest report comes first.
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"data"}, null, null, null, null, "time")) {
            while (c.moveToNext()) {
                try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(c.getBlob(0)))) {
                    // A row whose bytes cannot be read back is skipped and stays in the table.
                    list.add((T) in.readObject());
                } catch (Exception ignored) {
                }
            }
        }
        return list;
    }

    public synchronized void delete(String id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{id});
    }

    public void deleteIfNeed(T info) {
        // A null report or a report without an id is ignored instead of being passed to delete.
        if (info != null && info.crashId != null) {
            delete(info.crashId);
        }
    }
}
