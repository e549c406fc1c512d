/*
 * Static facade that passes debug, warn, error and info calls, each with a tag, format string and
 * arguments, to one shared IL instance; setLogger swaps that target for every later call.
 */
package app.core;

import com.dallevex.statistics.log.IL;

public class AppLogger {

    /**
     * Starts as a DefaultLogger, so calls made before setLogger still have a target.
     */
    public static IL logger = new DefaultLogger();

    public AppLogger() {
    }

    public static void setLogger(IL logger) {
        AppLogger.logger = logger;
    }

    public static void debug(Object tag, String format, Object... args) {
        logger.debug(tag, format, args);
    }

    public static void warn(Object tag, String format, Object... args) {
        logger.warn(tag, format, args);
    }

    public static void error(Object tag, String format, Object... args) {
        logger.error(tag, format, args);
    }

    public static void info(Object tag, String format, Object... args) {
        logger.info(tag, format, args);
    }
}
