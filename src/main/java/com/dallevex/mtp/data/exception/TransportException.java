/*
 * A DataException subtype with the same four constructors, so callers can catch it apart from the
 * network, parse and validation branches.
 */
package com.dallevex.mtp.data.exception;

public class TransportException extends DataException {
    public TransportException() {
    }

    public TransportException(String message) {
        super(message);
    }

    public TransportException(Throwable cause) {
        super(cause);
    }

    public TransportException(String message, Throwable cause) {
        super(message, cause);
    }
}
