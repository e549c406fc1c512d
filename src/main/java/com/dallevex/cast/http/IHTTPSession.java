/*
 * A read-only view of one request, as received by the cast server's serve method.
 */
package com.dallevex.cast.http;

import com.dallevex.cast.http.request.Method;

import java.io.InputStream;
import java.util.Map;

public interface IHTTPSession {
    Map<String, String> getHeaders();

    InputStream getInputStream();

    Method getMethod();

    String getUri();

    String getRemoteIpAddress();
}
