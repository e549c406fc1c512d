/*
 * Tagged logging for the cast code at info, debug and error levels.
 */
package com.dallevex.cast.log;

public interface ICastLog {
    void i(Object tag, String msg);

    void i(Object tag, String format, Object... args);

    void d(Object tag, String msg);

    void e(Object tag, String msg, Throwable tr);
}
