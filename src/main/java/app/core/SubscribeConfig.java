/*
 * Persists one boolean flag, "service_disable_subscribe", in Config through ArkValue.gContext;
 * reading it gives false until it has been set.
 */
package app.core;

import com.duowan.ark.ArkValue;
import com.dallevex.mtp.utils.Config;

public class SubscribeConfig {

    public static void setDisableSubscribe(boolean isDisable){
        Config.getInstance(ArkValue.gContext).setBoolean("service_disable_subscribe", isDisable);
    }

    public static boolean isDisableSubscribe(){
        return Config.getInstance(ArkValue.gContext).getBoolean("service_disable_subscribe", false);
    }
}
