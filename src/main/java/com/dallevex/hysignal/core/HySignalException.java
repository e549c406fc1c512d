/*
 * Carries the same type and code pair as HySignalError, but as a checked exception.
 */
package com.dallevex.hysignal.core;

/**
 * A failed signal request as an exception; a() is the error code, b() the error type.
 */
public class HySignalException extends Exception {
    private final int errType;
    private final int errCode;

    public HySignalException(int errType, int errCode) {
        // The message holds both numbers, e.g. errType=2, errCode=404.
        super("signal request failed, errType=" + errType + ", errCode=" + errCode);
        this.errType = errType;
        this.errCode = errCode;
    }

    public int a() {
        return errCode;
    }

    public int b() {
        return errType;
    }
}
