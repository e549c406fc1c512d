/*
 * Acts as the application delegate: the constructor sets up MMKV, Config, Ark logging and
 * preferences, then onBaseContextAttached and onCreate run the startup checks and launch steps for
 * the current process. onBaseContextAttached records the process name and sets static flags for
 * prohibited device model, low storage and failed files-dir write; in the main process each
 * failure opens AppErrorActivity, while onCreate reads the flags and leaves the app. Devices below
 * API 21 that need worker-thread dex loading are marked as waiting on multidex instead of
 * installing it here. In the main process, onCreate runs ordered launch actions and registers for
 * foreground/background events, which onBackGround uses to decide whether to leave the app.
 */
package com.duowan.kiwitv;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.multidex.MultiDex;

import com.KW;
import com.duowan.ark.Ark;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.KLogMgrWrapper;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.app.Constant;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.duowan.base.utils.DisplayHelper;
import com.duowan.base.utils.FileUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.kiwitv.error.AppErrorActivity;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.Utils;
import com.dallevex.nftv.launch.LaunchWrapper;
import com.dallevex.nftv.launch.action.CrashReportAction;
import com.dallevex.nftv.launch.action.DynamicConfigAction;
import com.dallevex.nftv.launch.action.KELogAction;
import com.dallevex.nftv.launch.action.KLogAction;
import com.dallevex.nftv.launch.action.LoginModuleInitAction;
import com.dallevex.nftv.launch.action.NetworkAction;
import com.dallevex.nftv.launch.action.ServiceCenterAction;
import com.dallevex.nftv.launch.action.StatisticsAction;
import com.dallevex.nftv.launch.action.TvBaseAction;
import com.dallevex.nftv.launch.action.UEHAction;
import com.dallevex.nftv.launch.action.UIAction;
import com.tencent.mmkv.MMKV;
import com.quabenia.sample.android.service.SampleResultService;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.concurrent.atomic.AtomicBoolean;

public class TvApplicationProxy {
    private static final String TAG = "TvApplication";
    public static TvApplication sInstance;
    /**
     * Minimum free space on the data partition: 10 * 1024 * 1024 = 10,485,760 bytes; checkRomSpace
     * passes only when free space is strictly greater.
     */
    private static final long ROM_LOW_THRESHOLD = 10 * 1024 * 1024;

    /**
     * These three flags are set in onBaseContextAttached and checked together in onCreate, which
     * leaves the app if any of them signals a failure.
     */
    public static boolean sProhibitUse = false;
    public static boolean sRomSpaceEnough = true;
    public static boolean sSandBoxOk = true;

    // 如果Android版本小于21, 我们需要区异步加载multidex
    private static AtomicBoolean mWaitMultiDex = new AtomicBoolean(false);
    /**
     * Assigned in onBaseContextAttached, so that call must come before onCreate, which reads it
     * without a null check.
     */
    public String mProcessName;
    private LaunchWrapper mLaunchWrapper;

    TvApplicationProxy(TvApplication application) {
        sInstance = application;

        //Ark init
        MMKV.initialize(application.getApplication());
        // MMKV is initialized first, before Config receives an MmkvConfigImpl.
        Config.init(application.getApplication(), new MmkvConfigImpl());
        // The config name is the process name followed by ".configuration" twice, e.g.
        // "com.dallevex.nftv.configuration.configuration".
        Config.setDefaultName(Utils.getProcessName(BaseApp.gContext) + ".configuration" + ".configuration");
        // The wrapper forwards each logging call unchanged to KLogMgr; InitLog uses getLogPath,
        // which can return null.
        Ark.init(sInstance.getApplication(), 614, new KLogMgrWrapper() {
            @Override
            public void InitLog(Context ctx) {
                KLogMgr.init(ctx, getLogPath());
            }

            @Override
            public boolean isIsLogPathInited() {
                return KLogMgr.isIsLogPathInited();
            }

            @Override
            public void setLogTag(String str) {
                KLogMgr.setLogTag(str);
            }

            @Override
            public void setIsSnapshot(boolean bIsSnapshot) {
                KLogMgr.setsIsSnapshot(bIsSnapshot);
            }

            @Override
            public void setIsSysLogEnabled(boolean bIsSysLogEnabled) {
                KLogMgr.setSysLogEnabled(bIsSysLogEnabled);
            }

            @Override
            public void setLogLevel(int levelIndex) {
                KLogMgr.setLogLevel(levelIndex);
            }

            @Override
            public void setLogEnable(boolean bEnable) {
                KLogMgr.setLogEnable(bEnable);
            }
        });
        PreferenceUtils.init(sInstance.getApplication(), ArkValue.debuggable());
    }

