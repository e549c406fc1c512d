/*
 * Extends DataException directly rather than a parse or validation subtype, and takes a message
 * only.
 */
package com.dallevex.mtp.data.exception;

/**
 * No strategy is set to carry the request.
 */
public class NoStrategyException extends DataException {
    public NoStrategyException() {
    }

    public NoStrategyException(String message) {
        super(message);
    }
}
