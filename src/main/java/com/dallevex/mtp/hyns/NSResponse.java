/*
 * Immutable result that the call's decoder builds in NSFunction.onReadResponse. NSCall passes it
 * to onResponse or returns it from execute.
 */
package com.dallevex.mtp.hyns;

import app.core.HttpResult2;

/**
 * The decoded data of a call, with the raw HTTP result and the server codes.
 */
public class NSResponse<T> {
    private final T data;
    private final HttpResult2 rawResponse;
    /**
     * Both codes are whatever the decoder that builds the response puts in; nothing here reads
     * them.
     */
    private final int code;
    private final int serverCode;

    public NSResponse(T data, HttpResult2 rawResponse, int code, int serverCode) {
        this.data = data;
        this.rawResponse = rawResponse;
        this.code = code;
        this.serverCode = serverCode;
    }

    public T getData() {
        return data;
    }

    public HttpResult2 getRawResponse() {
        return rawResponse;
    }

    public int getCode() {
        return code;
    }

    public int getServerCode() {
        return serverCode;
    }
}
