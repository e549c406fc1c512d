package com.dallevex.mtp.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.NetworkUtil;

/**
 * The network state of the application's context (set by Ark.init); the answers come from
 * com.duowan.ark.util.NetworkUtil.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(ArkValue.gContext);
    }

    /**
     * "none", "wifi", "ethernet", "2g", "3g", "4g", "5g" or "unknown".
     */
    public static String getNetWorkType() {
        return NetworkUtil.getNetWorkType(ArkValue.gContext);
    }

    public static boolean isWifiActive() {
        return "wifi".equals(getNetWorkType());
    }

    public static boolean is2GOr3GActive() {
        String type = getNetWorkType();
        return "2g".equals(type) || "3g".equals(type);
    }

    public static String getWifiSSID() {
        WifiManager wifi = ArkValue.gContext == null ? null
                : (WifiManager) ArkValue.gContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? "" : info.getSSID();
    }
}
