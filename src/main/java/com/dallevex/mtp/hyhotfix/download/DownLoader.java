/*
 * Starts a DownLoadTask on AsyncTask's shared thread pool and defines the listener interface that
 * task reports to.
 */
package com.dallevex.mtp.hyhotfix.download;

import android.os.AsyncTask;

import java.io.File;

public class DownLoader {

    public static DownLoadTask startDownload(String url, File destinationFile, DownLoaderListener listener) {
        DownLoadTask downLoadTask = new DownLoadTask(destinationFile, listener);
        // THREAD_POOL_EXECUTOR lets several downloads run in parallel instead of queuing serially;
        // the returned task lets the caller cancel it.
        downLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        return downLoadTask;
    }

    public interface DownLoaderListener {
        void onSuccess(File file);
        /**
         * Called once with (-1, -1) at start, then with bytes written so far and the total when
         * the length is known.
         */
        void onProgress(int byteSize, int contentLength);
        void onFailed(int statusCode, File file);
    }

}
