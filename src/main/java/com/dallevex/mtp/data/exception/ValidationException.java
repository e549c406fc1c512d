/*
 * The DataException branch that NoValidatorException and NullResponseException extend. Its four
 * constructors mirror DataException's.
 */
package com.dallevex.mtp.data.exception;

public class ValidationException extends DataException {
    public ValidationException() {
    }

    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(Throwable cause) {
        super(cause);
    }

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
