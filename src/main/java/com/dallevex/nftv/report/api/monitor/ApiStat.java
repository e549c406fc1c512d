/*
 * Mutable holder of one API call's figures, with public fields written directly by the caller;
 * reset puts every field back to null or zero so a pooled instance carries nothing into its next
 * call.
 */
package com.dallevex.nftv.report.api.monitor;

/**
 * One API call's statistics: where it went, what kind of data, its outcome and sizes and times.
 * Pooled by IApiStatManager: reset() clears it before reuse.
 */
public class ApiStat {

    public enum Scheme {
        http, hysignal
    }

    public enum DataType {
        wup, json
    }

    public Scheme scheme;
    public String authority;
    public String path;
    public DataType dataType;
    /**
     * An int rather than a boolean; reset sets it to 0.
     */
    public int success;
    public int retCode;
    public String errorInfo;
    public int requestSize;
    public int responseSize;
    public int responseTime;
    public long suspendTime;

    public void reset() {
        scheme = null;
        authority = null;
        path = null;
        dataType = null;
        success = 0;
        retCode = 0;
        errorInfo = null;
        requestSize = 0;
        responseSize = 0;
        responseTime = 0;
        suspendTime = 0;
    }
}
