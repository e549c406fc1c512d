/*
 * Drives upgrade APK downloads for two response kinds, mobile update info and update popup
 * responses, through parallel method chains. Start methods and applyPendingUpdate set the mode,
 * and handle*Update turns a null response into a failed popup state. download*App then checks
 * network, an existing file, MD5 and storage permission before giving DownloadService a callback,
 * which returns through the on*Download* handlers. The shared downloadStatus decides whether
 * progress shows, whether a finished file installs or only shows a tip, and is reset after
 * success.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import androidx.annotation.NonNull;

import com.aspsine.multithreaddownload.DownloadException;
import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.HUYA.GetNFTVUpdatePopupWindowRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.common.util.CacheFileHelper;
import com.dallevex.nftv.upgrade.NewUpgradeModule;
import com.dallevex.nftv.upgrade.api.UpdateEntity;
import com.dallevex.nftv.util.downloadservice.DownloadService;
import com.dallevex.nftv.util.downloadservice.entity.AppDownloadInfo;
import com.dallevex.nftv.wup.mobileui.MobileUiWupFunction;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import com.duowan.base.widget.TvToast;

public class UpgradeDownloadHelper {

    private static final String DOWNLOAD_PROGRESS_TAG = "DownloadHelper";

    /**
     * Holds one of DOWNLOAD_HALTED, DOWNLOAD_IMPLICIT or DOWNLOAD_EXPLICIT; the inner listener and
     * both callback classes read it live, so changing it mid-download changes how completion is
     * handled.
     */
    public int downloadStatus;

    /**
     * Instantiates a upgrade helper.
     *
     * @param mgr upgrade module instance offering callbacks
     */
    public UpgradeDownloadHelper(final NewUpgradeModule mgr) {
        upgradeModule = mgr;
        downloadStatus = DOWNLOAD_HALTED;
        // Registration lets the event bus deliver PermissionResult to onRequestPermissionsResult;
        // starting halted means no progress is published until a start method picks a mode.
        ArkUtils.register(this);
    }

    /**
     * Static bridges let the top-level callback classes read status and reach this helper's checks
     * and handlers; each forwards straight to the instance method.
     */
    public static int getDownloadStatus(UpgradeDownloadHelper helper) {
        return helper.downloadStatus;
    }

    public static boolean explicitDownloadScheduled(UpgradeDownloadHelper helper) {
        return helper.isExplicitDownload();
    }

    public static boolean verifyDownloadedFile(UpgradeDownloadHelper helper, String md5, AppDownloadInfo info) {
        return helper.md5Matches(md5, info);
    }

    public static void notifyMobileSuccess(UpgradeDownloadHelper helper, GetMobileUpdateInfoRsp rsp) {
        helper.onMobileDownloadSuccess(rsp);
    }

    public static void notifyMobileFailure(UpgradeDownloadHelper helper, GetMobileUpdateInfoRsp rsp) {
        helper.onMobileDownloadFailure(rsp);
    }

    public static void notifyPopupSuccess(UpgradeDownloadHelper helper, GetNFTVUpdatePopupWindowRsp rsp) {
        helper.onPopupDownloadSuccess(rsp);
    }

    public static void notifyPopupFailure(UpgradeDownloadHelper helper, GetNFTVUpdatePopupWindowRsp rsp) {
        helper.onPopupDownloadFailure(rsp);
    }

    /**
     * 下载进度回调装饰器
     */
    public class DownloadProgressListener extends DownloadService.EmptyDownloadListener {
        @Override
        public void onDownloadCanceled() {
            KLog.info(DOWNLOAD_PROGRESS_TAG, "downloadApp2, onDownloadCanceled, mDownloadStatus = %d", downloadStatus);
        }

        @Override
        public void onDownloadPaused() {
            KLog.info(DOWNLOAD_PROGRESS_TAG, "downloadApp2, onDownloadPaused, mDownloadStatus = %d", downloadStatus);
            super.onDownloadPaused();
        }

        @Override
        public void onFailed(DownloadException e) {
            // Only logs; MobileDownloadCallback and PopupDownloadCallback call this and then add
            // their own failure handling.
            KLog.info(DOWNLOAD_PROGRESS_TAG, "downloadApp, onFailed, mDownloadStatus = %d", downloadStatus);
        }

        @Override
        public void onProgress(long finished, long length, float percentage) {

            // Progress is published only for explicit downloads; the float percentage is rounded,
            // e.g. 42.6 becomes 43 in the ActiveUpgradeState.
            if (isExplicitDownload()) {

                UpgradeManager.popupState.set(new PopupState.ActiveUpgradeState(
                        finished, length, Math.round(percentage)));
            }
        }

        @Override
        public void onStarted() {
            super.onStarted();
            KLog.info(DOWNLOAD_PROGRESS_TAG, "downloadApp, onStarted, mDownloadStatus = %d", downloadStatus);
            if (isExplicitDownload()) {
                // Started is set first and then replaced by OfflineUpgradeState when no network is
                // available, so the final state reflects connectivity when the download starts.
                UpgradeManager.popupState.set(new PopupState.Started());
                if (!NetworkUtils.isNetworkAvailable()) {
                    UpgradeManager.popupState.set(new PopupState.OfflineUpgradeState());
                }
            }
        }
    }

    /**
     * Receives install records and upgrade tips after a download succeeds.
     */
    public final NewUpgradeModule upgradeModule;

    /**
     * No on going download is scheduled.
     */
    private static final int DOWNLOAD_HALTED = 0;

    /**
     * Implicit download is scheduled: download will kick off after wifi condition
     * is satisfied but no consent from user is needed.
     */
    private static final int DOWNLOAD_IMPLICIT = 1;

    /**
     * Explicit download is scheduled. Upgrade download starts immediately and user
     * consent is needed to go through with the installation on download completion.
     */
    private static final int DOWNLOAD_EXPLICIT = 2;

    /**
     * Begins an explicit download for mobile update: app update triggered by user action.
     *
     * @param updateRsp mobile update info
     */
    public boolean startMobileUpdate(final GetMobileUpdateInfoRsp updateRsp) {

        // A running background download for this URL is paused first. The status must become
        // explicit before handleMobileUpdate, because downloadMobileApp and the callbacks read it
        // to choose install over tip.
        if (DOWNLOAD_IMPLICIT == downloadStatus) {
            DownloadService.sendPauseAction(BaseApp.gContext, updateRsp.getDownloadUrl());
        }
        downloadStatus = DOWNLOAD_EXPLICIT;
        return handleMobileUpdate(updateRsp);
    }

    /**
     *     更新弹窗开始更新
     */
    public boolean startPopupUpdate(final GetNFTVUpdatePopupWindowRsp updateRsp) {

        // Same order as the mobile path: pause any implicit download, then set explicit before the
        // popup chain reads the status.
        if (DOWNLOAD_IMPLICIT == downloadStatus) {
            DownloadService.sendPauseAction(BaseApp.gContext, updateRsp.sDownloadUrl);
        }
        downloadStatus = DOWNLOAD_EXPLICIT;
        return handlePopupUpdate(updateRsp);
    }

    /**
     * App process resumes and will execute an outstanding upgrade.
     */
    public void resumeUpdate() {
        // Delegates to applyPendingUpdate, so with a halted status nothing is scheduled.
        applyPendingUpdate();
    }

    public final void reportUpdateResult(int urlFrom, boolean success) {
        // The toast appears only in debuggable builds; the report sends 0 for success and 1 for
        // failure together with the response's URL source.
        if (ArkValue.debuggable()) {
            TvToast.text(success ? "升级下载成功":"升级下载失败");
        }
        new MobileUiWupFunction.ReportMobileUpdateResult(urlFrom,success ? 0 : 1).execute();
    }

    public final void resetStatus() {
        // Once halted, later callbacks neither publish progress nor install until a start method
        // or a permission grant sets a mode again.
        downloadStatus = DOWNLOAD_HALTED;
    }

    /**
     * Re-schedules the pending upgrade according to the current download status.
     */
    public final void applyPendingUpdate() {
        // The pending entity comes from UpgradeManager; without one there is nothing to resume.
        final UpdateEntity entity = UpgradeManager.updateEntity.get();

        if (entity == null) {
            return;
        }

        // Gray updates take the mobile chain and normal updates the popup chain; implicit status
        // downloads silently, explicit status goes through the handle method, and halted does
        // nothing.
        if (entity.isGrayUpdate()) {
            switch (downloadStatus) {
                case DOWNLOAD_IMPLICIT:
                    downloadMobileSilently(entity.getGrayUpdateRsp());
                    break;
                case DOWNLOAD_EXPLICIT:
                    handleMobileUpdate(entity.getGrayUpdateRsp());
                    break;
                default:
            }
        } else if (entity.isNormalUpdate()) {

            if (!entity.installInAppItSelf()) {   //此版本不支持应用内自己处理升级
                return;
            }

            switch (downloadStatus) {
                case DOWNLOAD_IMPLICIT:
                    downloadPopupSilently(entity.getNormalUpdateRsp());
                    break;
                case DOWNLOAD_EXPLICIT:
                    handlePopupUpdate(entity.getNormalUpdateRsp());
                    break;
                default:
            }
        }
    }

    @NonNull
    public AppDownloadInfo getAppDownloadInfo(final GetMobileUpdateInfoRsp updateRsp) {
        // Name is the fixed prefix plus version with suffix ".apk" in the upgrade cache dir, e.g.
        // version 3.2.0 gives <upgrade dir>/云视听_3.2.0.apk; md5Matches and the failure handlers
        // rebuild this same path.
        return new AppDownloadInfo("云视听_" + updateRsp.getVersion(), ".apk",
                updateRsp.getDownloadUrl(), CacheFileHelper.getTypeDir(CacheFileHelper.CacheType.UPGRADE).getAbsolutePath());
    }

    /**
     * Whether the upgrade cache directory can be used without requesting storage permission.
     */
    public final boolean isCacheDirValid() {
        boolean isCacheDirValid = false;

        // The current external cache dir needs no permission. Below API level M storage
        // permissions are granted at install, so the upgrade dir is re-initialised and accepted;
        // otherwise this returns false and runtime permission decides.
        if (CacheFileHelper.isCurrentExternalCacheDir()) {
            isCacheDirValid = true;
        } else {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                CacheFileHelper.reInitUpgradeDir("checkCacheDirIsRight");
                isCacheDirValid = true;
            }
        }

        return isCacheDirValid;
    }
    public final boolean hasStoragePermission() {
        // A usable cache dir short-circuits to true; otherwise both read and write must be
        // granted, and only then is the upgrade dir re-initialised, so a partial grant returns
        // false.
        if (isCacheDirValid()) {
            return true;
        }

        boolean allPermStatusHasGot = false;
        boolean hasReadPerm = ContextCompat.checkSelfPermission(
                BaseApp.gContext,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean hasWritePerm = ContextCompat.checkSelfPermission(
                BaseApp.gContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (hasReadPerm && hasWritePerm) {
            allPermStatusHasGot = true;
        }

        if(allPermStatusHasGot) {
            CacheFileHelper.reInitUpgradeDir("checkCurrentPermissionStatus");
        }

        return allPermStatusHasGot;
    }

    public final boolean requestStoragePermission() {

        // Returns true only when permission is still missing, telling callers to stop and wait for
        // onRequestPermissionsResult; false means storage is usable now.
        if(isCacheDirValid()) {
            return false;
        }

        boolean hasReadPerm = ContextCompat.checkSelfPermission(
                BaseApp.gContext,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean hasWritePerm = ContextCompat.checkSelfPermission(
                BaseApp.gContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if(hasReadPerm && hasWritePerm) {
            CacheFileHelper.reInitUpgradeDir("checkStoragePermissionForbidden");
            return false;
        }

        String[] requests;
        // Only missing permissions are requested: both when neither is held, otherwise the single
        // absent one, e.g. read granted and write denied gives a one-element array holding
        // WRITE_EXTERNAL_STORAGE.
        if(!hasReadPerm && !hasWritePerm) {
            requests = new String[2];
            SafeArrays.setString(requests, 0, Manifest.permission.READ_EXTERNAL_STORAGE);
            SafeArrays.setString(requests, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            requests = new String[1];
            if(!hasReadPerm) {
                SafeArrays.setString(requests, 0, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                SafeArrays.setString(requests, 0, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        Context context = BaseApp.gStack.getTopActivity();

        if(context instanceof Activity) {
            // Request code 10010 is the one onRequestPermissionsResult filters on, so the two must
            // change together; when the top of the stack is no Activity no dialog appears, yet
            // true is still returned.
            ActivityCompat.requestPermissions((Activity) context, requests, 10010);
        }

        return true;

    }

    /**
     * 下载新版本的apk
     *
     */
    public final boolean downloadMobileApp(final GetMobileUpdateInfoRsp updateRsp) {

        // 不是强制更新并且不是wifi或有线网络
        if (isImplicitDownload() && !NetworkUtils.isWifiActive() && !"ethernet".equals(NetworkUtils.getNetWorkType())) {
            // Implicit downloads wait for wifi or ethernet, while explicit ones ignore network
            // type. Every exit of this method returns true except the install path, whose result
            // comes from installMobileIfDownloaded.
            KLog.info(DOWNLOAD_PROGRESS_TAG, "downloadApp, implicit download, and wifi is not available");
            return true;
        }

        final AppDownloadInfo fileInfo = getAppDownloadInfo(updateRsp);

        // An existing file is reused: explicit mode verifies its MD5 and then installs or runs
        // failure handling, while implicit mode leaves it for a later explicit request.
        if (DownloadService.isDownloaded(BaseApp.gContext, fileInfo)) {
            if (isExplicitDownload()) {
                if (md5Matches(updateRsp.getMd5(), fileInfo)) {
                    return installMobileIfDownloaded(updateRsp);
                } else { //MD5校验失败
                    onMobileDownloadFailure(updateRsp);
                }
            }
            return true;
        }

        if (isImplicitDownload() && !hasStoragePermission()) {   //后台隐式更新，而当前还没有文件权限
            KLog.info(DOWNLOAD_PROGRESS_TAG, "downloadApp, tryShowUpdateDialog1");
            // Flags the update for the user instead of prompting for permission in the background;
            // the mobile chain passes true as first argument and the popup chain false.
            UpgradeManager.setUpdateFlags(true, true);
            return true;
        }

        // When a request was issued the download is deferred; a grant later sets explicit mode and
        // re-runs applyPendingUpdate, which calls back into this method.
        if(requestStoragePermission()) {
             KLog.info(DOWNLOAD_PROGRESS_TAG, "downloadApp, checkStoragePermissionForbidden=true");
             return true;
        }

        KLog.info(DOWNLOAD_PROGRESS_TAG, "downloadApp, explicit = %d", downloadStatus);
        // The callback carries the response and file info so completion can verify the MD5 and
        // route to the mobile success or failure handler.
        DownloadService.download(BaseApp.gContext, fileInfo,
                new MobileDownloadCallback(this, updateRsp, fileInfo));
        return true;
    }

    /**
     * 下载新版本的apk
     *
     */
    public final boolean downloadPopupApp(final GetNFTVUpdatePopupWindowRsp updateRsp) {

        // 不是强制更新并且不是wifi或有线网络
        if (isImplicitDownload() && !NetworkUtils.isWifiActive() && !"ethernet".equals(NetworkUtils.getNetWorkType())) {
            KLog.info(DOWNLOAD_PROGRESS_TAG, "downloadApp, implicit download, and wifi is not available");
            return true;
        }

        final AppDownloadInfo fileInfo = getAppDownloadInfo(updateRsp);

        // Same reuse rule as the mobile chain, checked against sMd5 and finished through the popup
        // install and failure handlers.
        if (DownloadService.isDownloaded(BaseApp.gContext, fileInfo)) {
            if (isExplicitDownload()) {
                if (md5Matches(updateRsp.sMd5, fileInfo)) {
                    return installPopupIfDownloaded(updateRsp);
                } else { //MD5校验失败
                    onPopupDownloadFailure(updateRsp);
                }
            }
            return true;
        }

        if (isImplicitDownload() && !hasStoragePermission()) {   //后台隐式更新，而当前还没有文件权限
            KLog.info(DOWNLOAD_PROGRESS_TAG, "downloadApp, tryShowUpdateDialog2");
            UpgradeManager.setUpdateFlags(false, true);
            return true;
        }

        // Deferred exactly as in the mobile chain; a later grant re-enters through
        // applyPendingUpdate and handlePopupUpdate.
        if (requestStoragePermission()) {
            KLog.info(DOWNLOAD_PROGRESS_TAG, "downloadApp2, checkStoragePermissionForbidden=true");
            return true;
        }

        KLog.info(DOWNLOAD_PROGRESS_TAG, "downloadApp2, explicit = %d", downloadStatus);
        DownloadService.download(BaseApp.gContext, fileInfo,
                new PopupDownloadCallback(this, updateRsp, fileInfo));
        return true;
    }

    public final boolean handleMobileUpdate(final GetMobileUpdateInfoRsp updateInfoRsp) {

        // A null response ends the flow with a failed Finished state instead of throwing, and
        // still returns true.
        if (updateInfoRsp == null) {
            UpgradeManager.popupState.set(new PopupState.Finished(false));
            return true;
        }

        return downloadMobileApp(updateInfoRsp);
    }

    public final boolean handlePopupUpdate(final GetNFTVUpdatePopupWindowRsp updateInfoRsp) {

        // A null response ends the flow with a failed Finished state instead of throwing, and
        // still returns true.
        if (updateInfoRsp == null) {
            UpgradeManager.popupState.set(new PopupState.Finished(false));
            return true;
        }

        return downloadPopupApp(updateInfoRsp);
    }

    public final boolean isExplicitDownload() {
        return downloadStatus == DOWNLOAD_EXPLICIT;
    }

    public final boolean isImplicitDownload() {
        return downloadStatus == DOWNLOAD_IMPLICIT;
    }

    /**
     * Begins an implicit download for mobile update when silent download is enabled.
     *
     * @param updateRsp mobile update info
     */
    public void downloadMobileSilently(final GetMobileUpdateInfoRsp updateRsp) {
        // Only responses that allow silent download switch the status to implicit; otherwise the
        // status stays unchanged and nothing downloads.
        if (null == updateRsp) {
            return;
        }

        KLog.info(DOWNLOAD_PROGRESS_TAG, "downloadAppImplicit, silenceDown=" + (updateRsp.getSilenceDown() == MobileUiWupFunction.getMobileUpdateInfo.ALLOW_SILENCE_DOWN));

        if (updateRsp.getSilenceDown() == MobileUiWupFunction.getMobileUpdateInfo.ALLOW_SILENCE_DOWN) {
            downloadStatus = DOWNLOAD_IMPLICIT;
            downloadMobileApp(updateRsp);
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRequestPermissionsResult(PermissionResult result) {

        KLog.info(DOWNLOAD_PROGRESS_TAG, "onRequestPermissionsResult");

        // Only results for request code 10010 from requestStoragePermission are handled.
        if(result.id == 10010) {

            boolean isPermissionGranted = true;
            // Any denied entry makes the result a denial; an empty values array leaves the flag
            // true and counts as granted.
            for (int perm : result.values ) {
                if (perm != PackageManager.PERMISSION_GRANTED) {
                    isPermissionGranted = false;
                    break;
                } else {
                    isPermissionGranted = true;
                }
            }

            if(isPermissionGranted) {
                //权限申请通过后重新初始化目录
                CacheFileHelper.reInitUpgradeDir("OnRequestPermissionsResult");
                // The status is forced to explicit before applyPendingUpdate, so the pending
                // entity goes through the handle method and installs on completion even if it
                // began as implicit.
                downloadStatus = DOWNLOAD_EXPLICIT;
                applyPendingUpdate();
            } else {
                TvToast.text("读写权限被禁止可能导致某些功能不可用哦~");
            }
        }
    }

    /**
     * Begins an implicit download for the popup update if it can be installed in app,
     * otherwise flags the update for the user.
     *
     * @param updateRsp popup update info
     */
    public void downloadPopupSilently(final GetNFTVUpdatePopupWindowRsp updateRsp) {

        if (null == updateRsp) {
            return;
        }

        // Popup updates that cannot be installed in the app are only flagged for the user and are
        // never downloaded silently.
        if (UpgradeManager.installInAppItSelf(updateRsp)) {

            KLog.info(DOWNLOAD_PROGRESS_TAG, "downloadAppImplicit");

            downloadStatus = DOWNLOAD_IMPLICIT;
            downloadPopupApp(updateRsp);
        } else {
            UpgradeManager.setUpdateFlags(false, true);
        }
    }

    /**
     * 构造新版本apk的命名
     *
     * @param version 应用的版本名
     */
    public String buildApkFileName(String version) {
        // Matches the name and suffix getAppDownloadInfo builds, e.g. version "1.0" gives the
        // fixed prefix plus "1.0.apk".
        return "云视听_" + version + ".apk";
    }

    public final boolean installMobileIfDownloaded(final GetMobileUpdateInfoRsp updateRsp) {
        // The result comes from DownloadService.deleteDownloadedFile on the rebuilt file info. The
        // upgrade module records the install start only when that call returns true, and the
        // boolean goes back to downloadMobileApp.
        final AppDownloadInfo downloadInfo = getAppDownloadInfo(updateRsp);
        final boolean installed = DownloadService.deleteDownloadedFile(BaseApp.gContext, downloadInfo);
        if (installed) {
            upgradeModule.recordInstallBegin(updateRsp);
        }
        return installed;
    }

    public final boolean installPopupIfDownloaded(final GetNFTVUpdatePopupWindowRsp updateRsp) {
        final AppDownloadInfo downloadInfo = getAppDownloadInfo(updateRsp);
        // Same as the mobile variant, but a true result is recorded with recordPopupInstallInfo.
        final boolean installed = DownloadService.deleteDownloadedFile(BaseApp.gContext, downloadInfo);
        if (installed) {
            upgradeModule.recordPopupInstallInfo(updateRsp);
        }
        return installed;
    }

    public final boolean md5Matches(String originMd5, final AppDownloadInfo file2Verify) {
        // An empty expected MD5, as FP.empty judges it, skips verification and counts as a match.
        // Otherwise it is compared, ignoring letter case, with the digest StorageUtils2 computes
        // for <dir>/<name><suffix>.
        if (!FP.empty(originMd5)) {
            return originMd5.equalsIgnoreCase(
                    StorageUtils2.computeFileMd5ByPath(file2Verify.getDownloadFolderDir()
                            + "/" + file2Verify.getName() + file2Verify.getFileSuffix()));
        }
        return true;
    }

    public final void onMobileDownloadFailure(final GetMobileUpdateInfoRsp updateRsp) {

        final AppDownloadInfo downloadInfo = getAppDownloadInfo(updateRsp);

        final File apkDownloadTo = new File(downloadInfo.getDownloadFolderDir() + "/"
                + downloadInfo.getName() + downloadInfo.getFileSuffix());

        // The error is logged both when the file is absent and when deletion fails; handling
        // continues either way.
        if (!apkDownloadTo.exists() || !apkDownloadTo.delete()) {
            KLog.error(DOWNLOAD_PROGRESS_TAG, "download failed and clean failed");
        }

        // Only an explicit download moves the popup to a failed Finished state, while the failure
        // report below is sent in every mode.
        if (isExplicitDownload()) {
            UpgradeManager.popupState.set(new PopupState.Finished(false));
        }
        //上报升级失败
        reportUpdateResult(updateRsp.getUrlFrom(), false);
    }

    public final void onPopupDownloadFailure(final GetNFTVUpdatePopupWindowRsp updateRsp) {

        final AppDownloadInfo downloadInfo = getAppDownloadInfo(updateRsp);

        final File apkDownloadTo = new File(downloadInfo.getDownloadFolderDir() + "/"
                + downloadInfo.getName() + downloadInfo.getFileSuffix());

        if (!apkDownloadTo.exists() || !apkDownloadTo.delete()) {
            KLog.error(DOWNLOAD_PROGRESS_TAG, "download failed and clean failed");
        }

        // Unlike the mobile handler, no ReportMobileUpdateResult is sent here.
        if (isExplicitDownload()) {
            UpgradeManager.popupState.set(new PopupState.Finished(false));
        }
    }

    /**
     * Responds to mobile app upgrades successfully downloaded:
     * 1. explicit download kicks off installation right away
     * 2. implicit download shows an upgrade tip
     *
     * @param updateRsp mobile update info
     */
    public final void onMobileDownloadSuccess(final GetMobileUpdateInfoRsp updateRsp) {
        // The branch reads the status before resetStatus clears it, so this order matters; a
        // halted status skips both branches but still marks the popup finished and reports
        // success.
        if (isExplicitDownload()) {
            installMobileIfDownloaded(updateRsp);
        } else if (isImplicitDownload()) {
            upgradeModule.showUpgradeTipIfForeground(updateRsp);
        }
        UpgradeManager.popupState.set(new PopupState.Finished(true));
        resetStatus();
        reportUpdateResult(updateRsp.getUrlFrom(), true);
    }

    /**
     * Responds to popup app upgrades successfully downloaded:
     * 1. explicit download kicks off installation right away
     * 2. implicit download shows an upgrade tip
     *
     * @param updateRsp popup update info
     */
    public final void onPopupDownloadSuccess(final GetNFTVUpdatePopupWindowRsp updateRsp) {

        // Same order as the mobile handler: branch on status, then publish Finished and reset; the
        // success toast shows only in debuggable builds.
        if (isExplicitDownload()) {
            installPopupIfDownloaded(updateRsp);
        } else if (isImplicitDownload()) {
            upgradeModule.showNormalUpdateTipIfForeground(updateRsp);
        }
        UpgradeManager.popupState.set(new PopupState.Finished(true));
        resetStatus();

        if (ArkValue.debuggable()) {
            TvToast.text("升级下载成功");
        }
    }

    @NonNull
    public AppDownloadInfo getAppDownloadInfo(final GetNFTVUpdatePopupWindowRsp updateInfoRsp) {
        // Uses the same name pattern and directory as the mobile overload, so a mobile and a popup
        // response with the same version resolve to the same file path.
        return new AppDownloadInfo("云视听_" + updateInfoRsp.sVersion, ".apk",
                updateInfoRsp.sDownloadUrl, CacheFileHelper.getTypeDir(CacheFileHelper.CacheType.UPGRADE).getAbsolutePath());
    }
}
