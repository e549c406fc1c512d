/*
 * Logging contract with debug, error, fatal, info, verbose and warn levels. Most methods take an
 * Object tag plus a message or a format string with arguments. Only debug and error accept a
 * Throwable, and only debug, error and warn have a tagless message overload. isLogLevelEnabled
 * answers for an int level.
 */
package com.dallevex.mtp.api;

public interface LogApi {
    void debug(String message);

    void debug(Object tag, String message);

    void debug(Object tag, String format, Object... args);

    void debug(Object tag, String message, Throwable throwable);

    void debug(Object tag, Throwable throwable);

    void error(String message);

    void error(Object tag, String message);

    void error(Object tag, String format, Object... args);

    void error(Object tag, String message, Throwable throwable);

    void error(Object tag, Throwable throwable);

    void fatal(Object tag, String format, Object... args);

    void info(Object tag, String message);

    void info(Object tag, String format, Object... args);

    boolean isLogLevelEnabled(int level);

    void verbose(Object tag, String message);

    void verbose(Object tag, String format, Object... args);

    void warn(String message);

    void warn(Object tag, String message);

    void warn(Object tag, String format, Object... args);
}
