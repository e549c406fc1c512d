/*
 * Starts the check for pending log uploads off the calling thread: checkLog schedules a
 * QueryIsNeedUploadLog request on a handler thread with a 2000 ms delay.
 */
package com.dallevex.nftv.report.impl.uploadlog;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.report.api.uploadlog.IQueryIsNeedUploadLog;
import com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.function.QueryIsNeedUploadLog;
import com.dallevex.oak.componentkit.service.AbsXService;

public class QueryIsNeedUploadLogModule extends AbsXService implements IQueryIsNeedUploadLog {

    @Override
    public void checkLog() {
        KHandlerThread.runAsync(() -> {
            try {
                new QueryIsNeedUploadLog().execute();
            } catch (Exception throwable) {
                // Failures while starting the request go to crashIfDebug instead of propagating to
                // the caller.
                ArkUtils.crashIfDebug("queryIsNeedUploadLog", throwable);
            }
        }, 2000);
    }
}
