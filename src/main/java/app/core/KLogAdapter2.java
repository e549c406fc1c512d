/*
 * Adapts the LogApi interface to KLog by forwarding each call unchanged to the KLog static method
 * of the same level with the same arguments. The level check goes to KLogMgr. It keeps no state of
 * its own.
 */
package app.core;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.dallevex.mtp.api.LogApi;

public class KLogAdapter2 implements LogApi {

    /**
     * Message-only overloads exist just for debug, error and warn, and they pass no source object
     * to KLog.
     */
    @Override
    public void debug(String msg) {
        KLog.debug(msg);
    }

    @Override
    public void debug(Object source, String msg) {
        KLog.debug(source, msg);
    }

    @Override
    public void debug(Object source, String format, Object... v) {
        // Format and arguments reach KLog unformatted, so building the final text is left to KLog.
        KLog.debug(source, format, v);
    }

    @Override
    public void debug(Object source, String msg, Throwable error) {
        KLog.debug(source, msg, error);
    }

    @Override
    public void debug(Object source, Throwable error) {
        KLog.debug(source, error);
    }

    @Override
    public void error(String msg) {
        KLog.error(msg);
    }

    @Override
    public void error(Object source, String msg) {
        KLog.error(source, msg);
    }

    @Override
    public void error(Object source, String format, Object... v) {
        KLog.error(source, format, v);
    }

    @Override
    public void error(Object source, String msg, Throwable error) {
        KLog.error(source, msg, error);
    }

    @Override
    public void error(Object source, Throwable error) {
        KLog.error(source, error);
    }

    /**
     * fatal is bridged only in its format form; this class has no plain-message or throwable
     * overload for it.
     */
    @Override
    public void fatal(Object source, String format, Object... v) {
        KLog.fatal(source, format, v);
    }

    @Override
    public void info(Object source, String msg) {
        KLog.info(source, msg);
    }

    @Override
    public void info(Object source, String format, Object... v) {
        KLog.info(source, format, v);
    }

    /**
     * Callers can check this before building costly messages; the answer comes straight from
     * KLogMgr.
     */
    @Override
    public boolean isLogLevelEnabled(int level) {
        return KLogMgr.isLogLevelEnabled(level);
    }

    /**
     * verbose and info take a source object in every overload here and never a throwable.
     */
    @Override
    public void verbose(Object source, String msg) {
        KLog.verbose(source, msg);
    }

    @Override
    public void verbose(Object source, String format, Object... v) {
        KLog.verbose(source, format, v);
    }

    @Override
    public void warn(String msg) {
        KLog.warn(msg);
    }

    @Override
    public void warn(Object source, String msg) {
        KLog.warn(source, msg);
    }

    @Override
    public void warn(Object source, String format, Object... v) {
        KLog.warn(source, format, v);
    }
}
