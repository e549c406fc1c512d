/*
 * Logging sink with debug, info, warning and error levels, each taking one message.
 */
package com.aspsine.multithreaddownload.config;

public interface ILogger {
    void d(String message);

    void i(String message);

    void w(String message);

    void e(String message);
}
