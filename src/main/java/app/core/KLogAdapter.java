/*
 * Implements the LogApi logging interface by handing every call, with its arguments unchanged, to
 * a matching static method of KLog, so code written against LogApi logs through KLog. Each
 * overload maps to its own KLog method, so a new LogApi method needs its own mapping here.
 */
package app.core;

import com.dallevex.mtp.api.LogApi;
import com.dallevex.mtp.logwrapper.KLog;

public class KLogAdapter implements LogApi {
    public KLogAdapter() {
    }

    /**
     * Returns KLog's answer for the given level unchanged; the adapter adds no filtering of its
     * own in any method.
     */
    public boolean isLogLevelEnabled(int logLevel) {
        return KLog.Q(logLevel);
    }

    public void verbose(Object tag, String msg) {
        KLog.i0(tag, msg);
    }

    public void debug(Object tag, String msg) {
        KLog.h(tag, msg);
    }

    public void info(Object tag, String msg) {
        KLog.H(tag, msg);
    }

    public void warn(Object tag, String msg) {
        KLog.n0(tag, msg);
    }

    public void error(Object tag, String msg) {
        KLog.n(tag, msg);
    }

    /**
     * The format and its arguments are passed on as given; the adapter does no formatting itself.
     */
    public void verbose(Object tag, String format, Object... args) {
        KLog.k0(tag, format, args);
    }

    public void debug(Object tag, String format, Object... args) {
        KLog.j(tag, format, args);
    }

    public void info(Object tag, String format, Object... args) {
        KLog.J(tag, format, args);
    }

    public void warn(Object tag, String format, Object... args) {
        KLog.p0(tag, format, args);
    }

    public void error(Object tag, String format, Object... args) {
        KLog.p(tag, format, args);
    }


    public void debug(Object tag, Throwable e) {
        KLog.k(tag, e);
    }

    public void error(Object tag, Throwable e) {
        KLog.q(tag, e);
    }

    public void debug(Object tag, String msg, Throwable e) {
        KLog.i(tag, msg, e);
    }

    public void error(Object tag, String msg, Throwable e) {
        KLog.o(tag, msg, e);
    }

    public void debug(String msg) {
        KLog.l(msg);
    }

    public void warn(String msg) {
        KLog.r0(msg);
    }

    public void error(String msg) {
        KLog.r(msg);
    }

    /**
     * fatal exists only in the tag-and-format form here.
     */
    public void fatal(Object tag, String format, Object... args) {
        KLog.u(tag, format, args);
    }
}
