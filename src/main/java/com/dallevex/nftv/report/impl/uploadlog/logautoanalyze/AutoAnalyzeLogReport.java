/*
 * Submits user feedback and, when the server asks for logs, uploads them. Both reportLog overloads
 * run on a background handler thread. The first creates a crash log file and builds the feedback
 * map; the second uses the caller's map and log path. Both go through
 * sendFeedbackWithForceSetLogTimeRange, which fills in a default fbType and sends an AddFeedBack
 * request. When the response has result "1" and isRequireLog "1", it starts an UploadLogTask with
 * the server's time window and size limit.
 */
package com.dallevex.nftv.report.impl.uploadlog.logautoanalyze;

import android.text.TextUtils;

import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.report.api.tool.IProgressListener;
import com.dallevex.nftv.report.impl.uploadlog.LogHelper;
import com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.Response.AddFeedBackRsp;
import com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.function.AddFeedBack;
import com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.function.UploadLogTask;
import com.raldavex.collections.MapEx;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AutoAnalyzeLogReport {

    private static final String TAG = "AutoAnalyzeLogReport";

    /**
     * 收集日志
     */
    public void reportLog(String fbType, String fbDesc, String logTimeRange) {
        KHandlerThread.runAsync( () -> {
            // Each call passes a fresh random UUID to generateCrashLog along with the "FaqReport"
            // label.
            String sysLogPath = LogHelper.generateCrashLog(UUID.randomUUID().toString(), "FaqReport");
            Map<String, String> map = new HashMap<>();
            MapEx.put(map, "fbType", fbType);
            MapEx.put(map, "fileType", "log");
            MapEx.put(map, "fbDetails", fbDesc);
            MapEx.put(map, "isp2p", "0");
            sendFeedbackWithForceSetLogTimeRange(map, sysLogPath, logTimeRange);
        });
    }


    /**
     * 意见反馈
     */
    public void reportLog(Map<String, String> map, String sysLogPath, String logTimeRange) {
        KHandlerThread.runAsync(() ->
                sendFeedbackWithForceSetLogTimeRange(map, sysLogPath, logTimeRange)
        );
    }

    private static void sendFeedbackWithForceSetLogTimeRange(Map<String, String> map, String sysLogPath, String logTimeRange) {
        if (map != null) {
            // A missing or empty fbType is replaced with a default category label; a null map
            // skips this step and is passed to AddFeedBack unchanged.
            if (FP.empty(map.get("fbType"))) {
                map.put("fbType", "其他");
            }
        }
        new AddFeedBack(map, logTimeRange) {
            @Override
            public void onResponse(AddFeedBackRsp addFeedBackRsp, boolean fromCache) {
                if (addFeedBackRsp == null) {
                    KLog.error(TAG, "sendfeedback onResponse fail! addFeedBackRsp is null.");
                    return;
                }

                String addFbResult = addFeedBackRsp.getResult();
                String isRequireLog = addFeedBackRsp.getIsRequireLog();
                // TextUtils.equals accepts nulls, so a missing field only means no upload.
                boolean canUploadlog = TextUtils.equals(addFbResult, "1") && TextUtils.equals(isRequireLog, "1");
                if (canUploadlog) {
                    String fbId = addFeedBackRsp.getFbId();
                    long logBeginTime = addFeedBackRsp.getLogBeginTime();
                    long logEndTime = addFeedBackRsp.getLogEndTime();
                    KLog.info(TAG, "sendFeedback onResponse OK. fbId: %s, timeRange:[%s,%s]->%sh",
                            fbId, logBeginTime, logEndTime, (logEndTime - logBeginTime) / 1000 / 60 / 60);

                    // The end of the window is pushed 300,000 ms (5 minutes) later; no progress
                    // listener is attached here.
                    uploadLog(fbId, logBeginTime, logEndTime + 1000 * 60 * 5, addFeedBackRsp.getMaxFileSize(), sysLogPath, null);
                } else {
                    KLog.error(TAG, "sendfeedback onResponse fail! desc:%s | result:%s, isReqLog:%s",
                            addFeedBackRsp.getDescription(), addFbResult, isRequireLog);
                }
            }

            @Override
            public void onError(DataException error, Transporter<?, ?> trans) {
                // After the superclass handles the error, it is only logged; no upload follows.
                super.onError(error, trans);
                KLog.info(TAG, "sendfeedback onError! trans: %s", trans);


            }

        }.execute();
    }

    /**
     * 上传日志
     */
    public static void uploadLog(String fbId, long timeStart, long timeEnd, long maxTotalSize, String sysLog, IProgressListener onProgressListener) {
        UploadLogTask mUploadLogTask = new UploadLogTask(fbId, timeStart, timeEnd, maxTotalSize, sysLog);
        // The listener may be null, as it is when called from onResponse.
        mUploadLogTask.setProgressListener(onProgressListener);
        mUploadLogTask.execute();
    }
}
