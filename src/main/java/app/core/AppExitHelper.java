/*
 * Shuts the app down. leaveApp clears session state, finishes every activity on the stack, stops
 * logcat and downloads, and may kill sibling processes. After 500 ms on the main thread it calls
 * exitProcess, which waits for the async thread, closes and flushes the logs, and calls
 * System.exit(0). handleBackgroundState uses remote config flags, the device type and the install
 * state to decide whether moving to the background should trigger leaveApp. exitLatch is the
 * handoff between the calling thread and the async thread while logs are being closed.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.Config;
import com.aspsine.multithreaddownload.DownloadManager;
import com.dallevex.nftv.device.DeviceUtil;
import com.dallevex.nftv.dlna.SimulateDlnaHelper;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * Helper class for application exit and cleanup operations.
 */
public class AppExitHelper {

    private static final String TAG = "KWUtil";

    /**
     * Replaced on each waitAndCloseLogs call. The async task reads the field when it runs, so it
     * counts down whichever latch is current at that moment.
     */
    public static CountDownLatch exitLatch;

    public static void exitProcess() {
        KLog.info(TAG, "[clearTask]");
        // Waiting first lets the async thread reach a task queued after earlier work before the
        // logs are closed.
        waitAndCloseLogs();
        KLogMgr.flushToDisk();
        System.exit(0);
    }

    /**
     * Waits up to two seconds for the async thread to reach a queued task, then closes the logs
     */
    public static void waitAndCloseLogs() {
        try {
            exitLatch = new CountDownLatch(1);
            // The task only counts down, so the await below returns as soon as the async thread
            // gets to it.
            KHandlerThread.runAsync(() -> {
                CountDownLatch latch = exitLatch;
                if (null != latch) {
                    latch.countDown();
                }
            });
            // The boolean result is ignored, so after a 2000 ms timeout the logs are closed
            // anyway.
            exitLatch.await(2000, TimeUnit.MILLISECONDS);
            KLogMgr.close();
            LaterInitAction.resetFlags();
        } catch (Exception e) {
            KLog.error(TAG, "leaveApp exception:", e);
        }
    }

    /**
     * Kill other processes related to the application
     * @return true if kill operation was attempted
     */
    public static boolean killOtherProcesses() {
        // Gated by a remote config flag that defaults to false. When the flag is off, nothing is
        // reset or killed and false is returned.
        if (ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_kill_all_process_exit_app", false)) {
            try {
                DlnaController.resetPlayer();
                KLog.info(TAG, "mainPid:%s", Process.myPid());
                ActivityManager systemService = (ActivityManager) BaseApp.gContext.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = systemService.getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                        KLog.info(TAG, "pid:%s, name:%s", processInfo.pid, processInfo.processName);
                        // The current process is skipped so it survives to finish its own exit
                        // sequence.
                        if (processInfo.pid != Process.myPid()) {
                            if (processInfo.processName.contains("com.dallevex.nftv")) {
                                final ActivityManager.RunningAppProcessInfo finalProcessInfo = processInfo;
                                // Only processes whose name contains the package string are
                                // killed. Names that also contain "dlna" are killed 300 ms later
                                // on the async thread, after the player reset above; all others
                                // are killed at once.
                                if (processInfo.processName.contains("dlna")) {
                                    KHandlerThread.runAsync(() -> Process.killProcess(finalProcessInfo.pid), 300);
                                } else {
                                    Process.killProcess(processInfo.pid);
                                }
                            }
                        }
                    }
                }
                // Returns true whenever the loop completes, even if no process matched.
                return true;
            } catch (Exception e) {
                // Any exception, including one from resetPlayer, ends the loop early and returns
                // false.
                KLog.info(TAG, "killOtherProcess error");
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Exit the application completely
     */
    public static void leaveApp() {
        KLog.info(TAG, "leaveApp enter");
        SimulateDlnaHelper.INSTANCE.exitApp();
        ILoginModule loginModule = ServiceCenter.getService(ILoginModule.class);
        loginModule.clearLocalAnonymousId();
        BaseApp.gStack.finishAll();
        AppStartTask.stopLogcat();
        Config.getInstance(BaseApp.gContext).setBoolean("foreGround", false);
        DownloadManager.getInstance().release();

        killOtherProcesses();

        // The exit runs 500 ms later, which is after the 300 ms delayed dlna kill was scheduled to
        // fire.
        int i = 500;
        KLog.info(TAG, "leaveApp, need delay:%d", i);

        KHandlerThread.runOnMainThread(()->{
            exitProcess();
            KLog.info(TAG, "leaveApp done");
        }, i);
    }

    /**
     * Check if the app should be killed when going to background
     * @return true if should kill when background
     */
    public static boolean isKillAppWhenBackground() {
        return ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_kill_app_when_background", false);
    }

    /**
     * Handle app going to background state
     * @param foregroundEvent contains foreground/background state
     */
    public static void handleBackgroundState(BaseApp.ForegroundEvent foregroundEvent) {
        // Coming back to the foreground clears the installing flag.
        if (foregroundEvent.foreground) {
            InstallApkUtil.resetInstalling();
        } else {
            boolean killAppWhenBackground;
            boolean shouldCheckApi = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_kill_background_check_api", false);

            // Leaves the app only when no APK install is in progress and at least one of these
            // holds: the check-api flag is on and the SDK is at most KITKAT_WATCH (API 20), the
            // device check is true, or the kill-when-background flag is on. For example, SDK 19
            // with check-api on leads to leaveApp, while SDK 21 with only check-api on does not.
            if (!InstallApkUtil.isInstalling() && ((shouldCheckApi && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH)
                    || DeviceUtil.isChangHongOrBravia() || isKillAppWhenBackground())) {
                killAppWhenBackground = true;
            } else {
                killAppWhenBackground = false;
            }

            KLog.info(TAG, "==killProcess:%s", killAppWhenBackground);
            if (killAppWhenBackground) {
                leaveApp();
            }
        }
    }
}
