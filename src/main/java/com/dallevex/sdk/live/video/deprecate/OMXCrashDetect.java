/*
 * Marks codec work in progress by storing the current time under "omx_crash" in Config. start
 * writes the time, end and reset write 0, and endDelay calls end 200 ms later on the main thread.
 * isPreCrashed reads the key once, treats any positive value as a start that was never ended,
 * caches that answer and clears the key.
 */
package com.dallevex.sdk.live.video.deprecate;

import android.content.Context;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.utils.YCLog;

public class OMXCrashDetect {

    public final static String TAG = "KWMediaModule/OMXCrashDetect";
    public final static String CONFIG_KEY_OMX_CRASH = "omx_crash";
    // 预判是否崩溃
    public static boolean msIsPreCrash = false;
    public static boolean msInit = false;

    /**
     * Only the first call reads Config. Later calls return the cached flag even if start has run
     * since.
     */
    public synchronized static boolean isPreCrashed() {
        if (!msInit) {
            msInit = true;
            boolean isRecordCrash = (getConfig().getLong(CONFIG_KEY_OMX_CRASH, 0) > 0);
            msIsPreCrash = isRecordCrash;
            YCLog.info(TAG, "isPreCrashed: %b", msIsPreCrash);
            reset();
        }
        return msIsPreCrash;
    }

    public synchronized static void start() {
        YCLog.debug(TAG, "start");
        getConfig().setLong(CONFIG_KEY_OMX_CRASH, System.currentTimeMillis());
    }

    public synchronized static void end() {
        YCLog.debug(TAG, "end");
        reset();
    }

    public synchronized static void reset() {
        YCLog.debug(TAG, "reset");
        getConfig().setLong(CONFIG_KEY_OMX_CRASH, 0);
    }

    public static void endDelay() {
        OMXConstant.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                end();
            }
        }, 200);
    }

    /**
     * Config is built from the application context held by the HYMedia singleton.
     */
    public static Config getConfig() {
        HYMedia hyMedia = HYMedia.getInstance();
        Context context = hyMedia.getAppContext();
        return Config.getInstance(context);
    }
}
