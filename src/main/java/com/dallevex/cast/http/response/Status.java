/*
 * HTTP statuses for cast responses, usable wherever NanoHTTPD expects a status.
 */
package com.dallevex.cast.http.response;

import fi.iki.elonen.NanoHTTPD;

/**
 * HTTP status codes the cast server answers with.
 */
public enum Status implements NanoHTTPD.Response.IStatus {
    OK(200, "OK"),
    BAD_REQUEST(400, "Bad Request"),
    NOT_FOUND(404, "Not Found"),
    METHOD_NOT_ALLOWED(405, "Method Not Allowed"),
    PRECONDITION_FAILED(412, "Precondition Failed"),
    INTERNAL_ERROR(500, "Internal Server Error");

    private final int requestStatus;
    private final String description;

    Status(int requestStatus, String description) {
        this.requestStatus = requestStatus;
        this.description = description;
    }

    /**
     * Returns the code with the reason, for example "404 Not Found", because NanoHTTPD writes this
     * text after the protocol version in the status line.
     */
    @Override
    public String getDescription() {
        return requestStatus + " " + description;
    }

    @Override
    public int getRequestStatus() {
        return requestStatus;
    }
}
