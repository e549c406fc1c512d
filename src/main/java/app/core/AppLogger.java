package app.core;

import com.dallevex.statistics.log.IL;

public class AppLogger {

    /**
     * Static and replaceable at runtime; every call goes to whichever logger was set last.
     */
    public static IL logger = new DefaultLogger();

    public AppLogger() {
    }

    public static void setLogger(IL logger) {
        AppLogger.logger = logger;
    }

    public static void debug(Object obj, String format, Object... args) {
        logger.debug(obj, format, args);
    }

    public static void warn(Object obj, String format, Object... args) {
        logger.warn(obj, format, args);
    }

    public static void error(Object obj, String format, Object... args) {
        logger.error(obj, format, args);
    }

    public static void info(Object obj, String format, Object... args) {
        logger.info(obj, format, args);
    }
}
