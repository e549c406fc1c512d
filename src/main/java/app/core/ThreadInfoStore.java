/*
 * Stores download thread progress through a ThreadInfoDao that init creates from a Context. Every
 * other method forwards to the DAO by cache key and thread id; before init they do nothing or
 * return false or null.
 */
package app.core;

import android.content.Context;

import com.aspsine.multithreaddownload.db.ThreadInfoDao;

import java.util.List;

public class ThreadInfoStore implements ThreadInfoRepository {
    /**
     * Null until init runs, and each method checks it first.
     */
    public ThreadInfoDao threadInfoDao = null;

    @Override
    public void insertThreadInfo(DownloadTask task) {
        if (threadInfoDao != null) {
            threadInfoDao.insert(task);
        }
    }

    @Override
    public void deleteTask(String cacheKey) {
        if (threadInfoDao != null) {
            threadInfoDao.delete(cacheKey);
        }
    }

    @Override
    public boolean existsThread(int threadId, String cacheKey) {
        if (threadInfoDao != null) {
            // The DAO takes the cache key before the thread id, the reverse of this interface's
            // order; updateThread passes its arguments to update in the same order.
            return threadInfoDao.existsThread(cacheKey, threadId);
        }
        return false;
    }

    @Override
    public void updateThread(int threadId, String cacheKey, long finished) {
        if (threadInfoDao != null) {
            threadInfoDao.update(cacheKey, threadId, finished);
        }
    }

    @Override
    public boolean existsTask(String cacheKey) {
        if (threadInfoDao != null) {
            return threadInfoDao.existsTask(cacheKey);
        }
        return false;
    }

    @Override
    public List<DownloadTask> getThreadInfoList(String cacheKey) {
        if (threadInfoDao != null) {
            return threadInfoDao.getThreadInfoList(cacheKey);
        }
        return null;
    }

    @Override
    public void init(Context context) {
        threadInfoDao = new ThreadInfoDao(context);
    }
}
