/*
 * Static logging helpers for the ad code. error, info and warn each pass their message to the log
 * delegate from HyAdManagerInner when one is set. error also writes to the Android log when
 * AdConstant.isEnabled is true. now and elapsed measure durations in wall-clock milliseconds, and
 * logHttpTime reports one of them to the delegate only while the manager reports itself paused.
 */
package app.core;

import android.util.Log;

import com.dallevex.adbusiness.IHyAdLogDelegate;
import com.dallevex.adbusiness.toolbox.AdConstant;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;

import java.net.UnknownHostException;

public class AdLog {

    public static void debug(String tag, String msg) {
        if (!AdConstant.isEnabled) {
            return;
        }
    }

    /**
     * The delegate gets the message even when the flag is off; only the Android Log.e output
     * depends on AdConstant.isEnabled.
     */
    public static void error(String tag, String msg) {
        IHyAdLogDelegate l = HyAdManagerInner.getLogDelegate();
        if (null != l) {
            l.error(tag, msg);
        }
        if (!AdConstant.isEnabled) {
            return;
        }
        Log.e(tag, msg);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Takes a value returned by now() and gives the milliseconds since then; for example, now()
     * returned 1000 and the clock reads 1250, so the result is 250.
     */
    public static long elapsed(long now) {
        return System.currentTimeMillis() - now;
    }

    /**
     * Returns "" for null. An UnknownHostException is reduced to its class name, so its message is
     * dropped; any other throwable uses toString, which carries class and message.
     */
    public static String describe(Throwable e) {
        if (e == null) {
            return "";
        }
        if (e instanceof UnknownHostException) {
            return "java.net.UnknownHostException";
        }
        return e.toString();
    }

    public static void info(String tag, String msg) {
        IHyAdLogDelegate l = HyAdManagerInner.getLogDelegate();
        if (null != l) {
            l.info(tag, msg);
        }
        if (!AdConstant.isEnabled) {
            return;
        }
    }

    /**
     * Logs only while isPaused() is true. info is concatenated directly before "startTime = ", so
     * callers supply their own separator.
     */
    public static void logHttpTime(String info, long startTime) {
        if (HyAdManagerInner.isPaused()) {
            IHyAdLogDelegate l = HyAdManagerInner.getLogDelegate();
            if (null != l) {
                l.info("AdHttpTime", info + "startTime = " + startTime + " -- offset =" + elapsed(startTime));
            }
        }
    }

    public static void warn(String tag, String msg) {
        IHyAdLogDelegate l = HyAdManagerInner.getLogDelegate();
        if (null != l) {
            l.warn(tag, msg);
        }
        if (!AdConstant.isEnabled) {
            return;
        }
    }


}
