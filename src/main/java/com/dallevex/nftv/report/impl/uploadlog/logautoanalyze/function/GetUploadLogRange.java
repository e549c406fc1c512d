/*
 * Builds a form request carrying only the feedback id, answered as LogUploadRangeRsp, with no
 * cache key and with background delivery.
 */
package com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.function;

import com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.Response.LogUploadRangeRsp;
import com.dallevex.nftv.wup.json.KiwiJsonFunction;

import java.util.HashMap;

/**
 * 查询上传log的范围
 */
public abstract class GetUploadLogRange extends KiwiJsonFunction<LogUploadRangeRsp> {

    public GetUploadLogRange(String fbId) {
        super(new HashMap<>());
        getParams().put("fbId", fbId);
    }

    @Override
    public String toString() {
        return GetUploadLogRange.class.toString();
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded;";
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public String getFuncPath() {
        return "";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * Unlike the other requests in this package, this one goes to a separate log-upload host.
     */
    @Override
    public String getServerUrl() {
        return "https://log-upload.example/getRemoteFileRange";
    }

    @Override
    public boolean shouldDeliverInBackground() {
        return true;
    }

}
