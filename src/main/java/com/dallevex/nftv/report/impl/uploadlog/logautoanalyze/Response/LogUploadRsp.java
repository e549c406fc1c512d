/*
 * Read-only answer object for one chunk; url matters only when result is 1, per the codes above.
 */
package com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.Response;

/**
 * JSON answer to one uploaded chunk: result 0 failed, 1 the whole file is stored (at url), 2
 * the chunk is stored and more are expected.
 */
public class LogUploadRsp {
    private int result;
    private String description;
    private String url;

    public int getResult() {
        return result;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
