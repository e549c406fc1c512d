/*
 * Callback contract for one download's lifecycle, from connecting and starting through progress
 * and speed updates to completion, pause, cancel, stop, and errors reported as DownloadException.
 */
package app.core;

import com.aspsine.multithreaddownload.DownloadException;

public interface DownloadListener {

    void onProgress(long finished, long length, boolean force);

    void onConnecting();

    void onStarted();

    void onResumed();

    void onStopped();

    void onCompleted();

    void onError(DownloadException e);

    void onInfoLoaded(DownloadListener2 downloadInfo);

    void onDownloadPaused();

    void onDownloadCanceled();

    /**
     * Speed is reported together with the bytes finished and the total length.
     */
    void onSpeedUpdate(long finished, long length, float speed);

    void onFailure(DownloadException e);


}
