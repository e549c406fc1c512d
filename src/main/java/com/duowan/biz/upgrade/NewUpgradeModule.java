/*
 * Checks the server for a newer app build, downloads the package through DownloadService, verifies
 * it, hands it to the installer, and reports download and install results back to the server. The
 * accepted response is kept in UpgradeProperties.S_UPGRADE_INFO, and progress for the UI is
 * published through S_UPGRADE_STATUS. mDownloadStatus says whether the current download is
 * implicit (silent, Wi-Fi or ethernet only) or explicit (started by a DownloadUpgradeEvent). That
 * mode steers the network binder, the download listener, and the success and failure handlers.
 * checkUpgradeInfo starts an implicit download, an explicit event pauses it and restarts the same
 * package explicitly, and a resume event after an install compares versions and reports once.
 */
package com.duowan.biz.upgrade;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.aspsine.multithreaddownload.DownloadException;
import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.def.Properties;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.FileUtils;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.upgrade.api.INewUpgradeModule;
import com.duowan.biz.upgrade.api.UpgradeInterface;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent;
import com.duowan.kiwi.services.downloadservice.DownloadService;
import com.duowan.kiwi.services.downloadservice.entity.AppDownloadInfo;
import com.duowan.util.BindUtil;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.mtp.utils.Ver;
import com.dallevex.mtp.utils.VersionUtil;
import com.dallevex.nftv.report.api.Util;
import com.dallevex.oak.componentkit.service.AbsXService;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;

public class NewUpgradeModule extends AbsXService implements INewUpgradeModule {

	private static final String TAG = "UpgradeModule";

	/**
	 * Prefix plus the new version string names the package file, and cleanOldPackages keeps only
	 * files whose names contain that version.
	 */
	private static final String INSTALL_PREFIX = "云视听_";
	/**
	 * Config keys written just before installing, then read and cleared on the next resume so the
	 * install result is reported once.
	 */
	private static final String INSTALL_VER = "install_ver";
	private static final String INSTALL_RULE_ID = "install_rule_id";

	/**
	 * Value passed to DownloadService.setTaskSpeedLimit when limitUpgradeSpeed(true) throttles the
	 * task.
	 */
	private static final long LIMITED_SPEED = 100;

	// 无下载
	private static final int STATUS_INVALID = 0;

	// 隐式下载升级
	private static final int STATUS_IMPLICIT = 1;

	// 显式非wifi下载
	private static final int STATUS_EXPLICIT_NON_WIFI = 2;

	// 显式wifi下载
	private static final int STATUS_EXPLICIT_WIFI = 3;

	// 标记下载类型
	private int mDownloadStatus = STATUS_INVALID;

	/** 用户忽略本次升级 */
	private boolean mUpgradeIgnored = false;

	/** 下载显式触发升级事件 */
	private UpgradeInterface.DownloadUpgradeEvent mUpgradeEvent;

	/** 跳转到安装页面之后只进行一次上报 */
	private boolean mAppResumeChecked = false;

	@Override
	protected void onStart() {
		super.onStart();
		// Every change of the network type property is routed to onNetworkChanged, and its result
		// is returned to the binder.
		BindUtil.bindingView(this, Properties.networkType, new ViewBinder<NewUpgradeModule, String>() {
			@Override
			public boolean bindView(NewUpgradeModule viewHolder, String value) {
				KLog.info(TAG, "netChanged: " + value);
				return onNetworkChanged(value);
			}
		});
	}

