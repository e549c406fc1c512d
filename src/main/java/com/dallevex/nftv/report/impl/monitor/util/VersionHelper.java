/*
 * Looks up a readable hotfix version label for the running build from a JSON map held in dynamic
 * config, keyed by the hotfix code written as a decimal string. Every early exit and every missing
 * entry yields an empty string, so callers never receive null.
 */
package com.dallevex.nftv.report.impl.monitor.util;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.google.gson.reflect.TypeToken;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;

import java.util.Map;

import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.SafeMaps;

public final class VersionHelper {

    public static String readHotFitVersion() {
        int versionCode = ArkValue.versionCode();
        int hotFitCode = ArkValue.hotfixVersion();

        String versionStr = "";
        //当没有热更新，不取
        if (versionCode == hotFitCode) {
            return versionStr;
        }

        IDynamicConfigModule configModule = ServiceCenter.getService(IDynamicConfigModule.class);
        if (configModule == null) {
            return versionStr;
        }

        String mapStr = configModule.getString("key_hot_fit_version_map", versionStr);
        if (mapStr == null || mapStr.isEmpty()) {
            return versionStr;
        }

        Map<String, String> versionMap = JsonUtils.parseJson(mapStr, new TypeToken<Map<String, String>>() {
        }.getType());

        if (versionMap == null) {
            return versionStr;
        }

        // For example, hotfix code 105 with config {"105":"1.2.3"} gives "1.2.3", while a code
        // absent from the map gives the empty default.
        versionStr = SafeMaps.get(versionMap, String.valueOf(hotFitCode), "");

        KLog.info("VersionHelper", "readHotFitVersion versionCode=%d, hotFitCode=%d, version=%s", versionCode, hotFitCode, versionStr);

        return versionStr == null ? "" : versionStr;
    }
}
