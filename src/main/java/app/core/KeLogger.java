/*
 * Writes timestamped event lines to a file from one background handler thread. initOnce must run
 * first; until then, postLog drops every message. postLog stamps the time on the calling thread
 * and posts the entry. enqueueOrWrite holds the first six entries back. writeLog opens the file
 * lazily, rotates it once it passes 4 MB, and can append memory figures read from ps. The writer,
 * builder, date format and previous memory samples are shared static state, touched from that
 * handler thread.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.duowan.ark.util.thread.KHThread;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

public class KeLogger {

    /**
     * These are limits on how much VSZ may grow between two memory dumps. ps reports kilobytes, so
     * the limit is 2 * 64 * 1024 = 131072 kb.
     */
    public static int maxVszDelta = 2 * 64 * 1024; //128MB
    /**
     * Same kind of limit for RSS growth: 65536 kb between two dumps.
     */
    public static int maxRssDelta = 64 * 1024; //64MB

    /**
     * Handler on the thread that initLogger starts. Every file write is posted here, and the field
     * is null until initialization.
     */
    public static Handler logHandler;
    /**
     * Read by appendHeapInfo, which appends nothing while this is null.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * Set by initLogger. backupPath is this path plus .bak, and it receives the old file on each
     * rotation.
     */
    public static String logPath;
    public static String backupPath;
    /**
     * Opened by recreateLogFile on the first writeLog call, and replaced on every rotation.
     */
    public static BufferedWriter logWriter;

    /**
     * One builder is reused for every line and cleared at the start of writeLog, so lines must be
     * built one at a time.
     */
    public static final StringBuilder logBuilder = new StringBuilder();
    /**
     * Counts the entries passed to enqueueOrWrite. The count decides which entries are buffered
     * and when writeLog checks the file size.
     */
    public static final AtomicLong writeCounter = new AtomicLong(0);

    /**
     * Holds entries one to six until the seventh entry or flushLog writes them out.
     */
    public static final ArrayList<LogEntry> pendingEntries = new ArrayList<>(6);

    /**
     * Volatile so that postLog, on any thread, sees the value that initOnce sets.
     */
    public static volatile boolean initialized = false;

    /**
     * SimpleDateFormat keeps mutable state, and here it is read only inside writeLog.
     */
    @SuppressLint("SimpleDateFormat")
    public static SimpleDateFormat timeFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * VSZ and RSS from the previous dump, in kilobytes. When both are zero, there is no earlier
     * sample to compare with.
     */
    public static long lastVsz = 0;
    public static long lastRss = 0;

    /**
     * Set once the first writeLog call has rotated the old file and opened a new writer.
     */
    public static boolean fileCreated = false;

    public static BufferedWriter getLogWriter() {
        return logWriter;
    }

    /**
     * Writes the buffered entries without waiting for the seventh entry.
     */
    public static void flushPendingLogs() {
        writePendingEntries();
    }

    /**
     * Takes the twelve characters that come before the last character of the class loader's
     * toString, and looks for "64" in them. For a 20-character string this is substring(7, 19). A
     * string of 13 characters or fewer gives an empty part, and so returns false.
     */
    public static boolean isRuntime64Bit(Context context) {
        String loaderClassName = context.getClassLoader().toString();

        int beginIndex = loaderClassName.length() > 13 ? loaderClassName.length() - 13 : 0;
        int endIndex = loaderClassName.length() > 13 ? loaderClassName.length() - 1 : 0;

        String envPart = loaderClassName.substring(beginIndex, endIndex);

        return envPart.contains("64");
    }

    public static void logInfo(String tag, String msg) {
        postLog(tag, msg, false);
    }

    /**
     * Drops the entry if the logger is not initialized or msg is null. Otherwise it posts the
     * entry to the handler, which runs entries in the order they were posted.
     */
    public static void postLog(final String tag, final String msg, final boolean dumpProcessInfo) {
        if (!initialized) {
            String errMsg = String.format("KELog not init yet!, msg will lost: [%s]:%s", tag, msg);
            return;
        }

        if (msg == null) {
            return;
        }

        // Captured on the caller's thread, so each line shows when it was logged rather than when
        // the handler reached it.
        final long currentTime = System.currentTimeMillis();

        logHandler.post(new Runnable() {
            @Override
            public void run() {
                logWithTime(currentTime, tag, msg, dumpProcessInfo);
            }
        });
    }

    /**
     * Posted behind entries already queued, so it runs after them. It writes any buffered entries
     * early and flushes the writer. It does nothing before initialization or before the first
     * writeLog has opened the writer, and an IOException is ignored.
     */
    public static synchronized void flushLog() {
        if (logHandler == null) {
            return;
        }

        logHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getLogWriter() == null) {
                    return;
                }

                try {
                    flushPendingLogs();
                    getLogWriter().flush();
                } catch (IOException ex) {
                }
            }
        });
    }

    public static void logWithTime(long timeMillis, String tag, String msg, boolean enableDump) {
        enqueueOrWrite(timeMillis, tag, msg, enableDump);
    }

    /**
     * Writes the buffered entries without memory dumps, then empties the list, so a later call,
     * such as the one at the seventh entry, finds nothing to repeat.
     */
    public static void writePendingEntries() {
        for (LogEntry entry : pendingEntries) {
            writeLog(entry.timeMillis, entry.tag, entry.message, false, false);
        }

        ListSafeOps.clear(pendingEntries);
    }

    /**
     * Appends Java heap and native heap figures in megabytes. Shifting right by 20 divides by
     * 1048576 and truncates: 268435456 bytes prints as 256, and 1.5 MB prints as 1. A null context
     * or builder means nothing is appended.
     */
    public static void appendHeapInfo(Context context, StringBuilder builder) {
        if (context == null || builder == null) {
            return;
        }

        long maxMemory = Runtime.getRuntime().maxMemory();
        long totalMemory = Runtime.getRuntime().totalMemory();
        long freeMemory = Runtime.getRuntime().freeMemory();

        String heapInfo = String.format("javaHeap: maxMemory:%sM || total:%sM | used:%sM | free:%sM\n",
                maxMemory >> 20,
                totalMemory >> 20,
                (totalMemory - freeMemory) >> 20,
                freeMemory >> 20);

        builder.append(">>>> javaHeap\n");
        builder.append(heapInfo);

        long nativeAllocated = Debug.getNativeHeapAllocatedSize();
        long nativeFree = Debug.getNativeHeapFreeSize();
        long nativeTotal = Debug.getNativeHeapSize();

        String nativeInfo = String.format("nativeHeap: total:%sM | used:%sM | free:%sM\n",
                nativeTotal >> 20,
                nativeAllocated >> 20,
                nativeFree >> 20);

        // The native line also goes to the system log under the KELog tag.
        Log.e("KELog", nativeInfo);
        builder.append(">>>> nativeHeap\n");
        builder.append(nativeInfo);
    }

    public static String getBackupPath() {
        return backupPath;
    }

    public static String getLogPath() {
        return logPath;
    }

    /**
     * Runs ps for the pid and appends the VSZ and RSS columns from its output. It then compares
     * them with the previous sample and appends either the deltas or warnings followed by heap
     * details. On Android O and later, the command includes -A.
     */
    public static void appendProcessMemory(StringBuilder builder, int pid) {
        String reply = "";
        String vsz = "";
        String rss = "";

        String cmd = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? "ps -A -p " + pid
                : "ps -p " + pid;

        if (builder == null || TextUtils.isEmpty(cmd)) {
            return;
        }

        BufferedReader reader = null;

        try {
            Process process = Runtime.getRuntime().exec(cmd, null, null);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);

            int lineCount = 0;
            while ((reply = reader.readLine()) != null) {
                lineCount++;

                // the second line of the ps output is the row of this process
                if (2 == lineCount) {
                    String[] parts = reply.split("\\s+");

                    // Splits on runs of whitespace. With at least five fields, index 3 is read as
                    // VSZ and index 4 as RSS; with fewer, both stay empty and nothing is appended.
                    if (parts.length >= 5) {
                        vsz = SafeArrays.getString(parts, 3, "");
                        rss = SafeArrays.getString(parts, 4, "");

                        builder.append(" VSZ(kb):").append(vsz);
                        builder.append(" RSS(kb):").append(rss);
                    }

                    // Only the row for this process is needed, so reading stops here.
                    break;
                }
            }

        } catch (Exception ex) {
            Log.e("KELog", "collect memInfo Exception!", ex);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ex) {
                }
            }
        }

        try {
            // An empty or non-numeric column parses as 0. A failed ps call therefore records 0 for
            // both values, and the next dump is treated as a first sample.
            int vszValue = NumberParser.parseIntOr(vsz.trim(), 0);
            int rssValue = NumberParser.parseIntOr(rss.trim(), 0);

            // When both previous values are zero, this is the first sample, and only a newline is
            // appended.
            boolean hasDelta = (0 != lastRss || 0 != lastVsz);
            boolean needLog = false;

            if (hasDelta) {
                long vszDelta = vszValue - lastVsz;
                // Example: a previous VSZ of 1000000 kb and a current one of 1200000 kb give a
                // delta of 200000. That is above 131072, so a warning is appended and heap details
                // follow.
                if (vszDelta > maxVszDelta) {
                    builder.append(" !!! VSZ_tooMuchUseSize(kb):").append(vszDelta).append(" ");
                    needLog = true;
                }

                long rssDelta = rssValue - lastRss;
                if (rssDelta > maxRssDelta) {
                    builder.append(" !!! RSS_tooMuchUseSize(kb):").append(rssDelta).append(" ");
                    needLog = true;
                }

                if (needLog) {
                    KLog.info("KELog", String.format(
                            "tooMuchUse(kb){VSZ:%s / %s, RSS:%s / %s}",
                            vszValue,
                            vszDelta,
                            rssValue,
                            rssDelta));
                    appendHeapInfo(appContext, builder);
                } else {
                    // When both deltas are within the limits, the signed deltas are appended, for
                    // example " |delta: 512 / -128".
                    builder.append(" |delta: ").append(vszValue - lastVsz)
                            .append(" / ").append(rssValue - lastRss)
                            .append("\n");
                }
            } else {
                builder.append("\n");
            }

            // Stored after every parse, warning or not, so each dump is compared with the one just
            // before it.
            lastRss = rssValue;
            lastVsz = vszValue;

        } catch (Exception pe) {
            Log.e("KELog", "parse vsz/rss Exception !", pe);
        }
    }

    /**
     * Synchronized so that concurrent callers start only one logging thread. initialized is set
     * after initLogger, so postLog does not see true before the handler exists.
     */
    public static synchronized void initOnce(Context context) {
        if (initialized) {
            return;
        }

        initLogger(context);
        initialized = true;
    }

    /**
     * Places the log file in the parent of the KLog directory. If there is no parent, it falls
     * back to a fixed storage path. If building the File throws, the KLog directory itself is
     * used. It then starts a KHThread and binds logHandler to that thread's looper.
     */
    public static void initLogger(Context context) {
        appContext = context;

        String result = KLogMgr.getLogDir();

        try {
            File baseDir = new File(result);
            File parentDir = baseDir.getParentFile();

            if (parentDir != null) {
                result = parentDir.getAbsolutePath();
            } else {
                result = "/storage/emulated/0/nftv";
            }
        } catch (Exception ex) {
            KLog.error("KELog", "=initInner error==");
        }

        logPath = result + File.separator + "kiwi_events.log";
        KLog.info("KELog", "=initInner path file:%s", logPath);

        backupPath = logPath + ".bak";

        HandlerThread logThread = new KHThread("KELog");
        logThread.start();
        logHandler = new Handler(logThread.getLooper());
    }

    /**
     * Rotates the log in this order: deletes any old backup, renames the current file to the
     * backup path, closes the old writer, then opens an appending writer with a 64 KB buffer.
     * Failures go to the system log.
     */
    public static void recreateLogFile() {
        try {
            File logFile = new File(logPath);

            try {
                File backFile = new File(backupPath);

                if (backFile.exists()) {
                    backFile.delete();
                }

                logFile.renameTo(backFile);

                // Deleted if the rename left it in place, so the new writer starts on an empty
                // file.
                if (logFile.exists()) {
                    logFile.delete();
                }
            } catch (Exception ex) {
                Log.e("KELog", "recreateLogFileUncheck, rename old file Exception1!", ex);
            }

            if (logWriter != null) {
                logWriter.close();
            }

            FileWriter fileWriter = new FileWriter(logFile, true);
            logWriter = new BufferedWriter(fileWriter, 64 * 1024);
        } catch (Exception ex) {
            Log.e("KELog", "recreateLogFileUncheck, Exception2!", ex);
        }
    }

    /**
     * Formats one line as time, pid, tag and message, optionally followed by memory figures, then
     * writes it and flushes at once. A null tag or message is written as empty text, and
     * exceptions are swallowed.
     */
    public static void writeLog(long timeMillis, String tag, String message, boolean ignored, boolean enableDump) {
        if (tag == null) {
            tag = "";
        }

        if (message == null) {
            message = "";
        }

        // The first write rotates any file left over from an earlier run before a writer exists.
        if (!fileCreated) {
            recreateLogFile();
            fileCreated = true;
        }

        // The counter is read here, not incremented. enqueueOrWrite counts the entries, so the
        // size check runs when the count is 10, 20, 30 and so on.
        long counter = writeCounter.get();

        if (counter > 0 && counter % 10 == 0) {
            long size = new File(logPath).length();

            // 4 * 1024 * 1024 = 4194304 bytes. A larger file is rotated into the backup, and a
            // warning text starts the new file.
            if (size > 4 * 1024 * 1024) {
                recreateLogFile();

                try {
                    logWriter.write("writeLog, Warning!!! logFile too large, recreate it!");
                } catch (Exception ex) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("write tooMuchLogMsg e:").append(ex);
                }
            }
        }

        String normalMsg = message;

        try {
            logBuilder.setLength(0);
            int pid = android.os.Process.myPid();

            // Produces text shaped like "yyyy-MM-dd HH:mm:ss.SSS 4321 Player\t: started", followed
            // by a newline.
            logBuilder.append(timeFormat.format(new Date(timeMillis)));
            logBuilder.append(" ").append(pid);
            logBuilder.append(" ").append(tag);
            logBuilder.append("\t: ").append(normalMsg);
            logBuilder.append("\n");

            if (enableDump) {
                appendProcessMemory(logBuilder, pid);
            }

            logWriter.write(logBuilder.toString());
            // Flushing after every line means the file content does not wait for flushLog.
            logWriter.flush();
        } catch (Exception ex) {
            StringBuilder sb = new StringBuilder();
            sb.append("writeLog e:").append(ex);
        }
    }

    /**
     * At entry 7, the six buffered entries are written before it, so the file keeps the order in
     * which entries were posted. Buffered entries are written without memory dumps, even if they
     * asked for one.
     */
    public static void enqueueOrWrite(long timeMillis, String tag, String message, boolean enableDump) {
        // Gives each entry its own count, starting at 1.
        long current = writeCounter.incrementAndGet();

        // the first six entries are buffered and written together with the seventh
        if (current <= 6) {
            ListSafeOps.add(pendingEntries, new LogEntry(timeMillis, tag, message));
        } else {
            if (current == 7) {
                writePendingEntries();
            }

            writeLog(timeMillis, tag, message, false, enableDump);
        }
    }

    /**
     * Buffered copy of an entry's time, tag and message, kept until writePendingEntries writes it.
     */
    public static class LogEntry {
        public long timeMillis;
        public String tag;
        public String message;

        public LogEntry(long timeMillis, String tag, String message) {
            this.timeMillis = timeMillis;
            this.tag = tag;
            this.message = message;
        }
    }
}
