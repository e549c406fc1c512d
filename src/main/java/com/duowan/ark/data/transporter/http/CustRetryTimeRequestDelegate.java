/*
 * Wraps another HttpParams and passes every request property through unchanged, except the retry
 * count, which is fixed when the wrapper is built.
 */
package com.duowan.ark.data.transporter.http;

import com.android.volley.Request;
import com.duowan.ark.data.transporter.param.HttpParams;

import java.util.Map;

/**
 * Sends the wrapped request unchanged except for its retry count.
 */
public class CustRetryTimeRequestDelegate implements HttpParams {

    /**
     * The wrapped parameters; getRealParams returns them for code that needs the original object.
     */
    private final HttpParams mRealParams;
    private final int mMaxRetryTimes;

    public CustRetryTimeRequestDelegate(HttpParams realParams, int maxRetryTimes) {
        mRealParams = realParams;
        mMaxRetryTimes = maxRetryTimes;
    }

    public HttpParams getRealParams() {
        return mRealParams;
    }

    @Override
    public String getUrl() {
        return mRealParams.getUrl();
    }

    @Override
    public int getMethod() {
        return mRealParams.getMethod();
    }

    @Override
    public Map<String, String> getHeaders() {
        return mRealParams.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        return mRealParams.getBodyContentType();
    }

    @Override
    public byte[] getBody() {
        return mRealParams.getBody();
    }

    @Override
    public int getTimeout() {
        return mRealParams.getTimeout();
    }

    @Override
    public int getMaxRetryTimes() {
        // The only property not taken from the wrapped params, so a transporter's retry policy
        // sees this count.
        return mMaxRetryTimes;
    }

    @Override
    public Request.Priority getPriority() {
        return mRealParams.getPriority();
    }
}
