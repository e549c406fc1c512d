/*
 * Starts one background looper thread named "workThread" when the class is first used and exposes
 * a Handler bound to it.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.duowan.ark.util.thread.KHThread;

public class ThreadHandlers {
    public static Handler workHandler;

    static {
        new Handler(Looper.getMainLooper());
        workHandler = null;
        HandlerThread handlerThread = new KHThread("workThread");

        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        workHandler = new Handler(looper);
    }

    public static Handler getWorkHandler() {
        return workHandler;
    }

}