	/** 正常下载过程中，网络发生更改处理 */
	private boolean onNetworkChanged(String networkType) {
		// Only the published status is switched to paused, and only while a download was shown in
		// progress; the task itself is not touched here.
		if (networkType.equals("none")) { // 暂停下载
			if (UpgradeProperties.S_UPGRADE_STATUS.get() instanceof UpgradeStatus.UpgradeInProgress) {
				UpgradeProperties.S_UPGRADE_STATUS.set(new UpgradeStatus.UpgradePaused());
			}
			return false;
		}

		// With no stored upgrade info there is nothing to resume.
		GetMobileUpdateInfoRsp rsp = UpgradeProperties.S_UPGRADE_INFO.get();
		if (rsp == null) {
			return false;
		}
		switch (mDownloadStatus) {
			case STATUS_IMPLICIT:
				// An implicit download resumes only on "wifi", even though downloadApp would also
				// accept ethernet.
				if (networkType.equals("wifi")) { // 升级配置以及下载过程隐式进行
					downloadAppImplicit(rsp);
				}
				break;

			case STATUS_EXPLICIT_NON_WIFI:
				// An explicit download started off Wi-Fi resumes on any available network.
				downloadAppExplicit(mUpgradeEvent);
				break;

			// An explicit Wi-Fi download (also chosen when no network existed at the click)
			// resumes only on Wi-Fi; on any other network it is marked paused.
			case STATUS_EXPLICIT_WIFI:
				if (networkType.equals("wifi")) {
					downloadAppExplicit(mUpgradeEvent);
				} else {
					UpgradeProperties.S_UPGRADE_STATUS.set(new UpgradeStatus.UpgradePaused());
					return false;
				}
				break;
			default:
				break;
		}
		// True whenever a network exists and info is stored, including STATUS_INVALID, where
		// nothing is restarted.
		return true;
	}

	/** 检测是否需要升级 */
	@Override
	public void checkUpgradeInfo(final boolean explicit) {
		// Any throwable from building or running the request is only logged, so a caller of an
		// explicit check gets no callback in that case.
		try {
			new MobileUiWupFunction.getMobileUpdateInfo() {
				@Override
				public void onResponse(GetMobileUpdateInfoRsp rsp, boolean fromCache) {
					super.onResponse(rsp, fromCache);
					KLog.info(TAG, "upgrade check onResponse");

					if (rsp == null) {
						ArkUtils.crashIfDebug("GetMobileUpdateInfoRsp is null!");
						return;
					}
					GetMobileUpdateInfoRsp oldUpgradeInfo = UpgradeProperties.S_UPGRADE_INFO.get();
					// An unchanged response starts nothing new; an explicit check just shows the
					// dialog again.
					if (rsp.equals(oldUpgradeInfo)) {
						if (explicit) {
							showUpgradeDialog(rsp);
						}
					} else {
						if (oldUpgradeInfo != null) {
							// The previous package's download is cancelled by its URL before
							// switching to the new response.
							DownloadService.intentCancel(BaseApp.gContext, oldUpgradeInfo.getSAppUrl());
						}
						boolean isUpdate = rsp.getIIsUpdate() == 1;
						KLog.debug(TAG, rsp.toString());
						// The server's update flag is overruled when the offered build is older.
						// With no version code the version strings are compared: local 3.2.0
						// against offered 3.1.0 gives bigThan true, so no update, and an
						// unparsable string also disables it. Otherwise codes are compared, and an
						// equal code still counts as an update.
						if (rsp.getIVersionCode() <= 0) {
							Ver localVer = VersionUtil.getLocalVer(BaseApp.gContext);
							Ver mVer = VersionUtil.getVerFromStr(rsp.sNewVersion);
							if (mVer == null || localVer.bigThan(mVer)) {
								isUpdate = false;
							}
						} else {
							if (rsp.getIVersionCode() < Util.getVersionNo(BaseApp.gContext)) {
								isUpdate = false;
							}
						}
						if (isUpdate) {
							// Store first, because cleanOldPackages and downloadAppImplicit both
							// derive the file path and URL from this response.
							UpgradeProperties.S_UPGRADE_INFO.set(rsp);
							cleanOldPackages(rsp);
							downloadAppImplicit(rsp);
						} else {
							// Clearing the info makes onNetworkChanged and limitUpgradeSpeed do
							// nothing.
							UpgradeProperties.S_UPGRADE_INFO.reset();
						}

						// The dialog callback reads iIsUpdate from rsp itself, not the local
						// isUpdate computed above.
						if (explicit) {
							showUpgradeDialog(rsp);
						}
					}
				}

				@Override
				public void onError(DataException error, boolean fromCache) {
					super.onError(error, fromCache);
					KLog.info(TAG, "upgrade check onError");
					// An explicit check always hears back, here with an all-false callback.
					if (explicit){
						ArkUtils.send(new UpgradeInterface.CheckUpgradeCallback(false, false, false, false));
					}
				}
			}.execute();
		} catch (Throwable e) {
			KLog.info(TAG, "upgrade check exception:" + e.getMessage());
		}
	}

