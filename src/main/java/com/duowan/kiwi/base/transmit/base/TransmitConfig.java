/*
 * Persists the subscribe-disable switch as a boolean under one key in the app's Config storage;
 * reading it before anything has been written returns false.
 */
package com.duowan.kiwi.base.transmit.base;

import com.duowan.ark.ArkValue;
import com.dallevex.mtp.utils.Config;

public class TransmitConfig {

    private static final String CONFIG_SERVICE_DISABLE_SUBSCRIBE = "service_disable_subscribe";

    public static void disableSubscribe(boolean isDisable) {
        Config.getInstance(ArkValue.gContext).setBoolean(CONFIG_SERVICE_DISABLE_SUBSCRIBE, isDisable);
    }

    public static boolean isDisableSubscribe() {
        return Config.getInstance(ArkValue.gContext).getBoolean(CONFIG_SERVICE_DISABLE_SUBSCRIBE, false);
    }

}
