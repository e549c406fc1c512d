/*
 * Starts DownLoadTask instances on AsyncTask's shared thread pool, so several downloads can run at
 * once, with the url as the single parameter. The returned task lets callers cancel it.
 */
package com.duowan.base.utils.http.downloader;

import java.io.File;

public class DownLoader {
    public interface DownLoaderListener {
        void onSuccess(File file);
        void onFailed(int code, File file);
        void onProgress(int read, int total);
    }

    /**
     * Uses the task's one-minute default timeouts.
     */
    public static DownLoadTask downLoad(String url, File file, DownLoaderListener listener) {
        DownLoadTask task = new DownLoadTask(file, listener);
        task.executeOnExecutor(DownLoadTask.THREAD_POOL_EXECUTOR, url);
        return task;
    }

    public static DownLoadTask downLoad(String url, File file, DownLoaderListener listener, int readTimeOut, int connectTimeOut) {
        DownLoadTask task = new DownLoadTask(file, listener, readTimeOut, connectTimeOut);
        task.executeOnExecutor(DownLoadTask.THREAD_POOL_EXECUTOR, url);
        return task;
    }
}
