package com.duowan.ark.data.transporter.param;

import java.util.Map;

/**
 * What an HTTP transporter needs to send one request.
 */
public interface HttpParams {
    String getUrl();

    int getMethod();

    Map<String, String> getHeaders();

    String getBodyContentType();

    byte[] getBody();

    int getTimeout();

    int getMaxRetryTimes();
}
