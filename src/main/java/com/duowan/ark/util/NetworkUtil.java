/*
 * Reads the active network from ConnectivityManager and classifies it. Any missing piece (null
 * context, no service, no active network, not connected) yields false or "none". Also validates
 * dotted IPv4 text.
 */
package com.duowan.ark.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.regex.Pattern;

/**
 * Network state of the device: availability, type ("wifi", "2g", "3g", "4g", "5g", "ethernet",
 * "unknown", or "none" when offline) and IP address checks.
 */
public class NetworkUtil {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        // getSystemService can return null, which is treated as no network.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        // Having an active network is not enough; it must also report itself connected.
        return info != null && info.isConnected();
    }

    public static String getNetWorkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            case ConnectivityManager.TYPE_MOBILE:
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2g";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4g";
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return "5g";
                    // Every mobile subtype not listed, including unknown ones, is reported as 3g.
                    default:
                        return "3g";
                }
            // Other connection types, such as Bluetooth or VPN, end here.
            default:
                return "unknown";
        }
    }

    public static boolean isIpAddress(String text) {
        return text != null && IPV4.matcher(text).matches();
    }
}
