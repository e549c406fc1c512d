/*
 * Writes crash diagnostics to KLog under the "CrashInfo" tag: the entry count of the fd directory,
 * the open-file limit line, the number of live threads, and matching lines from a shell ps
 * listing. The four static methods share no state and can be called in any order. None declares a
 * checked exception. The two that read a file or run a command catch their own failures.
 */
package app.core;

import com.duowan.ark.util.KLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * 打印句柄数量、打开文件上限、线程数量和进程信息
 */
public class CrashInfoDumper  {

    /**
     * Logs how many entries listFiles finds under "proc/self/fd". When listFiles returns null, as
     * for a missing or unreadable directory, nothing is logged.
     */
    public static void logFdCount() {
        File fdDir = new File("proc/self/fd");
        File[] files = fdDir.listFiles();
        if (files != null) {
            KLog.info("CrashInfo", "fdcount " + files.length);
        }
    }

    public static void logOpenFileLimits() {
        BufferedReader reader = null;
        try {
            // Only lines containing "Max open files" are logged. Any exception is swallowed, so a
            // failure simply produces no output.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("proc/self/limits")), 1024);
            String line;
            do {
                line = reader.readLine();
                if (line != null && line.contains("Max open files")) {
                    KLog.info("CrashInfo", line);
                }
                if (line == null) {
                    break;
                }
            } while (true);
            reader.close();
        } catch (IOException e) {
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {

                }
            }
        }
    }

    public static void logThreadCount() {
        // The size of this map is the number of live threads when it was taken.
        Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
        if (allStackTraces != null) {
            KLog.info("CrashInfo", "threadcoutn " + allStackTraces.size());
        }
    }

    public static void logCrashProcesses() {
        Process process = null;
        BufferedReader reader = null;
        try {
            String[] cmd = {"sh", "-c", "ps | grep kiwi"};
            process = Runtime.getRuntime().exec(cmd);
            // Blocks until the shell pipeline exits, then reads everything it printed.
            process.waitFor();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            do {
                line = reader.readLine();
                // Keeps lines naming the package but drops any where the package name is followed
                // by ":", so separately named sub-processes of the package are not logged.
                if (line != null && line.contains("com.duowan.kiwi") && !line.contains("com.duowan.kiwi:")) {
                    KLog.info("CrashInfo", line);
                }
                if (line == null) {
                    break;
                }
            } while (true);
        } catch (Exception e) {
            KLog.error("CrashInfo", e);
        } finally {
            // The process is destroyed and the reader closed whether reading succeeded or threw.
            if (process != null) {
                process.destroy();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
