/*
 * Sends a named key/value pair as a custom statistics event, together with app, device, network
 * and user fields. hiddoReport puts ns and val into a StatisticsContent on a background handler
 * thread. reportCustomToHive then adds the common fields and hands the whole content to
 * LiveStaticsicsSdk.
 */
package com.dallevex.nftv.report.impl.monitor.util;

import android.os.Build;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.report.impl.monitor.ExperimentManager;
import com.dallevex.mtp.utils.VersionUtil;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.util.SystemUtil;
import com.dallevex.nftv.wup.NetConstant;
import com.dallevex.nftv.wup.WupHelper;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.statistics.LiveStaticsicsSdk;
import com.dallevex.statistics.core.StatisticsContent;
import com.dallevex.statistics.util.Util;

public final class HiicatHelper {

    public static void hiddoReport(String ns, String val) {

        // Device lookups and the SDK call run on KHandlerThread, not on the caller's thread.
        KHandlerThread.runAsync( () -> {

            final StatisticsContent content = new StatisticsContent();

            content.put("ns", ns);
            content.put("val", val);

            // hiddoReport always passes the same fixed tid and act, so every event it sends shares
            // those values.
            reportCustomToHive("huyamonitornew", "huyamonitor", content);
        });
    }

    private static void reportCustomToHive(String tid, String act, StatisticsContent content) {
        // A null content sends nothing.
        if (content == null) {
            return;
        }

        content.put("ive",      VersionUtil.getLocalName(BaseApp.gContext));
        content.put("os",       SystemUtil.getOS());
        content.put("sre",      SystemUtil.getScreenResolution(BaseApp.gContext, "."));
        content.put("machine",  SystemUtil.getSjm(BaseApp.gContext));
        content.put("net_type", SystemUtil.getNetworkTypeName(BaseApp.gContext));
        // The platform value is prefixed with "mobile/".
        content.put("platform", "mobile/" + NetConstant.getPlatform());
        content.put("imei",     Util.getIMEI(BaseApp.gContext));
        content.put("mid",      Util.getAndroidId(BaseApp.gContext));
        content.put("mac",      Util.getMac(BaseApp.gContext));
        // Send time as a decimal string of milliseconds since the epoch.
        content.put("cutc",     "" + System.currentTimeMillis());
        content.put("vc",       "" + ArkValue.versionCode());
        content.put("sjp",      Build.BRAND);
        content.put("uid",      ServiceCenter.getService(ILoginModule.class).getUid());
        // The tid argument is stored under the "rid" key.
        content.put("rid",      tid);
        content.put("act",      act);
        content.put("sguid",    WupHelper.getGuid());
        content.put("oexp",     ExperimentManager.getInstance().getExperiment());

        LiveStaticsicsSdk.reportStatisticContentAll(content);
    }
}