    /**
     * Checks run in a fixed order and each failure returns early, so a later check runs only if
     * every earlier one passed; MultiDex.install is reached only when all pass.
     */
    public void onBaseContextAttached(Context base) {
        // Scales resources against a 1920-pixel reference width before anything reads them;
        // getResources repeats this for later lookups.
        DisplayHelper.adaptResourceByWidth(base.getResources(), 1920);
        mProcessName = Utils.getProcessName(base);

        KLog.info(TAG, "[onBaseContextAttached] processName:" + mProcessName);

        // The ":loaddex" process skips every check and the MultiDex install.
        if (mProcessName.endsWith(":loaddex"))
            return ;

        // For a failing check, ":dummy" processes only keep the flag, and only the main process
        // opens the error screen: code 2 here, 0 for low storage and 1 for the sandbox write.
        if (prohibitUse()) {
            sProhibitUse = true;
            if (mProcessName.endsWith(":dummy"))
                return;
            if (mProcessName.equals("com.dallevex.nftv"))
                AppErrorActivity.start(base, 2);
            return;
        }

        if (!checkRomSpace()) {
            sRomSpaceEnough = false;
            if (mProcessName.endsWith(":dummy"))
                return;
            if (mProcessName.equals("com.dallevex.nftv"))
                AppErrorActivity.start(base, 0);
            return;
        }

        // Only the main process waits for asynchronous dex loading; the flag set here is read
        // through isMultiDexLoading and cleared by setMultiDexLoadFinish.
        if (Build.VERSION.SDK_INT < 21 && LoadDexActivity.needLoadDexWorkerThread(base)) {
            if (mProcessName.equals("com.dallevex.nftv")) {
                KLog.info(TAG, "wait async multidex");
                mWaitMultiDex.set(true);
                PluginIniter.init(sInstance.getApplication(), 614, "1.4.4");
            } else {
                KLog.info(TAG, "not main proc now, exit because multidex is not finished");
                // Any other process cannot continue without its dex files, so it terminates.
                System.exit(0);
            }
            return ;
        }

        if (!checkSandBoxPermission()) {
            sSandBoxOk = false;
            if (mProcessName.endsWith(":dummy"))
                return;
            if (mProcessName.equals("com.dallevex.nftv"))
                AppErrorActivity.start(base, 1);
            return ;
        }

        // Reached only after every check passed and no asynchronous dex loading is needed.
        MultiDex.install(sInstance.getApplication());
        KLog.info(TAG, "MultiDex install");
    }


