/*
 * Extends CallBack with download lifecycle hooks: start, connecting, connected with total size and
 * range support, progress, completion, pause, cancel and failure.
 */
package app.core;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadException;

public interface DownloadListener2 extends CallBack {

    void onStarted();

    void onConnecting();

    void onConnected(long total, boolean isRangeSupport);

    void onProgress(long finished, long total, float progress);

    void onCompleted();

    void onDownloadPaused();

    void onDownloadCanceled();

    void onFailed(DownloadException e);
}
