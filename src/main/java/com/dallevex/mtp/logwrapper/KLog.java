/*
 * Static logger keeping all state in class fields: each entry passes a level gate, gets a tag and
 * an optional caller location and stack trace, goes to logcat when enabled, and is appended under
 * a lock to the current log file. That file opens lazily on first write and reopens after the
 * config or dir changes or when it reaches the size limit; opening may delete files past the count
 * limit. Until M runs, a default KLogCfg and an empty process name apply.
 */
package com.dallevex.mtp.logwrapper;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The log writer behind the ark KLog facade (KLogMgr installs an adapter onto it) and LogApi
 * (KLogAdapter): each entry goes to logcat and is appended to a file under the configured dir.
 * Callers use both the short member names and the readable ones; the short ones forward.
 */
public class KLog {
    private static final String TAG = "KLog";
    /** File names are logNamePrefix + ... + ".xlog" (LogProxy lists them by this prefix). */
    public static String logNamePrefix = "logs";
    /** Pause delay, ms. */
    public static long e = 0;
    /** Line numbers of the caller are added to each entry. */
    public static boolean c = false;

    private static int sLogLevel = Log.VERBOSE;
    private static boolean sLogEnable = true;
    private static boolean sSysLogEnabled = true;
    private static boolean sStorageExist = true;
    private static boolean sPaused = false;
    private static String sTag = "";
    /**
     * -1 means no pruning, because openWriter deletes old files only when this is above 0; M
     * copies it from the config and f0 can change it later.
     */
    private static int sMaxFileCount = -1;
    private static KLogCfg sCfg = new KLogCfg();
    private static String sProcessName = "";
    private static File sFile;
    private static Writer sWriter;

    /**
     * Closing the writer makes the next write open a file that uses the new dir, naming style,
     * size limit and process name.
     */
    public static synchronized void M(Context context, KLogCfg cfg) {
        sCfg = cfg;
        sMaxFileCount = cfg.maxFileCount;
        sProcessName = Utils.getProcessName(context).replace(':', '_');
        closeWriter();
    }

    public static String getLogPath() {
        return sCfg.logDir;
    }

    public static List<File> getNewestLogFiles(int count) {
        y();
        return LogProxy.getNewestLogFiles(count);
    }

    // ---- settings ----
    public static void W() { sPaused = true; }
    /**
     * W pauses and a0 resumes file writes only; logcat output goes on, and entries logged while
     * paused are not kept for later.
     */
    public static void a0() { sPaused = false; }
    /**
     * Changing the dir closes the current file; the next entry opens a file in the new dir,
     * creating the dir if it is missing.
     */
    public static synchronized void Z(File dir) { Y(dir.getAbsolutePath()); }
    public static synchronized void Y(String path) { sCfg.logDir = path; closeWriter(); }
    public static int E() { return sLogLevel; }
    public static void e0(int level) { sLogLevel = level; }
    public static void c0(boolean enabled) { c = enabled; }
    public static void g0(boolean enabled) { sSysLogEnabled = enabled; }
    public static void d0(boolean enabled) { sLogEnable = enabled; }
    public static boolean P() { return sLogEnable; }
    /**
     * Gate for every entry: with the level set to DEBUG (3), INFO (4) passes and VERBOSE (2) is
     * dropped; d0(false) drops everything.
     */
    public static boolean Q(int level) { return sLogEnable && level >= sLogLevel; }
    /**
     * False stops file writes while logcat output goes on.
     */
    public static void b0(boolean exist) { sStorageExist = exist; }
    public static void h0(String tag) { sTag = tag == null ? "" : tag; }
    public static void f0(int maxCount) { sMaxFileCount = maxCount; }
    /**
     * Null until a file is opened; closing the writer keeps the last file, so its name stays until
     * another file opens.
     */
    public static String G() { File f = sFile; return f == null ? null : f.getName(); }
    public static String B() { File f = sFile; return f == null ? null : f.getAbsolutePath(); }

    public static synchronized void y() {
        if (sWriter != null) {
            try {
                sWriter.flush();
            } catch (IOException ignore) {
            }
        }
    }

    public static void S() { R(Log.INFO, null, "", null, false); }

    /**
     * Dropped like any entry when logging is off or the level is set above ERROR.
     */
    public static void uncaughtException(Throwable ex) {
        R(Log.ERROR, "UncaughtException", "", ex, false);
        y();
    }

    // ---- readable names ----
    public static void verbose(Object tag, String msg) { R(Log.VERBOSE, tag, msg, null, false); }
    /**
     * Each readable method fixes the level and goes to R without forcing the caller location; c
     * still adds it.
     */
    public static void debug(Object tag, String msg) { R(Log.DEBUG, tag, msg, null, false); }
    public static void info(Object tag, String msg) { R(Log.INFO, tag, msg, null, false); }
    public static void warn(Object tag, String msg) { R(Log.WARN, tag, msg, null, false); }
    public static void error(Object tag, String msg) { R(Log.ERROR, tag, msg, null, false); }
    public static void fatal(Object tag, String msg) { R(Log.ASSERT, tag, msg, null, false); }

