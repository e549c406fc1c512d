/*
 * Routes the live SDK's log output into the app's KLog. MyLog maps each ILog level to KLog.log
 * with the matching android.util.Log priority, and initIProtoMgr registers one such adapter with
 * YCLog.
 */
package com.dallevex.nftv.player.log;

import android.util.Log;

import com.duowan.ark.util.KLog;
import com.dallevex.sdk.live.utils.ILog;
import com.dallevex.sdk.live.utils.YCLog;

public class LiveSdkLogger {

    public static final String TAG = "HyCloudSdkModule";

    public static class MyLog implements ILog {

        @Override
        public void verbose(String tag, String msg) {
            KLog.log(Log.VERBOSE, tag, msg, null, false);
        }

        @Override
        public void debug(String tag, String msg) {
            KLog.log(Log.DEBUG, tag, msg, null, false);
        }

        @Override
        public void info(String tag, String msg) {
            KLog.log(Log.INFO, tag, msg, null, false);
        }

        @Override
        public void warn(String tag, String msg) {
            KLog.log(Log.WARN, tag, msg, null, false);
        }

        @Override
        public void error(String tag, String msg) {
            KLog.log(Log.ERROR, tag, msg, null, false);
        }

        @Override
        public void error(String tag, String msg, Throwable tr) {
            // Only this overload forwards a throwable to KLog; every other level passes null.
            KLog.log(Log.ERROR, tag, msg, tr, false);
        }
    }


    public static void initIProtoMgr() {
        try {
            YCLog.registerLogger(new MyLog());
            KLog.info(LiveSdkLogger.TAG, "IProtoMgr init success.");
        }catch (Throwable e) {
            // Catching Throwable keeps a failed registration, including an Error and not only an
            // Exception, from reaching the caller. The stack trace is logged under TAG instead.
            KLog.error(LiveSdkLogger.TAG, "IProtoMgr init fail: %s", Log.getStackTraceString(e));
        }
    }
}
