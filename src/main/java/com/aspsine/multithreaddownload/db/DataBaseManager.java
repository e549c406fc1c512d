/*
 * Contract for storing download progress per thread, keyed by url. init prepares the store, insert
 * adds a row, update sets one thread's finished count, and delete drops every row of a url.
 */
package com.aspsine.multithreaddownload.db;

import android.content.Context;

import java.util.List;

/**
 * Storage of each download thread's progress, keyed by url.
 */
public interface DataBaseManager {
    void init(Context context);

    void insert(DownloadThreadInfo info);

    void delete(String url);

    void update(int threadId, String url, long finished);

    List<DownloadThreadInfo> getThreadInfoList(String url);

    boolean existsThread(int threadId, String url);

    boolean existsTask(String url);
}
