/*
 * Runs startup for TvApplication. The constructor stores the application in sInstance and sets up
 * Config and Ark, giving Ark a log wrapper that forwards every call to KLogMgr.
 * onBaseContextAttached runs its checks in a fixed order: loaddex process, blocked device model,
 * free storage, pre-Lollipop async multidex, then sandbox permission. A failed check sets a static
 * flag and, in the main process, opens AppErrorActivity; if every check passes, it installs
 * MultiDex and records launch timing. onCreate relies on the process name and flags set there,
 * then queues startup actions on ActionManager: a short list for other processes and a fuller one
 * for the main process.
 */
package com.dallevex.nftv;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.duowan.ark.Ark;
import com.duowan.ark.ArkValue;
import com.duowan.ark.KLogMgrWrapper;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.app.Constant;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.Utils;
import com.dallevex.nftv.config.LoadDexActivity;
import com.dallevex.nftv.config.MmkvConfigImpl;
import com.dallevex.nftv.config.PluginIniter;
import com.dallevex.nftv.error.AppErrorActivity;
import com.dallevex.nftv.eventcenter.ModuleCallUiCenter;
import com.dallevex.nftv.launch.LaunchInterceptor;
import com.dallevex.nftv.launch.action.DeviceInfoAction;
import com.dallevex.nftv.launch.action.DlnaAction;
import com.dallevex.nftv.launch.action.DynamicLocalAction;
import com.dallevex.nftv.launch.action.TinkerInitAction;
import com.dallevex.nftv.launch.action.TvBaseAction;
import com.dallevex.nftv.launch.action.UEHAction;
import com.dallevex.nftv.launch.action.UIAction;
import com.dallevex.nftv.report.impl.monitor.util.DisplayTimeHelper;
import com.dallevex.nftv.ui.DisplayHelper;
import com.dallevex.nftv.util.FileUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.ActionManager;
import app.core.ActivityRouter;
import app.core.AdStartTask;
import app.core.AppExitHelper;
import app.core.AppInitAction;
import app.core.AppStartTask;
import app.core.AutoLoginTask;
import app.core.CacheInitTask;
import app.core.CrashInfoCollector;
import app.core.DynamicConfigTask;
import app.core.LogInitTask;
import app.core.ServiceInitTask;
import app.core.StatisticsTask;
import app.core.ThreadCrashInitAction;

public class TvApplicationProxy {
    private static final String TAG = "TvApplication";

    /**
     * Set by the constructor. init() and the startup steps read the application through it.
     */
    public static TvApplication sInstance;
    /**
     * Together with the next two flags, this is written by onBaseContextAttached when a check
     * fails and read by onCreate, which calls AppExitHelper.leaveApp() if any of them shows a
     * failure. The other two start true, so only a failed check changes them.
     */
    public static boolean sProhibitUse;
    public static boolean sRomSpaceEnough = true;
    public static boolean sSandBoxOk = true;
    //存储空间低于10MB，退出软件
    private static final long ROM_LOW_THRESHOLD = 10 * 1024 * 1024;
    //进程名
    public String mProcessName;
    /**
     * Makes initAction queue its actions at most once per instance. volatile makes the write
     * visible across threads.
     */
    private volatile boolean mHasInit = false;
    /**
     * True while a pre-Lollipop process waits for async multidex. onBaseContextAttached or
     * onCreate sets it, setMultiDexLoadFinish clears it, and isMultiDexLoading reads it.
     */
    private static AtomicBoolean mWaitMultiDex = new AtomicBoolean(false);

    TvApplicationProxy(TvApplication application) {
        sInstance = application;
        // init() reads sInstance, so the assignment above must come first.
        init();
    }

    private void init() {
        Config.init(sInstance.getApplication(), new MmkvConfigImpl());
        // The default config name is built from the process name. For example, the process
        // com.dallevex.nftv gives com.dallevex.nftv.configuration.configuration.
        Config.setDefaultName(Utils.getProcessName(BaseApp.gContext) + ".configuration.configuration");
        // Each wrapper method passes straight to one KLogMgr static. isLogEnabled reports whether
        // the log path has been set up, and setLogPath sets the log tag.
        Ark.init(sInstance.getApplication(), 2991, new KLogMgrWrapper() {
            @Override
            public void init(Context context) {
                KLogMgr.init(context);
            }

            @Override
            public boolean isLogEnabled() {
                return KLogMgr.isIsLogPathInited();
            }

            @Override
            public void setLogPath(String logTag) {
                KLogMgr.setLogTag(logTag);
            }

            @Override
            public void setDebugEnabled(boolean isSnapshot) {
                KLogMgr.setsIsSnapshot(isSnapshot);
            }

            @Override
            public void setConsoleEnabled(boolean sysLogEnabled) {
                KLogMgr.setSysLogEnabled(sysLogEnabled);
            }

            @Override
            public void setLogLevel(int level) {
                KLogMgr.setLogLevel(level);
            }

            public void setLogEnable(boolean charged) {
                KLogMgr.setLogEnable(charged);
            }
        });
    }

