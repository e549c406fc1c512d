/*
 * Reads network availability and type through NetworkUtils, logs each value and stores it in the
 * shared Properties. init runs both checks, and either check can be called again alone to refresh
 * its value.
 */
package com.duowan.ark.module;

import com.duowan.ark.def.Properties;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.NetworkUtils;

public class NetworkModule {
    public static void init() {
        checkAndSetNetworkState();
        checkAndSetNetworkType();
    }

    public static void checkAndSetNetworkState() {
        boolean networkActive = NetworkUtils.isNetworkAvailable();
        KLog.info("NetworkModule", "networkAvailable: %b", networkActive);
        Properties.networkAvailable.set(networkActive);
    }

    public static void checkAndSetNetworkType() {
        String networkType = NetworkUtils.getNetWorkType();
        KLog.info("NetworkModule", "networkType: %s", networkType);
        Properties.networkType.set(networkType);
    }
}