	/** 显示升级对话框 */
	private void showUpgradeDialog(GetMobileUpdateInfoRsp rsp) {
		boolean isUpdate = rsp.getIIsUpdate() == 1;
		boolean finishedExists = hasUpgradeDownloaded(rsp);
		// Here "explicit" carries the server's silent-download flag.
		boolean explicit = rsp.getIIsSilenceDown() == 1;
		// Once ignore() is called this stays suppressed for the life of the instance, since
		// nothing in this class sets the flag back.
		if (BaseApp.isForeGround() && !isIgnore()) {
			ArkUtils.send(new UpgradeInterface.CheckUpgradeCallback(isUpdate, true, finishedExists, explicit));
		}
	}

	/** 离开频道，取消限速 */
	@Subscribe
	public void onLeaveChannel(LiveChannelEvent.OnLeaveChannel event) {
		KLog.info(TAG, "channel leaved, end upgrade limit");
		limitUpgradeSpeed(false);
	}

	/** 开启或取消下载过程限速 */
	private void limitUpgradeSpeed(boolean enabled) {
		// The throttle is keyed by the stored package URL; without stored info this is a no-op.
		GetMobileUpdateInfoRsp appUpdateInfo = UpgradeProperties.S_UPGRADE_INFO.get();
		if (appUpdateInfo != null) {
			if (enabled) {
				DownloadService.setTaskSpeedLimit(BaseApp.gContext, appUpdateInfo.getSAppUrl(), LIMITED_SPEED);
			} else {
				DownloadService.stopTaskSpeedLimit(BaseApp.gContext, appUpdateInfo.getSAppUrl());
			}
		}
	}

	/** 进行主动安装过程标记  */
	private void recordInstallBegin(GetMobileUpdateInfoRsp rsp) {
		// Clearing the guard lets the next resume report this install.
		mAppResumeChecked = false;
		// Kept in Config rather than a field, so the pending install is still known after the app
		// is reopened.
		Config.getInstance(BaseApp.gContext).setString(INSTALL_VER, rsp.getSNewVersion());
		Config.getInstance(BaseApp.gContext).setInt(INSTALL_RULE_ID, rsp.getIRuleId());
		KLog.info(TAG, "==recordInstallBegin->%s, %s====", rsp.getSNewVersion(), rsp.getIRuleId());
	}

