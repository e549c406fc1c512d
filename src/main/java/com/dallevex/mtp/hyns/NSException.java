/*
 * Checked error of the network service. NSCall wraps DataException in it, and NSFunction unwraps
 * it again for the transporter.
 */
package com.dallevex.mtp.hyns;

/**
 * A network-service call failed; the cause chain holds the DataException that ended it.
 */
public class NSException extends Exception {
    public NSException(String message) {
        super(message);
    }

    public NSException(Throwable cause) {
        super(cause);
    }

    public NSException(String message, Throwable cause) {
        super(message, cause);
    }
}
