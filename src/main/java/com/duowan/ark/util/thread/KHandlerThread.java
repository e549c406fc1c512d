/*
 * Runs work on a named Android looper thread that quits itself after an idle period and is rebuilt
 * on the next use, and adds static helpers for plain handler threads, shared executors and posting
 * to the main or current looper. Each instance owns one KHThread and one MyHandler; every post,
 * send or remove goes through getHandler, which calls init when mDieCheck marks the worker dead,
 * and then countTimer schedules mCheckRunnable to quit the worker sCheckThreadPeriod ms after the
 * latest handout or delayed message. mDieCheck, mLastDue, mMyHandler and mThread are shared by
 * caller threads and the worker; getHandler, getThread, countTimer, setCallback and the check
 * runnable all synchronize on the instance. When getHandler yields null, calls go to a shared
 * handler thread held by LazyLoadHolder. KHandler is a facade whose handleMessage is reached
 * through MyHandler.
 */
package com.duowan.ark.util.thread;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.PriorityThreadFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * K Handler Thread util.
 * You can use this like a HandlerThread which Android offers.
 *
 *  并不推荐使用<code>new Thread</code>来开启一个新线程进行工作，线程重用是避免重复消耗线程创建和销毁的方法。
 *  此线程管理对任务进行排队，动态创建线程，从而避免了安卓常规使用中线程创建的消耗。
 *  通过此线程管理器，可以充分节约应用资源。
 *
 */
public class KHandlerThread implements HandlerWrapper, HandlerThreadWrapper {

    /**
     * Also the name of the shared fallback thread that LazyLoadHolder creates.
     */
    public static final String TAG = "KHandlerThread";
    /**
     * Prefixes every thread name built here; the name "io" gives "KTU-io-h" for looper threads and
     * "KTU-io" for one-time threads.
     */
    public static final String TAG_PRE = "KTU";
    /**
     * Kept so that getHandler, getThread and setCallback can rebuild the worker under the same
     * name after it quits.
     */
    public String mThreadName;
    /**
     * Passed to each new MyHandler in init, so a restarted worker keeps the same callback.
     */
    public Handler.Callback mCallback;
    /**
     * Null after quit or the idle check, until the next init.
     */
    public KHThread mThread;
    /**
     * Read through getHandler by the forwarding methods, which restarts the worker first when it
     * has died.
     */
    public MyHandler mMyHandler;
    /**
     * Stored so that init applies it again to every new worker thread after a restart.
     */
    public Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
    /**
     * Set by the KHandler constructor; init attaches it to each new MyHandler so subclass
     * handleMessage keeps being called after a restart.
     */
    public KHandler mKHandler;
    /**
     * 线程空闲检测周期，单位毫秒。线程在此时间内没有新任务则退出该线程。
     */
    public static volatile long sCheckThreadPeriod = 60000;
    /**
     * True once the worker has quit. getHandler, getThread and setCallback then call init, which
     * resets it to false; countTimer does nothing while it is true.
     */
    public AtomicBoolean mDieCheck = new AtomicBoolean(false);

    /**
     * Used by runOnMainThread, and by runAsyncOnAvailableThread when the calling thread has no
     * looper.
     */
    public final static Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared executor behind runAsync, taken once when the class loads.
     */
    public final static Executor sTaskExecutor = KThreadPoolExecutor.getNormInstance();

    /**
     * 构造KHandlerThread.
     *
     *
     * @param name Thread name.
     */
    public KHandlerThread(String name) {
        // Only the first thread gets this priority; restarts through getHandler or getThread
        // always use THREAD_PRIORITY_BACKGROUND.
        this(name, Process.THREAD_PRIORITY_DEFAULT);
    }

    /**
     * 构造KHandlerThread.
     *
     * @param name Thread name.
     * @param priority Thread priority.
     */
    public KHandlerThread(String name, int priority) {
        mThreadName = name;
        // init starts the thread right away, so a new instance already has a running looper and an
        // armed idle check.
        init(name, null, priority);
    }

