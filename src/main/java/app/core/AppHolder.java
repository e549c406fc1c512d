/*
 * A static registry filled at startup. Each setter writes the same object into every alias field,
 * so readers of any name get it. monitorApi and reporter start as a logging lambda.
 */
package app.core;

import com.dallevex.mtp.api.ContextApi;
import com.dallevex.mtp.api.DebugApi;
import com.dallevex.mtp.api.LogApi;
import com.dallevex.mtp.api.MonitorApi;

/**
 * Holds the APIs the app hands to its libraries at start: the log, debug, context and monitor
 * APIs. Callers read each one under several names, so each setter fills all of them.
 */
public final class AppHolder {
    public static LogApi log;
    public static LogApi logger;
    public static LogApi logApi;
    public static LogApi logInstance;

    public static DebugApi errorReporter;

    public static ContextApi instance;
    public static ContextApi contextProvider;
    public static ContextApi contextHolder;
    public static ContextApi appProvider;

    /** Monitor data goes to the log until a monitor API is wired. */
    public static MonitorApi monitorApi = data -> {
        // log is read when the lambda runs, so reports made before setLogApi are dropped and later
        // ones are logged.
        if (log != null) {
            log.debug("AppHolder", "monitor report: " + data);
        }
    };
    /**
     * Copied once when the class loads, so assigning monitorApi later does not change reporter.
     */
    public static MonitorApi reporter = monitorApi;

    private AppHolder() {
    }

    public static void setLogApi(LogApi api) {
        // The chained assignment gives all four fields the same api, null included.
        log = logger = logApi = logInstance = api;
    }

    public static void setLogAdapter(LogApi api) {
        // Alias of setLogApi.
        setLogApi(api);
    }

    public static void setDebugApi(DebugApi api) {
        errorReporter = api;
    }

    public static void setContextApi(ContextApi api) {
        instance = contextProvider = contextHolder = appProvider = api;
    }
}
