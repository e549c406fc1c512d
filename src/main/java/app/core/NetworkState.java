/*
 * Reads network availability and type from NetworkUtils, logs each, and publishes it to the shared
 * Properties values; updateNetworkState refreshes both, availability first.
 */
package app.core;

import com.duowan.ark.def.Properties;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.NetworkUtils;

public class NetworkState {

    public static void updateNetworkAvailable() {
        boolean net =  NetworkUtils.isNetworkAvailable();
        KLog.info("NetworkModule", "networkAvailable: %b", net );
        Properties.networkAvailable.set(net);

    }

    public static void updateNetworkType() {
        String net =  NetworkUtils.getNetWorkType();
        KLog.info("NetworkModule", "networkType: %s", net );
        Properties.networkType.set(net);

    }

    public static void updateNetworkState(){
        updateNetworkAvailable();
        updateNetworkType();
    }

}
