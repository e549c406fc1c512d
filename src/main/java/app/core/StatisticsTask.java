/*
 * Startup task that configures and starts the statistics SDK, then schedules a one-time install
 * report. run calls initStatistics, which picks the report endpoint and product name from local
 * config and builds the StatisticsConfig. It then registers a supplier for the current user id and
 * lifecycle monitoring, sets the device id, and calls reportInstallOnce.
 */
package app.core;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.kiwi.utils.SystemInfoUtils;
import com.dallevex.mtp.utils.Config;
import com.dallevex.nftv.common.util.PreferenceUtils;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.statistics.LiveStaticsicsSdk;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class StatisticsTask extends BaseTask2 {

    public final void initStatistics() {
        String statistics = null;
        // The secure endpoint is used unless this config flag is explicitly false.
        if (Config.getInstance(BaseApp.gContext).getBoolean("key_statistics_use_https", true)) {
            statistics = "https://stats.example/m.gif";
        } else {
            statistics = "http://stats.example/m.gif";
        }

        KLog.info("StatisticsAction", statistics);

        String product = "smtv_androidtv";
        // Snapshot builds report under the test product unless the config flag forces the
        // production one; other builds always use the production name.
        if (ArkValue.isSnapshot()) {
            boolean usePro = Config.getInstance(BaseApp.gContext).getBoolean("key_verify_time_pro", false);
            if (!usePro) {
                product = "smtv_androidtv_test";
            }
        } else {
            product = "smtv_androidtv";
        }

        StatisticsConfig statisticsConfig = new StatisticsConfig(
                product,
                ArkValue.channelName(),
                AppInfo.getVersionName(),
                "smtv",
                "tv/android",
                statistics);
        statisticsConfig.setSubId(String.valueOf(3908));
        statisticsConfig.setEnabled(true);
        statisticsConfig.setReportMacAddress(SystemInfoUtils.canReportMacAddress());
        LiveStaticsicsSdk.setPrivacyAuthority(true);
        LiveStaticsicsSdk.setDetailsLogEnable(ArkValue.debuggable());
        // Supplies the user id only while the login module reports logging in or logged in;
        // otherwise, or when there is no login module, it supplies 0.
        LiveStaticsicsSdk.init(BaseApp.gContext, statisticsConfig, () -> {
            ILoginModule loginModule = ServiceCenter.getService(ILoginModule.class);
            if (loginModule != null && (loginModule.getLoginState() == EventLogin.LoginState.Logining || loginModule.getLoginState() == EventLogin.LoginState.LoggedIn)) {
                return loginModule.getLastUid();
            }
            return 0L;
        });
        LiveStaticsicsSdk.registerActivityLifecycleMonitor();

        LiveStaticsicsSdk.setSguid(AppInfoHelper.getDeviceId());

        reportInstallOnce();
    }

    @Override
    public void run() {
        initStatistics();
    }

    public static void reportInstallOnce() {
        // Runs on a background thread after a 2000 ms delay. Until the upgrade-reported flag is
        // set, it sends one event: install_tv/new only when no guid is stored and there is no
        // last-launch cache, and install_tv/update in every other case. It then saves the report
        // version so the flag check skips the event later.
        KHandlerThread.runAsync(() -> {
            if (!PreferenceUtils.isUpgradeReported()) {
                if (!PreferenceUtils.hasGuid()) {
                    if (!ServiceCenter.getService(IDynamicConfigModule.class).hasLastLaunchCache()) {
                        KLog.info("StatisticsAction", "[init] install_tv/new");
                        LiveStaticsicsSdk.reportEvent("install_tv/new", "", 0L, null);
                    } else {
                        KLog.info("StatisticsAction", "[init] install_tv/update");
                        LiveStaticsicsSdk.reportEvent("install_tv/update", "", 0L, null);
                    }
                } else {
                    KLog.info("StatisticsAction", "[init] install_tv/update");
                    LiveStaticsicsSdk.reportEvent("install_tv/update", "", 0L, null);
                }
                PreferenceUtils.saveUpgradeReportVersion();
            } else {
                KLog.info("StatisticsAction", "[init] version reported");
            }
        }, 2000);
    }

}
