/*
 * Decides which crash SDKs run in the main process and feeds them configuration. The constructor
 * sends emulators straight to BuglyProxy. Otherwise useHiido decides whether the com.yy.sdk
 * CrashReport starts, and useBugly decides whether BuglyProxy.report also runs, with Bugly
 * sampling on only when both run. initHiidoCrashReport sets identity, a crash callback, ANR
 * detection and attached log files, then registers this object on the event bus so onDynamicConfig
 * can later change the report target. initExtInfo runs on a background thread and reaches the SDK
 * through addExtInfo, which checks useHiido again on each call.
 */
package com.duowan.kiwitv.crashreport;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.qa.CrashGuard;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.ark.util.VersionUtil;
import com.duowan.base.utils.CommonUtils;
import com.duowan.base.utils.Constant;
import com.duowan.base.utils.FileUtils;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.kiwi.base.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.statistics.util.Util;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;
import com.yy.sdk.crashreport.CrashReport;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashProxy extends CrashMgr {
    /**
     * Once today's count reaches this limit, useHiido returns false outside debuggable builds, so
     * the fifth crash of the day already counts as over.
     */
    static final int CRASH_LIMIT = 5;
    public static final String BUGLY_FORCE_ENABLED = "bugly_force_enabled";
    private static final String CRASH_CONFIG = "crash_report_config";

    public CrashProxy(Context context) {
        // Emulators skip the other SDK and the Bugly decision below. report is called with true,
        // so native and ANR sampling are not applied.
        if (SimulatorChecker.checkBuildProperties()) {
            KLog.warn(TAG, "isSimulator,onInvisibleToUser all to bugly");
            if ( ArkValue.debuggable() ) {
                Toast.makeText(BaseApp.gContext, "您的设备被识别为模拟器，请尽快向李华反馈！", Toast.LENGTH_LONG).show();
            }
            BuglyProxy.report(context, true);
            return;
        }

        // The two checks give three outcomes. Both SDKs run with Bugly sampled; only Bugly runs,
        // unsampled, once the crash limit is hit in a release build; or only the other SDK runs
        // when Bugly is neither forced, debuggable nor sampled in.
        final boolean useHiido = useHiido();
        if ( useHiido ) {
            initHiidoCrashReport(context);
        }
        if ( useBugly(context, useHiido) ) {
            BuglyProxy.report(context, !useHiido);
        }
    }

    private void initHiidoCrashReport(Context context) {
        String channel = VersionUtil.getLocalName(context.getApplicationContext());
        if (ArkValue.debuggable()) {
            channel += "-SNAPSHOT";
        }

        // is_report_to_huya_crash is the value onDynamicConfig saved on an earlier run, and
        // defaults to true. Its negation is passed as the last init argument, the same value later
        // given to setIsReportToYYServer.
        final Config config = Config.getInstance(BaseApp.gContext, CrashProxy.CRASH_CONFIG);
        final boolean isReportHyCrashUrl = config.getBoolean("is_report_to_huya_crash", true);

        CrashReport.init(context.getApplicationContext(),
                         ArkValue.isSnapshot() ? "smtv_androidtv_test" : "smtv_androidtv",
                         CommonUtils.getMarketChannel(),
                         !isReportHyCrashUrl);

        if (ArkValue.isSnapshot()) {
            Toast.makeText(BaseApp.gContext, "isReportHyCrashUrl: " + isReportHyCrashUrl, Toast.LENGTH_SHORT).show();
        }
        CrashReport.setAppVersion(channel);
        CrashReport.setDeviceId(Util.getAndroidId(context));
        CrashReport.setUid(ServiceCenter.getService(ILoginModule.class).getUid());

        // In this callback, crashType is a boolean that is true for native crashes. A native crash
        // also dumps all thread stacks and sets need_report_breakpad, the flag BuglyProxy sets
        // too. In every case, activities are finished first and the log is flushed last.
        CrashReport.setCrashCallback(new CrashReport.CrashCallback() {
            @Override
            public void crashCallback(String crashId, boolean crashType, String dumpPath) {
                //将所有Activity finish
                BaseApp.gStack.finishAllActivity();
                KLog.error(TAG, "crash occur! crashId = %s , native = %b , path of dmp = %s, thread name = %s",
                           crashId, crashType, dumpPath, Thread.currentThread().getName());
                if ( crashType ) {
                    KLog.info(this, "native crash occur");
                    CrashInfo.printThread();
                    CrashGuard.notifyNativeCrash();
                    Config.getInstance(BaseApp.gContext).setBoolean("need_report_breakpad", true);
                }
                LogProxy.flushToDisk();
            }
        });

        //开启ANR检测
        CrashReport.startANRDetecting(context.getApplicationContext());

        // initExtInfo runs off the calling thread, so the extra info may be attached slightly
        // after init returns.
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                initExtInfo();
            }
        });

        // The attached logs are the full LogProxy log and each file in
        // Constant.NORMAL_LOG_FILENAMES, all from the LOG cache dir, plus build.prop under the
        // system root directory.
        List<String> paths = new ArrayList<>();
        final String pathDir = FileUtils.getCacheDir(context, FileUtils.CacheType.LOG).getAbsolutePath() + File.separator;
        ListEx.add(paths, pathDir + LogProxy.getFullLogName());
        String[] normalLogNames = Constant.NORMAL_LOG_FILENAMES;
        for (String normalLogName : normalLogNames) {
            ListEx.add(paths, pathDir + normalLogName);
        }

        ListEx.add(paths, Environment.getRootDirectory() + "/build.prop");
        CrashReport.setUserLogList(paths);

        // Registration happens only on this path, so onDynamicConfig is reached only when this SDK
        // was initialised.
        ArkUtils.register(this);
    }

    /**
     * Runs on a background thread for each config result. It updates the running SDK and saves the
     * flag under crash_report_config, where initHiidoCrashReport reads it on the next start.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onDynamicConfig(DynamicConfigInterface.DynamicConfigResult dynamicConfigResult) {
        if ( null == dynamicConfigResult ) {
            return;
        }
        final boolean isReportHyCrashUrl = dynamicConfigResult.getBooleanValue("is_report_to_huya_crash", true);
        CrashReport.setIsReportToYYServer(!isReportHyCrashUrl);
        Config.getInstance(BaseApp.gContext, CrashProxy.CRASH_CONFIG).setBoolean("is_report_to_huya_crash", isReportHyCrashUrl);
    }

    /**
     * Debuggable builds always return true. Otherwise it returns true until today's count reaches
     * CRASH_LIMIT: 4 crashes gives true, 5 gives false.
     */
    private static boolean useHiido() {
        if ( ArkValue.debuggable() ) {
            KLog.info(TAG, "use hiido for test env");
            return true;
        }

        if ( CrashGuard.getTodayCrashCount() >= CRASH_LIMIT ) {
            KLog.info(TAG, "do not use hiido if crash count exceed limit");
            return false;
        }
        return true;
    }

    /**
     * The checks run in order: true whenever useHiido is false, so at least one SDK runs; then the
     * forced Config flag; then debuggable builds; and last, dynamic-config rate sampling.
     */
    private static boolean useBugly(Context context, boolean useHiido) {
        if ( !useHiido ) {
            KLog.info(TAG, "use Bugly if Hiido is not used");
            return true;
        }

        if ( Config.getInstance(context).getBoolean(BUGLY_FORCE_ENABLED, false) ) {
            KLog.info(TAG, "use Bugly for force open");
            return true;
        }

        if ( ArkValue.debuggable() ) {
            KLog.info(TAG, "use Bugly for test env");
            return true;
        }

        KLog.info(TAG, "now check Rate for Bugly");
        boolean isRate = ServiceCenter.getService(IDynamicConfigModule.class).isWithinRate(
                "hyadr_bugly_open_rate_num",
                "hyadr_bugly_open_rate_den",
                false);
        KLog.info(TAG, isRate ? "so, use %s" : "so, do not use %s", "bugly");
        return isRate;
    }

    @SuppressWarnings("ConstantConditions")
    private void initExtInfo() {
        Map<String, String> info = new HashMap<>();
        MapEx.put(info, "version_code",       String.valueOf(517));
        MapEx.put(info, "today_crash_count",  String.valueOf(CrashGuard.getTodayCrashCount()));
        MapEx.put(info, "trans_version",      "1.7.39-platform-TV");
        MapEx.put(info, "sdk_version",        "1.7.67-platform-TV");
        try {
            MapEx.put(info, "decode_mode", String.valueOf(PreferenceUtils.isHardDecodeMode()));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        addExtInfo(info);
    }

    @Override
    public void addExtInfo(Map<String, String> info) {
        // Because useHiido is evaluated again on each call, extras are dropped if today's count
        // has reached the limit since startup, even though the SDK was initialised.
        if ( useHiido() ) {
            CrashReport.addExtInfo(info);
        }
    }

    public static final String TAG = CrashProxy.class.getSimpleName();
}