    public void onBaseContextAttached(Context context) {
        //提前进行屏幕适配
        DisplayHelper.adaptResourceByWidth(context.getResources(), 1920);

        //获取进程名
        mProcessName = Utils.getProcessName(context);
        KLog.info(TAG, "[onBaseContextAttached] processName:" + mProcessName);
        //4.x loadDex后的进程，需要正常的退出
        if (mProcessName.endsWith(":loaddex")) {
            return;
        }
        //部分盒子不让应用启动，直接显示页面提示
        if (prohibitUse()) {
            sProhibitUse = true;
            // The dummy process only records the flag. Only the main process, named exactly
            // com.dallevex.nftv, shows the error screen, with code 2 here.
            if (mProcessName.endsWith(":dummy")) {
                return;
            }
            if (mProcessName.equals("com.dallevex.nftv")) {
                AppErrorActivity.start(context, 2);
            }
            return;
        }
        //剩余的存储空间小于10M直接退出
        if (!checkRomSpace()) {
            sRomSpaceEnough = false;
            if (mProcessName.endsWith(":dummy")) {
                return;
            }
            if (mProcessName.equals("com.dallevex.nftv")) {
                AppErrorActivity.start(context, AppErrorActivity.ERR_TYPE_ROMSPACE);
            }
            return;
        }

        //加载dex
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && LoadDexActivity.needLoadDexWorkerThread(context)) {
            if (mProcessName.equals("com.dallevex.nftv")) {
                //主进程
                KLog.info(TAG, "wait async multidex");
                mWaitMultiDex.set(true);
                //初始化loadDex插件
                PluginIniter.init(sInstance.getApplication(), 2991, "2.4.0");

            } else {
                //非主进程
                KLog.info(TAG, "not main proc now, exit because multidex is not finished");
                System.exit(0);
            }
            return;
        }
        //检测沙盒权限
        if (!FileUtils.checkSandBoxPermission(sInstance.getApplication())) {
            sSandBoxOk = false;
            if (mProcessName.endsWith(":dummy")) {
                return;
            }
            if (mProcessName.equals("com.dallevex.nftv")) {
                AppErrorActivity.start(context, AppErrorActivity.ERR_TYPE_SANDBOX);
            }
            return;
        }

