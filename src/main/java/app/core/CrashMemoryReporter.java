/*
 * Serves as an uncaught-exception handler that logs memory figures before passing the crash on.
 * For thread-creation OutOfMemoryErrors it also logs thread counts. It captures whatever default
 * handler is installed when it is constructed and delegates to that handler. Logs are flushed to
 * disk before delegating, so the record is written before normal crash handling continues.
 */
package app.core;

import android.content.Context;
import android.os.Debug;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.dallevex.mtp.utils.DeviceUtils;

import java.io.File;

public class CrashMemoryReporter implements Thread.UncaughtExceptionHandler {

    public Thread.UncaughtExceptionHandler defaultHandler;
    public Context context;

    public CrashMemoryReporter(Context ctx) {
        this.context = ctx;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public final void logMemoryUsage(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append(" native mem:");
        sb.append(Debug.getNativeHeapSize());
        sb.append(" java mem:");
        sb.append(Long.toString(DeviceUtils.getAllocateMemory()));
        sb.append(" pss mem:");
        sb.append(DeviceUtils.getAppMemory(context));
        sb.append(" dirty mem:");
        sb.append(Debug.getPss() * 1024L); // KB->B
        sb.append("\n");
        if (throwable instanceof OutOfMemoryError) {
            final String msg = throwable.getMessage();
            // Only OutOfMemoryErrors whose message mentions failed thread creation get thread
            // counts, because those point at thread exhaustion rather than heap size.
            if (msg != null && (msg.contains("pthread_create") || msg.contains("thread creation failed"))) {
                sb.append("java thread count:" + Thread.activeCount());
                // Each entry under /proc/<pid>/task is one native thread of this process. The
                // listing size therefore counts threads that Thread.activeCount, which is limited
                // to the current thread group, does not see.
                String threadDirPath = "/proc/" + android.os.Process.myPid() + "/task";
                File file = new File(threadDirPath);
                if (file.exists() && file.canRead()) {
                    int threadCount = 0;
                    try {
                        String[] list = file.list();
                        threadCount = list.length;
                    } catch (Exception e) {
                        KLog.error("MonitorUeh", e);
                    }
                    sb.append("thread count:" + threadCount);
                }
            }
        }
        KLog.error("MonitorUeh", sb.toString());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null) {
            logMemoryUsage(ex);
            KLogMgr.flushToDisk();
        }
        // Runs for a null exception too, so the previously installed handler always gets the
        // crash.
        defaultHandler.uncaughtException(thread, ex);
    }
}
