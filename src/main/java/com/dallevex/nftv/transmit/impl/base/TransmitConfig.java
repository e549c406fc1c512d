/*
 * Persists a single "disable subscribe" flag in the app's Config store; isDisableSubscribe reads
 * false until disableSubscribe has written a value.
 */
package com.dallevex.nftv.transmit.impl.base;

import com.duowan.ark.ArkValue;
import com.dallevex.mtp.utils.Config;

public class TransmitConfig {
    private static final String CONFIG_SERVICE_DISABLE_SUBSCRIBE = "service_disable_subscribe";

    public static void disableSubscribe(boolean disable) {
        Config.getInstance(ArkValue.gContext).setBoolean(CONFIG_SERVICE_DISABLE_SUBSCRIBE, disable);
    }

    public static boolean isDisableSubscribe() {
        return Config.getInstance(ArkValue.gContext).getBoolean(CONFIG_SERVICE_DISABLE_SUBSCRIBE, false);
    }
}
