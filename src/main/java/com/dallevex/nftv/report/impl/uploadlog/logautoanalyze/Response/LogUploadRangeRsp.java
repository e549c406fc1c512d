/*
 * Read-only answer object: a status int and the ranges as a list of strings, left unparsed here;
 * toString prints both for logging.
 */
package com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.Response;

import java.util.List;

/**
 * JSON answer listing the byte ranges of a log file the server already holds; status 1 means
 * the answer is valid.
 */
public class LogUploadRangeRsp {
    private int status;
    private List<String> range;

    public int getStatus() {
        return status;
    }

    public List<String> getRange() {
        return range;
    }

    @Override
    public String toString() {
        return "LogUploadRangeRsp{status=" + status + ", range=" + range + "}";
    }
}
