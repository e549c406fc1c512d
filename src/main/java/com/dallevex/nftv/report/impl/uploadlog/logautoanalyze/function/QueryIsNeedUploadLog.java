/*
 * Asks the server whether this device owes log uploads and then runs them. The constructor fills
 * identity, device and version parameters. onResponse moves the work to a handler thread, where
 * uploadLogIfNeed merges the server's feedback list into the tasks persisted by
 * UploadLogTaskSerializationMgr and executes the tasks. Feedback entries flagged as needing
 * supplementary data skip persistence and send device details first, starting an upload only after
 * that request reports success.
 */
package com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.function;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.Response.AddDeviceDetailsRsp;
import com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.Response.IsNeedUploadLogRsp;
import com.dallevex.nftv.wup.json.KiwiJsonFunction;

import java.util.ArrayList;
import java.util.HashMap;

import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.AppInfoHelper;

public class QueryIsNeedUploadLog extends KiwiJsonFunction<IsNeedUploadLogRsp> {
    public static final String TAG = "QueryIsNeedUploadLog";

    public QueryIsNeedUploadLog() {
        super(new HashMap<>());
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            getParams().put("uid", String.valueOf(ServiceCenter.getService(ILoginModule.class).getUid()));
        } else {
            getParams().put("uid", String.valueOf(ServiceCenter.getService(ILoginModule.class).getAnonymousUid()));
        }
        getParams().put("gid", AppInfoHelper.getDeviceId());
        getParams().put("deviceType", "10");
        getParams().put("appid", "200");
        // If the package lookup fails, appVersion is simply left out and the request is still
        // built.
        try {
            PackageManager packageManager = BaseApp.gContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(BaseApp.gContext.getPackageName(), 0);
            getParams().put("appVersion", packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            KLog.error("AddQuestion", "AddQuestion %s", e);
        }
    }

