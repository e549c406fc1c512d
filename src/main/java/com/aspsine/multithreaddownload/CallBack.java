/*
 * Listener for one download task. onStarted and onConnecting come first, then onConnected and
 * repeated onProgress. The task ends in completed, paused, canceled or failed.
 */
package com.aspsine.multithreaddownload;

/**
 * Progress and outcome of one download, called on the download thread.
 */
public interface CallBack {
    void onStarted();

    void onConnecting();

    void onConnected(long total, boolean isRangeSupport);

    void onProgress(long finished, long total, float progress);

    void onCompleted();

    void onDownloadPaused();

    void onDownloadCanceled();

    void onFailed(DownloadException e);
}
