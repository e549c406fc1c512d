/*
 * Runs one prioritized connection probe for a download URL and reports the outcome to a
 * ConnectCallback. realRun marks the task as connecting and asks the Downloader for the file size.
 * The volatile state field holds the current phase as a negative code. That field is shared with
 * pause and cancel, which can run on other threads. State changes go through stateLock, so a pause
 * or cancel between steps is seen at the next check. Every failure becomes a DownloadException,
 * and handleException turns its code into the matching callback.
 */
package app.core;

import com.aspsine.multithreaddownload.DownloadException;
import com.aspsine.multithreaddownload.core.PriorityTask;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import com.aspsine.multithreaddownload.config.connect.ConnectResult;

public class ConnectTask extends PriorityTask {

    public final Downloader downloader;
    public final ConnectCallback callback;

    public String url;
    /**
     * Phase codes: -102 connecting, -103 connected, -106 paused, -107 canceled, -108 failed;
     * isCanceled and isPaused read it without the lock.
     */
    public volatile int state;

    private final Object stateLock = new Object();

    public ConnectTask(String url, ConnectCallback callback, Downloader downloader,
                       int order, PriorityTaskExecutor executor) {
        super(order, executor);
        this.url = url;
        this.callback = callback;
        this.downloader = downloader;
    }


    /**
     * Throws instead of returning a flag, so every caller unwinds straight to realRun's catch and
     * on to handleException.
     */
    private void checkCanceledOrPaused() throws DownloadException {

        if (isCanceled()) {
            throw new DownloadException(-107, "Download cancel!");
        }

        if (isPaused()) {
            throw new DownloadException(-106, "Download paused!");
        }
    }

    /**
     * Sets the state and fires the one callback for the code while holding the callback's monitor;
     * any code other than -106, -107 or -108 throws IllegalArgumentException.
     */
    public final void handleException(DownloadException exception) {
        new StringBuilder().append("ConnectTaskImpl handleDownloadException DownloadException getErrorCode:")
                .append(exception.getErrorCode());
        switch (exception.getErrorCode()) {
            case -106: // paused
                synchronized (callback) {
                    state = -106;
                    callback.onConnectPaused();
                }
                break;
            case -107: // canceled
                synchronized (callback) {
                    state = -107;
                    callback.onConnectCanceled();
                }
                break;
            case -108: // connect failed
                synchronized (callback) {
                    state = -108;
                    callback.onConnectFailed(exception);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown state");
        }
    }

    private void executeConnection() throws DownloadException {
        checkCanceledOrPaused();
        // An interrupted task is handed back to the executor and returns with no further callback,
        // so the state is left at connecting.
        if(isMarkInterrupted()){
            LogUtil.log(String.format(Locale.CHINA,"%s is been interrupt",this.toString()));
            executor.start(this, false);
            return;
        }
        long startConnectTime = System.currentTimeMillis();
        Map<String, String> headers = new HashMap<>();
        // Asks for the range from byte 0 to the end, which is the whole resource.
        headers.put("Range", "bytes=0-");


        ConnectResult connectResult = null;

        try {
            connectResult = downloader.getDownloadFileSize(url, headers);
        } catch (Exception e) {
            connectResult = new ConnectResult(e);
        }
        if (null == connectResult) {
            throw new DownloadException(-108, "connect fail with connect result null");
        }
        if (!connectResult.isSuccess()) {
            throw new DownloadException(-108, "connect fail throwable " + connectResult.getThrowable());
        }
        // connected
        synchronized (stateLock) {
            checkCanceledOrPaused();
            state = -103;
        }
        // Covers only the size request, e.g. a start at 1000 ms and a finish at 1250 ms give 250.
        long connectTime = System.currentTimeMillis() - startConnectTime;
        LogUtil.log(String.format(Locale.CHINA, "url %s connect time ms %d fileSizeByte %d acceptRange %s redirectUrl %s",
                url, connectTime, connectResult.getFileSize(), String.valueOf(connectResult.isAcceptRange()), connectResult.getRedirectUrl()));
        this.callback.onConnected(connectTime, connectResult.getFileSize(), connectResult.isAcceptRange(), connectResult.getRedirectUrl());
    }

    /**
     * Only sets the state; the running task notices it at its next checkCanceledOrPaused and then
     * calls onConnectCanceled.
     */
    public void cancel() {
        synchronized (stateLock) {
            state = -107;
        }
    }

    public boolean isCanceled() {
        return state == -107;
    }

    public boolean isPaused() {
        return state == -106;
    }


    public void pause() {
        synchronized (stateLock) {
            this.state = -106;
        }
    }

    /**
     * Entry point from the executor; the connecting check and the state change happen together
     * under stateLock, so a cancel cannot slip between them.
     */
    @Override
    public void realRun() {
        try {
            synchronized (stateLock) {
                checkCanceledOrPaused();
                // connecting
                state = -102;
            }
            callback.onConnecting();
            executeConnection();
        } catch (DownloadException e) {
            handleException(e);
        }
    }
    @Override
    public boolean canInterrupted() {
        return true;
    }
    @Override
    public String toString() {
        return "ConnectTaskImpl{" +
                "uri='" + url + '\'' +
                ", order=" + order +
                ", priority=" + priority +
                '}';
    }
}
