/*
 * Factories build fixed-length NanoHTTPD responses from text or bytes, and the header and status
 * accessors act on that same underlying response.
 */
package com.dallevex.cast.http.response;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;

/**
 * A cast server response; it hands on to the NanoHTTPD response that is written to the socket.
 */
public class Response {
    private final NanoHTTPD.Response mResponse;

    /**
     * Protected so that subclasses can wrap a response built some other way.
     */
    protected Response(NanoHTTPD.Response response) {
        mResponse = response;
    }

    public static Response newFixedLengthResponse(Status status, String mimeType, String txt) {
        return new Response(NanoHTTPD.newFixedLengthResponse(status, mimeType, txt));
    }

    public static Response newFixedLengthResponse(Status status, String mimeType, byte[] data) {
        // The array's length becomes the Content-Length, and the bytes are read through a stream;
        // data must not be null.
        return new Response(NanoHTTPD.newFixedLengthResponse(status, mimeType, new ByteArrayInputStream(data), data.length));
    }

    public void addHeader(String name, String value) {
        mResponse.addHeader(name, value);
    }

    public String getHeader(String name) {
        return mResponse.getHeader(name);
    }

    public NanoHTTPD.Response.IStatus getStatus() {
        return mResponse.getStatus();
    }

    public String getMimeType() {
        return mResponse.getMimeType();
    }

    /**
     * This is what the cast server's serve override hands back to the library for writing.
     */
    public NanoHTTPD.Response getNanoResponse() {
        return mResponse;
    }
}