    /**
     * Format variants go through format, which checks the level first, so a dropped entry never
     * runs String.format.
     */
    public static void verbose(Object tag, String fmt, Object... args) { format(Log.VERBOSE, tag, fmt, args); }
    public static void debug(Object tag, String fmt, Object... args) { format(Log.DEBUG, tag, fmt, args); }
    public static void info(Object tag, String fmt, Object... args) { format(Log.INFO, tag, fmt, args); }
    public static void warn(Object tag, String fmt, Object... args) { format(Log.WARN, tag, fmt, args); }
    public static void error(Object tag, String fmt, Object... args) { format(Log.ERROR, tag, fmt, args); }
    public static void fatal(Object tag, String fmt, Object... args) { format(Log.ASSERT, tag, fmt, args); }
    public static void infoFormat(Object tag, String fmt, Object... args) { format(Log.INFO, tag, fmt, args); }
    public static void debugFormat(Object tag, String fmt, Object... args) { format(Log.DEBUG, tag, fmt, args); }

    public static void verbose(Object tag, String msg, Throwable tr) { R(Log.VERBOSE, tag, msg, tr, false); }
    public static void debug(Object tag, String msg, Throwable tr) { R(Log.DEBUG, tag, msg, tr, false); }
    public static void info(Object tag, String msg, Throwable tr) { R(Log.INFO, tag, msg, tr, false); }
    public static void warn(Object tag, String msg, Throwable tr) { R(Log.WARN, tag, msg, tr, false); }
    public static void error(Object tag, String msg, Throwable tr) { R(Log.ERROR, tag, msg, tr, false); }
    public static void fatal(Object tag, String msg, Throwable tr) { R(Log.ASSERT, tag, msg, tr, false); }

    // ---- short names ----
    public static void l(String msg) { debug(null, msg); }
    /**
     * Short names forward at the same level as the readable method they call, e.g. r logs at ERROR
     * and r0 at WARN; the tagless ones use the default tag.
     */
    public static void m0(String msg) { verbose(null, msg); }
    public static void L(String msg) { info(null, msg); }
    public static void r0(String msg) { warn(null, msg); }
    public static void r(String msg) { error(null, msg); }
    public static void w(String msg) { fatal(null, msg); }

    public static void i0(Object tag, String msg) { verbose(tag, msg); }
    public static void h(Object tag, String msg) { debug(tag, msg); }
    public static void H(Object tag, String msg) { info(tag, msg); }
    public static void n0(Object tag, String msg) { warn(tag, msg); }
    public static void n(Object tag, String msg) { error(tag, msg); }
    public static void s(Object tag, String msg) { fatal(tag, msg); }

    public static void k0(Object tag, String fmt, Object... args) { verbose(tag, fmt, args); }
    public static void j(Object tag, String fmt, Object... args) { debug(tag, fmt, args); }
    public static void J(Object tag, String fmt, Object... args) { info(tag, fmt, args); }
    public static void p0(Object tag, String fmt, Object... args) { warn(tag, fmt, args); }
    public static void p(Object tag, String fmt, Object... args) { error(tag, fmt, args); }
    public static void u(Object tag, String fmt, Object... args) { fatal(tag, fmt, args); }

    public static void j0(Object tag, String msg, Throwable tr) { verbose(tag, msg, tr); }
    public static void i(Object tag, String msg, Throwable tr) { debug(tag, msg, tr); }
    public static void I(Object tag, String msg, Throwable tr) { info(tag, msg, tr); }
    public static void o0(Object tag, String msg, Throwable tr) { warn(tag, msg, tr); }
    public static void o(Object tag, String msg, Throwable tr) { error(tag, msg, tr); }
    public static void t(Object tag, String msg, Throwable tr) { fatal(tag, msg, tr); }

    public static void l0(Object tag, Throwable tr) { verbose(tag, "", tr); }
    public static void k(Object tag, Throwable tr) { debug(tag, "", tr); }
    public static void K(Object tag, Throwable tr) { info(tag, "", tr); }
    public static void q0(Object tag, Throwable tr) { warn(tag, "", tr); }
    public static void q(Object tag, Throwable tr) { error(tag, "", tr); }
    public static void v(Object tag, Throwable tr) { fatal(tag, "", tr); }

    // ---- writing ----
    private static void format(int level, Object tag, String fmt, Object... args) {
        // Checked before formatting; with no arguments the text is not formatted, so "50%" alone
        // is written as is.
        if (!Q(level)) {
            return;
        }
        // a bad format throws to the caller (the KLogMgr adapter falls back to the raw text)
        R(level, tag, args == null || args.length == 0 ? fmt : String.format(fmt, args), null, false);
    }

