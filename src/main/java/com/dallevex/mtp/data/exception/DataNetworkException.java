/*
 * A DataException for network failures. MtpMarsTransporter.read wraps IOExceptions and non-2xx
 * HTTP statuses in it.
 */
package com.dallevex.mtp.data.exception;

public class DataNetworkException extends DataException {
    public DataNetworkException() {
    }

    public DataNetworkException(String message) {
        super(message);
    }

    public DataNetworkException(Throwable cause) {
        super(cause);
    }

    public DataNetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
