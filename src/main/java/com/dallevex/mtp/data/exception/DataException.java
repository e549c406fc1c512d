/*
 * Checked root of the data-layer failures. Its four constructors mirror Exception's, so subclasses
 * can pass a message, a cause or both.
 */
package com.dallevex.mtp.data.exception;

/**
 * Base of every failure a data request can end with.
 */
public class DataException extends Exception {
    public DataException() {
    }

    public DataException(String message) {
        super(message);
    }

    public DataException(Throwable cause) {
        super(cause);
    }

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
