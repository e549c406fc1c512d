/*
 * Builds the three adapters the component kit's service center needs, each as a new anonymous
 * object per call. The LogApi forwards each level to KLog, the IEnv answers build-state questions
 * from ArkValue and debug crashes via ArkUtils, and the callback routes events and service
 * lifecycle through ArkUtils' send, register and unregister. Nothing is cached or shared between
 * calls, so a caller that wants one instance must keep the returned object.
 */
package com.duowan.kiwi.servicecenter;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.api.LogApi;
import com.dallevex.oak.componentkit.service.IAbsXServiceCallback;
import com.dallevex.oak.componentkit.service.IEnv;

public class ServiceCenterUtils {

    /**
     * The private constructor keeps this a static-only holder with no state.
     */
    private ServiceCenterUtils() {
    }

    /**
     * Returns a fresh LogApi on each call; every overload passes its arguments unchanged to the
     * KLog method of the same level and shape, leaving formatting and throwables to KLog.
     */
    public static LogApi getServiceCenterLogApiImpl() {
        return new LogApi() {
            @Override
            public void flushToDisk() {

            }

            @Override
            public boolean isLogLevelEnabled(int i) {
                return false;
            }

            @Override
            public void verbose(String s) {
                KLog.verbose(s);
            }

            @Override
            public void verbose(Object o, String s) {
                KLog.verbose(o, s);
            }

            @Override
            public void verbose(Object o, String s, Object... objects) {
                KLog.verbose(o, s, objects);
            }

            @Override
            public void verbose(Object o, String s, Throwable throwable) {
                KLog.verbose(o, s, throwable);
            }

            @Override
            public void verbose(Object o, Throwable throwable) {
                KLog.verbose(o, throwable);
            }

            @Override
            public void debug(String s) {
                KLog.debug(s);
            }

            @Override
            public void debug(Object o, String s) {
                KLog.debug(o, s);
            }

            @Override
            public void debug(Object o, String s, Object... objects) {
                KLog.debug(o, s, objects);
            }

            @Override
            public void debug(Object o, String s, Throwable throwable) {
                KLog.debug(o, s, throwable);
            }

            @Override
            public void debug(Object o, Throwable throwable) {
                KLog.debug(o, throwable);
            }

            @Override
            public void info(String s) {
                KLog.info(s);
            }

            @Override
            public void info(Object o, String s) {
                KLog.info(o, s);
            }

            @Override
            public void info(Object o, String s, Object... objects) {
                KLog.info(o, s, objects);
            }

            @Override
            public void info(Object o, String s, Throwable throwable) {
                KLog.info(o, s, throwable);
            }

            @Override
            public void info(Object o, Throwable throwable) {
                KLog.info(o, throwable);
            }

            @Override
            public void warn(String s) {
                KLog.warn(s);
            }

            @Override
            public void warn(Object o, String s) {
                KLog.warn(o, s);
            }

            @Override
            public void warn(Object o, String s, Object... objects) {
                KLog.warn(o, s, objects);
            }

            @Override
            public void warn(Object o, String s, Throwable throwable) {
                KLog.warn(o, s, throwable);
            }

            @Override
            public void warn(Object o, Throwable throwable) {
                KLog.warn(o, throwable);
            }

            @Override
            public void error(String s) {
                KLog.error(s);
            }

            @Override
            public void error(Object o, String s) {
                KLog.error(o, s);
            }

            @Override
            public void error(Object o, String s, Object... objects) {
                KLog.error(o, s, objects);
            }

            @Override
            public void error(Object o, String s, Throwable throwable) {
                KLog.error(o, s, throwable);
            }

            @Override
            public void error(Object o, Throwable throwable) {
                KLog.error(o, throwable);
            }

            @Override
            public void fatal(String s) {
                KLog.fatal(s);
            }

            @Override
            public void fatal(Object o, String s) {
                KLog.fatal(o, s);
            }

            @Override
            public void fatal(Object o, String s, Object... objects) {
                KLog.fatal(o, s, objects);
            }

            @Override
            public void fatal(Object o, String s, Throwable throwable) {
                KLog.fatal(o, s, throwable);
            }

            @Override
            public void fatal(Object o, Throwable throwable) {
                KLog.fatal(o, throwable);
            }

            // Empty body: throwables handed here are neither logged nor rethrown.
            @Override
            public void uncaughtException(Throwable throwable) {

            }
        };
    }

    /**
     * Returns a fresh IEnv whose answers are looked up from ArkValue at each call rather than
     * captured when the object is created.
     */
    public static IEnv getServiceCenterIEnvImpl() {
        return new IEnv() {
            @Override
            public boolean isSnapshot() {
                return ArkValue.isSnapshot();
            }

            @Override
            public boolean isDebug() {
                return ArkValue.debuggable();
            }

            // Both overloads pass straight through to ArkUtils.crashIfDebug, so whether anything
            // is thrown is decided there, not by isDebug above.
            @Override
            public void crashIfDebug(String s, Object... objects) {
                ArkUtils.crashIfDebug(s, objects);
            }

            @Override
            public void crashIfDebug(Throwable throwable, String s, Object... objects) {
                ArkUtils.crashIfDebug(throwable, s, objects);
            }
        };
    }

    /**
     * Returns a fresh callback that hands service events and lifecycle changes to ArkUtils.
     */
    public static IAbsXServiceCallback getServiceCenterIAbsXServiceCallback() {
        return new IAbsXServiceCallback() {
            @Override
            public void dispatchEvent(Object o, Object o1) {
                ArkUtils.send(o1);
            }

            @Override
            public void onServiceStart(Object o) {
                ArkUtils.register(o);
            }

            @Override
            public void onServiceStop(Object o) {
                ArkUtils.unregister(o);
            }
        };
    }
}
