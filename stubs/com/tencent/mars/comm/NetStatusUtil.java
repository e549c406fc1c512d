// Stand-in for Tencent Mars' NetStatusUtil (network SDK, not served): network type from the
// ConnectivityManager, operator from the TelephonyManager, signal strength unknown (0).
package com.tencent.mars.comm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetStatusUtil {
    public static String getNetTypeString(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NON_NETWORK";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return "ETHERNET";
            }
            String sub = info.getSubtypeName();
            return sub == null || sub.isEmpty() ? info.getTypeName() : sub;
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    public static String getISPName(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm == null ? null : tm.getSimOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getISPCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getSimOperator();
            return op == null || op.isEmpty() ? 0 : Integer.parseInt(op);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getStrength(Context context) {
        return 0;
    }
}
