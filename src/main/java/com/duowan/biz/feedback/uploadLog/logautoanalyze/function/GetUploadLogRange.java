package com.duowan.biz.feedback.uploadLog.logautoanalyze.function;

import com.android.volley.Request;
import com.duowan.base.KiwiJsonFunction;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.Response.LogUploadRangeRsp;

import java.util.HashMap;

public abstract class GetUploadLogRange extends KiwiJsonFunction<LogUploadRangeRsp> {

    /**
     * Asks the server what range of the remote file for this fbId is already stored, to work out
     * where an upload continues.
     */
    public GetUploadLogRange(String fbId) {
        super(new HashMap<String, String>());
        getParams().put("fbId", fbId);
    }

    @Override
    public String getCacheKey() {
        // Null cache key: each range query must reflect current server state.
        return null;
    }

    @Override
    public boolean shouldDeliverInBackground() {
        return true;
    }

    @Override
    protected String getServerUrl() {
        return "https://logupload.feedback.example/getRemoteFileRange";
    }

    @Override
    public String toString() {
        // Returns the class name rather than request contents.
        return GetUploadLogRange.class.toString();
    }

    @Override
    protected String getFuncPath() {
        return "";
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded;";
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }
}
