/*
 * The DataException branch that JsonParseException and NoParserException extend. Its four
 * constructors mirror DataException's.
 */
package com.dallevex.mtp.data.exception;

public class ParseException extends DataException {
    public ParseException() {
    }

    public ParseException(String message) {
        super(message);
    }

    public ParseException(Throwable cause) {
        super(cause);
    }

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
