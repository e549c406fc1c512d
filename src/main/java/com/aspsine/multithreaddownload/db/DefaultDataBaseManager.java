/*
 * Passes thread progress records through to a ThreadInfoDao that exists only after init. Before
 * init every call does nothing: writes are dropped, getThreadInfoList returns null and both exists
 * checks return false.
 */
package com.aspsine.multithreaddownload.db;

import android.content.Context;

import java.util.List;

public class DefaultDataBaseManager implements DataBaseManager{

    private ThreadInfoDao mThreadInfoDao = null;

    @Override
    public void init(Context context) {
        // Calling init again replaces the DAO with a new one built from the given context.
        mThreadInfoDao = new ThreadInfoDao(context);
    }

    @Override
    public void insert(DownloadThreadInfo info) {
        if (mThreadInfoDao != null) {
            mThreadInfoDao.insert(info);
        }
    }

    @Override
    public void delete(String url) {
        if (mThreadInfoDao != null) {
            mThreadInfoDao.delete(url);
        }
    }

    @Override
    public void update(int threadId, String url, long finished) {
        if (mThreadInfoDao != null) {
            // The DAO takes url first and threadId second, the reverse of this method's
            // parameters.
            mThreadInfoDao.update(url, threadId, finished);
        }
    }

    @Override
    public List<DownloadThreadInfo> getThreadInfoList(String url) {
        if (mThreadInfoDao != null) {
            return mThreadInfoDao.getThreadInfoList(url);
        }
        // Callers get null here, not an empty list, when init has not run.
        return null;
    }

    @Override
    public boolean existsThread(int threadId, String url) {
        if (mThreadInfoDao != null) {
            // Argument order is swapped for the DAO, as in update.
            return mThreadInfoDao.existsThread(url, threadId);
        }
        return false;
    }

    @Override
    public boolean existsTask(String url) {
        if (mThreadInfoDao != null) {
            return mThreadInfoDao.existsTask(url);
        }
        return false;
    }
}
