/*
 * Builds three adapters that connect framework interfaces to the Ark utilities. The LogApi
 * forwards each call to KLog. The IEnv sends its log calls to ArkUtils.crashIfDebug and bases
 * debug mode on a snapshot build. The IAbsXServiceCallback maps register, unregister and dispatch
 * onto ArkUtils. Each factory call returns a new instance.
 */
package app.core;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.api.LogApi;
import com.dallevex.oak.componentkit.service.IAbsXServiceCallback;
import com.dallevex.oak.componentkit.service.IEnv;

/**
 * app服务初始化配置.
 */
public class ServiceConfig {
    /**
     * 创建日志api
     */
    public static LogApi createLogApi() {
        // Each method passes its arguments unchanged to the KLog overload with the same shape:
        // message only, caller plus message, format parameters, or a Throwable.
        LogApi apiImpl = new LogApi() {
            @Override
            public void debug(String message) {
                KLog.debug(message);
            }

            @Override
            public void error(String message) {
                KLog.error(message);
            }

            @Override
            public void fatal(Object caller, String message, Object... parameters) {
                KLog.fatal(caller, message, parameters);
            }

            @Override
            public void info(Object caller, String message) {
                KLog.info(caller, message);
            }

            @Override
            public void verbose(Object caller, String message) {
                KLog.verbose(caller, message);
            }

            @Override
            public void warn(String message) {
                KLog.warn(message);
            }

            @Override
            public void debug(Object caller, String message) {
                KLog.debug(caller, message);
            }

            @Override
            public void error(Object caller, String message) {
                KLog.error(caller, message);
            }

            @Override
            public void info(Object caller, String message, Object... parameters) {
                KLog.info(caller, message, parameters);
            }

            @Override
            public void verbose(Object caller, String message, Object... parameters) {
                KLog.verbose(caller, message, parameters);
            }

            @Override
            public void warn(Object caller, String message) {
                KLog.warn(caller, message);
            }

            @Override
            public void debug(Object caller, String message, Object... parameters) {
                KLog.debug(caller, message, parameters);
            }

            @Override
            public void error(Object caller, String message, Object... parameters) {
                KLog.error(caller, message, parameters);
            }

            @Override
            public void warn(Object caller, String message, Object... parameters) {
                KLog.warn(caller, message, parameters);
            }

            // The Throwable overloads pass the exception through so KLog receives it along with
            // the message.
            @Override
            public void debug(Object caller, String message, Throwable e) {
                KLog.debug(caller, message, e);
            }

            @Override
            public void error(Object caller, String message, Throwable e) {
                KLog.error(caller, message, e);
            }

            // Caller-and-Throwable overloads with no message map to the matching two-argument KLog
            // calls.
            @Override
            public void debug(Object caller, Throwable e) {
                KLog.debug(caller, e);
            }

            @Override
            public void error(Object caller, Throwable e) {
                KLog.error(caller, e);
            }

            @Override
            public boolean isLogLevelEnabled(int level) {
                // Reports false for every level, while the logging methods above still forward
                // every call; callers that check this first will skip their logging.
                return false;
            }
        };
        return apiImpl;
    }

    /**
     * 创建service接口
     */
    public static IEnv createEnv() {
        // logInfo and logError both go to crashIfDebug instead of a logger.
        return new IEnv() {
            @Override
            public void logInfo(String message, Object... objects) {
                ArkUtils.crashIfDebug(message, objects);
            }

            @Override
            public void logError(Throwable throwable, String message, Object... objects) {
                ArkUtils.crashIfDebug(throwable, message, objects);
            }

            @Override
            public boolean isDebugEnabled() {
                // Debug is on exactly when ArkValue reports a snapshot build.
                return ArkValue.isSnapshot();
            }
        };
    }

    /**
     * 创建AbsXServices用到的回调
     */
    public static IAbsXServiceCallback createCallback() {
        IAbsXServiceCallback callback = new IAbsXServiceCallback() {
            @Override
            public void unregisterService(Object o) {
                ArkUtils.unregister(o);
            }

            @Override
            public void registerService(Object o) {
                ArkUtils.register(o);
            }

            @Override
            public void dispatchService(Object o, Object o1) {
                // Only the second argument is sent; the first is ignored.
                ArkUtils.send(o1);
            }
        };
        return callback;
    }
}