    /**
     * needStack adds the caller location to this entry even when c is off; the text is built once
     * for both logcat and the file.
     */
    public static void R(int level, Object tag, String msg, Throwable tr, boolean needStack) {
        if (!Q(level)) {
            return;
        }
        // A String tag is used as is, and any other object gives its class's simple name, so
        // passing this from class Foo tags the entry Foo.
        String tagText = tag == null ? sTag : (tag instanceof String ? (String) tag : tag.getClass().getSimpleName());
        StringBuilder text = new StringBuilder(msg == null ? "" : msg);
        if (c || needStack) {
            StackTraceElement caller = caller();
            if (caller != null) {
                text.append(" (").append(caller.getFileName()).append(':').append(caller.getLineNumber()).append(')');
            }
        }
        if (tr != null) {
            text.append('\n').append(Log.getStackTraceString(tr));
        }
        if (sSysLogEnabled) {
            // Clamps the level into Log's range VERBOSE to ASSERT, so 0 prints at VERBOSE and 99
            // at ASSERT.
            Log.println(Math.max(Log.VERBOSE, Math.min(level, Log.ASSERT)), tagText, text.toString());
        }
        write(level, tagText, text.toString());
    }

    private static StackTraceElement caller() {
        // The first frame outside this class, the ark KLog facade and KLogAdapter is the caller;
        // prefix matching also skips their nested classes.
        for (StackTraceElement el : new Throwable().getStackTrace()) {
            String cls = el.getClassName();
            if (!cls.startsWith(KLog.class.getName()) && !cls.startsWith("com.duowan.ark.util.KLog")
                    && !cls.startsWith("app.core.KLogAdapter")) {
                return el;
            }
        }
        return null;
    }

    private static synchronized void write(int level, String tag, String text) {
        // Entries are neither written nor kept for later while paused, while storage is marked
        // missing, or while no dir is set.
        if (sPaused || !sStorageExist || sCfg.logDir == null) {
            return;
        }
        try {
            // Opens a file on first write and moves to a new one once the current file reaches
            // maxFileSize; a size of 0 or less never triggers a switch.
            if (sWriter == null || (sCfg.maxFileSize > 0 && sFile.length() >= sCfg.maxFileSize)) {
                openWriter();
            }
            // Level letter: the index is the level minus 1, so DEBUG (3) picks 'D', ERROR (6)
            // picks 'E' and ASSERT (7) picks 'A'; a line reads the getDateString text, a space,
            // then letter/tag: text.
            sWriter.write(Utils.getDateString() + " " + "VVDIWEA".charAt(Math.max(0, Math.min(level, Log.ASSERT) - 1))
                    + "/" + tag + ": " + text + "\n");
            sWriter.flush();
        } catch (IOException ex) {
            // The writer is dropped so the next entry tries to open a file again; this entry is
            // lost from the file but was already sent to logcat if that is enabled.
            Log.e(TAG, "write log failed", ex);
            closeWriter();
        }
    }

    private static void openWriter() throws IOException {
        closeWriter();
        File dir = new File(sCfg.logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // fileNameByTime adds date and time to the second, fileNameNotByDate adds nothing, and any
        // other style adds the date as yyyyMMdd.
        String pattern = sCfg.fileNameStyle == KLogCfg.LogFileNameStyle.fileNameByTime ? "yyyyMMdd-HHmmss"
                : sCfg.fileNameStyle == KLogCfg.LogFileNameStyle.fileNameNotByDate ? null : "yyyyMMdd";
        String name = logNamePrefix + (sProcessName.isEmpty() ? "" : "_" + sProcessName)
                + (pattern == null ? "" : "_" + new SimpleDateFormat(pattern, Locale.US).format(new Date()));
        File file = new File(dir, name + ".xlog");
        // Skips files already at the size limit by trying _1, _2 and onward, so with logs.xlog
        // full and logs_1.xlog having room, logs_1.xlog is used; with a limit of 0 or less every
        // existing file is skipped.
        for (int n = 1; file.exists() && file.length() >= sCfg.maxFileSize; n++) {
            file = new File(dir, name + "_" + n + ".xlog");
        }
        sFile = file;
        sWriter = new FileWriter(file, true);
        // With a count limit of 5 and 7 listed files, the files are sorted by LogProxy's
        // comparator and the two sorted last are deleted, never the one just opened.
        if (sMaxFileCount > 0) {
            List<File> files = LogProxy.getRenamedLogFiles();
            if (files != null && files.size() > sMaxFileCount) {
                java.util.Collections.sort(files, new LogProxy.XLogComparator());
                for (File old : files.subList(sMaxFileCount, files.size())) {
                    if (!old.equals(file)) {
                        old.delete();
                    }
                }
            }
        }
    }

    /**
     * sFile is not cleared, so G and B still name the last file after closing.
     */
    private static void closeWriter() {
        if (sWriter != null) {
            try {
                sWriter.close();
            } catch (IOException ignore) {
            }
        }
        sWriter = null;
    }
}
