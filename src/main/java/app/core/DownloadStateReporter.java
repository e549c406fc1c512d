/*
 * Adapts download callbacks into events. Each callback updates one shared DownloadTaskInfo, stamps
 * it with a negative stage code, and passes status.copy() to the EventListener. Codes run -101
 * started, -102 connecting, -103 progress, -104 speed, -105 resumed, -106 completed or paused,
 * -107 stopped or canceled, and -108 failure or error. onStarted sets its code but calls the
 * registered DownloadListener2 callbacks instead of the event listener.
 */
package app.core;

import com.aspsine.multithreaddownload.DownloadException;

public class DownloadStateReporter implements DownloadListener {
    public EventListener listener;
    public DownloadTaskInfo status;

    /**
     * The listener given here becomes the first entry in the status callback list.
     */
    public DownloadStateReporter(EventListener eventListener, DownloadListener2 downloadListener) {
        this.listener = eventListener;
        this.status = new DownloadTaskInfo();
        this.status.addCallBack(downloadListener);
    }

    @Override
    public void onFailure(DownloadException exception) {
        this.status.setException(exception);
        this.status.setIndex(-108);
        this.listener.onEvent(this.status.copy());
    }

    @Override
    public void onCompleted() {
        this.status.setIndex(-106);
        this.listener.onEvent(this.status.copy());
    }

    @Override 
    public void onResumed() {
        this.status.setIndex(-105);
        this.listener.onEvent(this.status.copy());
    }

    @Override
    public void onError(DownloadException exception) {
        this.status.setException(exception);
        this.status.setIndex(-108);
        this.listener.onEvent(this.status.copy());
    }

    /**
     * Only adds another callback; no event is sent.
     */
    @Override
    public void onInfoLoaded(DownloadListener2 callBack) {
        this.status.addCallBack(callBack);
    }

    @Override
    public void onStopped() {
        this.status.setIndex(-107);
        this.listener.onEvent(this.status.copy());
    }

    @Override
    public void onProgress(long startTime, long endTime, boolean isFinished) {
        // The start and end times are stored as the start and end offsets.
        this.status.setStartOffset(startTime);
        this.status.setEndOffset(endTime);
        this.status.setFinished(isFinished);
        this.status.setIndex(-103);
        this.listener.onEvent(this.status.copy());
    }

    @Override
    public void onSpeedUpdate(long downloadedBytes, long totalBytes, float speed) {
        this.status.setDownloadedBytes(downloadedBytes);
        // totalBytes goes into the end offset, replacing whatever onProgress stored there.
        this.status.setEndOffset(totalBytes);
        this.status.setSpeed(speed);
        this.status.setIndex(-104);
        this.listener.onEvent(this.status.copy());
    }

    @Override
    public void onConnecting() {
        this.status.setIndex(-102);
        this.listener.onEvent(this.status.copy());
    }

    @Override 
    public void onDownloadCanceled() {
        this.status.setIndex(-107);
        this.listener.onEvent(this.status.copy());
    }

    @Override 
    public void onDownloadPaused() {
        this.status.setIndex(-106);
        this.listener.onEvent(this.status.copy());
    }

    @Override
    public void onStarted() {
        this.status.setIndex(-101);
        // Each registered callback gets onStarted, and the event listener is not called.
        for(DownloadListener2 downloadListener2 : this.status.getCallBackList()) {
            downloadListener2.onStarted();
        }
    }
}
