/*
 * Builds a ReportInfo for an uncaught exception on the crashing thread and stores it in
 * CrashReport's database. The report holds a fresh UUID, the activity history, and the thread
 * name, stack trace and every ext-info pair as text, plus the user log files and a dump of all
 * thread stacks. The callback set through CrashReport.t learns the crash id before anything is
 * written. All of this depends on CrashReport.l having run: without it the context and database
 * are null, so no stack file is written and nothing is stored.
 */
package com.yy.sdk.crashreport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.UUID;

/**
 * The process's uncaught-exception handler once CrashReport is set up: stores a report of the
 * crash (stack, ext info, log files) for upload on the next start, tells the app's crash
 * callback, then hands the crash to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler mPrevious;

    public CrashHandler(Thread.UncaughtExceptionHandler previous) {
        mPrevious = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any Throwable raised while building or storing the report is swallowed, so the previous
        // handler below is always reached.
        try {
            ReportInfo info = new ReportInfo();
            info.crashId = UUID.randomUUID().toString();
            info.crashType = "JAVA_CRASH";
            info.activityHistory = ActivityHistory.INSTANCE.getHistory();
            if (CrashReport.sCallback != null) {
                // Called with isNative false and no dump path, because this is a Java crash.
                CrashReport.sCallback.a(info.crashId, false, null, false);
            }
            StringWriter sw = new StringWriter();
            sw.append("thread: ").append(thread.getName()).append('\n');
            ex.printStackTrace(new PrintWriter(sw));
            // Example: ext info {uid=42} adds the line "uid=42" after the stack trace.
            for (Map.Entry<String, String> e : CrashReport.sExtInfo.entrySet()) {
                sw.append(e.getKey()).append('=').append(e.getValue()).append('\n');
            }
            info.crashData = sw.toString();
            info.fileList.addAll(CrashReport.getUserLogFiles());
            String log = generateCrashLog(false);
            if (log != null) {
                info.fileList.add(log);
            }
            ReportDB<ReportInfo> db = CrashReport.getCrashDb();
            if (db != null) {
                db.add(info);
            }
        } catch (Throwable ignored) {
        }
        // With no previous handler, the crash ends once this method returns.
        if (mPrevious != null) {
            mPrevious.uncaughtException(thread, ex);
        }
    }

    /**
     * The native ANR dump (made by the crash SDK's native part on a device): here the stacks of all
     * live threads are written to a file in the given directory.
     */
    public static void generateAnrNativeDump(String dumpDir) {
        // The result of mkdirs is not checked; if the directory is missing, opening the stream
        // fails and the catch below swallows that.
        new File(dumpDir).mkdirs();
        try (PrintWriter out = new PrintWriter(new FileOutputStream(new File(dumpDir, UUID.randomUUID() + ".dmp")))) {
            // Each thread's name is followed by its frames, one "    at " line each, in the same
            // layout that generateCrashLog writes.
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                out.println(e.getKey().getName());
                for (StackTraceElement s : e.getValue()) {
                    out.println("    at " + s);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /** Writes the stacks of all live threads to a ".syslog" file; returns its path, or null. */
    public static String generateCrashLog(boolean custom) {
        if (CrashReport.sContext == null) {
            return null;
        }
        // Example: custom true gives "<uuid>-custom.syslog" in the cache directory, and false
        // gives "<uuid>.syslog".
        File file = new File(CrashReport.sContext.getCacheDir(), UUID.randomUUID() + (custom ? "-custom" : "") + ".syslog");
        try (PrintWriter out = new PrintWriter(new FileOutputStream(file))) {
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                out.println(e.getKey().getName());
                for (StackTraceElement s : e.getValue()) {
                    out.println("    at " + s);
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure while writing returns null, which is why the crash handler checks before
            // adding the path to its file list.
            return null;
        }
    }
}
