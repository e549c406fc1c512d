/*
 * Declares an empty Logger interface and a check that throws NullPointerException when handed a
 * null logger.
 */
package com.duowan.ark.thread.pool;

public class LogUtil {

    public interface Logger {

    }

    private static final Logger sLogger = new Logger() {
    };


    public static void requireLogger(Logger logger) {
        if (null == logger) {
            throw new NullPointerException("Logger can not be null");
        }
    }
}
