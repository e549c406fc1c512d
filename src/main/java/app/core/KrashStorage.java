package app.core;

import com.duowan.ark.util.KLog;

/** The crash reports' log storage: flush writes the buffered log lines to the log files. */
public class KrashStorage {

    public static void flush() {
        KLog.flushToDisk();
    }
}
