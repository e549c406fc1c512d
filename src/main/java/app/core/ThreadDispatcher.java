/*
 * Runs three dedicated looper threads, Make, work and heart, each created when the class loads and
 * set to maximum priority. Static helpers post, delay and remove runnables on the Make and work
 * threads and expose the heart handler. runOnMakeThread runs a task inline when the caller is
 * already on the Make thread and posts it otherwise.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.duowan.ark.util.thread.KHThread;

/**
 * Thread dispatcher for handling different types of work
 */
public class ThreadDispatcher {

    public static final ThreadWithHandler makeThread = new ThreadWithHandler("Make");
    public static final ThreadWithHandler workThread = new ThreadWithHandler("work");
    public static final ThreadWithHandler heartThread = new ThreadWithHandler("heart");

    public static void runOnMakeThread(Runnable runnable) {
        // getLooper in the constructor waits until the thread is running, so its tid is already
        // set when compared with the caller's tid.
        if (ThreadWithHandler.threadOf(makeThread).getThreadId() == Process.myTid()) {
            runnable.run();
        } else {
            // A posted task runs after the tasks already queued on the Make thread.
            ThreadWithHandler.handlerOf(makeThread).post(runnable);
        }
    }

    public static void postToMakeThread(Runnable runnable) {
        makeThread.getHandler().post(runnable);
    }

    public static void postDelayedToMakeThread(Runnable runnable, long delayMillis) {
        makeThread.getHandler().postDelayed(runnable, delayMillis);
    }

    public static void postToWorkThread(Runnable runnable) {
        workThread.getHandler().post(runnable);
    }

    public static void postDelayedToWorkThread(Runnable runnable, long delayMillis) {
        workThread.getHandler().postDelayed(runnable, delayMillis);
    }

    public static Handler getHeartHandler() {
        return heartThread.getHandler();
    }

    /**
     * removeCallbacks drops only pending posts of this exact Runnable instance, whether delayed or
     * not.
     */
    public static void removeFromMakeThread(Runnable runnable) {
        makeThread.getHandler().removeCallbacks(runnable);
    }

    public static void removeFromWorkThread(Runnable runnable) {
        workThread.getHandler().removeCallbacks(runnable);
    }

    public static class ThreadWithHandler {
        public HandlerThread thread;
        public Handler handler;

        public ThreadWithHandler(String name) {
            this(name, null);
        }

        public ThreadWithHandler(String name, Handler.Callback callback) {
            // Thread names get the "StatisticsThread-" prefix, so workThread is named
            // "StatisticsThread-work".
            HandlerThread thread = new KHThread("StatisticsThread-" + name);
            thread.setPriority(Thread.MAX_PRIORITY);
            this.thread = thread;
            thread.start();
            // getLooper blocks until the started thread has prepared its looper, so start must
            // come first. Passing a null callback leaves message handling to the Handler's
            // defaults.
            this.handler = new Handler(thread.getLooper(), callback);
        }

        public static HandlerThread threadOf(ThreadWithHandler twh) {
            return twh.thread;
        }

        public static Handler handlerOf(ThreadWithHandler twh) {
            return twh.handler;
        }

        public Handler getHandler() {
            return handler;
        }
    }
}