	/**
	 * 安装完升级包之后返回应用时，检查当前版本是否为需要升级的版本，并进行结果上报
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onAppResumed(UpgradeInterface.OnAppResumeEvent event) {
		// Runs on a background thread; after one report, further resumes in this instance are
		// skipped.
		if (mAppResumeChecked) {
			return;
		}
		String upgradeVer = Config.getInstance(BaseApp.gContext).getString(INSTALL_VER, "");
		KLog.info(TAG, "==onAppResumed version is:%s====", upgradeVer);
		// An empty version means no install is pending, and the guard stays false so later resumes
		// keep checking.
		if (TextUtils.isEmpty(upgradeVer)) {
			return;
		}
		int ruleId = Config.getInstance(BaseApp.gContext).getInt(INSTALL_RULE_ID, -1);
		// Keys are cleared before reporting, so a later resume cannot report the same install
		// twice.
		Config.getInstance(BaseApp.gContext).setString(INSTALL_VER, "");
		Config.getInstance(BaseApp.gContext).setInt(INSTALL_RULE_ID, -1);
		Ver localVer = VersionUtil.getLocalVer(BaseApp.gContext);
		Ver installVer = VersionUtil.getVerFromStr(upgradeVer);
		KLog.info(TAG, "==onAppResumed->%s, %s, %s====", ruleId, localVer,
				installVer == null ? "null" : installVer);
		// Success means the running version equals the recorded one. For example, recorded "3.1.0"
		// with local 3.1.0 sends code 2, anything else sends 3.
		reportInstallStatus(ruleId, localVer.equals(installVer));
		mAppResumeChecked = true;
	}

	/**
	 * 下载成功处理逻辑: A、如果通过“立即升级”进行下载，下载完成之后直接显式安装； B、如果用户不是通过“立即升级”方式，进行隐式下载
	 */
	private void onDownloadSucceed(GetMobileUpdateInfoRsp rsp) {
		// 针对隐式下载，在成功之后提示升级
		if (isExplicitDownload()) {
			// An explicit download installs at once; an implicit one only prompts.
			installUpgrade(rsp);
		} else if (isImplicitDownload()) {
			showUpgradeDialog(rsp);
		}
		// The ended status is published for both modes, and reset() returns to STATUS_INVALID so
		// later network changes restart nothing.
		UpgradeProperties.S_UPGRADE_STATUS.set(new UpgradeStatus.UpgradeEnded(true));
		reset();
		reportDownloadStatus(rsp.getIRuleId(), true);
	}

	private void onDownloadFailed(GetMobileUpdateInfoRsp rsp) {
		AppDownloadInfo appDownloadInfo = getAppDownloadInfo(rsp);
		// The path is built exactly as in md5Check: folder, "/", INSTALL_PREFIX plus version, then
		// ".apk".
		File apkFile = new File(appDownloadInfo.getDownloadFolderDir() + "/" + appDownloadInfo.getName() + appDownloadInfo.getFileSuffix());
		// The file is deleted so a retry starts from scratch; a missing file or a failed delete is
		// logged.
		if (!apkFile.exists() || !apkFile.delete()) {
			KLog.error(TAG, "download failed and clean failed");
		}
		// mDownloadStatus is not reset here, so onNetworkChanged can still restart an explicit
		// download.
		if (isExplicitDownload()) {
			UpgradeProperties.S_UPGRADE_STATUS.set(new UpgradeStatus.UpgradeEnded(false));
		}
		reportDownloadStatus(rsp.getIRuleId(), false);
	}

	/**
	 * 当前处于显式下载过程
	 */
	private boolean isExplicitDownload() {
		return mDownloadStatus == STATUS_EXPLICIT_NON_WIFI || mDownloadStatus == STATUS_EXPLICIT_WIFI;
	}

	/**
	 * 当前处于隐式下载过程
	 */
	private boolean isImplicitDownload() {
		return mDownloadStatus == STATUS_IMPLICIT;
	}

	private void reportDownloadStatus(int ruleId, boolean succeed) {
		if (ArkValue.debuggable()) {
			TvToast.text(succeed ? "升级下载成功" : "升级下载失败");
		}
		// Server result codes are 0 and 1 for download success and failure; reportInstallStatus
		// uses 2 and 3.
		new MobileUiWupFunction.reportMobileUpdateResult(ruleId, succeed ? 0 : 1).execute();
	}

	private void reportInstallStatus(int ruleId, boolean succeed) {
		if (ArkValue.debuggable()) {
			TvToast.text(succeed ? "升级安装成功" : "升级安装失败");
		}
		new MobileUiWupFunction.reportMobileUpdateResult(ruleId, succeed ? 2 : 3).execute();
	}

	/** 重置下载状态数据 */
	private void reset() {
		mUpgradeEvent = null;
		mDownloadStatus = STATUS_INVALID;
	}

	/** 升级包已下载完成 */
	@Override
	public boolean hasUpgradeDownloaded(GetMobileUpdateInfoRsp rsp) {
		// A null response counts as not downloaded.
		return rsp != null && DownloadService.isFinishedDownloadApkFile(BaseApp.gContext, getAppDownloadInfo(rsp));
	}

