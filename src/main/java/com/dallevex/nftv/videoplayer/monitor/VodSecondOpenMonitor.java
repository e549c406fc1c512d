/*
 * Measures the time from a click on a video to the first doReport call for that same video, and
 * sends it once per click on a background task. click stores the vid and the timestamp and re-arms
 * the report. All state is static, so each click replaces the previous one.
 */
package com.dallevex.nftv.videoplayer.monitor;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.biz.video.api.IVideoModule;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * 点播秒开耗时统计
 */
public class VodSecondOpenMonitor {
    private static long mClickTime;
    private static volatile boolean mReport;
    private static long mVid;

    public static void click(long vid) {
        mReport = false;
        mVid = vid;
        mClickTime = System.currentTimeMillis();
        KLog.debug("XXXXX", "start time:"+mClickTime);
    }

    public static void printfTime(String tag) {
        KLog.debug("XXXXX", tag + (System.currentTimeMillis() - mClickTime));
    }

    public static void doReport(long now, String videoPath, long duration, String playerType) {
        // A vid of 0 means no click has been recorded yet; mReport blocks repeat reports until the
        // next click.
        if (mReport ||  mVid == 0) {
            return;
        }
        VideoInfo videoInfo = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
        if (videoInfo == null || mVid != videoInfo.lVid) {
            return;
        }
        mReport = true;
        // Example: a click at 1000 ms and now at 1800 ms give a load time of 800.
        final int loadTime = (int) (now - mClickTime);
        KHandlerThread.runAsync(() -> {
            ServiceCenter.getService(IMonitorCenter.class).reportTxVodLoadTime(loadTime, "" + videoInfo.lVid, videoPath, 0, -1, (int) duration, playerType);
        });
    }
}
