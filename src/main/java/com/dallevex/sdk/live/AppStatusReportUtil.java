/*
 * A one-shot Runnable that logs processor count, used heap and maximum heap through YCLog.
 */
package com.dallevex.sdk.live;

import com.dallevex.sdk.live.utils.YCLog;

/** Started with each media session on its own thread: logs the app's memory and processor state once. */
public class AppStatusReportUtil implements Runnable {
    @Override
    public void run() {
        Runtime rt = Runtime.getRuntime();
        // Used heap is total minus free memory; for example, 64 MB total with 16 MB free logs
        // heapUsedKB=49152.
        YCLog.info(this, "app status: cpus=" + rt.availableProcessors() + " heapUsedKB=" + (rt.totalMemory() - rt.freeMemory()) / 1024
                + " heapMaxKB=" + rt.maxMemory() / 1024);
    }
}
