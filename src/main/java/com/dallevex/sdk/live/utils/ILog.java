/*
 * Callback interface with one method per log level, each taking a tag and the text; the second
 * error overload also carries a Throwable.
 */
package com.dallevex.sdk.live.utils;

/** Logger the app registers with YCLog.registerLogger to take over the SDK's log output. */
public interface ILog {
    void debug(String tag, String content);

    void error(String tag, String content);

    void info(String tag, String content);

    void verbose(String tag, String content);

    void warn(String tag, String content);

    void error(String tag, String msg, Throwable tr);
}
