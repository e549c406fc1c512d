package app.core;

import android.os.Handler;
import android.os.Looper;

/**
 * Repeating timer on the main thread: once started, the action runs every period until stop.
 */
public class EasyTimer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTick;

    /**
     * Starts counting at once (any earlier run is stopped); the action runs each time a full
     * period has passed.
     */
    public void startImmediately(final int periodMillis, final Runnable action) {
        stop();
        mTick = new Runnable() {
            @Override
            public void run() {
                action.run();
                mHandler.postDelayed(this, periodMillis);
            }
        };
        mHandler.postDelayed(mTick, periodMillis);
    }

    public void stop() {
        if (mTick != null) {
            mHandler.removeCallbacks(mTick);
            mTick = null;
        }
    }
}
