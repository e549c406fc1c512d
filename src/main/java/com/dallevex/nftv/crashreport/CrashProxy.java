/*
 * Sets up crash reporting for the app and keeps the report's extra data current. On construction
 * it reads a daily crash limit from the "crash_report_config" store. If today's crash count has
 * reached that limit, it installs an uncaught-exception handler that only logs. Otherwise it picks
 * either the CrashReport SDK path (initCrashReport) or BuglyProxy. Through ArkUtils registration,
 * its @Subscribe methods feed room, video, login, guid, foreground and experiment data into the
 * report via doAddExtInfo. onDynamicConfig writes new values into the same store, where the
 * constructor, shouldUseHiido and initCrashReport read them when a CrashProxy is next built.
 */
package com.dallevex.nftv.crashreport;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.logcat.LogcatMgr;
import com.duowan.logcat.LogcatService;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.VersionUtil;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.LoginInfo;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.ops.api.IExperimentResult;
import com.yy.sdk.crashreport.CrashReport;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import app.core.BuglyProxy;
import app.core.ConfigKeys;
import app.core.CrashCounter;
import app.core.CrashInfoDumper;
import com.dallevex.nftv.crashreport.CrashMgr;
import app.core.LivingInfoEvent;
import app.core.SafeArrays;
import app.core.KeLogger;
import app.core.ListSafeOps;
import app.core.SafeMaps;
import app.core.MacUtil;
import app.core.PlayLiveInfoEvent;
import app.core.NumberParser;
import app.core.VidEvent;
import app.core.ProcessUtils2;
import app.core.GuidEvent;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class CrashProxy extends CrashMgr {

    /**
     * Limit used when the store has no KEY_HIIDO_CRASH_COUNT_LIMIT entry, both at startup and in
     * onDynamicConfig.
     */
    private static final int DEFAULT_HIIDO_CRASH_COUNT_LIMIT = 3;

    /**
     * Written by the constructor and by shouldUseHiido from the store, and compared with
     * CrashCounter.getTodayCrashCount(). With limit 3, a count of 3 turns reporting off and a
     * count of 2 keeps it on.
     */
    public static volatile int crashLimit = DEFAULT_HIIDO_CRASH_COUNT_LIMIT;

    public final int versionCode;
    /**
     * The constructor sets useHiido and useBugly to opposite values; both stay false when the
     * daily limit was already reached.
     */
    public boolean useHiido;   // crash report by Hiido
    public boolean useBugly;   // crash report by Bugly

    /**
     * Store name shared by the crash-report keys below; onDynamicConfig writes them and startup
     * code reads them.
     */
    private static final String NAME_CRASH_CONFIG = "crash_report_config";

    private static final String KEY_IS_REPORT_HUYA = "is_report_to_huya_crash";
    private static final String KEY_SHOULD_FORCE_USE_BUGLY = "hyadr_force_use_bugly";
    private static final String KEY_SHOULD_FORCE_USE_PUD = "hyadr_force_use_hiido";
    private static final String KEY_HIIDO_CRASH_COUNT_LIMIT = "hyadr_hiido_crash_limit";

    private static final String MAC_ENABLE = "key_mac_enable";

    /**
     * Refreshed by updateMacEnabled from MAC_ENABLE; when true, the crash callback adds a "link"
     * or "link2" entry.
     */
    public boolean macEnabled = false;

    /**
     * Set only by onAppGround and reported by the crash callback as "isForeGround" "1" or "0".
     */
    public boolean isForeground = false;

    @SuppressWarnings("FieldCanBeLocal")
    public ICallBack callBack;

    /**
     * Reused on every crash: the callback clears it, refills it from callBack, appends device data
     * and passes it to addExtInfo.
     */
    public Map<String, String> extInfoMap = new HashMap<>();

    /**
     * Its map is copied into extInfoMap on each crash, and a non-null callBack is also the
     * condition for collecting the memory, CPU and fd extras.
     */
    public interface ICallBack {
        Map<String, String> getMapData();
    }

    public CrashProxy(Context context, int cv) {
        // Registration happens before the limit check, so the subscriber methods still receive
        // events on days when reporting is off.
        ArkUtils.register(this);
        versionCode = cv;

        // When the store is null, crashLimit keeps its current value, which starts at the default
        // of 3.
        Config config = Config.getInstance(BaseApp.gContext, NAME_CRASH_CONFIG);
        if (config != null) {
            crashLimit = config.getInt(KEY_HIIDO_CRASH_COUNT_LIMIT, DEFAULT_HIIDO_CRASH_COUNT_LIMIT);
        }
        final int crashCount = CrashCounter.getTodayCrashCount();
        if (crashCount >= crashLimit) {
            KLog.info(TAG, String.format("!!! do NOT report Crash cause: crash count exceed limit! " +
                    "defaultLimit:%s / limit:%s / cur:%s", DEFAULT_HIIDO_CRASH_COUNT_LIMIT, crashLimit, crashCount));
            // 超过次数后不再上报，只记录日志并交给原处理器
            final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            // This wrapper only logs the throwable and flushes KLog to disk before passing control
            // to the handler that was installed earlier, so the crash is kept locally but no
            // report path is set up.
            Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
                KLog.error(TAG, "crash occur but not report:", ex);
                KLog.flushToDisk();
                previousHandler.uncaughtException(thread, ex);
            });
        } else {
            KLog.info(TAG, String.format("DEBUG: crash cnt info : defaultLimit:%s / limit:%s / cur:%s", DEFAULT_HIIDO_CRASH_COUNT_LIMIT, crashLimit, crashCount));
            // The MAC flag is read before either reporting path is set up, so the first crash
            // callback already sees the stored value.
            updateMacEnabled();
            useHiido = this.shouldUseHiido();
            useBugly = !useHiido;
            if (useHiido) {
                KLog.info(TAG, "CrashSDK -- always useHiido! versionCode=" + cv);
                // A failure during SDK setup is logged and swallowed so the constructor still
                // finishes; BuglyProxy is not tried as a replacement.
                try {
                    this.initCrashReport(context);
                } catch (Throwable e) {
                    KLog.error(TAG, "init crash Exception!", e);
                }
            } else if (useBugly) {
                KLog.info(TAG, "CrashSDK -- useBugly ! versionCode=" + cv);
                BuglyProxy.initBugly(context);
            }
        }
    }

    public final void updateMacEnabled() {
        macEnabled = Config.getInstance(BaseApp.gContext, NAME_CRASH_CONFIG).getBoolean(MAC_ENABLE, false);
    }

    public boolean isAppForeground() {
        return isForeground;
    }

    public void setCallBack(ICallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 设置Hiido奔溃信息
     */
    public final void initCrashReport(Context context) {
        // In debuggable builds the version name gets a "-SNAPSHOT" suffix, so "name" becomes
        // "name-SNAPSHOT".
        String versionString = VersionUtil.getLocalName(context.getApplicationContext());
        if (ArkValue.debuggable()) {
            versionString += "-SNAPSHOT";
        }
        // Snapshot builds replace the app id with the test id before it is logged and passed to
        // CrashReport.l.
        String appId = "YOUR_APP_ID";
        if(ArkValue.isSnapshot()) {
            appId = "YOUR_TEST_APP_ID";
        }

        KLog.info(TAG, "-- appVersion%s, versionCode:%s | app_id: %s", versionString, versionCode, appId);
// 上报策略初始化
        CrashReport.setServerHost(CRASH_REPORT_URL, EXCEPTION_REPORT_URL, SA_URL);

        Config crashConfig = Config.getInstance(BaseApp.gContext, NAME_CRASH_CONFIG);
        // KEY_IS_REPORT_HUYA defaults to true when unset, and its negation is what gets passed to
        // CrashReport.l; onDynamicConfig persists new values for the next start.
        boolean isReportHuya = crashConfig.getBoolean(KEY_IS_REPORT_HUYA, true);
        CrashReport.l(context.getApplicationContext(), appId, ArkValue.channelName(), !isReportHuya);
        CrashReport.w(false);

        KLog.debug(TAG, "isReportHyCrashUrl:%s", isReportHuya);
        CrashReport.s(versionString);


        // The CrashReport.f instance passed here runs, in order: it refreshes the ext map from the
        // callback, dumps state, updates a crash counter, flushes logs, stops logcat, writes an
        // event-log entry, adds the MAC and memory extras, and finally sends the map through
        // addExtInfo.
        CrashReport.t(new CrashReport.f() {
            @Override
            public void a(String crashId, boolean isNative, String dmpPath, boolean isForceReport2Debug) {
                KLog.error(TAG, "crash occur! crashId = %s , native = %b , path of dmp = %s, thread name = %s, isForceReport2Debug=%s",
                        crashId, isNative, dmpPath, Thread.currentThread().getName(), isForceReport2Debug);
                if (getCallBack() != null) {
                    // Clearing first keeps entries from an earlier invocation out of this one,
                    // since extInfoMap is a long-lived field.
                    SafeMaps.clear(extInfoMap);
                    SafeMaps.putAll(extInfoMap, getCallBack().getMapData());
                    KLog.info(TAG, "addExtInfo Callback getMapData");
                }

                // 非强制调试上报时，记录crash现场信息
                if (!isForceReport2Debug) {
                    // The stack, thread, fd and open-file-limit dumps are skipped when
                    // isForceReport2Debug is true.
                    BaseApp.gStack.dump();
                    CrashInfoDumper.logThreadCount();
                    CrashInfoDumper.logFdCount();
                    CrashInfoDumper.logOpenFileLimits();
                }

                // Native crashes go to a separate counter. Java crashes are counted only outside
                // sub-processes, and that Java count is what the constructor compares with
                // crashLimit.
                if (isNative) {
                    KLog.info(this, "native crash occur");

                    try {
                        CrashInfoDumper.logCrashProcesses();
                    } catch (Throwable e) {
                        KLog.error(TAG, "printVss fail", e);
                    }

                    CrashCounter.increaseNativeCrashCount();
                } else {
                    //崩溃计数
                    if (!ProcessUtils2.isSubProcess()) {
                        CrashCounter.increaseCrashCount();
                    }
                }

                //内部日志落地
                if (!isForceReport2Debug) {
                    KLogMgr.flushToDisk();
                }

                //关闭Logcat
                if (LogcatMgr.enabled) {
                    // The enabled flag is cleared before the service is stopped, so later checks
                    // of LogcatMgr.enabled see logcat as off.
                    LogcatMgr.setEnabled(false);
                    LogcatService.stopLogcatService(BaseApp.gContext);
                }

                //保存本地数据
                KeLogger.postLog("Crash", String.format("id:%s, isNative:%s, isForce2Debug:%s", crashId, isNative, isForceReport2Debug), true);
                // The crash entry is flushed right away, so the event-log file listed by the
                // CrashReport.z supplier already contains it.
                KeLogger.flushLog();

                //埋点 link
                if (macEnabled) {
                    String mac = MacUtil.getEthernetMac();
                    // When the Ethernet MAC is empty, the local MAC address is stored under
                    // "link2"; otherwise the Ethernet MAC is stored under "link".
                    if (FP.empty(mac)) {
                        SafeMaps.put(extInfoMap, "link2", MacUtil.getLocalMacAddress());
                    } else {
                        SafeMaps.put(extInfoMap, "link", mac);
                    }
                }

                // 上报内存信息
                if (getCallBack() != null) {
                    // Every extra from here down, including memory, CPU thread, foreground, fd
                    // count and bitness, is collected only when callBack is set.
                    SafeMaps.putAll(extInfoMap, CrashProxy.this.getMemoryMap());
                    // getMaxCpuThread runs the top command only on API 28 and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        SafeMaps.putAll(extInfoMap, getMaxCpuThread());
                        KLog.info(TAG, "addExtInfo getMaxCpuThread");
                    }
                    SafeMaps.put(extInfoMap, "isForeGround", isAppForeground() ? "1" : "0");
                    SafeMaps.put(extInfoMap, "fdCount", String.valueOf(getFdCount()));
                    SafeMaps.put(extInfoMap, "is64bit", String.valueOf(KeLogger.isRuntime64Bit(BaseApp.gContext)));
                    // Goes through doAddExtInfo to CrashReport.addExtInfo, after any earlier puts
                    // such as the MAC entries.
                    CrashProxy.this.addExtInfo(extInfoMap);
                    KLog.info(TAG, "addExtInfo mExtInfoMap");
                }

            }
        });
        // CrashReport.A and addDeviceInfo run off the calling thread, so addDeviceInfo's entries
        // arrive after initCrashReport has returned.
        KHandlerThread.runAsync(() -> {
            CrashReport.A(context.getApplicationContext());
            addDeviceInfo();
        });

        try {
            // updateSysPropInfo writes the getprop dump on a background thread, and CrashReport.x
            // receives only the path, whether or not the file has been written yet.
            String sysPropLogPath = getSysPropFilePath(context);
            File file = new File(sysPropLogPath);
            updateSysPropInfo(file);
            CrashReport.x(sysPropLogPath);
        } catch (Throwable e) {
            // A null external files directory or any other failure while building the path ends up
            // here, and it is only logged.
            KLog.error(TAG, "set sysPropLogout error");
        }
        // The supplier builds a fresh path list on each call: recent xlog files, the event log and
        // its backup, and the two logcat files when logcat is enabled. Empty or null paths are
        // left out.
        CrashReport.z(() -> {
            List<String> userLogList = new ArrayList<>();
            try {
                // With maxCount 2, up to four paths can come back: two "logs_" files, one
                // "logs-dlna" file and one "logs-logcat" file.
                List<String> recentXlogList = getRecentXLogFile(2);
                ListSafeOps.addAll(userLogList, recentXlogList, false);
            } catch (Throwable e) {
                KLog.error(TAG, "userLogList append recentXlogList E: " + e, e);
            }

            // The event log is flushed before its path is listed, so the file on disk holds the
            // latest entries.
            KeLogger.flushLog();
            // 上报埋点日志文件
            String eventsLogFile = KeLogger.getLogPath();
            String eventsBakLogFile = KeLogger.getBackupPath();
            if (!TextUtils.isEmpty(eventsLogFile)) {
                ListSafeOps.add(userLogList, eventsLogFile);
            }
            if (!TextUtils.isEmpty(eventsBakLogFile)) {
                ListSafeOps.add(userLogList, eventsBakLogFile);
            }
            KLog.info(TAG, "userLogList append eventsLogFile: " + eventsLogFile);
            KLog.info(TAG, "userLogList append eventsBakLogFile: " + eventsBakLogFile);

            // 上传Logcat文件
            if (LogcatMgr.enabled) {
                String logcatLogFile = LogcatMgr.buildDatedLogFilePath();
                String logcatMmapLogFile = LogcatMgr.buildMmapFilePath();
                if (logcatLogFile != null && !logcatLogFile.isEmpty()) {
                    ListSafeOps.add(userLogList, logcatLogFile);
                }
                if (logcatMmapLogFile != null && !logcatMmapLogFile.isEmpty()) {
                    ListSafeOps.add(userLogList, logcatMmapLogFile);
                }
            } else {
                KLog.info(TAG, "LogcatMgr, disable logcat!");
            }
            return userLogList;
        });
    }

    /**
     * 决定是否使用Hiido。调试版本且有本地配置时看强制使用Hiido的开关；否则看强制使用Bugly的开关
     */
    public static boolean shouldUseHiido() {
        // In a debuggable build with a store present, the answer is KEY_SHOULD_FORCE_USE_PUD,
        // defaulting to true. Otherwise it is the negation of KEY_SHOULD_FORCE_USE_BUGLY,
        // defaulting to false, so a null store in a release build gives true.
        final Config config = Config.getInstance(BaseApp.gContext, NAME_CRASH_CONFIG);

        if (ArkValue.debuggable() && config != null) {
            boolean shouldForceUseHiido = config.getBoolean(KEY_SHOULD_FORCE_USE_PUD, true);
            KLog.info(TAG, "CrashSDK -- use %s for test env", shouldForceUseHiido ? "Hiido" : "Bugly");
            return shouldForceUseHiido;
        } else {
            boolean shouldUseBugly = false;
            if (config != null) {
                shouldUseBugly = config.getBoolean(KEY_SHOULD_FORCE_USE_BUGLY, false);
                // As a side effect, crashLimit is refreshed here, but only on the non-debug
                // branch.
                crashLimit = config.getInt(KEY_HIIDO_CRASH_COUNT_LIMIT, DEFAULT_HIIDO_CRASH_COUNT_LIMIT);
            }
            KLog.info(TAG, String.format("CrashSDK -- useHiido()  localConfig ok? = %s | dynamicForceUseBugly = %s | hiidoCrashLimit = %s",
                    config == null ? "null" : "ok",
                    shouldUseBugly, crashLimit));
            return !shouldUseBugly;
        }
    }

    @Override
    public void addExtInfo(Map<String, String> map) {
        // The instance override and the static helpers both end in doAddExtInfo, so subscribers
        // can call either one.
        doAddExtInfo(map);
    }

    public static void addLivingInfo(long presenterUid, int gameId, int roomId, boolean fromList) {
        // Each value is stored as a string; fromList becomes "1" or "0", so the room and video
        // sources can be told apart.
        Map<String, String> extInfo = new HashMap<>(3);
        SafeMaps.put(extInfo, "presenter_uid", "" + presenterUid);
        SafeMaps.put(extInfo, "game_id", "" + gameId);
        SafeMaps.put(extInfo, "room_id", "" + roomId);
        SafeMaps.put(extInfo, "fromList", fromList ? "1" : "0");
        doAddExtInfo(extInfo);
    }

    /**
     * 上报视频ID
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onGetPlayLiveInfo(VidEvent event) {
        Map<String, String> extInfo = new HashMap<>(1);
        SafeMaps.put(extInfo, "vid", "" + event.vid);
        doAddExtInfo(extInfo);
    }

    /**
     * 直播间回调直播信息
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onGetLivingInfo(LivingInfoEvent event) {
        KLog.info(TAG, "onGetLivingInfo, pid=" + event.liveInfo.getPresenterUid());
        // Live-room info arriving this way is marked fromList false, while the PlayLiveInfoEvent
        // path marks it true.
        addLivingInfo(event.liveInfo.getPresenterUid(), event.liveInfo.getGameId(), event.liveInfo.getRoomId(), false);
    }

    /**
     * 直播间回调直播信息，从视频页抛出
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onGetPlayLiveInfo(PlayLiveInfoEvent event) {
        addLivingInfo(event.presenterUid, event.gameId, event.roomId, true);
    }

    /**
     * 登陆后获取用户信息
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLoginSuccess(EventLogin.LoginResultEvent event) {
        final LoginInfo loginInfo = event.loginInfo;
        // A login result without loginInfo adds nothing.
        if (loginInfo != null) {
            addKiwiUid(String.valueOf(loginInfo.uid));
        }
    }

    /**
     * 匿名登陆获取用户信息
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onAnonymousLogin(EventLogin.AccountEvent event) {
        addKiwiUid(event.account);
    }

    /**
     * 登陆失败获取用户信息
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLoginFail(EventLogin.LoginFail event) {
        // On login failure, the event timestamp is stored under kiwi_uid in place of an account.
        addKiwiUid(String.valueOf(event.timestamp));
    }

    /**
     * The id goes into the extra info as given, and also through NumberParser.parseLongOr with
     * fallback 0L into CrashReport.v, so "12345" gives 12345.
     */
    public final void addKiwiUid(String kiwiUid) {
        final Map<String, String> m = new HashMap<>(1);
        SafeMaps.put(m, "kiwi_uid", kiwiUid);
        addExtInfo(m);
        CrashReport.v(NumberParser.parseLongOr(kiwiUid, 0L));
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onGetGuid(GuidEvent event) {
        Map<String, String> m = new HashMap<>(1);
        SafeMaps.put(m, "guid", event.guid);
        addExtInfo(m);

        // The experiment name is sent to CrashReport.u only when getExperiment returns a result at
        // the moment the guid event arrives.
        IDynamicConfigModule configModule = ServiceCenter.getService(IDynamicConfigModule.class);
        IExperimentResult result = configModule.getExperiment();
        if (result != null) {
            CrashReport.u(result.getExperimentName());
        }
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onAppGround(BaseApp.ForegroundEvent event) {
        // Only stores the flag; the crash callback reads it later through isAppForeground.
        isForeground = event.foreground;
        KLog.info(TAG, "onAppGround isAppForeGround=%b", isForeground);
    }

    /**
     * 实验配置回调
     *
     * @param event 实验结果
     */
    @Subscribe
    public void onExperimentConfig(IExperimentResult event) {
        // Unlike the other subscribers, this one sets no thread mode, so default delivery applies.
        // A null event is ignored.
        KLog.debug(TAG, "onExperimentConfig");
        if (event == null) {
            return;
        }
        CrashReport.u(event.getExperimentName());
    }

    /**
     * 动态配置信息变更
     *
     * @param cfg 配置
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onDynamicConfig(ConfigKeys.ConfigReader cfg) {
        // Each value is persisted with the same default the readers use. Only MAC_ENABLE takes
        // effect at once, through updateMacEnabled; the other keys are read again when a
        // CrashProxy is next built.
        if (cfg == null) {
            return;
        }
        boolean isReportToHuya = cfg.getBoolean(KEY_IS_REPORT_HUYA, true);
        KLog.info(TAG, "onDynamicConfig, isReportToHuya=%s", isReportToHuya);
        Config.getInstance(BaseApp.gContext, NAME_CRASH_CONFIG).setBoolean(KEY_IS_REPORT_HUYA, isReportToHuya);

        boolean shouldForceUseBugly = cfg.getBoolean(KEY_SHOULD_FORCE_USE_BUGLY, false);
        KLog.info(TAG, "onDynamicConfig, forceUseBugly=%s", shouldForceUseBugly);
        Config.getInstance(BaseApp.gContext, NAME_CRASH_CONFIG).setBoolean(KEY_SHOULD_FORCE_USE_BUGLY, shouldForceUseBugly);

        final int crashReportCntLimit = cfg.getInt(KEY_HIIDO_CRASH_COUNT_LIMIT, DEFAULT_HIIDO_CRASH_COUNT_LIMIT);
        KLog.info(TAG, "onDynamicConfig, crashReportCntLimit=%s", crashReportCntLimit);
        Config.getInstance(BaseApp.gContext, NAME_CRASH_CONFIG).setInt(KEY_HIIDO_CRASH_COUNT_LIMIT, crashReportCntLimit);

        final boolean macEnable = cfg.getBoolean(MAC_ENABLE, false);
        Config.getInstance(BaseApp.gContext, NAME_CRASH_CONFIG).setBoolean(MAC_ENABLE, macEnable);

        // The three thread-related keys go to the default Config store, not to
        // "crash_report_config".
        saveDynamicThreadConfig(cfg);

        updateMacEnabled();
    }


    public ICallBack getCallBack() {
        return callBack;
    }

    /**
     * 获取“适当数量”最近的日志文件数据
     *
     * @param maxCount 文件最大数量
     * @return File[] 文件列表
     */
    public final File[] getRecentLogFiles(int maxCount) {
        // Files are sorted newest first. If the total fits in maxCount + 2, all of them are
        // returned as they are. Otherwise the result keeps up to maxCount "logs_" files plus the
        // newest "logs-dlna" and the newest "logs-logcat". A negative maxCount is treated as 0.
        if (maxCount <= 0) {
            maxCount = 0;
        }
        final String logPath = KLogMgr.getLogDir();
        final File[] allXlogs = new File(logPath).listFiles(logFileFilter);
        if (allXlogs == null) {
            // Returns null when the log directory cannot be listed.
            return null;
        }
        Arrays.sort(allXlogs, fileTimeComparator);
        // Example with maxCount 2: four files are returned whole, while seven files go through the
        // category selection below into four slots.
        if (allXlogs.length <= maxCount + 2) {
            return allXlogs;
        }
        File[] ret = new File[maxCount + 2];
        boolean dlna = false;
        boolean logcat = false;
        int retIdx = 0;
        int logsCount = 0;
        for (File each : allXlogs) {
            String name = each.getName();
            if (FP.empty(name)) {
                continue;
            }

            boolean needBreak = false;
            // "logs_" and "logs-" are different prefixes. Names accepted by the filter that begin
            // with "logs-" but are neither dlna nor logcat are skipped here.
            if (name.startsWith("logs_")) {
                if (logsCount >= maxCount) {
                    continue;
                }
                SafeArrays.set(ret, retIdx++, each);
                logsCount++;
            } else if (name.startsWith("logs-dlna")) {
                if (dlna) {
                    continue;
                }
                SafeArrays.set(ret, retIdx++, each);
                dlna = true;
            } else if (name.startsWith("logs-logcat")) {
                if (logcat) {
                    continue;
                }
                SafeArrays.set(ret, retIdx++, each);
                logcat = true;
            }

            // The loop stops as soon as every slot is filled, even if newer files of other kinds
            // remain unseen.
            if (retIdx >= ret.length) {
                needBreak = true;
            }

            if (needBreak) break;
        }

        // An empty selection returns null; a partial one is trimmed, so the result never holds
        // null slots.
        if (retIdx == 0) {
            ret = null;
        } else if (retIdx < ret.length) {
            ret = Arrays.copyOf(ret, retIdx);
        }
        return ret;
    }

    @NotNull
    private List<String> getRecentXLogFile(int maxCount) {
        File[] recentXlogArray = getRecentLogFiles(maxCount);
        KLog.verbose(TAG, "userLogList append xxxx11 recentXlogArray: " + (recentXlogArray == null ? "null" : recentXlogArray.length));
        List<String> userLogList;
        userLogList = convertFileArray2StringList(recentXlogArray);
        KLog.verbose(TAG, "userLogList append xxxx22 getNewestLogFiles: " + list2Str(userLogList));
        return userLogList;
    }

    private final int TOP_BUFFER_SIZE = 1024;
    private final String TOP_KEY_MAX_CPU = "maxCPU";
    private final String TOP_KEY_MAX_CPU_THREAD = "maxCPUThread";

    /**
     * Runs top for this process's threads, sorted by CPU, one iteration with one entry, and takes
     * the first output line containing "u0_a". From the whitespace-split tokens it stores the
     * fourth-from-last under maxCPU and the last under maxCPUThread; for tokens a b c d e f that
     * gives c and f. Any exception leaves the map empty or partly filled.
     */
    private Map<String, String> getMaxCpuThread() {
        Map<String, String> maxCpuMap = new HashMap<>();
        try {
            List<String> args = new ArrayList<>();
            ListSafeOps.add(args, "top");
            ListSafeOps.add(args, "-H");
            ListSafeOps.add(args, "-p");
            ListSafeOps.add(args, String.valueOf(android.os.Process.myPid()));
            ListSafeOps.add(args, "-k");
            ListSafeOps.add(args, "-%CPU");
            ListSafeOps.add(args, "-n");
            ListSafeOps.add(args, "1");
            ListSafeOps.add(args, "-m");
            ListSafeOps.add(args, "1");
            String[] result = ListSafeOps.toArray(args, new String[args.size()], new String[1]);
            Process process = Runtime.getRuntime().exec(result);
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
            BufferedReader reader1 = new BufferedReader(inputStreamReader, TOP_BUFFER_SIZE);
            String line;
            String targetLine = null;
            while ((line = reader1.readLine()) != null) {
                if (line.contains("u0_a")) {
                    KLog.info(TAG, "MaxCpuThread line = %s", line);
                    targetLine = line;
                    break;
                }
            }
            reader1.close();
            // 读取并输出错误流
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()), TOP_BUFFER_SIZE);
            if (targetLine != null) {
                String[] items = targetLine.split("\\s+");
                // At least four tokens are required, so that index length - 4 is not negative.
                if (items.length > 3) {
                    maxCpuMap.put(TOP_KEY_MAX_CPU, SafeArrays.getString(items, items.length - 4, "null"));
                    maxCpuMap.put(TOP_KEY_MAX_CPU_THREAD, SafeArrays.getString(items, items.length - 1, "null"));
                }
            }
            while ((line = reader.readLine()) != null) {
                KLog.info(TAG, "error=%s", line);
            }
            reader.close();
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
        return maxCpuMap;
    }

    private static final String TAG = "CrashProxy";

    private static final String CRASH_REPORT_URL = "https://crash-report.example";
    private static final String EXCEPTION_REPORT_URL = "https://anr-report.example";
    private static final String SA_URL = "";

    /**
     * Sorts newest first: a positive modification-time difference, meaning the first file is
     * newer, returns -1.
     */
    public final Comparator<File> fileTimeComparator = new Comparator<File>() {
        @Override
        public int compare(File file, File file2) {
            long l = file.lastModified() - file2.lastModified();
            return l > 0 ? -1 : (l == 0 ? 0 : 1);
        }
    };

    /**
     * Accepts names that start with "logs_" or "logs-" and end with "xlog", such as "logs_a.xlog".
     * Null files and empty names are rejected.
     */
    public final FileFilter logFileFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            if (null == file) {
                return false;
            }
            final String name = file.getName();
            if (FP.empty(name)) {
                return false;
            }
            return (name.startsWith("logs_") || name.startsWith("logs-")) && name.endsWith("xlog");
        }
    };

    /**
     * Android reports total PSS in kilobytes, and multiplying by 1024 gives bytes; 51200 KB
     * becomes 52428800, which getMemoryMap reports as 50. A null context, empty info or any
     * throwable gives 0.
     */
    public static long getAppMemory(Context context) {
        long ret = 0;
        try {
            if (context != null) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                Debug.MemoryInfo[] mis = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                if (mis != null && mis.length > 0) {
                    // Mem in Kb
                    ret = SafeArrays.get(mis, 0, null).getTotalPss() * 1024;
                }
            }
        } catch (Throwable e) {
            KLog.warn(TAG, "getAppMemory E:" + e, e);
        }
        return ret;
    }

    private List<String> convertFileArray2StringList(File[] fileArray) {
        // A null array gives an empty list, and null files or empty paths are dropped, so the
        // caller always gets a list of usable paths.
        if (null == fileArray) {
            return new ArrayList<>(0);
        }

        List<String> ret = new ArrayList<>(fileArray.length);
        for (File file : fileArray) {
            if (null != file && !FP.empty(file.getAbsolutePath())) {
                ListSafeOps.add(ret, file.getAbsolutePath());
            }
        }
        return ret;
    }

    public static void doAddExtInfo(Map<String, String> map) {
        // Every extra-info path in this class, both static and instance, ends in this single call.
        CrashReport.addExtInfo(map);
    }

    public static void reportCustomError(String type, String name, String msg, List<String> params) {
        try {
            // Any throwable from reporting is logged at info level and swallowed. The error-level
            // log line is written only when the call succeeds.
            CrashReport.reportCustomError(type, name, msg, params, true);
            KLog.error(TAG, "reportCustomError:errorType=%s, errorName=%s, errorReason=%s", type, name, msg);
        } catch (Throwable thr) {
            KLog.info(TAG, "reportCustomError, exception!!!   exception = %s", thr.getMessage());
        }
    }

    public final String getSysPropFilePath(Context context) {
        String root = context.getExternalFilesDir("").getAbsolutePath();
        return root + File.separator + "getprop.txt";
    }

    @SuppressWarnings("ConstantConditions")
    public Map<String, String> getMemoryMap() {
        // Values are in megabytes (bytes / 1024 / 1024) except isLowMemory and largeHeapSize. If
        // getMemoryInfo throws, mi keeps its zero defaults, so the RAM fields read 0.
        // dalvikAllocated is total minus free heap in MB; 64 MB total with 16 MB free gives 48.
        Map<String, String> map = new HashMap<>();
        final Context context = BaseApp.gContext;
        final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            try {
                activityManager.getMemoryInfo(mi);
            } catch (Exception e) {
                KLog.error(TAG, "AMS getMemoryInfo error:", e);
            }
        }

        // 可分配到该程序（大堆）的最大内存
        if (activityManager != null) {
            SafeMaps.put(map, "largeHeapSize", String.valueOf(activityManager.getLargeMemoryClass()));
        }
        // 手机最大内存 total RAM
        SafeMaps.put(map, "totalRAM", String.valueOf(mi.totalMem / 1024 / 1024));
        // 手机剩余内存 available RAM
        SafeMaps.put(map, "availRAM", String.valueOf(mi.availMem / 1024 / 1024));
        // 低内存阈值
        SafeMaps.put(map, "homeAppThreshold", String.valueOf(mi.threshold / 1024 / 1024));
        // 是否低内存运行
        SafeMaps.put(map, "isLowMemory", String.valueOf(mi.lowMemory));
        // 虚拟机已分配内存 (单位:M)
        SafeMaps.put(map, "dalvikAllocated", String.valueOf((Runtime.getRuntime().totalMemory() / 1024 - Runtime.getRuntime().freeMemory() / 1024) / 1024));
        // 当前进程占用内存 (单位:M)
        SafeMaps.put(map, "Pss", String.valueOf(getAppMemory(context) / 1024 / 1024));
        // VMSize
        final int PID = android.os.Process.myPid();
        final String[] tags = new String[]{"VmSize:", "Threads:"};
        // Reads the VmSize and Threads lines of this process's /proc status file.
        final Map<String, String> nodeMap = catNodeInfo(String.format("/proc/%d/status", PID), tags);
        // Vss and Threads are added only when both tags were found and neither value is "null". A
        // VmSize token of "2097152" (kB) becomes 2048.
        if (nodeMap.size() == 2 && SafeMaps.keySet(nodeMap).containsAll(Arrays.asList(tags))) {
            // 如果正确获取了数据才后续占位
            if (!SafeMaps.containsValue(nodeMap, "null")) {
                String virtualMemorySize = String.valueOf(Long.valueOf(SafeMaps.get(nodeMap, "VmSize:", "0")) / 1024);
                SafeMaps.put(map, "Vss", virtualMemorySize);
                // 当前进程线程数 threadCount (读取失败返回值是"null")
                SafeMaps.put(map, "Threads", SafeMaps.get(nodeMap, "Threads:", "null"));
            }
        }
        return map;
    }

    /**
     * For each line that starts with a tag, stores the second whitespace-separated token under
     * that tag, or "null" if the line has no such token. Reading stops once every tag has a value,
     * and an exception returns whatever was collected so far.
     */
    private Map<String, String> catNodeInfo(String nodePath, String[] tags) {
        Map<String, String> nodeMap = new HashMap<>();
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(nodePath);
            br = new BufferedReader(fr, 8 * 1024);
            String line;
            while ((line = br.readLine()) != null) {
                // Early exit once the map holds one entry per tag, which avoids reading the rest
                // of the status file.
                if (tags != null && nodeMap.size() == tags.length) {
                    break;
                }
                for (String target : tags) {
                    if (line.startsWith(target)) {
                        SafeMaps.put(nodeMap, target, SafeArrays.getString(line.split("\\s+"), 1, "null"));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            KLog.error(TAG, "catNodeInfo", e);
        } finally {
            // Both readers are closed in the finally block, so the file is released even when
            // parsing fails partway.
            if (fr != null || br != null) {
                try {
                    if (fr != null) {
                        fr.close();
                    }
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException e) {
                    KLog.error(TAG, "catNodeInfo close error", e);
                }
            }
        }
        return nodeMap;
    }

    /**
     * Counts the entries in this process's /proc fd directory, or returns -1 when that path is not
     * a directory.
     */
    public int getFdCount() {
        File fdList = new File(String.format("/proc/%d/fd", android.os.Process.myPid()));
        return fdList.isDirectory() ? fdList.list().length : -1;
    }

    /**
     * Runs on the background task started in initCrashReport. It reports the hotfix version, the
     * constructor's versionCode and today's crash count, plus os_version when Build.DISPLAY is not
     * empty. Any throwable is ignored.
     */
    public final void addDeviceInfo() {
        try {
            Map extInfo = new HashMap<>();
            SafeMaps.put(extInfo, "hot_version", String.valueOf(ArkValue.hotfixVersion()));
            SafeMaps.put(extInfo, "version_code", String.valueOf(versionCode));
            SafeMaps.put(extInfo, "today_crash_count", String.valueOf(CrashCounter.getTodayCrashCount()));
            if (!TextUtils.isEmpty(Build.DISPLAY)) {
                extInfo.put("os_version", Build.DISPLAY);
            }
            addExtInfo(extInfo);
        } catch (Throwable t) {
            // 万一出错，忽略
        }
    }

    /**
     * 简化List为字符串
     *
     * @param list 想要序列化的List
     * @return 序列化的字符串
     */
    public static String list2Str(Collection<?> list) {
        // A null collection gives "null", and every element is followed by ", ": [a, b] gives "[a,
        // b, ]", and an empty list gives "[]".
        if (list == null) return "null";
        StringBuilder sb = new StringBuilder("[");
        Iterator<?> iter = list.iterator();
        while (iter.hasNext()) {
            sb.append(iter.next()).append(", ");
        }
        return sb.append("]").toString();
    }


    /**
     * 更新getprop log到文件.
     *
     * @param file 要存放的路径文件
     */
    public final void updateSysPropInfo(final File file) {
        // Runs only in the main process; sub-processes never rewrite the getprop file.
        if (ProcessUtils2.isSubProcess()) {
            return;
        }
        KHandlerThread.runAsync(() -> {
            try {
                KLog.info(TAG, "updateSysPropInfo start");
                final StringBuilder logBuilder = new StringBuilder();
                Process p = Runtime.getRuntime().exec("getprop");
                BufferedReader inputError = new BufferedReader(new InputStreamReader(p.getInputStream()));
                try {
                    String line;
                    // Standard output and then the error stream go into one buffer. The
                    // 4194304-character cap is checked before each line, so the text can go past
                    // it by one line.
                    while ((line = inputError.readLine()) != null && logBuilder.length() < 4194304L) {
                        logBuilder.append(line).append("\n");
                    }
                } finally {
                    inputError.close();
                }

                BufferedReader inputError2 = new BufferedReader(new
                        InputStreamReader(p.getErrorStream()));
                try {
                    String line;
                    while ((line = inputError2.readLine()) != null && logBuilder.length() < 4194304L) {
                        logBuilder.append(line).append("\n");
                    }
                } finally {
                    inputError2.close();
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From API 26 the wait is bounded at 10 seconds; older versions wait without a
                    // limit. Both streams have already been read to the end before this point.
                    p.waitFor(10, TimeUnit.SECONDS);
                } else {
                    p.waitFor();
                }

                // Any earlier file is deleted and recreated, so it holds only this run's output.
                file.delete();
                file.createNewFile();
                final FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(logBuilder.toString().getBytes());
                } finally {
                    fos.close();
                }

                KLog.info(TAG, "updateSysPropInfo done, size: f:%s / m:%s | of:%s,", file.length(), logBuilder.length(), file);
                // The process is destroyed only after the file has been written. A failure at any
                // step skips this and is logged at info level.
                p.destroy();
            } catch (Throwable e) {
                KLog.info(TAG, "updateSysPropInfo E: " + e, e);
            }
        });
    }

    /**
     * Copies three thread and exception keys into the default Config store, defaulting to false, 8
     * and 2 when the dynamic config lacks them.
     */
    public final void saveDynamicThreadConfig(ConfigKeys.ConfigReader cfg) {
        boolean dynamicThreadOption = cfg.getBoolean("key_threadUtils_disable_ueh", false);
        Config.getInstance(BaseApp.gContext).setBoolean("key_threadUtils_disable_ueh", dynamicThreadOption);
        int dynamicThreadReportLimit = cfg.getInt("key_threadUtils_report_limit", 8);
        Config.getInstance(BaseApp.gContext).setInt("key_threadUtils_report_limit", dynamicThreadReportLimit);
        int exceptionThrow = cfg.getInt("key_throw_exception_limit", 2);
        Config.getInstance(BaseApp.gContext).setInt("key_throw_exception_limit", exceptionThrow);
    }
}
