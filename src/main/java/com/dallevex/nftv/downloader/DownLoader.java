/*
 * Provides static entry points that create a DownLoadTask for a target file and start it on the
 * task's shared thread pool with the URL. The task is returned so the caller can keep hold of it,
 * and results come back through the listener's success, progress and failure callbacks.
 */
package com.dallevex.nftv.downloader;

import java.io.File;

public class DownLoader {


    public static DownLoadTask downLoad(String url, File target, DownLoaderListener downLoaderListener) {
        DownLoadTask downLoadTask = new DownLoadTask(target, downLoaderListener);
        downLoadTask.executeOnExecutor(DownLoadTask.THREAD_POOL_EXECUTOR, url);
        return downLoadTask;
    }

    /**
     * The two multi-thread limits are handed to the task as they are. The other overload uses the
     * task's own defaults.
     */
    public static DownLoadTask downLoad(String url, File target, DownLoaderListener downLoaderListener, int MinMulThreadSize, int MaxMulThreadNum) {
        DownLoadTask downLoadTask = new DownLoadTask(target, downLoaderListener, MinMulThreadSize, MaxMulThreadNum);
        downLoadTask.executeOnExecutor(DownLoadTask.THREAD_POOL_EXECUTOR, url);
        return downLoadTask;
    }

    public interface DownLoaderListener {
        void onSuccess(File file);

        void onProgress(int total, int current);

        /**
         * On failure the listener gets an error code and a file, which the parameter name marks as
         * the temporary one.
         */
        void onFailed(int errorCode, File tmp);
    }


}
