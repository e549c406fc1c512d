/*
 * Adapts the app's own logging and event-bus helpers to three interfaces from the Oak component
 * kit: LogApi, IEnv and IAbsXServiceCallback. Each static getter builds a new anonymous instance
 * on every call, and none of the instances keep state. The LogApi adapter forwards every log level
 * to KLog, but its uncaughtException and flushToDisk do nothing and its level check reports false.
 * IEnv reads its debug flags from ArkValue and sends its log calls to ArkUtils.crashIfDebug. The
 * service callback routes dispatch, register and unregister to ArkUtils' bus methods.
 */
package com.duowan.ark;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.api.LogApi;
import com.dallevex.oak.componentkit.service.IAbsXServiceCallback;
import com.dallevex.oak.componentkit.service.IEnv;

/**
 * Oak Service center
 */
public class ServiceCenterUtils {
    /**
     * Private so the class is used only through its static getters.
     */
    private ServiceCenterUtils() {
    }

    /**
     * Each level method passes its arguments unchanged to the KLog overload of the same name and
     * shape, so tags, format strings and throwables are all handled by KLog.
     */
    public static LogApi getServiceCenterLogApiImpl() {
        return new LogApi() {

            public void verbose(String msg) {
                KLog.verbose(msg);
            }

            @Override
            public void verbose(Object tag, String msg) {
                KLog.verbose(tag, msg);
            }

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

            // Empty body: the exception goes nowhere here, whereas ArkLogImpl hands it to KLogMgr.
            public void uncaughtException(Throwable e) {

            }

            // Empty body, so a flush request through this adapter does nothing; ArkLogImpl's
            // version calls KLogMgr.flushToDisk.
            public void flushToDisk() {

            }

            // Returns false for every level, whatever KLog is currently set to print; ArkLogImpl
            // asks KLogMgr instead.
            @Override
            public boolean isLogLevelEnabled(int level) {
                return false;
            }

        };
    }

    /**
     * Both debug flags are read from ArkValue each time they are queried, not cached when the
     * instance is built.
     */
    public static IEnv getServiceCenterIEnvImpl() {
        return new IEnv() {

            // Backed by ArkValue.isSnapshot(), a different source from isDebug below, so the two
            // flags can disagree.
            @Override
            public boolean isDebugEnabled() {
                return ArkValue.isSnapshot();
            }

            // Backed by ArkValue.debuggable().
            public boolean isDebug() {
                return ArkValue.debuggable();
            }

            // Info messages go to ArkUtils.crashIfDebug rather than to KLog, the same helper that
            // logError uses.
            @Override
            public void logInfo(String msg, Object... args) {
                ArkUtils.crashIfDebug(msg, args);
            }

            // The throwable is passed first, ahead of the message and arguments, to the
            // crashIfDebug overload that accepts it.
            @Override
            public void logError(Throwable t, String msg, Object... args) {
                ArkUtils.crashIfDebug(t, msg, args);
            }
        };
    }

    /**
     * Bridges the kit's service events and service lifecycle onto ArkUtils' event bus.
     */
    public static IAbsXServiceCallback getServiceCenterIAbsXServiceCallback() {
        return new IAbsXServiceCallback() {
            // The sender argument is ignored; only the event object is posted through
            // ArkUtils.send.
            @Override
            public void dispatchService(Object sender, Object event) {
                ArkUtils.send(event);
            }

            // A started service is registered on the bus so it can receive events; it stays
            // registered until unregisterService unregisters it.
            @Override
            public void registerService(Object service) {
                ArkUtils.register(service);
            }

            // Pass the same instance that registerService received, so that ArkUtils can remove
            // that registration.
            @Override
            public void unregisterService(Object service) {
                ArkUtils.unregister(service);
            }
        };
    }
}