    /**
     * Delivered only after onCreate registers this object, which happens in the main process
     * alone.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onBackGround(BaseApp.AppForeGround event) {
        if (event.mIsForeGround) {
            // foreground
            return;
        }
        KLog.info(TAG, "onBackGround");

        // This model always leaves immediately; every other model leaves only when
        // shouldKillProcess agrees.
        if ("ChangHong Android TV".equals(Build.MODEL)) {
            // 长虹设备需要立即退出app
            KW.leaveAppImmediately();
        } else {
            if (shouldKillProcess()) {
                KW.leaveApp();
            }
        }
    }

    /**
     * Any failure to resolve the cache "logs" directory yields null instead of an exception.
     */
    static String getLogPath() {
        try {
            return FileUtils.getCacheDir(BaseApp.gContext, "logs").getAbsolutePath() ;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns true for API 20 or lower, after a successful patch, or when the lowercased model
     * contains either listed substring; otherwise false.
     */
    private static boolean shouldKillProcess() {
        //如果版本小于5.0
        if (Build.VERSION.SDK_INT <= 20) {
            return true;
        }

        //如果热更新生效了，就必须重启
        if (SampleResultService.isPatchSuccess) {
            return true;
        }

        // 指定机型退出后强行结束进程
        if (Build.MODEL != null) {
            String model = Build.MODEL.toLowerCase();
            return model.contains("rtd299x_tv030") || model.contains("bravia");
        }

        return false;
    }

    public static boolean isMultiDexLoading() {
        return mWaitMultiDex.get();
    }

    public static void setMultiDexLoadFinish() {
        mWaitMultiDex.set(false);
    }

    /**
     * Applies the same 1920-width adaptation to each Resources instance passed in and returns it.
     */
    public Resources getResources(Resources resources) {
        DisplayHelper.adaptResourceByWidth(resources, 1920);
        return resources;
    }

    /**
     * Helper processes (":dummy", ":logcat", ":loaddex") get no launch actions at all.
     */
    public void onCreate() {
        KLog.info(TAG, "onCreate, ProcessName:%s", mProcessName);
        if (mProcessName.endsWith(":dummy"))
            return;
        if (mProcessName.endsWith(":logcat"))
            return;
        if (mProcessName.endsWith(":loaddex"))
            return ;

        // Mirrors the check in onBaseContextAttached so onCreate stops while dex loading is still
        // pending.
        if (Build.VERSION.SDK_INT < 21 && LoadDexActivity.needLoadDexWorkerThread(sInstance.getApplication())) {
            KLog.info(TAG, "onCreate, needLoadDexWorkerThread");
            mWaitMultiDex.set(true);
            return ;
        }

        // Flags come from onBaseContextAttached; any failed check means leaving without running
        // launch actions.
        if (sProhibitUse || !sRomSpaceEnough || !sSandBoxOk){
            KLog.error(TAG, "[onCreate] can't use!");
            KW.leaveApp();
            return;
        }

        mLaunchWrapper = LaunchWrapper.instance();
        //ServiceCenter init
        mLaunchWrapper.doAction(new ServiceCenterAction());

        // Non-main processes get only the service center and crash reporting, then stop.
        if (!isMainProcess()) {
            mLaunchWrapper.doAction(new CrashReportAction());
            return;
        }
        // Actions run one after another in this order in the main process, starting with crash
        // reporting as in other processes.
        mLaunchWrapper.doAction(new CrashReportAction());
        mLaunchWrapper.doAction(new NetworkAction());
        mLaunchWrapper.doAction(new LoginModuleInitAction());
        mLaunchWrapper.doAction(new DynamicConfigAction());
        mLaunchWrapper.doAction(new KLogAction());
        mLaunchWrapper.doAction(new StatisticsAction());
        mLaunchWrapper.doAction(new TvBaseAction());
        mLaunchWrapper.doAction(new UEHAction());
        mLaunchWrapper.doAction(new UIAction());
        mLaunchWrapper.doAction(new KELogAction());
        ArkUtils.register(this);// 注册以接收App前后台切换通知 ＠see onBackGround(final AppForeGround event)
        ModuleCallUiCenter.getInstance().init();
    }

    private static boolean isMainProcess() {
        return Constant.curIsMainProcess();
    }

    /**
     * Matches by substring of Build.MODEL, so model names that only contain these strings also
     * match.
     */
    private boolean prohibitUse() {
        return Build.MODEL != null
                && (Build.MODEL.contains("华硕 NEXUS 11")
                || Build.MODEL.contains("HUAWEI EC6108V9"));

    }

    private boolean checkRomSpace() {
        long romSpace = getRomSpace();
        KLog.info(TAG, "[checkRomSpace] rom space: " + romSpace);

        // getRomSpace returns -1 when total size is zero or unreadable, which also fails this
        // check.
        return romSpace > ROM_LOW_THRESHOLD;
    }

    /**
     * Proves the app can write its own files directory by writing the current time to a
     * "sandboxcheck" file; any exception while opening or writing returns false, and close errors
     * are only printed.
     */
    private boolean checkSandBoxPermission() {
        BufferedWriter bw = null;
        try {
            String path = sInstance.getApplication().getFilesDir() + File.separator + "sandboxcheck";
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path)));
            bw.write(System.currentTimeMillis()+"");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Returns available bytes (free blocks times block size), or -1 when the computed total size
     * is zero, including when StatFs throws.
     */
    private static long getRomSpace() {
        long value = 0;
        long count = 0;
        long availale = 0;
        StatFs statFs;

        try {
            statFs = new StatFs(Environment.getDataDirectory().getPath());
            // The cast to long keeps the product from overflowing int; for example 3,000,000
            // blocks of 4096 bytes is 12,288,000,000 bytes.
            availale = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
            count = statFs.getBlockCount();
            value = statFs.getBlockSize() * count;
        } catch (Exception e) {
            // total size stays 0, reported as unknown below
            value = 0;
        }

        if (value == 0) {
            return -1;
        }
        return availale;
    }

}
