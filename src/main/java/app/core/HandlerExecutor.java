/*
 * Executor that runs each task on a Handler's thread, using either a Handler from the caller or a
 * new named thread that it starts.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.ark.util.thread.KHThread;

import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;

public class HandlerExecutor implements Executor {

    public Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    public HandlerExecutor(String name) {
        HandlerThread thread = new KHThread(name);
        // The thread has to be started before getLooper, which waits until the looper is ready.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void execute(@NotNull Runnable command) {
        // Tasks run in post order on the looper thread; if the looper has quit, post returns false
        // and the task does not run.
        handler.post(command);
    }
}
