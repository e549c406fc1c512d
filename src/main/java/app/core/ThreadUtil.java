package app.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.ark.util.thread.KHThread;
import com.duowan.ark.util.thread.KThread;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pool of {@link Thread}s and {@link Handler}.
 */
public final class ThreadUtil {

    static public final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new KThread(r, "MonitorThread-" + counter.getAndIncrement());
            thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        }
    };
    /**
     * No core threads, at most ten workers idling out after 60 seconds; when ten are busy and ten
     * tasks queued, the oldest queued task is dropped for the new one.
     */
    static public ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 10, 60L,
            TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(10),
            threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());

    static public LooperThread loopThread = new LooperThread("loop");

    public ThreadUtil() {
        throw new InstantiationError("Must not instantiate this class");
    }

    /**
     * Push the task to shared {@link java.util.concurrent.ThreadPoolExecutor}.
     * @param runnable Task
     */
    static public void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }

    /**
     * Push the task to shared Loop thread.
     * @param runnable Task
     * @param delayMs Delay milliseconds in order to execute
     */
    static public void postDelayed2(Runnable runnable, long delayMs) {
        if (runnable != null) {
            loopThread.getHandler().postDelayed(runnable, delayMs);
        }
    }

    /**
     * Cancel the task from shared Loop thread.
     * @param runnable Task
     */
    static public void removeCallbacks2(Runnable runnable) {
        if (runnable != null) {
            loopThread.getHandler().removeCallbacks(runnable);
        }
    }

    /**
     * Execute code on shared Loop thread.
     * @param runnable Task
     */
    static public void runOnLoop(Runnable runnable){
        // Already on the loop thread, the task runs at once instead of being queued behind others.
        if(Thread.currentThread() == loopThread.getThread()){
            runnable.run();
        }else {
            loopThread.getHandler().post(runnable);
        }
    }

    /**
     * Loop thread wrapper
     */
    static public class LooperThread {

        public HandlerThread thread;
        public Handler handler;

        public LooperThread(String name) {
            this(name, null);
        }

        public Handler getHandler() {
            return handler;
        }

        public Thread getThread() {
            return thread;
        }

        /**
         * The thread is started before its looper is requested, since getLooper waits for a
         * running thread.
         */
        public LooperThread(String name, Handler.Callback callback) {
            thread = new KHThread("MonitorThread-" + name);
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
            handler = new Handler(thread.getLooper(), callback);
        }
    }
}
