/*
 * Runs a one-shot timer on its own handler thread. startApiWatchdog stores an id and, 2000 ms
 * later, passes it to the callback unless stopApiWatchdog cancels first. Only one id is kept, so a
 * second start before the timer fires overwrites it and posts the same runnable again;
 * stopApiWatchdog removes every pending post of it.
 */
package com.dallevex.sdk.live.video.media.OMXRealDecoder;

import android.os.Handler;
import android.os.HandlerThread;

public class OMXWatchdog {

    private static String TAG = "KWMediaModule/Decoder";

    /**
     * This is the delay in milliseconds before the callback fires.
     */
    private static final int WATCH_DOG_API_TIME = 2000;
    private Handler mWatchdogHandler;

    private int what;
    private HandlerThread mHandlerThread;

    private WatchdogCallback mCallback = null;

    interface WatchdogCallback {
        void onWatchdogApiTimerOut(int what);
    }

    public OMXWatchdog(WatchdogCallback callback) {
        mCallback = callback;
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mWatchdogHandler = new Handler(mHandlerThread.getLooper());
    }

    private Runnable mWatchdogApiRunnable = new Runnable() {
        @Override
        public void run() {
            // The callback runs on the watchdog's handler thread, not on the caller's thread.
            mCallback.onWatchdogApiTimerOut(what);
        }
    };

    public void stopApiWatchdog() {
        mWatchdogHandler.removeCallbacks(mWatchdogApiRunnable);
    }

    public void startApiWatchdog(int what) {
        this.what = what;
        mWatchdogHandler.postDelayed(mWatchdogApiRunnable, WATCH_DOG_API_TIME);
    }
}