	/** 标记用户本次之后忽略升级请求 */
	@Override
	public void ignore() {
		mUpgradeIgnored = true;
	}

	private boolean isIgnore() {
		return mUpgradeIgnored;
	}

	@SuppressWarnings("unused")
	private boolean isForce(GetMobileUpdateInfoRsp rsp) {
		return rsp.iIsUpdateType == 2;
	}

	private void downloadAppImplicit(GetMobileUpdateInfoRsp rsp) {
		KLog.info(TAG,"[downloadAppImplicit ] " + (rsp.getIIsSilenceDown() == 1));
		// A download starts only when the server asks for a silent one; otherwise mDownloadStatus
		// is left unchanged.
		if (rsp.getIIsSilenceDown() == 1) {
			mDownloadStatus = STATUS_IMPLICIT;
			downloadApp(rsp);
		}
	}

	@Subscribe
	public void onDownloadUpgradeEvent(UpgradeInterface.DownloadUpgradeEvent event) {
		// Kept so onNetworkChanged can restart this download after a network change.
		mUpgradeEvent = event;

		if (mDownloadStatus == STATUS_IMPLICIT) {
			// The silent task on the same URL is paused before the same file is requested again in
			// explicit mode.
			DownloadService.intentPause(BaseApp.gContext, event.mRsp.getSAppUrl());
		}

		if (NetworkUtils.isNetworkAvailable()) {
			mDownloadStatus = NetworkUtils.isWifiActive() ? STATUS_EXPLICIT_WIFI : STATUS_EXPLICIT_NON_WIFI;
		} else {
			// With no network, the download is treated as Wi-Fi mode, so onNetworkChanged resumes
			// it only once Wi-Fi appears.
			mDownloadStatus = STATUS_EXPLICIT_WIFI;
		}
		downloadAppExplicit(event);
	}

	/** onDownloadUpgradeEvent 对应 */
	private void downloadAppExplicit(final UpgradeInterface.DownloadUpgradeEvent event) {
		// Without an event there is no package to fetch, so the UI is told the upgrade ended in
		// failure.
		if (event == null) {
			UpgradeProperties.S_UPGRADE_STATUS.set(new UpgradeStatus.UpgradeEnded(false));
			return;
		}
		downloadApp(event.mRsp);
	}

	// 检测文件md5是否正确
	private boolean md5Check(GetMobileUpdateInfoRsp rsp, AppDownloadInfo appDownloadInfo) {
		// 如果服务器没有返回文件md5值，跳过客户端md5校验；
		if (FP.empty(rsp.getSFileMd5())) {
			return true;
		}
		// 需要进行md5校验
		String md5 = Util.encryptFileMD5(appDownloadInfo.getDownloadFolderDir() + "/" + appDownloadInfo.getName() + appDownloadInfo.getFileSuffix());
		// The server digest and the computed file digest are compared without regard to case.
		return rsp.getSFileMd5().equalsIgnoreCase(md5);
	}