    /**
     * Prepares a looper for the calling thread only when it has none, because Looper.prepare
     * throws if the thread already has one.
     */
    public static void confirmLooperPrepared(){
        if(Looper.myLooper() == null){
            Looper.prepare();
        }
    }

    /**
     * 构造KHandlerThread.
     *
     * @param name Thread name.
     * @param callback Callback.
     */
    public KHandlerThread(String name, Handler.Callback callback) {
        mThreadName = name;
        mCallback = callback;
        // Unlike the name-only constructors, this one starts the worker at background priority.
        init(name, callback, Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * 带消息处理的KHandler
     */
    public static class KHandler {

        public KHandlerThread mKHandlerThread;

        public void removeMessages(int what){
            mKHandlerThread.removeMessages(what);
        }

        public KHandler(KHandlerThread kHandlerThread) {
            this(kHandlerThread, null);
        }

        /**
         * Registers itself as the owner's mKHandler and removes the pending idle check without
         * scheduling a new one, so the worker stays alive until the next post, send or remove
         * calls countTimer.
         */
        public KHandler(KHandlerThread kHandlerThread, Handler.Callback callback) {
            if (kHandlerThread == null)
                throw new RuntimeException("KHandlerThread can not be null!");
            if(callback == null){
                mKHandlerThread = kHandlerThread;
            } else {
                // setCallback quits the current worker, dropping its pending messages, starts a
                // new one with the callback and returns the same instance.
                mKHandlerThread = kHandlerThread.setCallback(callback);
            }
            mKHandlerThread.mKHandler = this;
            if (mKHandlerThread.mMyHandler != null) {
                mKHandlerThread.mMyHandler.removeCallbacks(mKHandlerThread.mCheckRunnable);
                if (mKHandlerThread.mMyHandler != null) {
                    mKHandlerThread.mMyHandler.setKHandler(this);
                }
            }
        }

        /**
         * Runs on the worker thread only for messages without a Runnable, and only when the
         * Handler.Callback is absent or returns false, as Handler.dispatchMessage decides.
         */
        public void handleMessage(Message msg) {} ;

        public boolean hasMessages(int what) {
            return mKHandlerThread.hasMessages(what);
        }

        public Message obtainMessage(int what) {
            return mKHandlerThread.obtainMessage(what);
        }

        public Message obtainMessage(int what, Object obj) {
            return mKHandlerThread.obtainMessage(what, obj);
        }

        public Message obtainMessage(int what, int arg1, int arg2) {
            return mKHandlerThread.obtainMessage(what, arg1, arg2);
        }

        public Message obtainMessage(int what, int arg1, int arg2, Object obj) {
            return mKHandlerThread.obtainMessage(what, arg1, arg2, obj);
        }

        public boolean post(Runnable r) {
            return mKHandlerThread.post(r);
        }

        public boolean postAtFrontOfQueue(Runnable r) {
            return mKHandlerThread.postAtFrontOfQueue(r);
        }


        public boolean postDelayed(Runnable r, long delayMillis) {
            return mKHandlerThread.postDelayed(r, delayMillis);
        }


        /**
         * After this quit, the next forwarding call restarts the worker through getHandler.
         */
        public boolean quit() {
            return mKHandlerThread.quit();
        }


        public void removeCallbacks(Runnable r) {
            mKHandlerThread.removeCallbacks(r);
        }


        public void removeCallbacksAndMessages(Object token) {
            mKHandlerThread.removeCallbacksAndMessages(token);
        }

        public boolean sendEmptyMessage(int what) {
            return mKHandlerThread.sendEmptyMessage(what);
        }


        public boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
            return mKHandlerThread.sendEmptyMessageAtTime(what, uptimeMillis);
        }


        public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
            return mKHandlerThread.sendEmptyMessageDelayed(what, delayMillis);
        }


        public boolean sendMessage(Message msg) {
            return mKHandlerThread.sendMessage(msg);
        }


        public boolean sendMessageDelayed(Message msg, long delayMillis) {
            return mKHandlerThread.sendMessageDelayed(msg, delayMillis);
        }
    }

