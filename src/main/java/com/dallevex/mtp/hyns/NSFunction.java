/*
 * Adapts a WupMethodBase call to the transporter's HttpParams. The request is read from the call
 * once and cached, and every HTTP accessor reads that cached request. The body is encoded on the
 * first getBody and kept, so later reads return the same array without encoding again.
 * onReadResponse hands the raw answer back to the call to decode, and producer events go to the
 * transporter's statistics hook.
 */
package com.dallevex.mtp.hyns;

import com.dallevex.mtp.data.DataListener;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.NetworkResult;

import java.util.Map;

import app.core.ResponseHttpResult;
import app.core.WupMethodBase;

/**
 * One call as the transporter sees it: the request of the proxied method, the call's settings,
 * and the decoding of the answer.
 */
public class NSFunction<T> implements HttpParams, DataListener {
    /**
     * Used when no settings were given, or when their timeout is 0 or negative.
     */
    private static final int DEFAULT_TIMEOUT_MILLIS = 10000;

    public final WupMethodBase mCall;
    public final NSTransporter mTransporter;
    public NSSettings mSettings;
    private NSRequest mRequest;
    /**
     * Null until getBody first runs, so getBodyLength reports 0 until then.
     */
    private byte[] mBody;

    public NSFunction(WupMethodBase call, NSTransporter transporter) {
        mCall = call;
        mTransporter = transporter;
    }

    public void setSettings(NSSettings settings) {
        mSettings = settings;
    }

    public NSRequest getRequest() throws DataException {
        if (mRequest == null) {
            mRequest = mCall.readRequest();
        }
        return mRequest;
    }

    private NSRequest request() {
        try {
            // HttpParams accessors cannot throw DataException, so it is rethrown unchecked.
            // NSCall.send calls getRequest first, so a failing read ends the call before these
            // accessors run.
            return getRequest();
        } catch (DataException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] encodeBody() {
        return request().getBody();
    }

    public int getBodyLength() {
        return mBody == null ? 0 : mBody.length;
    }

    @Override
    public String getUrl() {
        return request().url;
    }

    @Override
    public int getMethod() {
        return request().method;
    }

    @Override
    public Map<String, String> getHeaders() {
        return request().headers;
    }

    @Override
    public String getBodyContentType() {
        return request().contentType;
    }

    @Override
    public byte[] getBody() {
        if (mBody == null) {
            mBody = encodeBody();
        }
        return mBody;
    }

    @Override
    public int getTimeout() {
        return mSettings != null && mSettings.timeout > 0 ? mSettings.timeout : DEFAULT_TIMEOUT_MILLIS;
    }

    @Override
    public int getMaxRetryTimes() {
        // Without settings no retries are requested.
        return mSettings != null ? mSettings.maxRetryTimes : 0;
    }

    @Override
    public void onProducerEvent(int producerEvent) {
        NSStat stat = mTransporter == null ? null : mTransporter.getStat();
        if (stat != null) {
            stat.onProduceEvent(this, producerEvent);
        }
    }

    @SuppressWarnings("unchecked")
    public NSResponse<T> onReadResponse(NetworkResult networkResult) throws DataException {
        try {
            return (NSResponse<T>) mCall.readResponse(new ResponseHttpResult(networkResult.mRsp), this);
        } catch (NSException e) {
            // Unwraps a DataException carried inside the NSException so the transporter listener
            // sees the original; any other cause is wrapped in a new DataException.
            Throwable cause = e.getCause();
            throw cause instanceof DataException ? (DataException) cause : new DataException(e.getMessage(), e);
        }
    }
}
