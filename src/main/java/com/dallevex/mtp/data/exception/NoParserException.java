/*
 * A ParseException subtype with only message constructors, so it never carries a cause.
 */
package com.dallevex.mtp.data.exception;

/**
 * No parser is set to decode the response.
 */
public class NoParserException extends ParseException {
    public NoParserException() {
    }

    public NoParserException(String message) {
        super(message);
    }
}