	// 进行apk下载，与本类的 mDownloadStatus 字段相关联
	private void downloadApp(final GetMobileUpdateInfoRsp rsp) {
		// Silent downloads need Wi-Fi or ethernet; explicit ones go ahead on any network.
		if (isImplicitDownload() && !NetworkUtils.isWifiActive() && !"ethernet".equals(NetworkUtils.getNetWorkType())) {
			KLog.info(TAG, "downloadApp, implicit download, and wifi is not available");
			return;
		}

		// The same version and URL always map to the same file, so a finished earlier download is
		// found again.
		final AppDownloadInfo info = getAppDownloadInfo(rsp);
		final boolean explicit = isExplicitDownload();
		// 若已存在，则不需要再次下载
		if (DownloadService.isFinishedDownloadApkFile(BaseApp.gContext, info)) {
			if (explicit) {
				if (md5Check(rsp, info)) {
					installUpgrade(rsp);
				} else {
					onDownloadFailed(rsp);
				}
			}
			return;
		}

		DownloadService.DownloadServiceListener listener = new DownloadService.DownloadServiceListener() {
		
			@Override
			public void onProgress(long finished, long total, float progress) {
				// The listener reads mDownloadStatus at callback time, so a task that was switched
				// to explicit starts publishing progress.
				if (isExplicitDownload()) {
					UpgradeProperties.S_UPGRADE_STATUS.set(new UpgradeStatus.UpgradeInProgress(finished, total, Math.round(progress)));
				}
			}

			@Override
			public void onDownloadPaused() {
				KLog.info(TAG, "downloadApp, onDownloadPaused, mDownloadStatus = %d", mDownloadStatus);
				super.onDownloadPaused();
			}

			@Override
			public void onDownloadCanceled() {
				KLog.info(TAG, "downloadApp, onDownloadCanceled, mDownloadStatus = %d", mDownloadStatus);
			}

			@Override
			public void onFailed(DownloadException e) {
				KLog.info(TAG, "downloadApp, onFailed, mDownloadStatus = %d", mDownloadStatus);
				// Implicit failures are only logged; the partial file and the mode stay as they
				// are.
				if (isExplicitDownload()) {
					onDownloadFailed(rsp);
				}
			}

			@Override
			public void onStarted() {
				super.onStarted();
				KLog.info(TAG, "downloadApp, onStarted, mDownloadStatus = %d", mDownloadStatus);
				if (isExplicitDownload()) {
					UpgradeProperties.S_UPGRADE_STATUS.set(new UpgradeStatus.UpgradeStarted());
					// 开始下载时网络不可用，则标记为暂停
					if (!NetworkUtils.isNetworkAvailable()) {
						UpgradeProperties.S_UPGRADE_STATUS.set(new UpgradeStatus.UpgradePaused());
					}
				}
			}

			@Override
			public void onCompleted() {
				KLog.info(TAG, "downloadApp, onCompleted, mDownloadStatus = %d", mDownloadStatus);
				// Completion is verified in both modes before success handling.
				if (md5Check(rsp, info)) {
					onDownloadSucceed(rsp);
				} else {
					onDownloadFailed(rsp);
				}
			}
		};
		KLog.info(TAG, "downloadApp, explicit = %d", mDownloadStatus);
		DownloadService.intentDownloadApk(BaseApp.gContext, info, false, false, listener);
	}

	private void installUpgrade(GetMobileUpdateInfoRsp rsp) {
		AppDownloadInfo info = getAppDownloadInfo(rsp);
		// The install is recorded first, so onAppResumed can report its outcome.
		recordInstallBegin(rsp);
		DownloadService.installApp(BaseApp.gContext, info);
	}

	@NonNull
	private AppDownloadInfo getAppDownloadInfo(GetMobileUpdateInfoRsp appUpdateInfo) {
		return new AppDownloadInfo(INSTALL_PREFIX + appUpdateInfo.getSNewVersion(), ".apk",appUpdateInfo.getSAppUrl(),
				FileUtils.getCacheDir(BaseApp.gContext, FileUtils.CacheType.UPGRADE).getAbsolutePath());
	}

	private void cleanOldPackages(@NonNull final GetMobileUpdateInfoRsp rsp) {
		// The deletion runs later on gStartupHandler's thread instead of inside the response
		// callback.
		BaseApp.gStartupHandler.post(new Runnable() {
			@Override
			public void run() {
				AppDownloadInfo info = getAppDownloadInfo(rsp);
				File upgradeCache = new File(info.getDownloadFolderDir());
				if (upgradeCache.exists() && upgradeCache.isDirectory()) {
					File[] files = upgradeCache.listFiles();
					if (FP.empty(files)) {
						return;
					}
					for (File f : files) {
						String name = f.getName();
						// This is a substring match. For version "3.1.0",
						// INSTALL_PREFIX+"3.1.0.apk" is kept and INSTALL_PREFIX+"3.0.9.apk" is
						// deleted.
						if (!name.contains(rsp.getSNewVersion())) {
							if (!f.delete()) {
								KLog.error(TAG, "delete old package %s failed", name);
							}
						}
					}
				}
			}
		});
	}
}
