package app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.duowan.ark.util.thread.KHThread;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A repeating timer. Every instance posts to one background thread shared by the whole process.
 */
public class EasyTimer2 {
    public int intervalMillis;
    public Runnable task;
    public static HandlerThread timerThread = new KHThread("NS-EasyTimer");
    public static volatile boolean threadStarted = false;
    public Handler handler;
    private final AtomicInteger generation = new AtomicInteger();

    public EasyTimer2() {
        // The shared thread is started by the first instance and reused by every later one.
        if (!threadStarted) {
            threadStarted = true;
            timerThread.start();
        }

        handler = new Handler(timerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                int gen = msg.arg1;
                if (gen != generation.get()) {
                    return true;
                }
                if (task != null) {
                    task.run();
                }
                // The next run is queued after the task finishes, so the interval counts from the
                // end of one run to the start of the next. stop() ends the loop by removing this
                // message and moving to a new generation, so a run in progress does not queue it again.
                if (gen == generation.get()) {
                    handler.sendMessageDelayed(handler.obtainMessage(0, gen, 0), intervalMillis);
                }
                return true;
            }
        });
    }

    public void schedule(int intervalMillis, Runnable task) {
        this.setTask(task);
        // The pending message is removed before start(), so only one loop runs even when schedule
        // is called again.
        stop();

        this.setInterval(intervalMillis);
        this.start();
    }

    public void setInterval(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public void setTask(Runnable task) {
        this.task = task;
    }

    public void start() {
        handler.sendMessage(handler.obtainMessage(0, generation.get(), 0));
    }

    public void stop() {
        generation.incrementAndGet();
        handler.removeMessages(0);
    }
}
