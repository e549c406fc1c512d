/*
 * Drives application startup for each process. The constructor sets up configuration and logging.
 * attachBaseContext then screens the process by name, device model, free storage, sandbox
 * writability and API level before installing MultiDex. onCreate either queues a reduced set of
 * init actions for non-stats processes or queues the background and foreground chains on the
 * shared ActionManager. The static flags that attachBaseContext writes are read by onCreate, so
 * attachBaseContext must run first, and a failed check there makes onCreate call
 * AppExitHelper.leaveApp.
 */
package app.core;

import com.dallevex.nftv.report.impl.monitor.util.DisplayTimeHelper;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.duowan.ark.Ark;
import com.duowan.ark.ArkValue;
import com.duowan.ark.KLogMgrWrapper;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.Utils;
import com.dallevex.nftv.TvApplication;
import com.dallevex.nftv.config.LoadDexActivity;
import com.dallevex.nftv.error.AppErrorActivity;
import com.dallevex.nftv.launch.LaunchInterceptor;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppBootstrap {

    /**
     * Cleared in attachBaseContext when free storage is too low; onCreate needs it true before it
     * queues any init.
     */
    public static boolean autoInitEnabled = true;
    /**
     * Cleared when the sandbox is not writable, which also skips MultiDex.install; onCreate checks
     * it together with autoInitEnabled.
     */
    public static boolean multiDexEnabled = true;
    /**
     * Set true in attachBaseContext when isUnsupportedDevice matches; onCreate then queues nothing
     * and calls leaveApp.
     */
    public static boolean isSupportedDevice = false;
    /**
     * Resolved in attachBaseContext and dereferenced in onCreate, so attachBaseContext must have
     * run before onCreate.
     */
    public String processName;
    /**
     * Set by the first initModules call so that later calls on this instance return without
     * queuing again.
     */
    public volatile boolean hasInit = false;
    public static long lastTimestamp;
    public static TvApplication application;

    /**
     * Statistics and the full init chain run only when ProcessUtils2 reports the main process.
     */
    public static boolean isStatsEnabled() {
        return ProcessUtils2.isMainProcess();
    }

    /**
     * Set in attachBaseContext or onCreate when, on API levels below 21, dex loading on a worker
     * thread is still needed.
     */
    public static AtomicBoolean multiDexPending = new AtomicBoolean(false);

    public static boolean isMultiDexPending() {
        return multiDexPending.get();
    }

    public static void clearMultiDexPending() {
        multiDexPending.set(false);
    }

    /**
     * The threshold is 10485760 bytes, or 10 MiB; because the comparison is strict, exactly 10 MiB
     * counts as too little.
     */
    public final boolean hasEnoughRomSpace() {
        final long rom = StorageUtils2.getAvailableStorageBytes();
        KLog.info("TvApplication", "[checkRomSpace] rom space: " + rom);
        return rom > 10485760L;
    }

    /**
     * Adjusts the given Resources through DensityAdapter with the same 1920 value that
     * attachBaseContext uses, then returns that same object.
     */
    public Resources adaptResources(Resources resources) {
        DensityAdapter.adaptWidth(resources, 1920);
        return resources;
    }

    /**
     * The application goes into a static field, so the last constructed instance sets it for every
     * static reader; Config is initialized before its default name is set, and Ark receives a
     * wrapper that forwards each logging call to a KLogMgr method.
     */
    public AppBootstrap(TvApplication context) {
        application = context;
        Config.init(application.getApplication(), new PreferenceConfig());
        Config.setDefaultName(Utils.getProcessName(BaseApp.gContext) + ".configuration.configuration");
        Ark.init(application.getApplication(), 3908, new KLogMgrWrapper() {
            @Override
            public void init(Context context) {
                KLogMgr.init(context);
            }

            @Override
            public void setDebugEnabled(boolean b) {
                KLogMgr.setsIsSnapshot(b);
            }

            @Override
            public void setLogPath(String s) {
                KLogMgr.setLogTag(s);
            }

            @Override
            public void setConsoleEnabled(boolean enabled) {
                KLogMgr.setSysLogEnabled(enabled);
            }

            @Override
            public void setLogLevel(int level) {
                KLogMgr.setLogLevel(level);
            }

            @Override
            public boolean isLogEnabled() {
                return KLogMgr.isIsLogPathInited();
            }
        });
    }

    /**
     * Queues the foreground init actions in the order listed; fromLaunch goes to LaunchInitAction
     * and initDLNAImmediately goes to DlnaInitAction.
     */
    public void initModules(boolean fromLaunch, boolean initDLNAImmediately) {
        KLog.info("TvApplication", "initAction:mHasInit=%s, fromLaunch=%s, initDLNAImmediately=%s", hasInit, fromLaunch, initDLNAImmediately);
        if (hasInit) {
            return;
        }
        hasInit = true;
        ActionManager inst = ActionManager.getInstance();
        inst.addAction(new CrashInfoCollector());
        inst.addAction(new PrimaryInitAction());
        inst.addAction(new ThreadCrashInitAction(application.getApplication(), processName));
        inst.addAction(new LogInitTask());
        inst.addAction(new ApplicationInitAction(application));
        inst.addAction(new CacheInitTask());
        inst.addAction(new ComponentInitAction());
        inst.addAction(new AppInitAction());
        inst.addAction(new AutoLoginTask());
        inst.addAction(new DynamicConfigTask());
        inst.addAction(new StatisticsTask());
        inst.addAction(new AdStartTask());
        inst.addAction(new LateInitAction());
        inst.addAction(new LaunchInitAction(application.getApplication(), fromLaunch));
        inst.addAction(new AppStartTask());
        // Registration runs synchronously here, after AppStartTask is queued and before
        // DlnaInitAction is queued.
        ModuleCallUiCenter.getInstance().register();
        inst.addAction(new DlnaInitAction(application.getApplication(), initDLNAImmediately));
    }

    /**
     * onCreate calls this before initModules, so these two actions are queued ahead of the
     * foreground chain.
     */
    public final void initBackgroundModules() {
        ActionManager inst = ActionManager.getInstance();
        inst.addAction(new ServiceInitTask());
        inst.addAction(new BackgroundInitAction());
    }

    /**
     * Each failing check returns early, and in the main process only it starts AppErrorActivity
     * with a code for that check: 2 for a matched model, 0 for low storage, 1 for an unwritable
     * sandbox.
     */
    public void attachBaseContext(Context base) {
        DensityAdapter.adaptWidth(base.getResources(), 1920);
        processName = Utils.getProcessName(base);
        KLog.info("TvApplication", "[onBaseContextAttached] processName:" + processName);
        // The :loaddex process skips every check and leaves every flag as it was.
        if (processName.endsWith(":loaddex")) {
            // DO NOT INIT OTHER SDK
            return;
        }
        if (isUnsupportedDevice()) {
            isSupportedDevice = true;

            if (processName.endsWith(":dummy")) {
                return;
            }

            if (processName.equals("com.dallevex.nftv")) {
                AppErrorActivity.start(base, 2);
            }

            return;
        }
        // Clearing autoInitEnabled here makes a later onCreate in the main process call leaveApp
        // instead of initializing.
        if (!hasEnoughRomSpace()) {
            AppBootstrap.autoInitEnabled = false;
            if (processName.endsWith(":dummy")) {
                return;
            }

            if (processName.equals("com.dallevex.nftv")) {
                AppErrorActivity.start(base, 0);
            }

            return;
        }
        // Only the main process waits for dex loading: it marks multiDexPending and calls
        // AppInitializer. Any other process exits at once with status 0.
        if (Build.VERSION.SDK_INT < 21 && LoadDexActivity.needLoadDexWorkerThread(base)) {
            if (processName.equals("com.dallevex.nftv")) {
                KLog.info("TvApplication", "wait async multidex");
                AppBootstrap.multiDexPending.set(true);
                AppInitializer.init(application.getApplication(), 3908, "2.8.0");
            } else {
                KLog.info("TvApplication", "not main proc now, exit because multidex is not finished");
                // exit process when multi dex is pending
                System.exit(0);
            }
        } else {
            // Writability is checked before MultiDex.install, so an unwritable sandbox never
            // reaches the install.
            if (!StorageUtils2.isSandboxWritable(application.getApplication())) {
                AppBootstrap.multiDexEnabled = false;
                if (processName.endsWith(":dummy")) {
                    return;
                }

                if (processName.equals("com.dallevex.nftv")) {
                    AppErrorActivity.start(base, 1);
                }
                return;
            }

            MultiDex.install(application.getApplication());
            KLog.info("TvApplication", "MultiDex install");
            // DO NOT INIT ANY SDK BEFORE MultiDex.install ending
            if (AppBootstrap.isStatsEnabled()) {
                // 统计启动
                DisplayTimeHelper.getInstance().setIsForegroundLaunch(true);
                // A single timestamp marks the start of the onBaseContextAttached path in the
                // start-time record.
                long now = System.currentTimeMillis();
                DisplayTimeHelper.getInstance().addStartPath(now, "onBaseContextAttached", "start", "TvApplication");
                DisplayTimeHelper.getInstance().appStart();
                // The hotfix flag is set whenever the version code differs from the hotfix
                // version.
                DisplayTimeHelper.getInstance().setHasHotfix(ArkValue.versionCode() != ArkValue.hotfixVersion());
            }
        }
    }

    /**
     * :dummy, :logcat and :loaddex processes return at once; for every other process the flags set
     * in attachBaseContext decide what follows.
     */
    public void onCreate() {
        KLog.info("TvApplication", "onCreate, ProcessName:%s", processName);
        if (processName.endsWith(":dummy")) {
            return;
        }
        if (processName.endsWith(":logcat")) {
            return;
        }
        if (processName.endsWith(":loaddex")) {
            // DO NOT INIT OTHER SDK
            return;
        }
        // While dex loading is still needed below API 21, init is postponed and multiDexPending is
        // left set.
        if (Build.VERSION.SDK_INT < 21) {
            if (LoadDexActivity.needLoadDexWorkerThread(application.getApplication())) {
                KLog.info("TvApplication", "onCreate, needLoadDexWorkerThread");
                multiDexPending.set(true);
                return;
            }
        }
        // Only a process that passed the model check, with autoInitEnabled and multiDexEnabled
        // both still true, continues; every other case falls through to leaveApp.
        if (!isSupportedDevice) {
            if (autoInitEnabled && multiDexEnabled) {
                boolean statsEnabled = AppBootstrap.isStatsEnabled();
                // Non-main processes get only logging, application and thread-crash actions, in an
                // order that differs from initModules, with ThreadCrashInitAction last.
                if (!statsEnabled) {
                    ActionManager inst = ActionManager.getInstance();
                    inst.addAction(new LogInitTask());
                    inst.addAction(new ApplicationInitAction(application));
                    inst.addAction(new ThreadCrashInitAction(application.getApplication(), processName));
                    return;
                }
                initBackgroundModules();
                // A DLNA launch runs the full chain with DLNA started immediately. An intercepted
                // launch queues only the background actions already added. Any other launch runs
                // the chain without immediate DLNA. Both the DLNA and intercepted paths mark the
                // start time as not tracked.
                boolean launchByDLNA = LaunchInterceptor.INSTANCE.launchByDLNA();
                if (launchByDLNA) {
                    KLog.error("TvApplication", "LaunchInterceptor, launchByDLNA");
                    DisplayTimeHelper.getInstance().notCareAppStartTime();
                    initModules(true, true);
                } else {
                    boolean needIntercept = LaunchInterceptor.INSTANCE.needIntercept("fromLaunch");
                    if (needIntercept) {
                        DisplayTimeHelper.getInstance().notCareAppStartTime();
                        KLog.error("TvApplication", "LaunchInterceptor, needIntercept");
                    } else {
                        initModules(true, false);
                    }
                }

                return;
            }
        }
        KLog.error("TvApplication", "[onCreate] can't use!");
        AppExitHelper.leaveApp();
    }

    /**
     * Matches Build.MODEL against two hard-coded model substrings; a null model is treated as
     * supported.
     */
    public final boolean isUnsupportedDevice() {
        return Build.MODEL != null && (Build.MODEL.contains("华硕 NEXUS 11") ||
                (Build.MODEL.contains("HUAWEI EC6108V9")));
    }
}
