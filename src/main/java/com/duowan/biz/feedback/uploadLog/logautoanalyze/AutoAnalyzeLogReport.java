package com.duowan.biz.feedback.uploadLog.logautoanalyze;

import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.Response.AddFeedBackRsp;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.function.AddFeedBack;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.function.UploadLogTask;

public class AutoAnalyzeLogReport {

    public static final String TAG = "AutoAnalyzeLogReport";

    /**
     * Sends a feedback entry and, only when the server answers with Result "1" and IsRequireLog
     * "1", starts a log upload over the time range and size cap the server returned; the
     * autoAnalyzeReport flag is not read.
     */
    public static void sendFeedback(String fbType, String feedbackMsg, boolean autoAnalyzeReport) {
        // An empty or null type falls back to the fixed catch-all type so the request always
        // carries fbType.
        if (FP.empty(fbType)) {
            fbType = "其它";
        }
        AddFeedBack addFeedBack = new AddFeedBack(fbType, feedbackMsg, null) {
            @Override
            public void onResponse(AddFeedBackRsp addFeedBackRsp, boolean isCache) {
                if (addFeedBackRsp == null) {
                    KLog.error("autoAnalyzeReport", "AddFeedBack onResponse，addFeedBackRsp is null, fail");
                    return;
                }
                //当 Result=1 &&  IsRequireLog=1 时，执行日志上传操作
                if ("1".equals(addFeedBackRsp.getResult()) && "1".equals(addFeedBackRsp.getIsRequireLog())) {
                    new UploadLogTask(addFeedBackRsp.getFbId(), addFeedBackRsp.getLogBeginTime(), addFeedBackRsp.getLogEndTime(), addFeedBackRsp.getMaxFileSize()).execute();
                    return;
                }
                // Any other Result or IsRequireLog value ends here; no retry is made and nothing
                // is uploaded.
                KLog.error("autoAnalyzeReport", "AddFeedBack onResponse， result is 0, fail");
            }
        };
        addFeedBack.execute();
    }

    /**
     * Same flow as above, but sends feedbackMsgDesc through the four-argument AddFeedBack
     * constructor, which fills a smaller parameter set.
     */
    public static void sendFeedback(String fbType, String feedbackMsg, String feedbackMsgDesc) {
        if (FP.empty(fbType)) {
            fbType = "其它";
        }
        // Logs the message at error level before sending.
        KLog.error("autoAnalyzeReport", "feedback:" + feedbackMsg);
        AddFeedBack addFeedBack = new AddFeedBack(fbType, feedbackMsg, feedbackMsgDesc, null) {
            @Override
            public void onResponse(AddFeedBackRsp addFeedBackRsp, boolean isCache) {
                KLog.error(TAG, "receive AddFeedBack");
                if (addFeedBackRsp == null) {
                    KLog.error("autoAnalyzeReport", "AddFeedBack onResponse，addFeedBackRsp is null, fail");
                    return;
                }
                //当 Result=1 &&  IsRequireLog=1 时，执行日志上传操作
                if ("1".equals(addFeedBackRsp.getResult()) && "1".equals(addFeedBackRsp.getIsRequireLog())) {
                    new UploadLogTask(addFeedBackRsp.getFbId(), addFeedBackRsp.getLogBeginTime(), addFeedBackRsp.getLogEndTime(), addFeedBackRsp.getMaxFileSize()).execute();
                    return;
                }
                KLog.error("autoAnalyzeReport", "AddFeedBack onResponse， result is 0, fail");
            }
        };
        addFeedBack.execute();
    }

}
