/*
 * Builds the two request objects for the hot-fix service: a query for dynamic config and hot-fix
 * updates, and a report of an update result. The query carries a flat string map of build
 * properties, app version and SDK settings, taken from android.os.Build and
 * HotFixSdk.getInstance() at call time. The report packs the user id, two codes and a short device
 * string. Both methods are static and keep no state between calls.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import com.dallevex.mtp.hyhotfix.HUYA.GetDynamicConfigHotFixUpdateInfoReq;
import com.dallevex.mtp.hyhotfix.basic.HotFixSdk;
import com.duowan.HUYA.ReportMobileUpdateResultReq;
import com.duowan.HUYA.UserId;

import java.util.HashMap;
import java.util.Map;

public class HotFixRequestFactory {

    public static GetDynamicConfigHotFixUpdateInfoReq buildDynamicConfigReq(UserId userId, String deviceId, boolean xpEnable, String appVersionName, String appVersion, String hotFixSdkVersion) {
        Map<String, String> infos = new HashMap<>();
        infos.put("platform", HotFixSdk.getInstance().appVersionTag);
        // Every map value is a String, so numbers and booleans go through toString. For example,
        // SDK_INT 30 becomes "30" and xpEnable true becomes "true".
        infos.put("android_version", Integer
                .toString(Build.VERSION.SDK_INT));
        infos.put("android_product", Build.PRODUCT);
        infos.put("android_brand", Build.BRAND);
        infos.put("android_manu", Build.MANUFACTURER);
        infos.put("android_model", Build.MODEL);
        infos.put("android_release", Build.VERSION.RELEASE);
        infos.put("adr_dsp", Build.DISPLAY);
        //deviceId 为空时上报 "0"
        infos.put("deviceId", deviceId == null ? "0" : deviceId);
        infos.put("android_hotfix_ver", hotFixSdkVersion);
        infos.put("xp", Boolean.toString(xpEnable));
        // appVersion fills both the version key and the version-code key, so the two entries
        // always carry the same text.
        infos.put("android_app_version", appVersion);
        infos.put("android_app_version_code", appVersion);
        infos.put("android_app_version_name", appVersionName);
        // The ABI entry is added only when HotFixSdk has a non-null channel; otherwise the key is
        // absent from the map.
        if (HotFixSdk.getInstance().channel != null) {
            infos.put("android_app_abi_type", HotFixSdk.getInstance().channel);
            new StringBuilder().append("makeGetDynamicConfigHotFixUpdateInfoReq: reportEabiType ")
                    .append(HotFixSdk.getInstance().channel);
        }
        GetDynamicConfigHotFixUpdateInfoReq updateInfoReq = new GetDynamicConfigHotFixUpdateInfoReq();
        updateInfoReq.setTId(userId);
        updateInfoReq.setMSystemMobileInfo(infos);
        // Logs the whole map at verbose level, deviceId included.
        AppHolder.logApi.verbose("HotFixWupHelper", "GetDynamicConfigHotFixUpdateInfoReq param map: " + infos);
        return updateInfoReq;
    }

    public static ReportMobileUpdateResultReq buildReportUpdateReq(Context context, UserId userId,
                                                                    int resultCode, int configId) {
        ReportMobileUpdateResultReq reportMobileUpdateResultReq = new ReportMobileUpdateResultReq();
        reportMobileUpdateResultReq.setTId(userId);
        // resultCode is stored in the rule-id field and configId in the type field.
        reportMobileUpdateResultReq.setIRuleId(resultCode);
        reportMobileUpdateResultReq.setIType(configId);
        // Joins the model, the OS release and the SDK's device id (bizId) with ampersands, for example
        // Pixel&12&value.
        reportMobileUpdateResultReq.setSSystemMobileInfo(String.format("%s&%s&%s", Build.MODEL, Build.VERSION.RELEASE, HotFixSdk.getInstance().bizId));
        return reportMobileUpdateResultReq;
    }

}
