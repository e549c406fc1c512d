/*
 * Answers network questions against the process-wide ArkValue.gContext. isWifiActive and
 * is2GOr3GActive compare the type string from getNetWorkType, while getWifiSSID and getLevel read
 * WifiManager's current connection. The cellular level comes from a listener that
 * InitNetworkSignal registers on the main thread, writing into a shared volatile field that
 * getLevel reads. Until that listener reports, getLevel answers "-1" whenever wifi is not in use.
 */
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
        // A null gContext gives ""; otherwise the SSID is returned as WifiInfo reports it, which
        // may carry quotes around the name.
        WifiManager wifi = ArkValue.gContext == null ? null
                : (WifiManager) ArkValue.gContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? "" : info.getSSID();
    }

    /**
     * -1 means no signal report yet; volatile so the main-thread listener's writes are seen by
     * callers on other threads.
     */
    private static volatile int sCellLevel = -1;

    /** Starts listening to the cellular signal strength, whose level getLevel reports off wifi. */
    public static void InitNetworkSignal(Context context) {
        final android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service no listener is registered, and the level stays -1.
        if (tm == null) {
            return;
        }
        // Posting to the main looper builds and registers the listener on a thread with a Looper,
        // whichever thread calls InitNetworkSignal.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    tm.listen(new android.telephony.PhoneStateListener() {
                        @Override
                        public void onSignalStrengthsChanged(android.telephony.SignalStrength signalStrength) {
                            // SignalStrength.getLevel gives 0..4; each report overwrites the last
                            // one.
                            sCellLevel = signalStrength.getLevel();
                        }
                    }, android.telephony.PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                } catch (RuntimeException e) {
                    // no phone permission or no radio: the level stays unknown
                }
            }
        });
    }

    /** Signal level 0..4 of the wifi (when active) or the cellular link, "-1" when unknown. */
    public static String getLevel(Context context) {
        // The wifi level is computed fresh on each call; calculateSignalLevel with 5 levels maps
        // RSSI into 0..4, e.g. -50 dBm gives 4.
        if (isWifiActive()) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            if (info != null) {
                return String.valueOf(WifiManager.calculateSignalLevel(info.getRssi(), 5));
            }
        }
        // Reached off wifi or when wifi has no connection info; this is the last cellular report,
        // so it may be stale.
        return String.valueOf(sCellLevel);
    }
}
