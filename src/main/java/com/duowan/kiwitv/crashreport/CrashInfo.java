/*
 * Dumps the stack of every live thread to KLog, one line per frame, between per-thread start and
 * end markers.
 */
package com.duowan.kiwitv.crashreport;

import com.duowan.ark.util.KLog;
import com.raldavex.collections.MapEx;

import java.util.Map;

public class CrashInfo {

    public CrashInfo() {}

    /**
     * 打印所有线程堆栈信息
     */
    public static void printThread() {
        final String TAG = "CrashInfo";
        Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
        // Thread.getAllStackTraces returns a snapshot, so threads started during the dump are not
        // listed. A thread whose entry is null still gets its end marker but no start marker or
        // frames.
        for (Thread t : MapEx.keySet(allStackTraces)) {
            StackTraceElement[] stackTraceElement = MapEx.get(allStackTraces, t, null);
            if (stackTraceElement != null) {
                KLog.info(TAG, "---- print thread: " + t.getName() + " tid=" + t.getId() + " group=" + t.getThreadGroup() + " start ----");
                for(StackTraceElement ste : stackTraceElement) {
                    KLog.info(TAG, "StackTraceElement: " + ste.toString());
                }
            }
            KLog.info(TAG, "---- print thread: " + t.getName() + " end ----");
        }

        KLog.info(TAG, "end");
    }

}
