/*
 * Extends DataException directly and takes an optional message, never a cause.
 */
package com.dallevex.mtp.data.exception;

/**
 * The request needs a permission the app does not hold.
 */
public class PermissionException extends DataException {
    public PermissionException() {
    }

    public PermissionException(String message) {
        super(message);
    }
}
