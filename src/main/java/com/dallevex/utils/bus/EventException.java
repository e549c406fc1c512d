/*
 * Runtime error for the bus, with a message built by String.format from a pattern and arguments
 * and an optional cause.
 */
package com.dallevex.utils.bus;

public class EventException extends RuntimeException {
    public EventException(String message, Object... args) {
        super(String.format(message, args));
    }

    public EventException(Throwable throwable, String message, Object... args) {
        super(String.format(message, args), throwable);
    }
}
