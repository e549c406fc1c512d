/*
 * Starts the media SDK when the module is initialised and routes the SDK's log output into the
 * app's KLog logger. init runs the base module setup first, then registers the logger adapter and
 * starts the SDK with a cache-based log directory. Any failure in that sequence is caught and
 * logged rather than propagated.
 */
package com.duowan.sdkProxy.sdkproxy.module;

import android.app.Application;
import android.support.annotation.NonNull;
import android.util.Log;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.FileUtils;
import com.duowan.module.BaseModule;
import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.utils.ILog;
import com.dallevex.sdk.live.utils.YCLog;

public class CloudSdkModule extends BaseModule {

    public static final String TAG = "HyCloudSdkModule";

    @Override
    public void init(Application application, boolean isDebug, boolean isTestEnv) {
        super.init(application, isDebug, isTestEnv);
        // Runs after super.init so the base module is set up before the SDK starts.
        initIProtoMgr();
    }

    private void initIProtoMgr() {
        try {
            String logPath = getAppLogPath();
            // Registered before the SDK's init so that messages the SDK writes while starting
            // already reach KLog.
            YCLog.registerLogger(new MyLog());
            YCMedia.getInstance().init(BaseApp.gContext, logPath);
            KLog.info(TAG, "IProtoMgr init success.");
        } catch (Throwable e) {
            KLog.error(TAG, "IProtoMgr init fail: %s", Log.getStackTraceString(e));
        }
    }

    @NonNull
    public static String getAppLogPath() {
        return FileUtils.getCacheDir(BaseApp.gContext, FileUtils.CacheType.LOG).getAbsolutePath();
    }

    /**
     * Adapter that maps each SDK log level onto the matching Android level constant; only the
     * three-argument error passes a throwable through.
     */
    public static class MyLog implements ILog {

        @Override
        public void verbose(String title, String msg) {
            KLog.log(Log.VERBOSE, title, msg, null, false);
        }

        @Override
        public void debug(String title, String msg) {
            KLog.log(Log.DEBUG, title, msg, null, false);
        }

        @Override
        public void info(String title, String msg) {
            KLog.log(Log.INFO, title, msg, null, false);
        }

        @Override
        public void warn(String title, String msg) {
            KLog.log(Log.WARN, title, msg, null, false);
        }

        @Override
        public void error(String title, String msg) {
            KLog.log(Log.ERROR, title, msg, null, false);
        }

        @Override
        public void error(String title, String msg, Throwable e) {
            KLog.log(Log.ERROR, title, msg, e, false);
        }
    }
}
