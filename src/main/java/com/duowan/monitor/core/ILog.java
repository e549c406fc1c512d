/*
 * Lets the monitor send its error and debug messages, each with a throwable, to a logger that the
 * app supplies.
 */
package com.duowan.monitor.core;

/** Where the monitor writes its own log lines. */
public interface ILog {
    void error(String tag, String msg, Throwable throwable);

    void debug(String tag, String msg, Throwable throwable);
}
