/*
 * Detects whether an earlier run crashed during codec work by writing a timestamp under
 * "omx_crash" in Config at start and writing 0 at end or reset. isPreCrashed reads the stored
 * value once per process, treats a nonzero value as a crash left unfinished, caches the result and
 * then clears the stored value. Callers must call start before the risky work and end or endDelay
 * after it.
 */
package com.dallevex.sdk.live.video.media;

import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.utils.YCLog;

public class OMXCrashDetect{
    private static final String CONFIG_KEY_OMX_CRASH = "omx_crash";
    private static final String TAG = "KWMediaModule/OMXCrashDetect";

    private static boolean msInit = false;
    private static boolean msIsPreCrash = false;

    public static synchronized boolean isPreCrashed(){
        if(!msInit){
            msInit = true;
            msIsPreCrash = getConfig().getLong(CONFIG_KEY_OMX_CRASH, 0) > 0;
            YCLog.info(TAG, "isPreCrashed: %b", msIsPreCrash);

            // Cleared right after reading, so a crash is reported for only one process start
            // unless start is called again without end.
            reset();
        }
        return msIsPreCrash;
    }

    private static Config getConfig(){
        return Config.getInstance(YCMedia.getInstance().getAppContext());

    }

    public static synchronized void start(){
        YCLog.debug(TAG, "start");
        
        getConfig().setLong(CONFIG_KEY_OMX_CRASH, System.currentTimeMillis());
    }

    public static synchronized void end(){
        YCLog.debug(TAG, "end");
        
        reset();
    }

    /**
     * Not synchronized itself; it posts end to the main thread 200 ms later, so the marker stays
     * set during that window.
     */
    public static void endDelay() {
        OMXConstant.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OMXCrashDetect.end();
            }
        }, 200);
    }

    public static synchronized void reset(){
        YCLog.debug(TAG, "reset");

        getConfig().setLong(CONFIG_KEY_OMX_CRASH, 0);
    }
}
