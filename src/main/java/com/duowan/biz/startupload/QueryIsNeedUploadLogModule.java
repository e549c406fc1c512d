/*
 * Service behind IQueryIsNeedUploadLog. checkLog schedules one background task with 2000 passed to
 * runAsync as a delay. That task builds, fills and executes a QueryIsNeedUploadLog request.
 */
package com.duowan.biz.startupload;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.startupload.api.IQueryIsNeedUploadLog;
import com.dallevex.oak.componentkit.service.AbsXService;

public class QueryIsNeedUploadLogModule extends AbsXService implements IQueryIsNeedUploadLog {

    @Override
    public void checkLog() {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    new QueryIsNeedUploadLog().putParam().execute();
                } catch (Exception e) {
                    // Any exception from building or sending the request is caught here and passed
                    // to crashIfDebug, so it does not escape the background task.
                    ArkUtils.crashIfDebug("queryIsNeedUploadLog", e);
                }
            }
        }, 2000);
    }

}
