/*
 * Builds the common request header map and picks app identifiers for the current build.
 * putCommonHeaders writes platform, version and channel entries, and adds user and device entries
 * only when asked. getGameLiveAppId switches between two numeric ids on the test-environment flag.
 */
package com.duowan.biz;

import com.duowan.ark.ArkValue;
import com.duowan.base.utils.CommonUtils;
import com.dallevex.mtp.utils.DeviceUtils;
import com.dallevex.mtp.utils.VersionUtil;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.util.Map;

public class AppCommon {
	public static final int KGameLiveAppId = 10057;
	public static final int KGameLiveAppId_d = 10060;

	private static final String KEY_PLATFORM = "platform";
	private static final String KEY_VERSION = "version";
	private static final String KEY_CHANNEL = "channel";

    private static final String KEY_YY_UID = "yyuid";
    private static final String KEY_UID = "uid"; // 与yyuid一致
    private static final String KEY_IMEI = "imei";
    private static final String UDB_APP_ID = "nftv-and";


	/**
	 * Writes into the caller's map in place. Any exception is printed and swallowed, so the map
	 * may hold only the entries written before the failure.
	 */
	public static void putCommonHeaders(Map<String, Object> header, boolean putUidAuth) {
		try {
			//公共参数
			header.put(KEY_PLATFORM, "android_tv");
			header.put(KEY_VERSION, VersionUtil.getLocalName(ArkValue.gContext));
			header.put(KEY_CHANNEL, CommonUtils.getMarketChannel());
			if(putUidAuth) {
                //bussiness
                header.put(KEY_YY_UID, String.valueOf(ServiceCenter.getService(ILoginModule.class).getUid()));
                header.put(KEY_UID, String.valueOf(ServiceCenter.getService(ILoginModule.class).getUid()));
                header.put(KEY_IMEI, DeviceUtils.getImei(ArkValue.gContext));
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 10060 when ArkValue reports a test environment, otherwise 10057.
	 */
	public static int getGameLiveAppId() {
		if (ArkValue.isTestEnv()) {
			return KGameLiveAppId_d;
		} else {
			return KGameLiveAppId;
		}
	}

    public static String getUdbAppId() {
        return UDB_APP_ID;
    }
}
