/*
 * Read-only result object: every field is filled by parsing and read through its getter.
 */
package com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.Response;

/**
 * JSON answer of the feedback service to a new feedback: whether logs are wanted, and for which
 * feedback id and time range.
 */
public class AddFeedBackRsp {
    private String result;
    private String description;
    private String fbId;
    /**
     * A String, not a boolean, so callers compare its text to decide whether logs are wanted.
     */
    private String isRequireLog;
    /**
     * Start and end of the wanted log range; the same pair also comes per feedback in
     * IsNeedUploadLogRsp.
     */
    private long logBeginTime;
    private long logEndTime;
    private long maxFileSize;

    public String getResult() {
        return result;
    }

    public String getDescription() {
        return description;
    }

    public String getFbId() {
        return fbId;
    }

    public String getIsRequireLog() {
        return isRequireLog;
    }

    public long getLogBeginTime() {
        return logBeginTime;
    }

    public long getLogEndTime() {
        return logEndTime;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }
}