    /**
     * Reports whether any non-null task already carries this feedback id; an empty list or an
     * empty id counts as not recorded.
     */
    private boolean alreadyRecord(final String fdId, final ArrayList<UploadLogTaskSerializationMgr.SerializedTask> tasks) {
        if (FP.empty(tasks)) {
            return false;
        }
        if (TextUtils.isEmpty(fdId)) {
            return false;
        }
        for (UploadLogTaskSerializationMgr.SerializedTask t : tasks) {
            if (t == null) {
                continue;
            }
            if (TextUtils.equals(fdId, t.getFbId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the retry count to zero on every task with this feedback id, not just the first, so an
     * id the server lists again restarts its retries.
     */
    private void resetRetriedCnt(final String fdId, final ArrayList<UploadLogTaskSerializationMgr.SerializedTask> tasks) {
        if (FP.empty(tasks)) {
            return;
        }
        if (TextUtils.isEmpty(fdId)) {
            return;
        }
        for (UploadLogTaskSerializationMgr.SerializedTask t : tasks) {
            if (t == null) {
                continue;
            }
            if (TextUtils.equals(fdId, t.getFbId())) {
                t.setRetriedCnt(0);
            }
        }
    }

    /**
     * Reads the persisted tasks once, adds new ones for unrecorded feedback ids, and then executes
     * the whole list. As a result, previously saved tasks are retried even when the server asks
     * for nothing.
     */
    private void uploadLogIfNeed(IsNeedUploadLogRsp response) {
        final UploadLogTaskSerializationMgr globalSerializationMgr = UploadLogTaskSerializationMgr.getInstance();
        UploadLogTaskSerializationMgr.release();
        final ArrayList<UploadLogTaskSerializationMgr.SerializedTask> allTask = globalSerializationMgr.getAllTask();
        IsNeedUploadLogRsp.FeedbackData[] feedbackData = response.getFeedback();
        // A non-null feedback array and the require-log flag are both needed; without them only
        // the saved tasks run.
        boolean need = feedbackData != null && response.isRequireLog();
        KLog.debug(TAG, "uploadLogIfNeed, need:%s | taskShadowCnt:%s", need, allTask.size());
        if (need) {
            for (IsNeedUploadLogRsp.FeedbackData t : feedbackData) {
                KLog.debug(TAG, "uploadLogIfNeed, feedbackData : %s", t);
                if (t == null) {
                    continue;
                }
                String fdId = t.getFbId();
                // Supplementary entries are neither persisted nor added to allTask, so they are
                // not retried through the saved list.
                if (t.isRequireSupplementary()) {
                    KLog.debug(TAG, "uploadLogIfNeed, fdId:%s , just uploadDeviceDetails", fdId);
                    uploadDeviceDetails(response, t, fdId);
                } else {
                    // Example: saved tasks exist for ids A and B, and the response lists B and C.
                    // B has its retry count reset, C is saved and appended, and the loop below
                    // executes A, B and C.
                    boolean currentFbIdAlreadyProcessed = alreadyRecord(fdId, allTask);
                    KLog.debug(TAG, "uploadLogIfNeed, fdId:%s , need re-upload! alreadyRecord=%s", fdId, currentFbIdAlreadyProcessed);
                    if (!currentFbIdAlreadyProcessed) {
                        final UploadLogTaskSerializationMgr.SerializedTask task = new UploadLogTaskSerializationMgr.SerializedTask(fdId, t.getLogBeginTime(), t.getLogEndTime(), response.getMaxFileSize(), null, 0);
                        globalSerializationMgr.saveTask(task);
                        // Appending to the local list as well as saving it lets the new task run
                        // in this same pass.
                        allTask.add(task);
                    } else {
                        resetRetriedCnt(fdId, allTask);
                    }
                }
            }
        }
        // 处理任务
        for (final UploadLogTaskSerializationMgr.SerializedTask task : allTask) {
            if (task == null) {
                continue;
            }
            KLog.info(TAG, "start retry upload log task, fdId:%s, retriedCnt:%s", task.getFbId(), task.getRetriedCnt());
            // A saved task that cannot be converted into an UploadLogTask is skipped.
            UploadLogTask realTask = UploadLogTaskSerializationMgr.toUploadLogTask(task);
            if (null == realTask) {
                continue;
            }
            realTask.execute();
        }
    }

    /**
     * Sends the device details and, only if the server reports the add succeeded, runs an
     * UploadLogTask for the same id and time range with the response's max file size.
     */
    private void uploadDeviceDetails(IsNeedUploadLogRsp response, IsNeedUploadLogRsp.FeedbackData t, final String fdId) {
        if (TextUtils.isEmpty(fdId) || t == null || response == null) {
            return;
        }
        new AddDeviceDetails(fdId) {
            @Override
            public void onResponse(AddDeviceDetailsRsp rsp, boolean fromCache) {
                // check addDeviceDetails response
                if (rsp != null && rsp.isAddSucceed()) {
                    UploadLogTask uploadLogTask = new UploadLogTask(fdId, t.getLogBeginTime(), t.getLogEndTime(), response.getMaxFileSize());
                    uploadLogTask.execute();
                } else {
                    KLog.info(QueryIsNeedUploadLog.TAG, "uploadDeviceDetails Err!, info:", rsp == null ? "NULL" : rsp.getDescription());
                }
            }
        }.execute();
    }

    @Override
    public void onResponse(IsNeedUploadLogRsp response, boolean fromCache) {
        // The response is handled on a handler thread, so reading persisted tasks and starting
        // uploads happen off the thread that delivered the response.
        KHandlerThread.runAsync(() -> {
            uploadLogIfNeed(response);
        });
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded;";
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public String getFuncPath() {
        return "";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getServerUrl() {
        return "https://feedback-log.example/isNeedUploadLog";
    }

    @Override
    public boolean shouldDeliverInBackground() {
        return true;
    }

}
