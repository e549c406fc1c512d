/*
 * Sends a feedback request and, when the server says logs are wanted, uploads local logs for the
 * time range the server returns. submitFeedback and reportLog run their work in a KHandlerThread
 * async task, and both end in sendFeedbackWithForceSetLogTimeRange. That method executes an
 * AddFeedBack request whose response handler calls uploadLogs. No state is kept between calls.
 */
package app.core;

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

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FeedbackReporter {

    public static void uploadLogs(String fbId, long minTime, long maxTime,
          long maxFileSize, String extraUrl, IProgressListener listener) {
        UploadLogTask request = new UploadLogTask(fbId, minTime, maxTime, maxFileSize, extraUrl);
        request.setProgressListener(listener);
        request.execute();
    }

    public static void sendFeedbackWithForceSetLogTimeRange(Map<String, String> params, String extraUrl, String extraParam) {
        // A missing or empty fbType is replaced with a fixed default type, changing the caller's
        // map in place; a null map is passed to AddFeedBack as is.
        if (params != null) {
            if (FP.empty(params.get("fbType"))) {
                params.put("fbType", "其他");
            }
        }

        AddFeedBack addFeedBack = new AddFeedBack(params, extraParam) {

            public void onResponse(AddFeedBackRsp addFeedBackRsp, boolean fromCache) {
                if (addFeedBackRsp == null) {
                    KLog.error("AutoAnalyzeLogReport",
                        "sendfeedback onResponse fail! addFeedBackRsp is null.");
                    return;
                }

                String result = addFeedBackRsp.getResult();
                String isRequireLog = addFeedBackRsp.getIsRequireLog();
                // TextUtils.equals accepts null, so a response missing either field goes to the
                // error branch instead of throwing.
                if (TextUtils.equals(result, "1") && TextUtils.equals(isRequireLog, "1")) {
                    String fbId = addFeedBackRsp.getFbId();
                    long startTime = addFeedBackRsp.getLogBeginTime();
                    long endTime = addFeedBackRsp.getLogEndTime();
                    // Times are in milliseconds: the logged span is converted to whole hours, e.g.
                    // begin 0 and end 7,200,000 logs 2h.
                    KLog.info("AutoAnalyzeLogReport",
                        "sendFeedback onResponse OK. fbId: %s, timeRange:[%s,%s]->%sh", fbId,
                        startTime, endTime, (endTime - startTime) / 1000 / 60 / 60);
                    // The upload end is pushed 5 * 60 * 1000 = 300,000 ms later, so the example
                    // above uploads logs up to 7,500,000; no progress listener is used on this
                    // path.
                    uploadLogs(fbId, startTime, endTime + 5 * 60 * 1000, addFeedBackRsp.getMaxFileSize(),
                        extraUrl, null);
                } else {
                    KLog.error("AutoAnalyzeLogReport",
                        "sendfeedback onResponse fail! desc:%s | result:%s, isReqLog:%s",
                        addFeedBackRsp.getDescription(), result, isRequireLog);
                }
            }

            @Override
            public void onError(DataException dataException, Transporter<?, ?> response) {
                // The base class handling runs first, then the transporter is logged.
                super.onError(dataException, response);
                KLog.info("AutoAnalyzeLogReport", "sendfeedback onError! trans: %s", response);
            }
        };
        addFeedBack.execute();
    }

    public void submitFeedback(final String feedbackType, final String sendLog,
          final String content) {
        KHandlerThread.runAsync(() -> {
            // A crash log is generated under a random UUID; its returned value is passed on as the
            // extraUrl argument, while the user content is passed as extraParam.
            String netTypeLogId = LogHelper
                .generateCrashLog(UUID.randomUUID().toString(), "FaqReport");
            HashMap<String, String> map = new HashMap<>();
            SafeMaps.put(map, "fbType", feedbackType);
            SafeMaps.put(map, "fileType", "log");
            SafeMaps.put(map, "fbDetails", sendLog);
            SafeMaps.put(map, "isp2p", "0");
            sendFeedbackWithForceSetLogTimeRange(map, netTypeLogId, content);

        });
    }

    public void reportLog(Map<String, String> params, String extraUrl, String extraParam) {
        // Same path as submitFeedback, but with caller-built params, which may get fbType filled
        // in place.
        KHandlerThread.runAsync(() -> sendFeedbackWithForceSetLogTimeRange(params, extraUrl, extraParam));
    }
}