    /**
     * Looper-bound handler that passes messages on to the registered KHandler.
     */
    public static class MyHandler extends Handler {

        public KHandler mKHandler;

        public MyHandler(Looper looper, Callback callback) {
            super(looper, callback);
        }

        @Override
        public void handleMessage(Message msg) {
            // The base Handler.handleMessage does nothing; the useful work is forwarding to
            // mKHandler.
            super.handleMessage(msg);
            if (mKHandler != null) {
                mKHandler.handleMessage(msg);
            }
        }

        public void setKHandler(KHandler handler) {
            mKHandler = handler;
        }
    }

    /**
     * 设置线程空闲检测周期
     *
     * @param checkThreadPeriod
     * 单位毫秒
     */
    public static void setCheckThreadPeriod(long checkThreadPeriod) {
        // Zero or negative values are ignored and the current value is logged. The static value
        // applies to every instance; a check already queued compares against the new value when it
        // runs.
        if (checkThreadPeriod > 0) {
            sCheckThreadPeriod = checkThreadPeriod;
        }
        KLog.info(TAG, "setCheckThreadPeriod=%s", sCheckThreadPeriod);
    }

    /**
     * While true, countTimer returns at once, so no new idle checks are scheduled; checks already
     * queued still run.
     */
    public static volatile boolean sDisable = false;

    public static void setDisable(boolean disable) {
        sDisable = disable;
        KLog.info(TAG, "setDisable=%s", sDisable);
    }

    /**
     * Create an Thread Handler. (General use)
     *
     * 获得一个异步处理的子线程的Handler.
     *
     * @param name Thread name.
     * @return Handler with a new Looper.
     */
    public static Handler newThreadHandler(String name) {
        // The returned handler sits on a new thread that has no idle check and is not tracked
        // here; quitting it through getLooper().quit() is up to the caller.
        return newThreadHandler(name, null);
    }

    /**
     * Create an Thread Handler. (General use)
     *
     * 获得一个异步处理的子线程的Handler.
     * @param name Thread name.
     * @param priority Thread priority.
     * @return Handler with a new Looper.
     *
     */
    public static Handler newThreadHandler(String name, int priority) {
        return newThreadHandler(name, priority, null);
    }

    /**
     * Create an Thread Handler. (General use)
     *
     * 获得一个异步处理的子线程的Handler.
     * @param name Thread name.
     * @param callback Handler Callback.
     * @return Handler with a new Looper.
     */
    public static Handler newThreadHandler(String name, Handler.Callback callback) {
        return newThreadHandler(name, Process.THREAD_PRIORITY_DEFAULT,
                callback);
    }

    /**
     * Create an Thread Handler. (General use)
     *
     * 获得一个异步处理的子线程的Handler.
     * @param name Thread name.
     * @param priority Thread priority.
     * @param callback Handler Callback.
     * @return Handler with a new Looper.
     */
    public static Handler newThreadHandler(String name, int priority,
                                           Handler.Callback callback) {
        // The thread is started before getLooper is called, so the handler binds to that thread's
        // looper.
        return new Handler(newStartHandlerThread(name, priority).getLooper(),
                callback);
    }

    /**
     * 获得一个异步处理的子线程的HandlerThread.
     */
    public static HandlerThread newStartHandlerThread(String name) {
        return newStartHandlerThread(name, Process.THREAD_PRIORITY_DEFAULT);
    }

