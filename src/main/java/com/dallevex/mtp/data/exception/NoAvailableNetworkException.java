/*
 * A DataNetworkException subtype, so code that catches network failures also catches this one; it
 * carries no cause.
 */
package com.dallevex.mtp.data.exception;

/**
 * The request was not sent because the device has no usable network.
 */
public class NoAvailableNetworkException extends DataNetworkException {
    public NoAvailableNetworkException() {
    }

    public NoAvailableNetworkException(String message) {
        super(message);
    }
}
