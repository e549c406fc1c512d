/*
 * Routes log output from the YCLog facility into KLog. initIProtoMgr registers one MyLog adapter
 * and logs whether that worked.
 */
package com.duowan.kiwi.proxyhelper;

import android.util.Log;

import com.duowan.ark.util.KLog;
import com.dallevex.sdk.live.utils.ILog;
import com.dallevex.sdk.live.utils.YCLog;

public class CloudSdkModule {
    public static final String TAG = "HyCloudSdkModule";

    public static void initIProtoMgr(){
        // Catching Throwable rather than Exception means Errors raised while registering are also
        // logged with their full stack trace instead of reaching the caller.
        try {
            YCLog.registerLogger(new MyLog());
            KLog.info(TAG, "IProtoMgr init success.");
        } catch (Throwable e) {
            KLog.error(TAG, "IProtoMgr init fail: %s", Log.getStackTraceString(e));
        }
    }

    /**
     * Each ILog method maps to the matching android.util.Log priority. A throwable is passed only
     * in the three-argument error overload, and the trailing false is the same on every call.
     */
    public static class MyLog implements ILog{
        @Override
        public void verbose(String tag, String message) {
            KLog.log(Log.VERBOSE,tag,message,null,false);
        }

        @Override
        public void debug(String tag, String message) {
            KLog.log(Log.DEBUG,tag,message,null,false);
        }

        @Override
        public void info(String tag, String message) {
            KLog.log(Log.INFO,tag,message,null,false);
        }

        @Override
        public void warn(String tag, String message) {
            KLog.log(Log.WARN,tag,message,null,false);
        }

        @Override
        public void error(String tag, String message) {
            KLog.log(Log.ERROR,tag,message,null,false);
        }

        @Override
        public void error(String tag, String message, Throwable throwable) {
            KLog.log(Log.ERROR,tag,message,throwable,false);
        }
    }
}