    /**
     * 获得一个异步处理的子线程的HandlerThread.
     */
    public static HandlerThread newStartHandlerThread(String name, int priority) {
        // With name "net" the thread is called "KTU-net-h".
        HandlerThread handlerThread = new KHThread(TAG_PRE + "-" + name + "-h", priority);
        handlerThread.start();
        return handlerThread;
    }

    /**
     * 新起一个线程执行一次性任务,执行完成就退出该线程,进行线程的销毁
     *
     * @param name        线程命名
     * @param runnable 要执行的runnable
     * @return 返回一个线程Thread 用户手动操作
     */
    public static Thread newOneTimeThread(String name, Runnable runnable) {
        // The thread is returned unstarted; the caller must call start().
        return new Thread(runnable, TAG_PRE + "-" + name);
    }

    /**
     * Holder idiom: the shared fallback thread is created only the first time sHandler is read.
     * Calls sent there never run countTimer.
     */
    public static class LazyLoadHolder {
        public static Handler sHandler = newThreadHandler(TAG);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void init(String name, Handler.Callback callback, int priority) {
        // Order matters: mDieCheck is cleared before countTimer(0), because countTimer returns
        // early while the flag is set and would leave the new worker with no idle check. mLastDue
        // is not reset, so a delay recorded before the restart still postpones the first check.
        HandlerThread htUtilThread = new KHThread(TAG_PRE + "-" + name + "-h",
                priority);
        htUtilThread.start();
        mMyHandler = new MyHandler(htUtilThread.getLooper(), callback);
        mThread = (KHThread) htUtilThread;
        if (mUncaughtExceptionHandler != null && mThread != null) {
            mThread.setUncaughtExceptionHandler(mUncaughtExceptionHandler);
        }
        if (mKHandler != null && mMyHandler != null) {
            mMyHandler.setKHandler(mKHandler);
        }
        mDieCheck.set(false);
        countTimer(0);

        if (mMyHandler != null && mThread != null) {
            final Looper looper = mThread.getLooper();
            KLog.info(TAG, "create thread:%s, the Looper:%s, the MessageQueue:%s, the Handler:%s",
                    mThread.getName(), looper, (looper != null ? looper.getQueue(): null), mMyHandler);
        }
    }

    /**
     * Posted on mMyHandler, so it runs on the worker's own looper. It holds the instance lock so
     * that handing out the handler and quitting cannot interleave.
     */
    public Runnable mCheckRunnable = new Runnable() {

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void run() {
            synchronized (KHandlerThread.this) {
                // The handler was handed out or the check re-armed after this run was queued.
                if (SystemClock.uptimeMillis() < mLastDue + sCheckThreadPeriod) {
                    return;
                }
                // Reached only when no handout or posted delay falls within one period. With
                // mLastDue 10000 and a period of 60000, a run at 69999 returns and a run at 70000
                // quits.
                mDieCheck.set(true);
                // Cleared first so the next getHandler finds the dead flag and builds a fresh
                // worker instead of posting to a looper that is quitting.
                mMyHandler = null;
                if (mThread != null) {
                    // Quitting from inside its own looper lets the current message finish, then
                    // the loop exits and drops the messages still pending.
                    mThread.quit();
                    mThread = null;
                    KLog.info(TAG, "check idle to quit:%s, the Looper:%s, the MessageQueue:%s",
                            Thread.currentThread(), Looper.myLooper(), Looper.myLooper().getQueue());
                }
                KLog.debug(TAG, "afterExecute mCheckRunnable");
            }
        }
    };

