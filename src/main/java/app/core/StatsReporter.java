/*
 * Sends statistics events. A monitor value is wrapped with its namespace and reported off the
 * calling thread. Every report is stamped with device, app version, network, user and experiment
 * fields before it goes to the statistics SDK.
 */
package app.core;

import com.dallevex.nftv.wup.NetConstant;
import com.dallevex.nftv.util.SystemUtil;
import com.dallevex.mtp.utils.DeviceUtils;
import android.os.Build;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.report.impl.monitor.ExperimentManager;
import com.dallevex.mtp.utils.VersionUtil;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.statistics.LiveStaticsicsSdk;
import com.dallevex.statistics.core.StatisticsContent;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public final class StatsReporter {

    /**
     * 监控信息
     */
    public static void reportMonitor(final String ns, final String val) {
        // Building and sending run on a background thread, so the caller returns at once without
        // waiting for the device lookups or the send.
        KHandlerThread.runAsync(() -> {
            StatisticsContent content = new StatisticsContent();
            content.put("ns", ns);
            content.put("val", val);
            StatsReporter.reportStatistics("huyamonitornew", "huyamonitor", content);
        });
    }

    public static void reportStatistics(String rid, String act, StatisticsContent content) {
        // A null content is dropped without reporting.
        if (content == null) {
            return;
        }

        content.put("ive", VersionUtil.getLocalName(BaseApp.gContext));
        content.put("os", SystemUtil.getOS());
        content.put("sre", SystemUtil.getScreenResolution(BaseApp.gContext, "."));
        content.put("machine", SystemUtil.getSjm(BaseApp.gContext));
        content.put("net_type", SystemUtil.getNetworkTypeName(BaseApp.gContext));
        content.put("platform", "mobile/" + NetConstant.getPlatform());

        content.put("imei", DeviceUtils.getImei(BaseApp.gContext));
        content.put("mid", DeviceUtils.getAndroidId(BaseApp.gContext));
        content.put("mac", PUtil.getMac(AppInfoHelper.getChannel()));
        // Client time in epoch milliseconds, as a string.
        content.put("cutc", System.currentTimeMillis()+"");
        content.put("vc", ArkValue.versionCode()+"");
        content.put("sjp", Build.BRAND);
        // The user id is read from the login service at send time, so it reflects whoever is
        // logged in when the report is built.
        content.put("uid", ServiceCenter.getService(ILoginModule.class).getUid());

        // The event identifiers are set last, just before the whole content is handed to the SDK.
        content.put("rid", rid);
        content.put("act", act);
        content.put("sguid", AppInfoHelper.getDeviceId());
        content.put("oexp", ExperimentManager.getInstance().getExperiment());
        LiveStaticsicsSdk.reportStatisticContentAll(content);
    }

}
