/*
 * Checks for, downloads and installs Tinker hot-fix patches inside a started Android service.
 * Callers use startServiceWithSdkUser or startHotFixService, which pack HotFixSdk settings and a
 * UserId into intent extras. onStartCommand rebuilds the SDK from those extras and then calls
 * requestUpdateInfo, which applies any local patch file and asks the server for update info. The
 * server reply goes through handleUpdateInfo, which rolls back, stops, or calls downloadPatch;
 * downloadPatch verifies the MD5 and hands the file to HotFixManager.applyUpgradePatch. Outcomes
 * go to HotFixReportService through reportEvent as rule id and event code pairs.
 */
package com.dallevex.mtp.hyhotfix.basic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.duowan.ark.util.thread.KThread;
import com.dallevex.mtp.hyhotfix.HUYA.GetDynamicConfigHotFixUpdateInfoRsp;
import com.dallevex.mtp.hyhotfix.download.DownLoader;
import com.duowan.HUYA.UserId;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;
import com.dallevex.mtp.utils.StringUtils;
import com.dallevex.mtp.utils.ThreadUtils;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

import app.core.HotFixConfigBuilder;
import app.core.HotFixRequestFactory;

/**
 * Started-only service: onBind returns null, so all work starts from onStartCommand intents.
 */
public class HotFixService extends Service {

    /**
     * Set from the versionCode extra and forced to an empty string when missing; it is only read
     * again in downloadPatch's debug branch.
     */
    public String mVersionCode;
    /**
     * Holds the hotfix_versionCode extra as decimal text, "0" when the extra is absent, and is
     * sent with the update-info request.
     */
    public String mHotfixVersionCode;
    /**
     * Fixed location at the external storage root, computed once at class load; requestUpdateInfo
     * applies a patch found here before any network request.
     */
    public static final String PATCH_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tinker-patch.apk";

    /**
     * Thin alias of reportEvent, used from the download callbacks.
     */
    public static void reportRuleEvent(Context context, int ruleId, int event) {
        reportEvent(context, ruleId, event);
    }

    /**
     * Sends the rule id and event code to HotFixReportService as extras rather than reporting
     * here. Throwable is swallowed so a failed report, such as startService being refused, never
     * breaks the caller's flow.
     */
    public static void reportEvent(Context context, int ruleId, int event) {
        try {
            Intent statIntent = new Intent(context, HotFixReportService.class);
            statIntent.putExtra("extra_ruleid", ruleId);
            statIntent.putExtra("extra_event", event);
            context.startService(statIntent);
        } catch (Throwable e) {
            // just in case
        }
    }