    /**
     * Re-arms the idle-exit check. A delay of 0 schedules the check one period after the call; a
     * positive delay pushes it past that delayed message. Example: delay 5000 with the default
     * 60000 schedules the check at 65000 ms, so the worker is still alive when the message falls
     * due. A negative delay, such as a past uptime, falls back to one plain period. A later call
     * with a shorter delay never brings the check before a delayed message already posted: the quit
     * would drop it (the screensaver's three-minute wait, when another screen stops meanwhile).
     */
    @TargetApi(Build.VERSION_CODES.M)
    private synchronized void countTimer(long delay) {
        if (sDisable) {
            return;
        }
        if (mMyHandler == null) {
            return;
        }
        if (mDieCheck.get()) {
            return;
        }
        // Removing before posting keeps at most one check pending per instance.
        mMyHandler.removeCallbacks(mCheckRunnable);
        mLastDue = Math.max(mLastDue, SystemClock.uptimeMillis() + Math.max(delay, 0));
        if (mMyHandler != null)
            mMyHandler.postAtTime(mCheckRunnable, mLastDue + sCheckThreadPeriod);
    }

    /** The latest of the uptime the handler was last handed out and the due time of delayed messages posted here. */
    private long mLastDue;

    @TargetApi(Build.VERSION_CODES.M)
    private synchronized Handler getHandler() {
        if (mMyHandler != null) {
            mMyHandler.removeCallbacks(mCheckRunnable);
        }
        mLastDue = Math.max(mLastDue, SystemClock.uptimeMillis());
        if (mDieCheck.get()) {
            init(mThreadName, mCallback, Process.THREAD_PRIORITY_BACKGROUND);
        }
        return mMyHandler;
    }

    /**
     * Like getHandler, but leaves mLastDue alone because no message is being posted.
     */
    private synchronized HandlerThread getThread() {
        if (mMyHandler != null) {
            mMyHandler.removeCallbacks(mCheckRunnable);
        }
        if (mDieCheck.get()) {
            init(mThreadName, mCallback, Process.THREAD_PRIORITY_BACKGROUND);
        }
        return mThread;
    }

    @Override
    public boolean hasMessages(int what) {
        Handler handler = getHandler();
        // A worker rebuilt by getHandler has an empty queue, so messages on a thread that quit are
        // never reported.
        return handler == null ? false : handler.hasMessages(what);
    }

    @Override
    public void join() {
        // If the worker was dead, getThread starts a new one, and the join then waits until that
        // new worker quits, for example through its idle check.
        if (getThread() == null) {
            return;
        }
        try {
            // Read again because a concurrent quit can set it to null after getThread returned.
            if (mThread != null) {
                mThread.join();
            }
        } catch (InterruptedException e) {
            KLog.info(TAG, "stopThread: ", e);
        }
    }

    @Override
    public Message obtainMessage(int what) {
        Handler handler = getHandler();
        // A message from the fallback targets the shared handler, but sendMessage here sets the
        // target to the handler that enqueues it.
        return handler == null ? LazyLoadHolder.sHandler.obtainMessage(what)
                : handler.obtainMessage(what);
    }


    @Override
    public Message obtainMessage(int what, Object obj) {
        Handler handler = getHandler();
        return handler == null ? LazyLoadHolder.sHandler.obtainMessage(what, obj)
                : handler.obtainMessage(what, obj);
    }


    @Override
    public Message obtainMessage(int what, int arg1, int arg2) {
        Handler handler = getHandler();
        return handler == null ? LazyLoadHolder.sHandler.obtainMessage(what, arg1, arg2)
                : handler.obtainMessage(what, arg1, arg2);
    }


    @Override
    public Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        Handler handler = getHandler();
        return handler == null ? LazyLoadHolder.sHandler.obtainMessage(what, arg1, arg2, obj)
                : handler.obtainMessage(what, arg1, arg2, obj);
    }

    @Override
    public boolean post(Runnable r) {
        Handler handler = getHandler();
        boolean ret = handler == null ? LazyLoadHolder.sHandler.post(r) : handler.post(r);
        if (handler != null) {
            // The idle period is counted again from now.
            countTimer(0);
        }
        return ret;
    }

    @Override
    public boolean postAtFrontOfQueue(Runnable r) {
        Handler handler = getHandler();
        boolean ret = handler == null ? LazyLoadHolder.sHandler.postAtFrontOfQueue(r) : handler.postAtFrontOfQueue(r);
        if (handler != null) {
            countTimer(0);
        }
        return ret;
    }


