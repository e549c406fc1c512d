/*
 * Runs the app's upgrade checks and install bookkeeping. A check first sends a gray request
 * carrying the saved md5. A missing, failed or non-applicable gray result falls through to a
 * normal popup-window request. Each response is stored in UpgradeManager, a matching package is
 * downloaded silently through the shared download helper, stale packages are deleted, and a tip is
 * offered when the app is in the foreground and not ignored. Before an install, the target version
 * is written to Config; the next AppResumedEvent reads and clears it, compares it with the running
 * version and reports the result. Network changes either mark an active popup offline or resume
 * downloads.
 */
package com.dallevex.nftv.upgrade;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.HUYA.GetNFTVUpdatePopupWindowRsp;
import com.duowan.HUYA.ReportNFTVGrayUpdatedRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.def.Properties;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.mtp.utils.Ver;
import com.dallevex.mtp.utils.VersionUtil;
import com.dallevex.nftv.common.util.CacheFileHelper;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.upgrade.api.INewUpgradeModule;
import com.dallevex.nftv.upgrade.api.UpdateEntity;
import com.dallevex.nftv.util.downloadservice.DownloadService;
import com.dallevex.nftv.util.downloadservice.entity.AppDownloadInfo;
import com.dallevex.nftv.util.downloadservice.util.APKInstallResultEvent;
import com.dallevex.nftv.wup.mobileui.MobileUiWupFunction;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;
import com.dallevex.oak.componentkit.service.AbsXService;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;

import app.core.AppResumedEvent;
import app.core.AppVersionHelper;
import app.core.BindingHelper;
import app.core.PopupState;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.duowan.base.widget.TvToast;
import app.core.UpgradeDownloadHelper;
import app.core.UpgradeManager;

/**
 * 升级
 */
public class NewUpgradeModule extends AbsXService implements INewUpgradeModule {
    public static final String TAG = "UpgradeModule";
    /**
     * Prefix only; getGrayUpdateMd5Key appends the installed version name, so an md5 saved under
     * one installed version is never read back under another.
     */
    public static final String GRAY_UPDATE_MD5_KEY = "gray_update_md5_";
    /**
     * Config keys written by the record methods before an install and read, then cleared, on the
     * next app resume.
     */
    public static final String INSTALL_RULE_ID = "install_rule_id";
    public static final String INSTALL_VER_TO = "install_ver";
    public static final String INSTALL_VER_FROM = "install_ver_from";
    public static final String INSTALL_TYPE = "install_type";
    public static final String INSTALL_CHANNEL = "install_channel";

    /**
     * Set only by ignore() and never reset here; while true, neither tip method reaches
     * showUpgradeIfAllowed.
     */
    private boolean mUpgradeIgnored = false;
    /**
     * Keeps onAppResumed from handling one recorded install more than once; both record methods
     * clear it so the next resume checks again.
     */
    private boolean mAppResumeChecked = false;
    private final UpgradeDownloadHelper downloadHelper = new UpgradeDownloadHelper(this);
    /**
     * Holds the last installer result from APKInstallResultEvent; onInstallFinished uses it to
     * spot a reported success whose version did not change.
     */
    private boolean installApkResult = false;

    @Override
    public void checkMarketVersion() {
        UpgradeManager.checkMarketVersion();
    }

    @Override
    public void checkUpdate(final Activity activity, final boolean force) {
        UpgradeManager.checkUpdate(activity, force);
    }

    @Override
    public <V> void bindUpdateInfo(@NonNull V view, @NonNull ViewBinder<V, UpdateEntity> binder) {
        BindingHelper.bindingView(view, UpgradeManager.updateEntity, binder);
    }

    @Override
    public <V> void unbindUpdateInfo(@NonNull V view) {
        BindingHelper.unbinding(view, UpgradeManager.updateEntity);
    }

    @Override
    public boolean hasNewVersion() {
        return UpgradeManager.hasUpdate();
    }

    @Override
    public boolean hasNewVersionFromDynamic(boolean beforeInitHuyaDynamic) {
        // Refreshing first makes the entity read below reflect dynamic config loaded before the
        // regular init.
        if (beforeInitHuyaDynamic) {
            UpgradeManager.refreshDynamicConfig();
        }
        UpdateEntity entity = UpgradeManager.updateEntity.get();
        return entity != null && entity.isClientDynamicUpdate(false);
    }