    /**
     * Reports event 2 once for the stored rule, only when Tinker is loaded, the intent's return
     * code is 0, and HotFixManager says it has not been reported yet.
     */
    public static void reportLastPatchResult(Context context, Intent intent) {
        try {
            if (Tinker.with(context).isTinkerLoaded()) {
                new StringBuilder()
                        .append("tinker load code ")
                        .append(ShareIntentUtil.getIntentReturnCode(intent));
                // The intent is this service's start intent; startHotFixService copies the
                // caller's intent_return_code extra into it, so -1 is stored when the caller gave
                // none.
                if (ShareIntentUtil.getIntentReturnCode(intent) == 0) {
                    if (!HotFixManager.isReported(context)) {
                        new StringBuilder()
                                .append("report patch result last time rule=")
                                .append(HotFixManager.getRuleId(context));
                        reportEvent(context, HotFixManager.getRuleId(context), 2);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Builds the UserId from the HotFixSdk singleton, so the SDK instance must already exist.
     */
    public static void startServiceWithSdkUser(Context context, Intent resultIntent) {
        UserId userId = new UserId();
        userId.lUid = HotFixSdk.getInstance().uid;
        userId.sGuid = HotFixSdk.getInstance().guid;
        userId.sHuYaUA = HotFixSdk.getInstance().userAgent;
        startHotFixService(context, resultIntent, userId);
    }

    /**
     * Packs every setting onService reads back into extras, so keys here and in onStartCommand
     * must match. For example, the imei key carries sdk.bizId and versionCode carries sdk.patchId.
     */
    public static void startHotFixService(Context context,
                                          Intent resultIntent,
                                          UserId uid) {
        HotFixSdk sdk = HotFixSdk.getInstance();
        Intent intent1 = new Intent(context, HotFixService.class);
        intent1.putExtra("userid", (java.io.Serializable) uid);
        intent1.putExtra("imei", sdk.bizId);
        intent1.putExtra("testenv", sdk.testServer);
        intent1.putExtra("debuggable", sdk.debugMode);
        intent1.putExtra("platform", sdk.appVersionTag);
        intent1.putExtra("download_path", sdk.hotFixDirOverride);
        intent1.putExtra("versionCode", sdk.patchId);
        // The channel extra is only added when set, so onStartCommand reads null for it otherwise.
        if (HotFixSdk.getInstance().channel != null) {
            intent1.putExtra("extra_report_eabi_type", sdk.channel);
        }
        intent1.putExtra("extra_enable_local_patch", sdk.autoApply);

        // A null resultIntent leaves the return-code extra out entirely.
        if (resultIntent != null) {
            intent1.putExtra("intent_return_code", resultIntent.getIntExtra("intent_return_code", -1));
        }
        try {
            context.startService(intent1);
        } catch (Throwable t) {
            // just in case
        }
    }

    /**
     * 拿到补丁信息，开始下载补丁
     */
    public final void requestUpdateInfo(final UserId userId, boolean isTestEnv, boolean isXposedActive) {
        // if a local patch file exists and is not installed yet, apply it
        File updateFile = new File(PATCH_FILE_PATH);
        // The local file is applied only if HotFixManager has no installed patch with the same
        // MD5, so re-running the service does not reinstall it.
        if (updateFile.exists()) {
            String updateMd5 = SharePatchFileUtil.getMD5(updateFile);
            if (!HotFixManager.hasPatchFile(getApplicationContext(), updateMd5)) {
                HotFixManager.applyUpgradePatch(getApplicationContext(), PATCH_FILE_PATH);
            }
        }
        new StringBuilder()
                .append("getDynamicConfigHotFixUpdateInfo begin, uid=")
                .append(userId.lUid);
        try {
            // Asynchronous request: this method returns at once, and the callbacks decide whether
            // the service stops.
            NS.get(HotFixWupApi.class)
                    .getDynamicConfigHotFixUpdateInfo(HotFixRequestFactory.buildDynamicConfigReq(userId,
                            HotFixSdk.getInstance().bizId,
                            isXposedActive,
                            HotFixManager.getVersionName(this),
                            HotFixManager.getVersionCode(this),
                            mHotfixVersionCode))
                    .enqueue(new NSCallback<GetDynamicConfigHotFixUpdateInfoRsp>() {
                        @Override
                        public void onCancelled() {
                            // Cancellation and errors both end in stopServiceDelayed, so a failed
                            // check never leaves the service running.
                            stopServiceDelayed();
                        }

                        @Override
                        public void onError(NSException exception) {
                            if (exception != null) {
                                new StringBuilder()
                                        .append("GetDynamicConfigHotFixUpdateInfo error")
                                        .append(exception);
                                for (StackTraceElement element : exception.getStackTrace()) {
                                    new StringBuilder()
                                            .append("onError: ")
                                            .append(element.getClassName())
                                            .append(" ")
                                            .append(element.getMethodName())
                                            .append(" ")
                                            .append(element.getLineNumber());

                                }
                                exception.printStackTrace();
                            }
                            // if failed, just ignore it
                            stopServiceDelayed();
                        }

                        @Override
                        public void onResponse(final NSResponse<GetDynamicConfigHotFixUpdateInfoRsp> response) {
                            // Moves response handling off the callback thread, because
                            // handleUpdateInfo may hash files and start downloads.
                            ThreadUtils.runAsync(new Runnable() {
                                @Override
                                public void run() {
                                    dispatchUpdateInfo(HotFixService.this, response.getData());
                                }
                            });
                        }
                    });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Static bridges let the anonymous callbacks reach the instance methods through an explicit
     * service reference.
     */
    public static void dispatchUpdateInfo(HotFixService service, GetDynamicConfigHotFixUpdateInfoRsp updateInfo) {
        service.handleUpdateInfo(updateInfo);
    }

    public static boolean checkPatchMd5(HotFixService service, String expected, File file) {
        return service.checkFileMd5(expected, file);
    }

    /**
     * 处理服务端返回的热更新消息，满足条件时开始热更新
     */
    public final void handleUpdateInfo(GetDynamicConfigHotFixUpdateInfoRsp updateInfo) {
        // An empty MD5 is treated as "no patch info" before any other field is checked, including
        // the rollback flag.
        if (StringUtils.isNullOrEmpty(updateInfo.getSFileMd5())) {
            // md5 is empty, just ignore it
            stopServiceDelayed();
            return;
        }
        // 若要求回滚补丁, 回滚并返回
        if (updateInfo.getIRollBack() == 1) {
            int ruleid = updateInfo.getIRuleId();
            new StringBuilder()
                    .append("cloud cfg request to rollback patch ruleid=")
                    .append(ruleid);
            // Rollback happens only when the server's MD5 matches an installed patch, so a
            // rollback request for a different patch is ignored. This branch returns without
            // calling stopServiceDelayed.
            if (HotFixManager.hasPatchFile(getApplicationContext(), updateInfo.getSFileMd5())) {
                new StringBuilder()
                        .append("md5 matches:")
                        .append(updateInfo.getSFileMd5())
                        .append(", ready to rollback!");
                HotFixManager.markRollback(getApplicationContext());
                HotFixManager.saveRollbackRuleState(getApplicationContext(), ruleid, false);
            }
            return;
        }

        // Only iIsUpdate == 1 means a new patch should be fetched; any other value stops the
        // service.
        if (updateInfo.getIIsUpdate() != 1) {
            stopServiceDelayed();
            return;
        }

        String downloadURL = updateInfo.getSAppUrl();
        String expectedMd5 = updateInfo.getSFileMd5();

        int ruleid = updateInfo.getIRuleId();
        new StringBuilder()
                .append("newest patch rule id=")
                .append(ruleid);
        // 下载补丁包
        if (StringUtils.isNullOrEmpty(downloadURL) || StringUtils.isNullOrEmpty(expectedMd5)) {
            stopServiceDelayed();
        } else {
            downloadPatch(getApplicationContext(), downloadURL, expectedMd5, ruleid);
        }
    }

    /**
     * 判断下载的apk 能不能用
     */
    public final boolean checkFileMd5(final String expectedMd5, File file) {
        // Returns false for a missing file, an empty expected MD5 or an empty computed hash.
        // Otherwise it compares case-insensitively, so "AB12…" matches "ab12…".
        if (!file.exists()) {
            return false;
        }
        String realMd5 = SharePatchFileUtil.getMD5(file);
        if (StringUtils.isNullOrEmpty(expectedMd5) || StringUtils.isNullOrEmpty(realMd5)) {
            return false;
        } else {
            return expectedMd5.equalsIgnoreCase(realMd5);
        }
    }

    /**
     * 下载补丁包，下载完成驱动hotfix sdk
     */
    public final void downloadPatch(final Context context, final String url, final String md5, final int ruleId) {
        // Rejects malformed MD5 strings before they are used as a file name under the hotfix
        // directory.
        if (!SharePatchFileUtil.checkIfMd5Valid(md5)) {
            new StringBuilder()
                    .append("md5 is invalid:")
                    .append(md5);
            return;
        }
        new StringBuilder()
                .append("newest patch, md5=")
                .append(md5)
                .append(" ruleid=")
                .append(ruleId);
        // 如果已有补丁,无需更新,直接返回
        if (HotFixManager.hasPatchFile(context, md5)) {
            new StringBuilder()
                    .append("patch has already installed md5=")
                    .append(md5);
            if (HotFixSdk.getInstance().debugMode) {
                new StringBuilder()
                        .append("hotfix installed, version=")
                        .append(mVersionCode);
            }
            return;
        }
        // Saving the rule id before downloading lets later reports, such as reportSavedEvent and
        // reportLastPatchResult, read it from HotFixManager.
        HotFixManager.saveRule(getApplicationContext(), ruleId);
        String hotfixCacheDir = HotFixManager.getHotFixDir(this);
        // Naming the cache file by its MD5 lets a previous complete download be reused: if the
        // file's hash already matches, it is applied without any network access.
        String filePath = hotfixCacheDir + File.separator + md5;
        new StringBuilder()
                .append("download patch file=")
                .append(filePath);
        final File patchFile = new File(filePath);
        File cacheDir = patchFile.getParentFile();
        // Creates the hotfix directory on first use so the downloader has a parent directory to
        // write into.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        if (checkFileMd5(md5, patchFile)) {
            HotFixManager.applyUpgradePatch(context, patchFile.getAbsolutePath());
        } else {
            DownLoader.startDownload(url, patchFile, new DownLoader.DownLoaderListener() {
                @Override
                public void onProgress(int downLoadedSize, int fileSize) {

                }

                @Override
                public void onSuccess(File toPath) {
                    // Verifies patchFile, the path the download was asked to write, before
                    // applying toPath. Event 0 follows a verified hand-off, and event 1 follows a
                    // mismatch or a failed download.
                    if (checkPatchMd5(HotFixService.this, md5, patchFile)) {
                        HotFixManager.applyUpgradePatch(context, toPath.getAbsolutePath());
                        reportRuleEvent(HotFixService.this, ruleId, 0);
                    } else {
                        new StringBuilder()
                                .append("md5 mismatch expected=")
                                .append(md5);
                        reportRuleEvent(HotFixService.this, ruleId, 1);
                    }
                }

                @Override
                public void onFailed(int errCode, File downFile) {
                    new StringBuilder()
                            .append("Download file failed! url =")
                            .append(url)
                            .append("md5 = ")
                            .append(md5);
                    reportRuleEvent(HotFixService.this, ruleId, 1);
                }
            });
        }
    }

    /**
     * Stops the service after a 2-second pause on a separate thread, so the calling thread is not
     * blocked. An interrupt restores the flag and still stops the service.
     */
    public void stopServiceDelayed() {
        new KThread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2 * 1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    e.printStackTrace();
                }
                stopSelf();
            }
        }.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A negative saved result means nothing is pending; any result of 0 or above is sent again for
     * the stored rule.
     */
    public final void reportSavedEvent() {
        int ruleid = HotFixManager.getRuleId(this);
        int event = HotFixManager.getReportResult(this, ruleid);
        if (event >= 0) {
            new StringBuilder()
                    .append("report saved event:")
                    .append(event);
            reportEvent(this, ruleid, event);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null intent. Such restarts, and
        // intents without a UserId, do no work.
        if (intent == null) {
            return START_STICKY;
        }
        UserId userId = null;
        try {
            userId = (UserId) intent.getSerializableExtra("userid");
        } catch (Exception e) {

        }
        if (userId == null) {
            return START_STICKY;
        }

        boolean isTestEnv = intent.getBooleanExtra("testenv", false);
        boolean isXposedActive = HotFixManager.isXposedActive();
        boolean isDebug = intent.getBooleanExtra("debuggable", false);
        new StringBuilder()
                .append("HotFixService started, testenv=")
                .append(isTestEnv)
                .append(" debuggable=")
                .append(isDebug);
        String platform = intent.getStringExtra("platform");
        mVersionCode = intent.getStringExtra("versionCode");
        if (mVersionCode == null) {
            mVersionCode = "";
        }
        // Reads an int extra and turns it into text. With no extra present this gives "0".
        mHotfixVersionCode = Integer.toString(intent.getIntExtra("hotfix_versionCode", 0));

        String imei = intent.getStringExtra("imei");
        String downloadPath = intent.getStringExtra("download_path");
        String eabiType = intent.getStringExtra("extra_report_eabi_type");
        boolean enable = intent.getBooleanExtra("extra_enable_local_patch", false);

        // Maps the extras onto the builder: platform to app key, imei to imei, debuggable to
        // silent mode, testenv to force load, the channel extra to patch dir, and
        // extra_enable_local_patch to allow network.
        HotFixConfigBuilder baseBuilder = new HotFixConfigBuilder();
        baseBuilder.setAppKey(platform);
        HotFixConfigBuilder configBuilder = baseBuilder.setImei(imei);
        configBuilder.setVersionCode(mVersionCode);
        configBuilder.setSilentMode(isDebug);
        configBuilder.setForceLoad(isTestEnv);
        configBuilder.setHotFixPath(downloadPath);
        configBuilder.setPatchDir(eabiType);
        configBuilder.setAllowNetwork(enable);
        configBuilder.setCallback(new HotFixSdk.Callback() {
            @Override
            public boolean isReady() {
                return false;
            }

            @Override
            public void onResult(int error) {

            }
        });
        // Must run before requestUpdateInfo, which reads HotFixSdk.getInstance().bizId for the
        // request.
        HotFixSdk.createInstance(configBuilder, getApplication());
        new StringBuilder()
                .append("HotFixService started, isTestEnv=")
                .append(isTestEnv)
                .append(" platform=")
                .append(platform)
                .append(" ua=")
                .append(userId.sHuYaUA)
                .append(" uid=")
                .append(userId.lUid)
                .append(" guid=")
                .append(userId.sGuid)
                .append(" mVersionCode=")
                .append(mVersionCode)
                .append(" mHotfixVersionCode=")
                .append(mHotfixVersionCode)
                .append(" imei=")
                .append(imei)
                .append(" downloadPath=")
                .append(downloadPath);

        // The update request is only queued here, so reporting the last patch result and any saved
        // event runs without waiting for the server reply.
        requestUpdateInfo(userId,
                isTestEnv, isXposedActive);
        reportLastPatchResult(this, intent);
        reportSavedEvent();
        return START_STICKY;
    }
}
