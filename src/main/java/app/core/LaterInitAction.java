/*
 * Runs three deferred startup stages, each at most once until resetFlags clears the flags. Each
 * step checks and sets its volatile flag before doing work, so a repeated call only logs. Step 1
 * starts the live player component right away when asked and the tab module after 100 ms off the
 * caller's thread; step 2 calls TvApplication.initAction; step 3 starts further services in order
 * and sends device info to the monitor center.
 */
package app.core;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.report.impl.monitor.ExperimentManager;
import com.dallevex.nftv.TvApplication;
import com.dallevex.nftv.player.live.api.liveinfo.ICloudSdkDynamicConfigModule;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.pushlog.IPushLogModule;
import com.dallevex.nftv.tab.ITabModule;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.crashreport.CrashMgr;

public class LaterInitAction {
    private static final String TAG = "LaterInitAction";

    public static volatile boolean laterStep1Done = false;
    public static volatile boolean laterStep2Done = false;
    public static volatile boolean laterStep3Done = false;

    public static void laterStep1(boolean immediate) {
        KLog.info(TAG, "==laterStep1=" + laterStep1Done);
        if (laterStep1Done) {
            return;
        }
        laterStep1Done = true;

        if (immediate) {
            ServiceCenter.startService(ILivePlayerComponent.class);
        }

        KHandlerThread.runAsync(() -> {
            ServiceCenter.startService(ITabModule.class);
        }, 100);
    }

    public static void laterStep2() {
        KLog.info(TAG, "==laterStep2=" + laterStep2Done);
        if (laterStep2Done) {
            return;
        }
        laterStep2Done = true;
        TvApplication.initAction();
    }

    public static void laterStep3() {
        KLog.info(TAG, "==laterStep3=" + laterStep3Done);
        if (laterStep3Done) {
            return;
        }
        laterStep3Done = true;

        // Experiment reporting and CDN host setup run off the calling thread; the service starts
        // below do not wait for them.
        KHandlerThread.runAsync(() -> {
            reportExperiments();
            initQxModule();
        });

        // Started here as well as in laterStep1 with immediate true, so this step does not depend
        // on that flag.
        ServiceCenter.startService(ILivePlayerComponent.class);
        ServiceCenter.startService(ILiveInfoModule.class);
        ServiceCenter.startService(ICloudSdkDynamicConfigModule.class);

        DeviceCapability.getInstance();

        LaunchInit.start();

        AppStartTask.startLogcatIfEnabled();

        ServiceCenter.startService(IPushLogModule.class);

        ServiceCenter.startService(IUserInfoModule.class);

        DlnaController.setPlayerFlags(false, true);

        ServiceCenter.getService(IMonitorCenter.class).reportDeviceInfo();
    }

    public static void initQxModule() {
        CdnHosts.initCdnHosts();
    }


    public static void reportExperiments() {
        CrashMgr.getInstance().addExtInfo(ExperimentManager.getInstance().getExperimentMap());
        // Each experiment change pushes the whole current map to the crash extra info again, so
        // crash reports carry the latest values.
        ExperimentManager.getInstance().setExperimentChange(val -> {
            CrashMgr.getInstance().addExtInfo(ExperimentManager.getInstance().getExperimentMap());
        });
    }


    /**
     * Only clears the flags; work already done is not undone, and the steps run again on their
     * next call.
     */
    public static void resetFlags() {
        laterStep1Done = false;
        laterStep2Done = false;
        laterStep3Done = false;
    }

}
