/*
 * A static log facade: setLogger installs one ILogger for the whole process, and each level method
 * forwards its message to that logger or drops the message when none is set.
 */
package com.aspsine.multithreaddownload.util;

import com.aspsine.multithreaddownload.config.ILogger;

/**
 * The library's log; writes to the logger the configuration names, else nowhere.
 */
public class L {
    private static volatile ILogger sLogger;

    public static void setLogger(ILogger logger) {
        sLogger = logger;
    }

    public static void d(String message) {
        // Reads the volatile field once, so a concurrent setLogger(null) between the check and the
        // call cannot cause a NullPointerException.
        ILogger logger = sLogger;
        if (logger != null) {
            logger.d(message);
        }
    }

    public static void i(String message) {
        ILogger logger = sLogger;
        if (logger != null) {
            logger.i(message);
        }
    }

    public static void w(String message) {
        ILogger logger = sLogger;
        if (logger != null) {
            logger.w(message);
        }
    }

    public static void e(String message) {
        ILogger logger = sLogger;
        if (logger != null) {
            logger.e(message);
        }
    }
}
