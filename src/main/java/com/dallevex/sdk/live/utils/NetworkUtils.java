/*
 * Maps the device's active network to one of four small int codes that callers compare against the
 * constants below.
 */
package com.dallevex.sdk.live.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;
    public static final int NET_ETHERNET = 3;

    /** Kind of the active network: 0 none, 1 wifi, 2 mobile, 3 ethernet. */
    public static int getMyNetworkType(Context context) {
        // A null context, a missing ConnectivityManager, no active network, or one that is not
        // connected all give NET_NONE.
        if (context == null) {
            return NET_NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NET_WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NET_ETHERNET;
            // Every other connected type, such as TYPE_MOBILE or TYPE_BLUETOOTH, is reported as
            // NET_MOBILE.
            default:
                return NET_MOBILE;
        }
    }
}
