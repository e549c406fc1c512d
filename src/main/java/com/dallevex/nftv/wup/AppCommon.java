/*
 * Puts the shared header values into a map supplied by the caller. Platform, version and channel
 * are always written. When isCommonParam is true, the login uid and the IMEI are added as well.
 * Any exception is caught and printed, so entries written before the failure stay in the map and
 * the rest are missing.
 */
package com.dallevex.nftv.wup;

import com.duowan.ark.ArkValue;
import com.dallevex.mtp.utils.DeviceUtils;
import com.dallevex.mtp.utils.VersionUtil;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.util.Map;

public class AppCommon {
    private final static String KEY_PLATFORM = "platform";
    private final static String KEY_VERSION = "version";
    private final static String KEY_CHANNEL = "channel";
    private final static String KEY_YY_UID = "yyuid";
    private final static String KEY_UID = "uid";
    private final static String KEY_IMEI = "imei";

    public static void putCommonHeaders(Map<String,Object> map, boolean isCommonParam){
        try {
            map.put(KEY_PLATFORM,"android_tv");
            map.put(KEY_VERSION,VersionUtil.getLocalName(ArkValue.gContext));
            map.put(KEY_CHANNEL,WupHelper.getChannel());
            if(isCommonParam) {
                // Both the yyuid key and the uid key get the same login-module uid as a string.
                // Unlike WupHelper.getUid, there is no fallback to the anonymous uid.
                map.put(KEY_YY_UID,String.valueOf(ServiceCenter.getService(ILoginModule
                        .class).getUid()));
                map.put(KEY_UID,String.valueOf(ServiceCenter.getService(ILoginModule
                        .class).getUid()));
                map.put(KEY_IMEI, DeviceUtils.getImei(ArkValue.gContext));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * WupHelper.getUdbToken uses this id to look up the default token.
     */
    public static String getUdbAppId() {
        return NetConstant.UDB_APP_ID;
    }
}
