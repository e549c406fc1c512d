/*
 * Adapts a NanoHTTPD session to IHTTPSession. It turns the library's LOCK and UNLOCK back into the
 * GENA verbs and reads the body size from the headers.
 */
package com.dallevex.cast.http;

import com.dallevex.cast.http.request.Method;

import java.io.InputStream;
import java.util.Map;

/**
 * One request of the cast HTTP server; reads through the NanoHTTPD session that parsed it.
 */
public class HTTPSession implements IHTTPSession {
    private final fi.iki.elonen.NanoHTTPD.IHTTPSession mSession;

    public HTTPSession(fi.iki.elonen.NanoHTTPD.IHTTPSession session) {
        mSession = session;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mSession.getHeaders();
    }

    @Override
    public InputStream getInputStream() {
        return mSession.getInputStream();
    }

    @Override
    public Method getMethod() {
        // Other verbs are matched by name through Method.lookup, so a verb with no Method constant
        // gives null.
        fi.iki.elonen.NanoHTTPD.Method method = mSession.getMethod();
        if (method == fi.iki.elonen.NanoHTTPD.Method.LOCK) {
            return Method.SUBSCRIBE;
        } else if (method == fi.iki.elonen.NanoHTTPD.Method.UNLOCK) {
            return Method.UNSUBSCRIBE;
        }
        return method == null ? null : Method.lookup(method.name());
    }

    @Override
    public String getUri() {
        return mSession.getUri();
    }

    @Override
    public String getRemoteIpAddress() {
        return mSession.getRemoteIpAddress();
    }

    /**
     * The body length from Content-Length, or 0 when absent or not a number.
     */
    public long getBodySize() {
        // NanoHTTPD stores header names in lower case, hence the lower-case key. A value of " 42 "
        // gives 42 and "abc" gives 0.
        String length = getHeaders() == null ? null : getHeaders().get("content-length");
        if (length == null) {
            return 0;
        }
        try {
            return Long.parseLong(length.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
