/*
 * A ValidationException with the fixed message "response is null" and no cause.
 */
package com.dallevex.mtp.data.exception;

/**
 * The server answered without the response the request expects.
 */
public class NullResponseException extends ValidationException {
    public NullResponseException() {
        super("response is null");
    }
}
