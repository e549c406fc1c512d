/*
 * Sends the streaming SDK's log output into KLog by registering an ILog adapter. Call init() once
 * before relying on SDK logs.
 */
package app.core;

import android.util.Log;

import com.duowan.ark.util.KLog;
import com.dallevex.sdk.live.utils.ILog;
import com.dallevex.sdk.live.utils.YCLog;

public class HyCloudLogInit {

    /**
     * Each method forwards the tag and text unchanged at the matching Android priority. The
     * throwable is null unless the three-argument error overload is used.
     */
    public static class KLogLogger implements ILog{

        @Override
        public void debug(String tag, String content) {
            KLog.log(Log.DEBUG, tag, content, null, false);
        }

        @Override
        public void error(String tag, String content) {
            KLog.log(Log.ERROR, tag, content, null, false);
        }

        @Override
        public void info(String tag, String content) {
            KLog.log(Log.INFO, tag, content, null, false);
        }

        @Override
        public void verbose(String tag, String content) {
            KLog.log(Log.VERBOSE, tag, content, null, false);
        }

        @Override
        public void warn(String tag, String content) {
            KLog.log(Log.WARN, tag, content, null, false);
        }

        @Override
        public void error(String tag, String msg, Throwable tr) {
            KLog.log(Log.ERROR, tag, msg, tr, false);
        }
    }

    public static void init() {
        // Catching Throwable keeps a registration failure from propagating to the caller. The
        // failure is logged with its full stack trace instead.
        try {
            YCLog.registerLogger(new KLogLogger());
            KLog.info("HyCloudSdkModule", "IProtoMgr init success.");
        } catch (Throwable t) {
            KLog.error("HyCloudSdkModule", "IProtoMgr init fail: %s", Log.getStackTraceString(t));
        }
    }

}
