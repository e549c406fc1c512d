/*
 * Implements LogApi as a named class by forwarding each leveled call to the matching KLog
 * overload. The three housekeeping calls, uncaughtException, flushToDisk and isLogLevelEnabled, go
 * to KLogMgr. The class has no fields. Its level methods match the anonymous adapter in
 * ServiceCenterUtils, but there those three calls do nothing or return false.
 */
package com.duowan.ark.app;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.dallevex.mtp.api.LogApi;

public class ArkLogImpl implements LogApi {

    public void verbose(String msg) {
        KLog.verbose(msg);
    }

    @Override
    public void verbose(Object tag, String msg) {
        KLog.verbose(tag, msg);
    }

    /**
     * The format string and its arguments are handed over unformatted, so KLog does the
     * formatting.
     */
    @Override
    public void verbose(Object tag, String format, Object... args) {
        KLog.verbose(tag, format, args);
    }

    public void verbose(Object tag, String msg, Throwable t) {
        KLog.verbose(tag, msg, t);
    }

    public void verbose(Object tag, Throwable t) {
        KLog.verbose(tag, t);
    }

    @Override
    public void debug(String msg) {
        KLog.debug(msg);
    }

    @Override
    public void debug(Object tag, String msg) {
        KLog.debug(tag, msg);
    }

    @Override
    public void debug(Object tag, String format, Object... args) {
        KLog.debug(tag, format, args);
    }

    @Override
    public void debug(Object tag, String msg, Throwable t) {
        KLog.debug(tag, msg, t);
    }

    @Override
    public void debug(Object tag, Throwable t) {
        KLog.debug(tag, t);
    }

    public void info(String msg) {
        KLog.info(msg);
    }

    @Override
    public void info(Object tag, String msg) {
        KLog.info(tag, msg);
    }

    @Override
    public void info(Object tag, String format, Object... args) {
        KLog.info(tag, format, args);
    }

    public void info(Object tag, String msg, Throwable t) {
        KLog.info(tag, msg, t);
    }

    public void info(Object tag, Throwable t) {
        KLog.info(tag, t);
    }

    @Override
    public void warn(String msg) {
        KLog.warn(msg);
    }

    @Override
    public void warn(Object tag, String msg) {
        KLog.warn(tag, msg);
    }

    @Override
    public void warn(Object tag, String format, Object... args) {
        KLog.warn(tag, format, args);
    }

    public void warn(Object tag, String msg, Throwable t) {
        KLog.warn(tag, msg, t);
    }

    public void warn(Object tag, Throwable t) {
        KLog.warn(tag, t);
    }

    @Override
    public void error(String msg) {
        KLog.error(msg);
    }

    @Override
    public void error(Object tag, String msg) {
        KLog.error(tag, msg);
    }

    @Override
    public void error(Object tag, String format, Object... args) {
        KLog.error(tag, format, args);
    }

    @Override
    public void error(Object tag, String msg, Throwable t) {
        KLog.error(tag, msg, t);
    }

    @Override
    public void error(Object tag, Throwable t) {
        KLog.error(tag, t);
    }

    public void fatal(String msg) {
        KLog.fatal(msg);
    }

    public void fatal(Object tag, String msg) {
        KLog.fatal(tag, msg);
    }

    @Override
    public void fatal(Object tag, String format, Object... args) {
        KLog.fatal(tag, format, args);
    }

    public void fatal(Object tag, String msg, Throwable t) {
        KLog.fatal(tag, msg, t);
    }

    public void fatal(Object tag, Throwable t) {
        KLog.fatal(tag, t);
    }

    /**
     * Forwards the exception to KLogMgr rather than dropping it, as the ServiceCenterUtils adapter
     * does.
     */
    public void uncaughtException(Throwable e) {
        KLogMgr.uncaughtException(e);
    }

    /**
     * Delegates the flush to KLogMgr; this class buffers nothing itself.
     */
    public void flushToDisk() {
        KLogMgr.flushToDisk();
    }

    /**
     * The answer comes from KLogMgr for the given level, so it follows KLogMgr's current setting.
     */
    @Override
    public boolean isLogLevelEnabled(int level) {
        return KLogMgr.isLogLevelEnabled(level);
    }
}
