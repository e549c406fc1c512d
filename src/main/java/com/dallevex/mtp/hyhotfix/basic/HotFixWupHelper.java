/*
 * Builds two request objects: an update-info query and an update-result report. The query packs
 * build and device properties, versions, the test-environment flag and the guid into a string map
 * keyed by fixed names. The report combines the rule id and event type with a
 * "model&release&bizId" string. Both read fields from HotFixSdk.getInstance(), so those fields
 * must be set before these methods run.
 */
package com.dallevex.mtp.hyhotfix.basic;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.hyhotfix.HUYA.GetDynamicConfigHotFixUpdateInfoReq;
import com.duowan.HUYA.ReportMobileUpdateResultReq;
import com.duowan.HUYA.UserId;

import java.util.HashMap;
import java.util.Map;

class HotFixWupHelper {
    private static final String TAG = "HotFixWupHelper";

    static GetDynamicConfigHotFixUpdateInfoReq makeGetDynamicConfigHotFixUpdateInfoReq(UserId userId, String guid, boolean isTestEnvironment,
                                                                                       String appVersionName, String appVersionCode, String hotfixVersionCode) {
        Map<String, String> systemMobileInfo = new HashMap<String, String>();

        systemMobileInfo.put("platform", HotFixSdk.getInstance().appVersionTag);
        systemMobileInfo.put("android_version", Integer.toString(Build.VERSION.SDK_INT));
        systemMobileInfo.put("android_product", Build.PRODUCT);
        systemMobileInfo.put("android_brand", Build.BRAND);
        systemMobileInfo.put("android_manu", Build.MANUFACTURER);
        systemMobileInfo.put("android_model", Build.MODEL);
        systemMobileInfo.put("android_release", Build.VERSION.RELEASE);
        systemMobileInfo.put("adr_dsp", Build.DISPLAY);

        // A missing guid is sent as the string "0" rather than omitted.
        if (null != guid) {
            systemMobileInfo.put("deviceId", guid);
        } else {
            systemMobileInfo.put("deviceId", "0");
        }
        systemMobileInfo.put("android_hotfix_ver", hotfixVersionCode);
        // The test-environment flag travels as the text "true" or "false".
        systemMobileInfo.put("xp", Boolean.toString(isTestEnvironment));
        // The version code is sent under two keys, so both hold the same value.
        systemMobileInfo.put("android_app_version", appVersionCode);
        systemMobileInfo.put("android_app_version_code", appVersionCode);
        systemMobileInfo.put("android_app_version_name", appVersionName);
        // This entry is left out of the map entirely when the SDK's channel is null.
        if (HotFixSdk.getInstance().channel != null) {
            systemMobileInfo.put("android_app_abi_type", HotFixSdk.getInstance().channel);
            Log.i(TAG, "makeGetDynamicConfigHotFixUpdateInfoReq: reportEabiType " + HotFixSdk.getInstance().channel);
        }

        GetDynamicConfigHotFixUpdateInfoReq request = new GetDynamicConfigHotFixUpdateInfoReq();
        request.setTId(userId);
        request.setMSystemMobileInfo(systemMobileInfo);
        MTPApi.LOGGER.verbose(TAG, "GetDynamicConfigHotFixUpdateInfoReq param map: " + systemMobileInfo);
        return request;
    }

    static ReportMobileUpdateResultReq makeReportMobileUpdateResultReq(Context ctx,
                                                                       UserId userId,
                                                                       int ruleId,
                                                                       int type) {
        ReportMobileUpdateResultReq request = new ReportMobileUpdateResultReq();
        request.setTId(userId);
        request.setIRuleId(ruleId);
        request.setIType(type);
        // String.format renders a null bizId as "null"; for example, model "ModelX", release "13"
        // and no bizId give "ModelX&13&null".
        request.setSSystemMobileInfo(String.format("%s&%s&%s",
                Build.MODEL,
                Build.VERSION.RELEASE,
                HotFixSdk.getInstance().bizId));

        return request;
    }

}
