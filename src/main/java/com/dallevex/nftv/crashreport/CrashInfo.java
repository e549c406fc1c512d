/*
 * Diagnostic helpers that log process resource figures: live thread count, open file descriptor
 * count, the open-file limit and matching ps output. Each method only logs and returns nothing,
 * and a source that cannot be read simply produces no line.
 */
package com.dallevex.nftv.crashreport;

import com.duowan.ark.util.KLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

public class CrashInfo {
    private static final String TAG = "CrashInfo";

    public static void printThread() {
        // getAllStackTraces snapshots every live thread, so the logged size is the thread count at
        // that moment.
        Map<Thread, StackTraceElement[]> traces = Thread.getAllStackTraces();
        if (traces != null) {
            KLog.info(TAG, "threadcoutn " + traces.size());
        }
    }

    public static void printFdCount() {
        // Each entry in the fd directory is one open descriptor; listFiles returns null when the
        // directory cannot be listed, and nothing is logged then.
        File[] listFiles = new File("proc/self/fd").listFiles();
        if (listFiles != null) {
            KLog.info(TAG, "fdcount " + listFiles.length);
        }
    }

    /**
     * Logs only the "Max open files" row of the limits table. IOExceptions and other Exceptions
     * close the reader and are swallowed, while Errors close it and are rethrown.
     */
    public static void printFdLimits() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("proc/self/limits")), 1024);
            while (true) {
                String line = reader.readLine();
                if (line != null && line.contains("Max open files")) {
                    KLog.info(TAG, line);
                }
                // Checked after the match test, so the loop ends once the stream reports end of
                // input.
                if (line == null) {
                    break;
                }
            }
            try {
                reader.close();
            } catch (IOException ex) {
            }
        } catch (IOException e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                }
            }
        } catch (Exception e2) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                }
            }
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex2) {
                }
            }
            throw th;
        }
    }

    public static void printVss() {
        Process p = null;
        BufferedReader reader = null;
        try {
            // Runs ps through a shell pipe and waits for it to exit before reading its output.
            p = Runtime.getRuntime().exec(new String[]{"sh", "-c", "ps | grep kiwi"});
            p.waitFor();
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            while (true) {
                String line = reader.readLine();
                // Keeps the main process line and drops secondary processes, whose names add a
                // colon suffix after the package name.
                if (line != null && line.contains("com.duowan.kiwi") && !line.contains("com.duowan" +
                        ".kiwi:")) {
                    KLog.info(TAG, line);
                }
                if (line == null) {
                    break;
                }
            }
            if (p != null) {
                p.destroy();
            }
            try {
                reader.close();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        } catch (Exception e2) {
            KLog.error(TAG, e2);
            if (p != null) {
                p.destroy();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (p != null) {
                p.destroy();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }
}