    @Override
    public void checkUpgradeInfo(final boolean show) {
        try {

            // Empty when no response has been saved for the current installed version.
            String md5 = getSavedGrayUpdateMd5();
            new MobileUiWupFunction.getMobileUpdateInfo(md5) {
                @Override
                public void onResponse(GetMobileUpdateInfoRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);

                    KLog.info(TAG, "upgrade check onResponse");
                    // A null response is treated like an error, so the normal check still runs.
                    if (response == null) {
                        requestNormalUpdateInfo(show);
                        ArkUtils.crashIfDebug("GetMobileUpdateInfoRsp is null!");
                        return;
                    }

                    // Saved before any comparison, so the next request sends this md5 even if this
                    // response is later discarded.
                    saveGrayUpdateMd5(response.sMd5);

                    GetMobileUpdateInfoRsp origUpdate = UpgradeManager.getGrayUpdateInfo();
                    // An identical gray response means its download was already started or
                    // finished, so it is not restarted, but a shown check still offers it. The
                    // code only falls back to the normal check when that response carries no gray
                    // update.
                    if (response.equals(origUpdate)) {
                        if (!UpgradeManager.hasGrayUpdate(response)) {
                            requestNormalUpdateInfo(show);
                        } else if (show) {
                            showUpgradeTipIfForeground(response);
                        }
                        return;
                    } else {
                        // A different response replaces the stored one, so the old gray download
                        // is cancelled by its URL before a new one can start.
                        if (origUpdate != null) {
                            //停止之前的任务
                            DownloadService.sendCancelAction(BaseApp.gContext, origUpdate.getDownloadUrl());
                        }
                    }

                    boolean hasUpgrade = UpgradeManager.hasGrayUpdate(response);

                    KLog.debug(TAG, response.toString());
                    /**
                     * 在检查云端是否有升级包时候，还需要满足两个条件:
                     * 1.有iVersionCode时候，以iVersionCode为准确定是否要升级
                     * 2.如没有iVersionCode，就以sNewVersion为准确定是否要升级
                     */
                    if (response.getVersionCode() <= 0) {
                        // An unparseable sNewVersion gives null and cancels the upgrade; otherwise
                        // the gray flag survives only if the local version is not bigThan the
                        // target.
                        Ver targetVersion = VersionUtil.getVerFromStr(response.sNewVersion);
                        Ver curVersion = VersionUtil.getLocalVer(BaseApp.gContext);
                        hasUpgrade = targetVersion != null && !curVersion.bigThan(targetVersion) && hasUpgrade;
                    } else {
                        int curV = AppVersionHelper.getVersionCode(BaseApp.gContext);
                        // Example: server code 120 and local code 118 keep the gray flag; a local
                        // code of 120 or more clears it.
                        hasUpgrade = response.getVersionCode() > curV && hasUpgrade;
                    }

                    // Stored even without an upgrade, so an identical later response takes the
                    // early-return branch above instead of being processed again.
                    UpgradeManager.setGrayUpdateInfo(response);
                    /**
                     * 有升级包则静默下载升级包
                     */
                    if (hasUpgrade) {
                        // Cleanup is queued before the download starts and keeps only files whose
                        // names contain the new version.
                        cleanOldPackages(response);
                        downloadHelper.downloadMobileSilently(response);
                    } else {
                        // No applicable gray package hands over to the normal check, which shows
                        // its own tip; the gray tip below then returns early because hasGrayUpdate
                        // is false.
                        requestNormalUpdateInfo(show);
                    }

                    /**
                     * 显示升级界面
                     */
                    if (show) {
                        showUpgradeTipIfForeground(response);
                    }
                }

                @Override
                public void onError(DataException error, boolean fromCache) {
                    super.onError(error, fromCache);
                    KLog.info(TAG, "upgrade check onError");
                    requestNormalUpdateInfo(show);
                }
            }.execute();
        } catch (Throwable e) {
            // Only the message is logged, and no normal check is started from this path.
            KLog.info(TAG, "upgrade check exception:" + e.getMessage());
        }
    }

    @Override
    public boolean hasUpgradeDownloaded(GetMobileUpdateInfoRsp rsp) {
        // A null response counts as not downloaded; otherwise the download service is asked about
        // the helper's download info for it.
        return rsp != null && DownloadService.isDownloaded(BaseApp.gContext, downloadHelper.getAppDownloadInfo(rsp));
    }

    @Override
    public boolean hasUpgradeDownloaded(GetNFTVUpdatePopupWindowRsp rsp) {
        return rsp != null && DownloadService.isDownloaded(BaseApp.gContext, downloadHelper.getAppDownloadInfo(rsp));
    }

    @Override
    public boolean onDownloadUpgrade(GetMobileUpdateInfoRsp rsp) {
        return downloadHelper.startMobileUpdate(rsp);
    }

    @Override
    public boolean onDownloadUpgrade(GetNFTVUpdatePopupWindowRsp rsp) {
        return downloadHelper.startPopupUpdate(rsp);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each new network type value is sent to onNetworkTypeChanged for the life of the service.
        BindingHelper.bindingView(this, Properties.networkType, new ViewBinder<NewUpgradeModule, String>() {
            @Override
            public boolean bindView(NewUpgradeModule viewHolder, String value) {
                KLog.info(TAG, "netChanged: " + value);
                onNetworkTypeChanged(value);
                return false;
            }
        });
    }

    @Override
    public void initDynamicUpdateInfo() {
        UpgradeManager.refreshDynamicConfig();
    }

    @Override
    public void ignore() {
        mUpgradeIgnored = true;
    }

    /**
     * Type 1 marks a popup install; recordInstallInfo stores rule id -1, which later selects the
     * monitor report.
     */
    public void recordPopupInstallInfo(GetNFTVUpdatePopupWindowRsp rsp) {
        recordInstallInfo(rsp.sVersion, 1);
    }

    /**
     * Stores only the target version and the gray rule id; a rule id other than -1 makes the
     * resume handler report to the server instead of the monitor.
     */
    public void recordInstallBegin(GetMobileUpdateInfoRsp rsp) {
        mAppResumeChecked = false;
        Config.getInstance(BaseApp.gContext).setString(INSTALL_VER_TO, rsp.getNewVersion());
        Config.getInstance(BaseApp.gContext).setInt(INSTALL_RULE_ID, rsp.getRuleId());
        KLog.info(TAG, "==recordInstallBegin->%s, %s====", rsp.getNewVersion(), rsp.getRuleId());
    }

    /**
     * Stores everything the monitor report needs: target and source version, type and channel.
     * Rule id -1 marks a non-gray install; types used here are 1 for popup, 2 for a market jump
     * that succeeded and 3 for one that failed.
     */
    public void recordInstallInfo(String curVersion, int type) {
        mAppResumeChecked = false;
        Config.getInstance(BaseApp.gContext).setString(INSTALL_VER_TO, curVersion);
        Config.getInstance(BaseApp.gContext).setInt(INSTALL_RULE_ID, -1);
        Config.getInstance(BaseApp.gContext).setString(INSTALL_VER_FROM, VersionUtil.getLocalName(BaseApp.gContext));
        Config.getInstance(BaseApp.gContext).setInt(INSTALL_TYPE, type);
        Config.getInstance(BaseApp.gContext).setString(INSTALL_CHANNEL, ArkValue.channelName());
        KLog.info(TAG, "==recordInstallInfo->%s, %s====", curVersion, type);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAPKInstallResultEvent(APKInstallResultEvent event) {
        KLog.info(TAG, "APKInstallResultEvent, success=%s", event.getSuccess());
        installApkResult = event.getSuccess();
        // A failed installer result toasts right away; the value is also kept for the resume
        // check.
        if (!event.getSuccess()) {
            TvToast.text("更新资源准备中，稍后再试试吧");
        }
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onAppResumed(AppResumedEvent event) {
        // Runs on a background thread, so the toasts in onInstallFinished are posted to the main
        // thread.
        if (mAppResumeChecked) {
            return;
        }

        String installVersion = Config.getInstance(BaseApp.gContext).getString(INSTALL_VER_TO, "");
        KLog.info(TAG, "==onAppResumed version is:%s====", installVersion);
        // With nothing recorded it returns without setting the flag, so later resumes still check.
        if (TextUtils.isEmpty(installVersion)) {
            return;
        }

        int ruleId = Config.getInstance(BaseApp.gContext).getInt(INSTALL_RULE_ID, -1);

        // Both keys are cleared before reporting, so one recorded install is handled at most once
        // even across process restarts.
        Config.getInstance(BaseApp.gContext).setString(INSTALL_VER_TO, "");
        Config.getInstance(BaseApp.gContext).setInt(INSTALL_RULE_ID, -1);

        Ver currentVersion = VersionUtil.getLocalVer(BaseApp.gContext);
        Ver installV = VersionUtil.getVerFromStr(installVersion);
        KLog.info(TAG, "==onAppResumed->ruleId=%s, curVersion=%s, installVersion=%s====", ruleId, currentVersion, installV == null ? "null" : installV);
        // Success means the running version equals the recorded target, e.g. target 3.1.0 while
        // 3.1.0 runs.
        onInstallFinished(ruleId, currentVersion.equals(installV), installV);
        mAppResumeChecked = true;
    }

    @Override
    public void onJumpToMarketOrHint(String installVer, boolean jumpResult) {
        // Maps the jump result to the install type: true gives 2, false gives 3.
        int type = jumpResult ? 2 : 3;
        recordInstallInfo(installVer, type);
    }

    private void onInstallFinished(int ruleId, boolean success, final Ver installVersion) {
        // The installer reported success but the running version differs, so the user sees the
        // same "resources preparing" toast; debug builds otherwise show a plain success or failure
        // toast.
        if (installApkResult && !success) {
            KHandlerThread.runOnMainThread(() -> TvToast.text("更新资源准备中，稍后再试试吧"));
        } else if (ArkValue.debuggable()) {
            KHandlerThread.runOnMainThread(() -> TvToast.text(success ? "升级安装成功" : "升级安装失败"));
        }

        // A rule id of -1 comes from recordInstallInfo and goes to the monitor service; any other
        // id is a gray rule reported to the server with status 2 for success or 3 for failure,
        // plus a gray success report.
        if (ruleId == -1) {
            KLog.info(TAG, "report to grafana result, success=" + success);
            ServiceCenter.getService(IMonitorCenter.class).reportApkInstallUpdate(Config.getInstance(BaseApp.gContext).getString(INSTALL_VER_FROM, ""),
                    installVersion.toString(), Config.getInstance(BaseApp.gContext).getString(INSTALL_CHANNEL, ""), Config.getInstance(BaseApp.gContext).getInt(INSTALL_TYPE, 0), success ? 1 : 0);
        } else {
            KLog.info(TAG, "report to server, result:" + success);
            new MobileUiWupFunction.ReportMobileUpdateResult(ruleId, success ? 2 : 3).execute();

            if (success) {
                reportGraySuccess();
            }
        }

        if (success) {
            // After a successful install, the APK named for that version is deleted from the
            // upgrade cache directory off the calling thread.
            KHandlerThread.runAsync(() -> {
                File f = new File(CacheFileHelper.getTypeDir(CacheFileHelper.CacheType.UPGRADE),
                        downloadHelper.buildApkFileName(installVersion.toString()));
                if (f.exists()) {
                    f.delete();
                }
            });
        }
    }

    private void onNetworkTypeChanged(String value) {
        // Losing the network only changes an active upgrade popup to its offline state; any other
        // network type resumes pending downloads.
        if (value.equals("none")) {//设置状态为无网络
            if (((UpgradeManager.popupState.get() instanceof PopupState.ActiveUpgradeState))) {
                UpgradeManager.popupState.set(new PopupState.OfflineUpgradeState());
            }
        } else {
            downloadHelper.resumeUpdate();
        }
    }

    private void saveGrayUpdateMd5(String md5) {
        Config.getInstance(BaseApp.gContext).setString(getGrayUpdateMd5Key(), md5);
    }

    private String getSavedGrayUpdateMd5() {
        return Config.getInstance(BaseApp.gContext).getString(getGrayUpdateMd5Key(), "");
    }

    private void reportGraySuccess() {
        // Fire-and-forget: both callbacks only log, and nothing is retried.
        new NFTVUiWupFunction.ReportNFTVGrayUpdated(PUtil.getDeviceInfo()) {
            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                KLog.error(TAG, "reportGraySuccess error:%s", error);
            }

            @Override
            public void onResponse(ReportNFTVGrayUpdatedRsp rsp, Transporter<?, ?> transporter) {
                super.onResponse(rsp, transporter);
                KLog.info(TAG, "reportGraySuccess response:%s", rsp);
            }
        }.execute();
    }

    private void requestNormalUpdateInfo(boolean show) {
        String deviceInfo = PUtil.getDeviceInfo();
        KLog.info(TAG, "requestNormalUpdateInfo deviceInfo:%s", deviceInfo);
        new NFTVUiWupFunction.GetNFTVUpdatePopupWindow(deviceInfo) {
            @Override
            public void onResponse(GetNFTVUpdatePopupWindowRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                KLog.info(TAG, "requestNormalUpdateInfo:%s", response);
                // The response is stored even when it carries no update, so bound views see the
                // latest state.
                UpgradeManager.setNormalUpdateInfo(response);
                if (UpgradeManager.hasNormalUpdate(response)) {
                    downloadHelper.downloadPopupSilently(response);
                }
                if (show) {
                    showNormalUpdateTipIfForeground(response);
                }
                // Runs after the download call; it deletes only files whose names lack the
                // response's version, so the package being downloaded is kept.
                cleanOldPackages(response);
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                KLog.info(TAG, "requestNormalUpdateInfo error", error);
            }
        }.execute();
    }

    public void showUpgradeTipIfForeground(GetMobileUpdateInfoRsp response) {
        if (response == null) {
            return;
        }
        // Both tip methods funnel into showUpgradeIfAllowed; the last argument tells
        // UpgradeManager whether the tip is for a gray update.
        if (BaseApp.isForeGround() && !isUpgradeIgnored()) {
            showUpgradeIfAllowed(response.getGlobalUpdate(),
                    UpgradeManager.hasGrayUpdate(response),
                    hasUpgradeDownloaded(response),
                    response.getForceUpdate() == 1,
                    true);
        }
    }

    public void showNormalUpdateTipIfForeground(GetNFTVUpdatePopupWindowRsp rsp) {
        if (rsp == null) {
            return;
        }
        if (BaseApp.isForeGround() && !isUpgradeIgnored()) {
            // Normal tips always pass globalUpdate 1 and force true, so they are allowed only when
            // downloaded, on 2G/3G, or when showUpgradeFreely is set.
            showUpgradeIfAllowed(1,
                    UpgradeManager.hasNormalUpdate(rsp),
                    hasUpgradeDownloaded(rsp),
                    true,
                    false);
        }
    }

    private void showUpgradeIfAllowed(int globalUpdate, boolean hasOpenUpdate, boolean hasDownload, boolean isForce, boolean isGrayUpdate) {
        // The response's own update check must pass first; without it nothing else matters.
        if (!hasOpenUpdate) {
            return;
        }
        // Only globalUpdate 0 or 1 opens the tip. Example: force true, not downloaded, on Wi-Fi
        // and showUpgradeFreely false gives allowed false, so no flags are set.
        boolean isOpenUpgradeSetting = (globalUpdate == 0 || globalUpdate == 1);
        boolean allowed = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("showUpgradeFreely", false) ||
                (!isForce || hasDownload || NetworkUtils.is2GOr3GActive());
        if (isOpenUpgradeSetting && allowed) {
            // No UI is shown here; the flags are set in UpgradeManager.
            UpgradeManager.setUpdateFlags(isGrayUpdate, hasDownload);
        }
    }

    private boolean isUpgradeIgnored() {
        return mUpgradeIgnored;
    }

    /**
     * 清理旧的升级包
     */
    private void cleanOldPackages(@NonNull GetMobileUpdateInfoRsp info) {
        // Posted to the startup handler, so the directory scan runs after the caller returns.
        // Example: new version 3.1.0 keeps a file named with 3.1.0 and deletes one named with
        // 3.0.5.
        BaseApp.gStartupHandler.post(() -> {
            AppDownloadInfo appDownloadInfo = downloadHelper.getAppDownloadInfo(info);
            File downloadDir = new File(appDownloadInfo.getDownloadFolderDir());
            if (!downloadDir.exists() || !downloadDir.isDirectory()) {
                return;
            }

            File[] files = downloadDir.listFiles();
            if (FP.empty(files)) {
                return;
            }

            for (File file : files) {
                String fileName = file.getName();
                // Matching is by substring, so any file whose name contains the version string
                // survives.
                if (!fileName.contains(info.getNewVersion())) {
                    if (!file.delete()) {
                        KLog.error(TAG, "delete old package %s failed", fileName);
                    }
                }
            }
        });

    }

    /**
     * 清理旧的升级包
     */
    private void cleanOldPackages(@NonNull GetNFTVUpdatePopupWindowRsp rsp) {
        String verSubStr = rsp.sVersion;
        // An empty version would keep every file anyway, since every name contains it, so nothing
        // is posted.
        if (FP.empty(verSubStr)) {
            return;
        }
        BaseApp.gStartupHandler.post(() -> {
            AppDownloadInfo appDownloadInfo = downloadHelper.getAppDownloadInfo(rsp);
            File downloadDir = new File(appDownloadInfo.getDownloadFolderDir());
            if (!downloadDir.exists() || !downloadDir.isDirectory()) {
                return;
            }

            File[] files = downloadDir.listFiles();
            if (FP.empty(files)) {
                return;
            }

            for (File file : files) {
                String fileName = file.getName();
                if (!fileName.contains(verSubStr)) {
                    if (!file.delete()) {
                        KLog.error(TAG, "delete old package %s failed", fileName);
                    }
                }
            }
        });
    }

    private String getGrayUpdateMd5Key() {
        // Example: local version name 3.1.0 gives key gray_update_md5_3.1.0.
        return GRAY_UPDATE_MD5_KEY + VersionUtil.getLocalName(BaseApp.gContext);
    }
}
