/*
 * Keeps download progress in one SQLite table that SQLiteOpenHelper opens lazily. insert adds
 * rows, update advances a row, delete removes all rows of a url, and getThreadInfoList reads a
 * url's rows ordered by thread id. Every method is synchronized on the dao, so calls from several
 * download threads run one at a time. The helper hands out the database on each call.
 */
package com.aspsine.multithreaddownload.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite table of download thread progress (download.db, table thread_info).
 */
public class ThreadInfoDao {
    private static final String TABLE = "thread_info";
    private final SQLiteOpenHelper mHelper;

    public ThreadInfoDao(Context context) {
        // Schema version 1. The file is created on the first getWritableDatabase or
        // getReadableDatabase call, not in this constructor.
        mHelper = new SQLiteOpenHelper(context, "download.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // _id is an autoincrement row key. The id column holds the thread id, and nothing
                // makes url and id unique together.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, url TEXT, "
                        + "start INTEGER, end INTEGER, finished INTEGER)");
            }

            // With the version fixed at 1, nothing runs here.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized void insert(DownloadThreadInfo info) {
        ContentValues values = new ContentValues();
        values.put("id", info.getId());
        values.put("url", info.getUrl());
        values.put("start", info.getStart());
        values.put("end", info.getEnd());
        values.put("finished", info.getFinished());
        mHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    public synchronized void delete(String url) {
        // Removes every thread row of the url; an unknown url deletes nothing.
        mHelper.getWritableDatabase().delete(TABLE, "url = ?", new String[]{url});
    }

    public synchronized void update(String url, int threadId, long finished) {
        ContentValues values = new ContentValues();
        values.put("finished", finished);
        // threadId is bound as text; SQLite compares it with the integer column through type
        // affinity.
        mHelper.getWritableDatabase().update(TABLE, values, "url = ? AND id = ?", new String[]{url, String.valueOf(threadId)});
    }

    public synchronized List<DownloadThreadInfo> getThreadInfoList(String url) {
        List<DownloadThreadInfo> list = new ArrayList<>();
        // Columns are read by their position in the projection, and try-with-resources closes the
        // cursor. An unknown url gives an empty list, never null.
        try (Cursor c = mHelper.getReadableDatabase().query(TABLE, new String[]{"id", "url", "start", "end", "finished"},
                "url = ?", new String[]{url}, null, null, "id")) {
            while (c.moveToNext()) {
                list.add(new DownloadThreadInfo(c.getInt(0), c.getString(1), c.getLong(2), c.getLong(3), c.getLong(4)));
            }
        }
        return list;
    }

    public synchronized boolean existsThread(String url, int threadId) {
        try (Cursor c = mHelper.getReadableDatabase().query(TABLE, new String[]{"id"}, "url = ? AND id = ?",
                new String[]{url, String.valueOf(threadId)}, null, null, null)) {
            // moveToFirst is true only when at least one row matched.
            return c.moveToFirst();
        }
    }

    public synchronized boolean existsTask(String url) {
        try (Cursor c = mHelper.getReadableDatabase().query(TABLE, new String[]{"id"}, "url = ?",
                new String[]{url}, null, null, null)) {
            return c.moveToFirst();
        }
    }
}
