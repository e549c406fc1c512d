/*
 * Lets a caller bracket a call with startApiWatchdog and stopApiWatchdog, passing an id that the
 * callback receives on the watchdog's own thread.
 */
package com.dallevex.sdk.live.video.deprecate.OMXRealDecoder;

import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.ark.util.thread.KHThread;
import com.dallevex.sdk.live.video.deprecate.OMXConstant;

/**
 * 在独立线程上计时：startApiWatchdog 之后若 WATCH_DOG_API_TIME 毫秒内
 * 未调用 stopApiWatchdog，则通过回调通知超时。
 */
public class OMXWatchdog {
    public static String TAG = OMXConstant.TAG;
    public static final int WATCH_DOG_API_TIME = 2000;
    public HandlerThread mHandlerThread;
    public Handler mWatchdogHandler;
    public interface WatchdogCallback {
        public void onWatchdogApiTimerOut(int id);
    }
    public WatchdogCallback mCallback;

    public OMXWatchdog(WatchdogCallback callback) {
        mCallback = callback;
        // Each watchdog starts and owns one handler thread in its constructor.
        mHandlerThread = new KHThread(TAG);
        mHandlerThread.start();
        mWatchdogHandler = new Handler(mHandlerThread.getLooper());
    }

    public Runnable mWatchdogApiRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads what when it runs, so it reports the latest id passed to startApiWatchdog.
            mCallback.onWatchdogApiTimerOut(what);
        }
    };
    public int what;
    public void startApiWatchdog(int what) {
        this.what = what;
        // The same Runnable is posted each time, so starting twice without a stop queues two
        // timeouts; stopApiWatchdog removes all pending ones.
        mWatchdogHandler.postDelayed(mWatchdogApiRunnable, WATCH_DOG_API_TIME);
    }

    public void stopApiWatchdog() {
        mWatchdogHandler.removeCallbacks(mWatchdogApiRunnable);
    }
}
