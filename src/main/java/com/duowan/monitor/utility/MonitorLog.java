/*
 * Static error-logging front that forwards to whichever ILog was installed, and drops messages
 * while none is.
 */
package com.duowan.monitor.utility;

import com.duowan.monitor.core.ILog;

public final class MonitorLog {
    private static volatile ILog sLog;

    public static void setLog(ILog log) {
        sLog = log;
    }

    public static void e(String tag, String msg, Throwable e) {
        ILog log = sLog;
        if (log != null) {
            log.error(tag, msg, e);
        }
    }
}
