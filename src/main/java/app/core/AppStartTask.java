/*
 * Sets up start-up diagnostics for the app. run() clears the LogcatMgr flag, then logs version
 * details and registers lifecycle logging. startLogcatIfEnabled and stopLogcat start or stop
 * logcat capture from a dynamic config flag, and both read and change the shared LogcatMgr.enabled
 * flag. The lifecycle callbacks count started activities to report when the app enters or leaves
 * the foreground.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.logcat.LogcatMgr;
import com.duowan.logcat.LogcatService;
import com.dallevex.mtp.utils.VersionUtil;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class AppStartTask extends BaseTask2 {
    /**
     * Reads the config on a worker thread through KHandlerThread.runAsync; a missing key counts as
     * false and goes to stopLogcat.
     */
    public static void startLogcatIfEnabled() {
        KHandlerThread.runAsync(() -> {
            boolean checkLogcat = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean(ConfigKeys.logcatEnabledKey, false);
            KLog.info("KELogAction", "checkLogcat=%s", checkLogcat);
            if (!checkLogcat) {
                stopLogcat();
                return;
            }

            // The flag is already set, so a second service start is skipped.
            if (LogcatMgr.enabled) return;

            LogcatService.startLogcatService(BaseApp.gContext);
        });
    }

    /**
     * Does nothing while the flag is off; otherwise it clears the flag before stopping the
     * service.
     */
    public static void stopLogcat() {
        if (LogcatMgr.enabled) {
            LogcatMgr.setEnabled(false);
            LogcatService.stopLogcatService(BaseApp.gContext);
        }
    }

    public void initAppMonitoring() {
        KeLogger.initOnce(BaseApp.gContext);
        Application context = BaseApp.gContext;
        if (context == null) return;
        String versionName = VersionUtil.getLocalName(context);
        int versionCode = ArkValue.versionCode();
        int hotfixVersion = ArkValue.hotfixVersion();
        KeLogger.logInfo("AppStart", String.format("version:{vn:%s vc:%s hv:%s} | uid:%s, pid:%s | is64bit:%s", versionName,
                versionCode, hotfixVersion, Process.myUid(), Process.myPid(), KeLogger.isRuntime64Bit(BaseApp.gContext)));

        BaseApp.gContext.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            // Counts activities between onStart and onStop, going from 0 to 1 on entering the
            // foreground and from 1 to 0 on leaving it. Moving from A to B starts B before A
            // stops, so the count goes 1, 2, 1 and no background line is logged.
            public int startedCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                String name = activity.toString();
                // The third argument is false for names containing "HomePage@" or
                // "StartupActivity@" and true for all others.
                KeLogger.postLog("ActCreated", name, !name.contains("HomePage@") && !name.contains("StartupActivity@"));
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                String name = activity.toString();
                KeLogger.postLog("ActDestroyed", name, !name.contains("Homepage@") && !name.contains("SplashActivity@"));
            }

            @Override
            public void onActivityStarted(Activity activity) {
                super.onActivityStarted(activity);
                if (startedCount == 0) {
                    KeLogger.logInfo("onAppGround", "foreground = true");
                }
                startedCount += 1;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                KLog.info("KELogAction", "stopped: %s", activity.getLocalClassName());
                startedCount -= 1;
                if (startedCount == 0) {
                    KeLogger.logInfo("onAppGround", "foreground = false");
                }
            }
        });
    }

    @Override
    public void run() {
        // Clearing the flag first means a later startLogcatIfEnabled call starts the service
        // instead of returning early.
        LogcatMgr.setEnabled(false);
        initAppMonitoring();

    }
}
