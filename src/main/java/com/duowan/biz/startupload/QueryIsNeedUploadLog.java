/*
 * Asks the log server whether this user and device must upload logs, then acts on the answer.
 * Callers must call putParam before execute so the uid, gid, device type, app id and app version
 * are set. onResponse moves the handling onto a background task. For each feedback entry the code
 * either starts a log upload at once, or first registers device details through AddDeviceDetails
 * and uploads only if that registration succeeds.
 */
package com.duowan.biz.startupload;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.KiwiJsonFunction;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.Response.AddDeviceDetailsRsp;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.Response.IsNeedUploadLogRsp;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.function.UploadLogTask;
import com.duowan.kiwi.base.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.util.HashMap;

/**
 * 查询用户ID是否需要上报日志
 */
public class QueryIsNeedUploadLog extends KiwiJsonFunction<IsNeedUploadLogRsp> {
    private static final String TAG = "QueryIsNeedUploadLog";

    public QueryIsNeedUploadLog() {
        super(new HashMap<String, String>());
    }

    /**
     * Returns this so the call can be chained, as in new
     * QueryIsNeedUploadLog().putParam().execute().
     */
    public QueryIsNeedUploadLog putParam() {
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            getParams().put("uid", String.valueOf(ServiceCenter.getService(ILoginModule.class).getUid()));
        } else {
            getParams().put("uid", String.valueOf(ServiceCenter.getService(ILoginModule.class).getAnonymousUid()));
        }
        getParams().put("gid", DeviceUtils.getDeviceId(BaseApp.gContext));
        getParams().put("deviceType", "10");
        getParams().put("appid", "200");

        // If the package lookup fails, the error is only logged and appVersion is left out; the
        // request is still sent.
        try {
            PackageInfo info = BaseApp.gContext.getPackageManager().getPackageInfo(BaseApp.gContext.getPackageName(), 0);
            getParams().put("appVersion", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            KLog.error("AddQuestion", "AddQuestion %s", e);
        }

        return this;
    }

    @Override
    public void onResponse(final IsNeedUploadLogRsp isNeedUploadLogRsp, boolean fromCache) {
        // uploadLogIfNeed may start several network tasks, so it runs on a background task rather
        // than on the thread that delivers the response.
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                uploadLogIfNeed(isNeedUploadLogRsp);
            }
        });

    }

    private void uploadLogIfNeed(final IsNeedUploadLogRsp isNeedUploadLogRsp) {
        // No work is done unless the feedback list is non-null and requireLog is true; an empty
        // list also produces no uploads.
        if (isNeedUploadLogRsp.getFeedback() != null && isNeedUploadLogRsp.isRequireLog()) {
            for (final IsNeedUploadLogRsp.FeedbackData feedbackData : isNeedUploadLogRsp.getFeedback()) {
                KLog.debug(TAG, "feedbackData : %s", feedbackData);
                // When a supplement is required, the upload is nested inside the AddDeviceDetails
                // response, so it only starts after the server has answered that request.
                if (feedbackData.isRequireSupplementary()) {
                    new AddDeviceDetails(feedbackData.getFbId()) {
                        @Override
                        public void onResponse(AddDeviceDetailsRsp addDeviceDetailsRsp, boolean fromCache) {
                            // On success, logs are uploaded for this entry's time window. On
                            // failure, the server's description is logged and no upload happens
                            // for this entry.
                            if (addDeviceDetailsRsp.isAddSucceed()) {
                                new UploadLogTask(
                                        feedbackData.getFbId(),
                                        feedbackData.getLogBeginTime(),
                                        feedbackData.getLogEndTime(),
                                        isNeedUploadLogRsp.getMaxFileSize()
                                ).executeLastTime();
                            } else {
                                KLog.info(TAG, addDeviceDetailsRsp.getDescription());
                            }
                        }
                    }.execute();
                } else {
                    // Each entry uses its own begin and end time, but all entries share the single
                    // max file size from the query response.
                    new UploadLogTask(
                            feedbackData.getFbId(),
                            feedbackData.getLogBeginTime(),
                            feedbackData.getLogEndTime(),
                            isNeedUploadLogRsp.getMaxFileSize()
                    ).executeLastTime();
                }
            }
        }
    }

    @Override
    protected String getFuncPath() {
        return "";
    }

    @Override
    protected String getServerUrl() {
        return "https://ffilelogapp-huya.yst.aisee.tv/isNeedUploadLog";
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded;";
    }

    @Override
    public boolean shouldDeliverInBackground() {
        return true;
    }
}