        // Reached only when every check passed and no async multidex load is pending.
        MultiDex.install(sInstance.getApplication());
        KLog.info(TAG, "MultiDex install");
        if (isMainProcess()) {
            //设置直接前台启动
            DisplayTimeHelper.getInstance().setIsForegroundLaunch(true);
            DisplayTimeHelper.getInstance().addStartPath(System.currentTimeMillis(),
                    new String[]{"onBaseContextAttached", "start", "TvApplication"});

            //记录启动时间
            DisplayTimeHelper.getInstance().appStart();
            // The hotfix flag is true whenever versionCode differs from hotfixVersion.
            DisplayTimeHelper.getInstance().setHasHotfix(!(ArkValue.versionCode() == ArkValue.hotfixVersion()));
        }
    }

    /**
     * 当前进程是否在加载Dex
     */
    public static boolean isMultiDexLoading() {
        return mWaitMultiDex.get();
    }

    /**
     * 标记当前进程已经完成MultiDex加载
     */
    public static void setMultiDexLoadFinish() {
        mWaitMultiDex.set(false);
    }

    /**
     * Runs the 1920 width adaptation on every call and returns the same Resources object it was
     * given.
     */
    public android.content.res.Resources getResources(android.content.res.Resources resources) {
        DisplayHelper.adaptResourceByWidth(resources, 1920);
        return resources;
    }

    public void onCreate() {
        // mProcessName is set only in onBaseContextAttached, so that method must run first; if it
        // has not, the endsWith calls below fail on null.
        KLog.info(TAG, "onCreate, ProcessName:%s", mProcessName);
        //dummy进程，直接退出
        if (mProcessName.endsWith(":dummy")) {
            return;
        }
        //logcat进程，直接退出
        if (mProcessName.endsWith(":logcat")) {
            return;
        }
        if (mProcessName.endsWith(":loaddex")) {
            return;
        }

        // This check comes before the failure flags, so a pending async multidex load returns here
        // without leaving the app or queuing any action.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && LoadDexActivity.needLoadDexWorkerThread(sInstance.getApplication())) {
            KLog.info(TAG, "onCreate, needLoadDexWorkerThread");
            mWaitMultiDex.set(true);
            return;
        }
        if (sProhibitUse || !sRomSpaceEnough || !sSandBoxOk) {
            KLog.error(TAG, "[onCreate] can't use!");
            AppExitHelper.leaveApp();
            return;
        }
        // Other processes queue only the log, patch and thread-crash actions. The main process
        // always queues initMustNeedAction, then picks a path based on how it was launched.
        if (!isMainProcess()) {
            //需要的初始化操作
            ActionManager wrapper = ActionManager.getInstance();
            wrapper.addAction(new LogInitTask());//KLog
            wrapper.addAction(new TinkerInitAction(sInstance));//修复补丁
            wrapper.addAction(new ThreadCrashInitAction(sInstance.getApplication(), mProcessName));//ObserverCenter线程等等
        } else {
            //先行初始化操作
            initMustNeedAction();
            //判断是否处理DLNA的唤醒方式
            if (LaunchInterceptor.INSTANCE.launchByDLNA()) {
                KLog.error(TAG, "LaunchInterceptor, launchByDLNA");
                DisplayTimeHelper.getInstance().notCareAppStartTime();
                initAction(true, true);
            } else if (LaunchInterceptor.INSTANCE.needIntercept("fromLaunch")) {
                DisplayTimeHelper.getInstance().notCareAppStartTime();
                KLog.error(TAG, "LaunchInterceptor, needIntercept");
            } else {
                initAction(true, false);
            }

        }
    }

    /**
     * These two actions are queued before the launch-mode check, so every main-process path gets
     * them, including an intercepted launch.
     */
    private void initMustNeedAction() {
        ActionManager wrapper = ActionManager.getInstance();
        wrapper.addAction(new ServiceInitTask());//组件化service
        wrapper.addAction(new DynamicLocalAction());//动态本地默认配置
    }

    /**
     * @param fromLaunch 是否从Launch启动
     */
    public void initAction(boolean fromLaunch, boolean initDLNAImmediately) {
        KLog.info(TAG, "initAction:mHasInit=%s, fromLaunch=%s, initDLNAImmediately=%s", mHasInit, fromLaunch, initDLNAImmediately);
        // Only the first call queues anything. If a DLNA launch has already run this with
        // initDLNAImmediately true, a later call with false only logs and returns.
        if (mHasInit) {
            return;
        }
        mHasInit = true;
        //需要的初始化操作
        ActionManager wrapper = ActionManager.getInstance();

        wrapper.addAction(new CrashInfoCollector());//Crash收集
        wrapper.addAction(new UEHAction());//异常退出处理
        wrapper.addAction(new ThreadCrashInitAction(sInstance.getApplication(), mProcessName));//ObserverCenter线程等等
        wrapper.addAction(new LogInitTask());//KLog
        wrapper.addAction(new TinkerInitAction(sInstance));//修复补丁
        wrapper.addAction(new CacheInitTask());//缓存文件目录
        wrapper.addAction(new DeviceInfoAction());//设备信息配置
        wrapper.addAction(new AppInitAction());//Network
        wrapper.addAction(new AutoLoginTask());//LoginModuleInitAction
        wrapper.addAction(new DynamicConfigTask());//动态配置
        wrapper.addAction(new StatisticsTask());//数据统计
        wrapper.addAction(new AdStartTask());//广告初始化
        wrapper.addAction(new TvBaseAction());//组件化初始化
        wrapper.addAction(new UIAction(sInstance.getApplication(), fromLaunch));//UI适配、EventBus等
        wrapper.addAction(new AppStartTask());//KELog
        // These two setups run right away rather than being queued. They come after AppStartTask
        // is added and before DlnaAction is added.
        ModuleCallUiCenter.getInstance().init();
        ActivityRouter.init();
        //Dlna
        wrapper.addAction(new DlnaAction(sInstance.getApplication(), initDLNAImmediately));
    }

    /**
     * 是否是主进程
     *
     * @return true: 是主进程 , false:不是主进程
     */
    private static boolean isMainProcess() {
        // Decided by Constant.curIsMainProcess(), unlike the checks elsewhere that compare
        // mProcessName with "com.dallevex.nftv".
        return Constant.curIsMainProcess();
    }

    /**
     * 当前设备是否禁止使用
     */
    private boolean prohibitUse() {
        //目前只对华硕和华为的部分盒子不让启动
        return null != android.os.Build.MODEL &&
                (android.os.Build.MODEL.contains("华硕 NEXUS 11") ||
                        android.os.Build.MODEL.contains("HUAWEI EC6108V9"));
    }

    /**
     * 检测剩余的存储空间
     */
    private boolean checkRomSpace() {
        // Passes only when free space is strictly above ROM_LOW_THRESHOLD, which is 10 * 1024 *
        // 1024 = 10,485,760 bytes, so exactly that amount counts as too little.
        long romSpace = com.dallevex.nftv.util.FileUtils.getRomSpace();
        KLog.info(TAG, "[checkRomSpace] rom space: " + romSpace);
        //大于10M存储空间可用
        return romSpace > ROM_LOW_THRESHOLD;
    }
}
