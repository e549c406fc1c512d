/*
 * A tagged logger that takes a message plus arguments; LiveStaticsicsSdk calls info with "report
 * %s" and the report.
 */
package com.dallevex.statistics.log;

public interface IL {
    void debug(Object tag, String message, Object... args);

    void error(Object tag, String message, Object... args);

    void info(Object tag, String message, Object... args);

    void warn(Object tag, String message, Object... args);
}