    @Override
    public boolean postDelayed(Runnable r, long delayMillis) {
        Handler handler = getHandler();
        boolean ret = handler == null ? LazyLoadHolder.sHandler.postDelayed(r, delayMillis) : handler.postDelayed(r, delayMillis);
        if (handler != null) {
            // The delay pushes the idle check past the moment the delayed runnable is due.
            countTimer(delayMillis);
        }
        return ret;
    }


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public boolean quit() {
        boolean ret = true;
        // Only the first of several concurrent or repeated quits touches the thread; later ones
        // return true. This method is not synchronized, and the next forwarding call restarts the
        // worker.
        if (mDieCheck.compareAndSet(false, true)) {
            mMyHandler = null;
            if (mThread != null) {
                final Looper looper = mThread.getLooper();
                KLog.info(TAG, "request quit. Thread name:%s, the Looper:%s, the MessageQueue:%s",
                        mThread.getName(), looper, (looper != null ? looper.getQueue(): null));
                // Looper.quit drops every pending message, including delayed ones.
                ret = mThread.quit();
                mThread = null;
            }
        }
        KLog.info(TAG, "request quit. Thread name:%s-%s-h", TAG_PRE, mThreadName);
        return ret;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public boolean quitSafely() {
        boolean ret = true;
        if (mDieCheck.compareAndSet(false, true)) {
            mMyHandler = null;
            if (mThread != null) {
                final Looper looper = mThread.getLooper();
                KLog.info(TAG, "request quitSafely. Thread name:%s, the Looper:%s, the MessageQueue:%s",
                        mThread.getName(), looper, (looper != null ? looper.getQueue(): null));
                // quitSafely still delivers messages that are already due and drops those set for
                // later.
                ret = mThread.quitSafely();
                mThread = null;
            }
        }
        KLog.info(TAG, "request quitSafely. Thread name:%s-%s-h", TAG_PRE, mThreadName);
        return ret;
    }

    @Override
    public void removeCallbacks(Runnable r) {
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(r);
            // Removing work also restarts the idle period from now.
            countTimer(0);
        }
    }

