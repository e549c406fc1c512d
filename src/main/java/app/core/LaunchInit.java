package app.core;

import com.duowan.ark.launch.Worker;

/**
 * Closes the posting phase of the start-up tasks (LaunchDispatcher): after start() no task may be
 * posted, and the Important workers report their finish once drained, which releases the held
 * Normal tasks.
 */
public class LaunchInit {

    public static void start() {
        LaunchDispatcher dispatcher = LaunchDispatcher.getInstance();
        dispatcher.postFinished = true;
        // empty task so the Important worker reports finish once it has drained
        Worker.Important.postRunnable(() -> {
        });
    }
}
