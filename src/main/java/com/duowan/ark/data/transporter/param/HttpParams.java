/*
 * Lists everything an HTTP transporter reads to build and send one request: target, method,
 * headers, body, timeout, retries and priority.
 */
package com.duowan.ark.data.transporter.param;

import com.android.volley.Request;

import java.util.Map;

/**
 * What an HTTP transporter needs to send one request.
 */
public interface HttpParams extends Params {
    String getUrl();

    int getMethod();

    Map<String, String> getHeaders();

    String getBodyContentType();

    byte[] getBody();

    int getTimeout();

    int getMaxRetryTimes();

    /**
     * Implementers that don't override this send at NORMAL priority.
     */
    default Request.Priority getPriority() {
        return Request.Priority.NORMAL;
    }
}
