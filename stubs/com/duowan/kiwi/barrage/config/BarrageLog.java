// Stand-in for the barrage library's log switch (library not in the tree): keeps the logger the app
// sets.
package com.duowan.kiwi.barrage.config;

/**
 * Log of the barrage views: the app sets a logger (BarrageSettingConfig.initBarrage passes one
 * writing to KLog); until then the calls go nowhere.
 */
public class BarrageLog {

    public interface IBarrageLog {
        void info(String tag, String format, Object... args);

        void debug(String tag, String format, Object... args);

        void verbose(String tag, String format, Object... args);

        void error(String tag, String format, Object... args);

        void info(String tag, String msg);

        void debug(String tag, String msg);

        void verbose(String tag, String msg);

        void error(String tag, String msg);

        void error(String tag, String msg, Throwable tr);
    }

    private static IBarrageLog sLogger;

    public static void setLogger(IBarrageLog logger) {
        sLogger = logger;
    }
}