    @Override
    public void removeCallbacksAndMessages(Object token) {
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(token);
            countTimer(0);
        }
    }

    @Override
    public void removeMessages(int what) {
        Handler handler = getHandler();
        if(handler != null){
            handler.removeMessages(what);
            countTimer(0);
        }
    }

    @Override
    public boolean sendEmptyMessage(int what) {
        Handler handler = getHandler();
        boolean ret = handler == null ? LazyLoadHolder.sHandler.sendEmptyMessage(what) : handler.sendEmptyMessage(what);
        if (handler != null) {
            countTimer(0);
        }
        return ret;
    }


    @Override
    public boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        Handler handler = getHandler();
        boolean ret = handler == null ? LazyLoadHolder.sHandler.sendEmptyMessageAtTime(what, uptimeMillis) : handler.sendEmptyMessageAtTime(what, uptimeMillis);
        if (handler != null) {
            // Turns the absolute uptime into a delay; a time in the past gives a negative value,
            // which countTimer clamps to zero.
            countTimer(uptimeMillis - SystemClock.uptimeMillis());
        }
        return ret;
    }


    @Override
    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        Handler handler = getHandler();
        boolean ret = handler == null ? LazyLoadHolder.sHandler.sendEmptyMessageDelayed(what, delayMillis) : handler.sendEmptyMessageDelayed(what, delayMillis);
        if (handler != null) {
            // The delay pushes the idle check past the moment the delayed message is due.
            countTimer(delayMillis);
        }
        return ret;
    }


    @Override
    public boolean sendMessage(Message msg) {
        Handler handler = getHandler();
        boolean ret = handler == null ? LazyLoadHolder.sHandler.sendMessage(msg) : handler.sendMessage(msg);
        if (handler != null) {
            countTimer(0);
        }
        return ret;
    }


    @Override
    public boolean sendMessageDelayed(Message msg, long delayMillis) {
        Handler handler = getHandler();
        boolean ret = handler == null ? LazyLoadHolder.sHandler.sendMessageDelayed(msg, delayMillis) : handler.sendMessageDelayed(msg, delayMillis);
        if (handler != null) {
            // The delay pushes the idle check past the moment the delayed message is due.
            countTimer(delayMillis);
        }
        return ret;
    }

    public synchronized KHandlerThread setCallback(Handler.Callback callback) {
        // quit always leaves mDieCheck true, whether it changes it or finds it set already, so the
        // init below always starts a new worker with the new callback. Messages pending on the old
        // worker are lost.
        quit();
        mCallback = callback;
        if (mMyHandler != null) {
            mMyHandler.removeCallbacks(mCheckRunnable);
        }
        if (mDieCheck.get()) {
            init(mThreadName, callback, Process.THREAD_PRIORITY_BACKGROUND);
        }
        return this;
    }

    @Override
    public void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        // getThread restarts a dead worker first, so the handler is set on a live thread and is
        // also stored for later restarts.
        if (getThread() == null) {
            return;
        }
        if (mThread != null) {
            mThread.setUncaughtExceptionHandler(handler);
            mUncaughtExceptionHandler = handler;
        }
    }

    public static class IoBoundThreadPoolHolder {
        /**
         * Fixed at three threads. Because the LinkedBlockingQueue is unbounded, extra tasks wait
         * in the queue instead of adding threads, and allowCoreThreadTimeOut lets idle threads end
         * after 180 seconds.
         */
        public static final ExecutorService sIoBoundThreadPool = new ThreadPoolExecutor(3, 3,
                180L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, "IOBound"));

        static {
            ((ThreadPoolExecutor) sIoBoundThreadPool).allowCoreThreadTimeOut(true);
        }
    }

    public static class BackgroundThreadPoolHolder {
        /**
         * Sized to the processor count, with the same queueing and 180-second core timeout as the
         * other holders.
         */
        public static final ExecutorService sBackgroundThreadPool = new ThreadPoolExecutor(
                Runtime.getRuntime().availableProcessors(), Runtime
                .getRuntime().availableProcessors(), 180L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND,
                        "BackGroundProcess"));

        static {
            ((ThreadPoolExecutor) sBackgroundThreadPool).allowCoreThreadTimeOut(true);
        }
    }

    public static class DecodeThreadPoolHolder {
        /**
         * Same shape as the background pool, with threads named by the "Decode" prefix.
         */
        public static final ExecutorService sDecodeThreadPool = new ThreadPoolExecutor(
                Runtime.getRuntime().availableProcessors(), Runtime.getRuntime()
                .availableProcessors(), 180L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new PriorityThreadFactory(
                Process.THREAD_PRIORITY_BACKGROUND, "Decode"));

        static {
            ((ThreadPoolExecutor) sDecodeThreadPool).allowCoreThreadTimeOut(true);
        }
    }

    public static class NetworkFetcherThreadPoolHolder {
        /**
         * Five fixed threads with an unbounded queue and a 180-second core timeout.
         */
        public static final ExecutorService sNetworkFetcherThreadPool = new ThreadPoolExecutor(
                5, 5, 180L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new PriorityThreadFactory(
                Process.THREAD_PRIORITY_BACKGROUND, "HuyaNetworkFetcher"));

        static {
            ((ThreadPoolExecutor) sNetworkFetcherThreadPool).allowCoreThreadTimeOut(true);
        }
    }

    public static ThreadPoolExecutor getExecutorService(int initPoolSize, int maxPoolSize, long keepAliveTime,
                                               BlockingQueue<Runnable> workQueue,
                                               ThreadFactory threadFactory) {
        // Returns the same shared instance as sTaskExecutor.
        return KThreadPoolExecutor.getNormInstance();
    }

    /**
     * IoBound thread pool.
     *
     */
    public static ExecutorService getIoBoundThreadPool() {
        // This getter and the three below it all return the same
        // KThreadPoolExecutor.getMinInstance() executor.
        return KThreadPoolExecutor.getMinInstance();
    }

    /**
     * BackGround thread pool.
     *
     */
    public static ExecutorService getBackgroundThreadPool() {
        return KThreadPoolExecutor.getMinInstance();
    }

    /**
     * Decode thread pool.
     *
     */
    public static ExecutorService getDecodeThreadPool() {
        return KThreadPoolExecutor.getMinInstance();
    }

    /**
     * NetworkFetcher thread pool.
     *
     */
    public static ExecutorService getNetworkFetcherThreadPool() {
        return KThreadPoolExecutor.getMinInstance();
    }

    public static ThreadFactory createThreadFactory(int priority, String name) {
        // Each call creates a factory with its own pool number; see DefaultThreadFactory for the
        // names it builds.
        return new DefaultThreadFactory(priority, name);
    }

    public static void runAsync(Runnable run) {
        // Runs the task on the shared executor; the call returns without waiting for it.
        sTaskExecutor.execute(run);
    }

    public static boolean runAsync(final Runnable run, long delayTime) {
        // Waits out the delay on the caller's looper, or on the main looper, and only then hands
        // the task to the executor, so no pool thread is held during the wait. The result only
        // says whether the wrapper was posted.
        return runAsyncOnAvailableThread(new Runnable(){
            @Override
            public void run() {
                runAsync(run);
            }
        }, delayTime);
    }

    public static boolean runAsyncOnAvailableThread(Runnable run) {
        // Uses the caller's looper when it has one, otherwise the main thread.
        return (Looper.myLooper() != null) ? runAsyncOnCurrentThread(run) : runOnMainThread(run);
    }

    public static boolean runAsyncOnAvailableThread(Runnable run, long delayTime) {
        return (Looper.myLooper() != null) ? runAsyncOnCurrentThread(run, delayTime) : runOnMainThread(run, delayTime);
    }

    public static boolean runAsyncOnCurrentThread(Runnable run) {
        // new Handler() binds to the calling thread's looper, and throws when that thread has
        // none; runAsyncOnAvailableThread checks this before calling.
        return (new Handler()).post(run);
    }

    public static boolean runAsyncOnCurrentThread(Runnable run, long delayTime) {
        return (new Handler()).postDelayed(run, delayTime);
    }

    public static boolean runOnMainThread(Runnable run) {
        return sMainHandler.post(run);
    }

    public static boolean runOnMainThread(Runnable run, long delayTime) {
        return sMainHandler.postDelayed(run, delayTime);
    }

    public static class DefaultThreadFactory implements ThreadFactory {
        /**
         * Static, so every factory gets the next pool number: the first factory made with prefix
         * "io" names threads "KTU-io1-tf-1", "KTU-io1-tf-2", and the next one "KTU-io2-tf-1".
         */
        public final static AtomicInteger poolNumber = new AtomicInteger(1);
        public final int threadPriority;
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        public DefaultThreadFactory(int priority, String namePrefix) {
            this.threadPriority = priority;
            group = Thread.currentThread().getThreadGroup();
            this.namePrefix = TAG_PRE + "-" + namePrefix + poolNumber.getAndIncrement() + "-tf-";
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // A stack size of 0 means the platform default is used.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // New threads inherit daemon status from the creating thread, so this forces them to
            // be non-daemon.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            // Thread.setPriority takes Java priorities and throws IllegalArgumentException outside
            // 1 to 10.
            t.setPriority(threadPriority);
            return t;
        }
    }
}
