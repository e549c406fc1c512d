/*
 * An immutable pair built by HySignalClient.send: type 1 marks link failures and type 2 HTTP ones,
 * with -1 or the HTTP status as the code.
 */
package com.dallevex.hysignal.core;

/**
 * Why a signal request failed: the error type (where it failed) and the code.
 */
public class HySignalError {
    private final int errType;
    private final int errCode;

    public HySignalError(int errType, int errCode) {
        this.errType = errType;
        this.errCode = errCode;
    }

    public int getErrType() {
        return errType;
    }

    public int getErrCode() {
        return errCode;
    }

    @Override
    public String toString() {
        // For example, this prints HySignalError{errType=2, errCode=404}.
        return "HySignalError{errType=" + errType + ", errCode=" + errCode + "}";
    }
}
