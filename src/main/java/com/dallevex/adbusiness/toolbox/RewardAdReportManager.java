/*
 * Reports that an ad config with a given uk was received by posting it, together with shared app
 * parameters, to the ad monitor URL.
 */
package com.dallevex.adbusiness.toolbox;

import app.core.AdHttpClient;
import app.core.AdUrlUtils;
import app.core.PlatformUtil;
import com.dallevex.adbusiness.util.AdEncryptUtil;
import com.dallevex.adbusiness.util.AdStringUtil;

import java.util.HashMap;
import java.util.Map;

public class RewardAdReportManager {

    public static void reportAdConfigReceived(String uk) {
        try {
            Map<String, String> commonMap = getCommonMap();
            commonMap.put("uk", uk);
            String reportChannel = AdStringUtil.getAdMonitorUrl();
            Map<String, String> paramsMap = AdUrlUtils.getParamsMap(reportChannel, commonMap);
            AdHttpClient.sendPost(reportChannel, paramsMap);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static Map<String, String> getCommonMap() {
        Map<String, String> map = new HashMap<>();
        IAdDelegate hyAdDelegate = HyAdManagerInner.getAdDelegate();
        // appVersion is left out when no delegate is registered.
        if (hyAdDelegate != null) {
            map.put("appVersion", hyAdDelegate.getAppVersion());
        }

        // Query parameters are built as type 2 on the secondary platform and type 1 otherwise,
        // then encrypted into info.
        int queryParamsType = PlatformUtil.isSecondaryPlatform() ? 2 : 1;
        map.put("appName", HyAdManagerInner.getAppName());
        map.put("info", AdEncryptUtil.getEncryptInfo(HyAdManagerInner.buildAdQueryParams(queryParamsType)));
        return map;
    }
}
