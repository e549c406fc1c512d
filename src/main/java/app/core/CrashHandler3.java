/*
 * Installs a process-wide uncaught-exception handler that records crash details and then hands the
 * crash on. install() replaces the default handler. The ExceptionHandler constructor captures
 * whichever handler was the default at that moment, so install should run after any handler it
 * must chain to is in place. On a crash, the handler raises a crash counter, logs the names of
 * running processes, stores the stack trace text, clears the foreground flag in Config, flushes
 * the log to disk and then calls the captured handler.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public class CrashHandler3 {

    public static void install() {
        // The handler is constructed before it is set, so its constructor still sees the previous
        // default and keeps it; calling install twice would chain one ExceptionHandler to another.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler());
    }

    public static class ExceptionHandler implements Thread.UncaughtExceptionHandler {
        public Thread.UncaughtExceptionHandler defaultHandler;

        public ExceptionHandler() {
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        public final void logRunningProcesses() {
            // Depends on BaseApp.gContext being set; a null service or an empty process list
            // simply logs nothing.
            ActivityManager vActivityManager = (ActivityManager) BaseApp.gContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (vActivityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = vActivityManager.getRunningAppProcesses();
                if (!FP.empty(runningProcesses)) {
                    for (ActivityManager.RunningAppProcessInfo runningProcess : runningProcesses) {
                        KLog.info("UEH", runningProcess.processName);
                    }
                }
            }
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            CrashCounter.increaseCrashCount();

            if (ex != null) {
                logRunningProcesses();
                final StringWriter vStringWriter = new StringWriter();
                // Renders the whole stack trace into a string so it can be saved as the
                // "UncaughtException" config value.
                ex.printStackTrace(new PrintWriter(vStringWriter));
                Config.getInstance(BaseApp.gContext).setString("UncaughtException", vStringWriter.toString());
                KLogMgr.uncaughtException(ex);
            }
            // Runs even when the throwable is null, and the flush comes after it so everything
            // written above reaches disk before control passes to the previous handler.
            Config.getInstance(BaseApp.gContext).setBoolean("foreGround", false);

            KLogMgr.flushToDisk();
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
