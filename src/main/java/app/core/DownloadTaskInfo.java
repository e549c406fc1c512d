/*
 * Mutable record of one download piece, holding its index, byte range, progress, speed, finished
 * flag, last error and listeners. The copy method gives a snapshot whose scalar fields match the
 * source. Its listener list is a new ArrayList holding the same listener objects, so adding
 * listeners to one record does not change the other.
 */
package app.core;

import com.aspsine.multithreaddownload.DownloadException;

import java.util.ArrayList;
import java.util.List;

public class DownloadTaskInfo {

    public int index;
    public long startOffset;
    public long endOffset;
    public long downloadedBytes;
    public float speed;
    public boolean finished;
    public DownloadException exception;
    /**
     * The list starts empty, and addCallBack appends without checking for duplicates.
     */
    public List<DownloadListener2> callBackList = new ArrayList<DownloadListener2>();

    public void addCallBack(DownloadListener2 callBack) {
        callBackList.add(callBack);
    }
    public DownloadTaskInfo copy() {

        DownloadTaskInfo info = new DownloadTaskInfo();

        info.setIndex(index);
        info.setStartOffset(startOffset);
        info.setEndOffset(endOffset);
        info.setDownloadedBytes(downloadedBytes);
        info.setSpeed(speed);
        info.setFinished(finished);
        info.setException(exception);
        info.setCallBackList(callBackList);

        return info;
    }

    /**
     * Returns the stored DownloadException typed as Exception, or null when none was set.
     */
    public Exception getException() {
        return exception;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public float getSpeed() {
        return speed;
    }


    public int getIndex() {
        return index;
    }

    public List<DownloadListener2> getCallBackList() {
        return callBackList;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setException(DownloadException exception) {
        this.exception = exception;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The given list is copied into a new ArrayList instead of being kept by reference. A null
     * argument throws a NullPointerException from the ArrayList constructor.
     */
    public void setCallBackList(List<DownloadListener2> callBackList) {
        this.callBackList = new ArrayList<DownloadListener2>(callBackList);
    }
}
