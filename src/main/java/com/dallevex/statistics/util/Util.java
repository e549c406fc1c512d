/*
 * Returns device fields for statistics reports as strings. Each method falls back to the empty
 * string rather than returning null or throwing, so callers can put the results into reports
 * without checks.
 */
package com.dallevex.statistics.util;

import android.content.Context;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device fields of statistics reports.
 */
public class Util {

    public static String getAndroidId(Context context) {
        try {
            // Settings.Secure can return null here, and any exception from the resolver also ends
            // as "".
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A TV box has no telephony; there is no IMEI to read.
     */
    public static String getIMEI(Context context) {
        return "";
    }

    /**
     * The hardware address of the first interface that has one, as aa:bb:cc:dd:ee:ff.
     */
    public static String getMac(Context context) {
        try {
            // Interfaces come in the order the system lists them. Those without a hardware address
            // are skipped, and a null enumeration throws inside the try and gives "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02x formats a negative byte as unsigned, so the byte -86 becomes "aa", not
                    // "ffffffaa".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // no interface readable
        }
        return "";
    }
}
