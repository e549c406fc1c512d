/*
 * Sends custom statistics records. hiddoReport wraps a name and value with the logged-in user's
 * uid and passes them to reportCustomToHive. That method adds version, OS, screen, device,
 * network, device-identifier and clock fields, then the report id and action, and hands the whole
 * content to the statistics SDK.
 */
package com.duowan.biz.report.monitor.util;

import android.os.Build;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.VersionUtil;
import com.duowan.biz.report.huya.Util;
import com.duowan.kiwi.base.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.statistics.LiveStaticsicsSdk;
import com.dallevex.statistics.core.StatisticsContent;

public final class HiicatHelper {

    public static void hiddoReport(String ns, String val) {

        ILoginModule loginModule = ServiceCenter.getService(ILoginModule.class);
        // The uid is read from the login service and is used both as a field and as the uid
        // argument.
        long presenterUid = loginModule.getUid();

        StatisticsContent content = new StatisticsContent();
        content.put("ns", ns);
        content.put("val", val);
        content.put("uid", Long.toString(presenterUid));
        HiicatHelper.reportCustomToHive("huyamonitornew", "huyamonitor", content, presenterUid);
    }

    public static void reportCustomToHive(String reportId, String act, StatisticsContent content, long uid) {
        // A null content returns early, so nothing is sent.
        if (content == null)
            return;
        content.put("ive", VersionUtil.getLocalName(BaseApp.gContext));
        content.put("os", Util.getOS());
        content.put("sre", Util.getScreenResolution(BaseApp.gContext));
        content.put("machine", Util.getSjm(BaseApp.gContext));
        content.put("net_type", Util.getNetworkTypeName(BaseApp.gContext));
        content.put("platform", "mobile/adr_tv");
        content.put("imei", Util.getIMEI(BaseApp.gContext));
        content.put("mid", Util.getAndroidId(BaseApp.gContext));
        content.put("mac", Util.getMacAddr(BaseApp.gContext));
        content.put("cutc", System.currentTimeMillis() + "");
        content.put("vc", ArkValue.versionCode() + "");
        content.put("sjp", Build.BRAND);
        // This overwrites any "uid" already in content with the uid argument.
        content.put("uid", uid + "");

        // Put last, these override any same-named keys the caller supplied.
        content.put("rid", reportId);
        content.put("act", act);
        LiveStaticsicsSdk.reportStatisticContentAll(content);
    }
}
