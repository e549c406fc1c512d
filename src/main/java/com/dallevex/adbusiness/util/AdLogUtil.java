/*
 * Routes log messages to logcat and, at info, warn and error levels, to an optional log delegate
 * held by HyAdManagerInner. Verbose and debug go only to logcat, while the delegate receives i, w
 * and e calls even when AdConstant.LOGD_ENABLE is off. logTime, getLogTime and getRealTime time
 * HTTP requests: a caller takes getLogTime before a request and passes it to logTime when the
 * request completes.
 */
package com.dallevex.adbusiness.util;

import android.util.Log;

import com.dallevex.adbusiness.IHyAdLogDelegate;
import com.dallevex.adbusiness.toolbox.AdConstant;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;

import java.net.UnknownHostException;

public class AdLogUtil {

    private AdLogUtil() {

    }

    public static void v(String tag, String msg) {
        if (!AdConstant.LOGD_ENABLE) {
            return;
        }
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (!AdConstant.LOGD_ENABLE) {
            return;
        }
        Log.d(tag, msg);

    }

    /**
     * The delegate is called before the logcat flag check, so delegate logging does not depend on
     * LOGD_ENABLE.
     */
    public static void i(String tag, String msg) {
        IHyAdLogDelegate hyAdLogDelegate = HyAdManagerInner.getsHyAdLogDelegate();
        if (hyAdLogDelegate != null) {
            hyAdLogDelegate.info(tag, msg);
        }
        if (!AdConstant.LOGD_ENABLE) {
            return;
        }
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        IHyAdLogDelegate hyAdLogDelegate = HyAdManagerInner.getsHyAdLogDelegate();
        if (hyAdLogDelegate != null) {
            hyAdLogDelegate.warn(tag, msg);
        }
        if (!AdConstant.LOGD_ENABLE) {
            return;
        }
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        IHyAdLogDelegate hyAdLogDelegate = HyAdManagerInner.getsHyAdLogDelegate();
        if (hyAdLogDelegate != null) {
            hyAdLogDelegate.error(tag, msg);
        }
        if (!AdConstant.LOGD_ENABLE) {
            return;
        }
        Log.e(tag, msg);
    }

    /**
     * Emits only when logcat debugging is enabled and a delegate exists, under the fixed tag
     * AdHttpTime; e.g. startTime 1000 with the clock at 1250 logs offset =250. The tag argument is
     * joined directly before "startTime" with no separator.
     */
    public static void logTime(String tag, long startTime){
        if (HyAdManagerInner.isLogcatDebugEnable()) {
            IHyAdLogDelegate hyAdLogDelegate = HyAdManagerInner.getsHyAdLogDelegate();
            if (hyAdLogDelegate != null) {
                hyAdLogDelegate.info("AdHttpTime",tag  + "startTime = "+ startTime + " -- offset ="+ getRealTime(startTime));
            }
        }
    }

    /**
     * Returns no stack trace: UnknownHostException is reduced to its class name, dropping its
     * message, and anything else uses toString.
     */
    public static String getStackTraceString(Throwable cause) {
        if (cause == null) {
            return "";
        }
        if (cause instanceof UnknownHostException) {
            return "java.net.UnknownHostException";
        }

        return cause.toString();
    }

    public static long getLogTime(){
        return System.currentTimeMillis();
    }

    public static long getRealTime(long startTime){
        return System.currentTimeMillis() - startTime;
    }

}
