/*
 * Mutable record of one stored progress row. id and url identify it, start and end bound its byte
 * range inclusively, and finished counts the bytes done. For example, a 1000-byte file fetched as
 * one thread spans 0 to 999.
 */
package com.aspsine.multithreaddownload.db;

/**
 * Progress of one download thread: its byte range of the file at url and how much is done.
 */
public class DownloadThreadInfo {
    private int id;
    private String url;
    private long start;
    private long end;
    private long finished;

    public DownloadThreadInfo(int id, String url, long start, long end, long finished) {
        this.id = id;
        this.url = url;
        this.start = start;
        this.end = end;
        this.finished = finished;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getFinished() {
        return finished;
    }

    /**
     * Only finished can change after construction; the other fields stay fixed.
     */
    public void setFinished(long finished) {
        this.finished = finished;
    }
}
