/*
 * Passes a channel label to the default DynamicConfigManager when a connectivity broadcast arrives
 * and the network is connected. The first broadcast each receiver instance gets is skipped, as are
 * all broadcasts while DynamicConfigUtils.isClosedNetworkMonitor is set.
 */
package com.dallevex.mtp.dynamicconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.dynamicconfig.utils.DynamicConfigUtils;

class NetBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "NetBroadcastReceiver";

    /**
     * Kept per instance, so a newly created receiver skips its own first broadcast again.
     */
    private boolean hasFirst = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!hasFirst) {
            hasFirst = true;
            // 第一次会默认执行 ignore
            return;
        }

        if (DynamicConfigUtils.isClosedNetworkMonitor) {
            MTPApi.LOGGER.info(TAG, "network restore but close networkmonitor");
            return;
        }

        // Broadcasts that report no connection are ignored.
        final boolean netState = DynamicConfigUtils.isNetworkConnected(context);
        if (netState) {
            MTPApi.LOGGER.info(TAG, "network restore connected queryDynamicConfig");
            DynamicConfigManager.getDefaultInstance().setChannel("dynamicsdk netchange");
        }
    }

}
