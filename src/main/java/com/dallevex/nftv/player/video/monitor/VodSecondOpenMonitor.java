/*
 * Measures how long a video takes to open after a click and reports it through the monitor
 * service: click stores the vid, source flags and click time in static fields, and doReport sends
 * the elapsed time for that vid on a background thread.
 */
package com.dallevex.nftv.player.video.monitor;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class VodSecondOpenMonitor {
    private static long sVid;
    private static long sClickTime;
    private static boolean sFromList;
    private static volatile boolean mReport;
    private static boolean sPreviewPlayer;
    public static void click(long vid, boolean fromList, boolean previewPlayer) {
        mReport = false;
        sFromList = fromList;
        sPreviewPlayer = previewPlayer;
        sVid = vid;
        sClickTime = System.currentTimeMillis();
        KLog.debug("XXXXX", "start time:" + sClickTime);
    }

    public static void printfTime(String tag) {
        KLog.debug("XXXXX", tag + (System.currentTimeMillis() - sClickTime));
    }

    public static void doReport(long endTime, long vid, String uri, long mDuration, String hashId) {
        // Only the first doReport after a click sends anything, and a non-positive or different
        // vid is ignored; a click at 1000 and an endTime of 1850 report 850.
        if (mReport) return;
        if (vid <= 0 || sVid != vid) return;
        mReport = true;
        int time = (int) (endTime - sClickTime);
        KHandlerThread.runAsync(() -> ServiceCenter.getService(IMonitorCenter.class).reportTxVodLoadTime(time, "" + sVid,
            uri, 0, -1, (int) mDuration, hashId, sFromList, sPreviewPlayer));
    }
}
