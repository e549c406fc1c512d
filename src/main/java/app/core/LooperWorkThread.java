/*
 * Named handler work thread whose start also builds a Handler on its own looper.
 */
package app.core;

import android.os.Handler;

import com.duowan.ark.thread.pool.HandlerWorkThread;
import com.duowan.ark.thread.pool.WorkThread;

public class LooperWorkThread extends HandlerWorkThread implements WorkThread {

    public LooperWorkThread(String name) {
        super(name);
    }

    public LooperWorkThread(String threadName, int handlerSize) {
        super(threadName, handlerSize);
    }

    @Override
    public synchronized void start() {
        // super.start() comes first, since getLooper waits for the started thread to create its
        // looper.
        super.start();
        Handler mHandler = new Handler(getLooper());
    }
}
