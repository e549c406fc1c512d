/*
 * Times one load at a time through static state. start records the id and the start time, and
 * reportLoadTime sends the elapsed time to the monitor service at most once per start.
 */
package app.core;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class LoadTimeTracker {

    public static volatile boolean reported;
    public static long startTimeMs;
    public static long loadId;

    public static boolean reportFlag1;
    public static boolean reportFlag2;

    public static void start(long loadId, boolean reportFlag1, boolean reportFlag2) {
        reported = false;
        LoadTimeTracker.reportFlag1 = reportFlag1;
        LoadTimeTracker.reportFlag2 = reportFlag2;
        LoadTimeTracker.loadId = loadId;
        startTimeMs = System.currentTimeMillis();
        KLog.debug("XXXXX", "start time:" + startTimeMs);
    }

    public static void reportLoadTime(long endTimeMs, long loadId, String url, long loadSize, String extraString) {
        // Skips ids of 0 or less, ids from an earlier start and repeat reports; e.g. a start at
        // 1000 ms and an end at 1450 ms report 450.
        if (!reported && loadId > 0 && LoadTimeTracker.loadId == loadId) {
            reported = true;
            int costTime = (int) (endTimeMs - startTimeMs);
            // Sent on a background handler thread, with 0 and -1 fixed in the middle arguments and
            // the load size cast to int.
            KHandlerThread.runAsync(() -> ServiceCenter.getService(IMonitorCenter.class)
                    .reportTxVodLoadTime(costTime, "" + LoadTimeTracker.loadId, url, 0, -1, (int) loadSize, extraString, reportFlag1, reportFlag2));
        }
    }

    public static void logElapsed(String info) {
        KLog.debug("XXXXX", info + (System.currentTimeMillis() - startTimeMs));
    }
}
