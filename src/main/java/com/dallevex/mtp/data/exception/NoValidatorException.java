/*
 * A ValidationException subtype, so handlers of validation failures also receive it; it takes a
 * message only.
 */
package com.dallevex.mtp.data.exception;

/**
 * No validator is set to check the response.
 */
public class NoValidatorException extends ValidationException {
    public NoValidatorException() {
    }

    public NoValidatorException(String message) {
        super(message);
    }
}
