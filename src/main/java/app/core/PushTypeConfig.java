/*
 * Picks the push type once, in a holder-class singleton created on the first getInstance call: a
 * locally stored value wins, otherwise the dynamic config value is used, and the result is forced
 * into 0 to 2.
 */
package app.core;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.Config;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class PushTypeConfig {

    public static PushTypeConfig getInstance(){
        return InstanceHolder.instance;
    }

    public int getPushType(){
        return pushType;
    }

    public int pushType;

    public final boolean loadLocalConfig(){
        // -1 is the default returned when the local key is absent, so it marks that no local
        // setting exists.
        int type = Config.getInstance(BaseApp.gContext).getInt(ConfigKeys.localPushChannelConfigKey, -1);
        if(type != -1){
            KLog.info("MsgPushTypeGetter", "load from local config");
            pushType = type;
            return true;
        }
        return false;
    }

    public PushTypeConfig(){
        if(!loadLocalConfig()){
            pushType = ServiceCenter.getService(IDynamicConfigModule.class).getInt(ConfigKeys.msgPushTypeKey, 2);
        }
        // Out-of-range values fall back to 2; e.g. a stored 5 becomes 2.
        if(pushType < 0 || pushType > 2){
            pushType = 2;
        }
        KLog.info("MsgPushTypeGetter", "mPushType " + pushType);
    }

    public static class InstanceHolder{
        public static PushTypeConfig instance = new PushTypeConfig();
    }

}
