/*
 * Process-wide holder of three settings, read once when the singleton is built: whether CDN lines
 * use local DNS, whether consistent hashing is on, and an experiment string. Locally saved
 * settings win when their 'set' flag is true; otherwise the values come from dynamic config. The
 * values do not change afterwards.
 */
package com.duowan.transmit.base;

import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.Config;
import com.duowan.ark.util.KLog;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class HttpDnsConfigGetter {

    private static final String TAG = "HttpDnsConfigGetter";

    private boolean mCdnLineUseLocalDns = false;
    private boolean mUseConsistenHash = false;
    private String mExperiment = "";

    private static HttpDnsConfigGetter sInstance = null;

    public static HttpDnsConfigGetter getInstance(){
        if (sInstance == null) {
            synchronized (HttpDnsConfigGetter.class) {
                if (sInstance == null) {
                    sInstance = new HttpDnsConfigGetter();
                }
            }
        }

        return sInstance;
    }
    private HttpDnsConfigGetter() {

        if (!loadLocalConfig()) {
            DynamicConfigInterface.DynamicConfigResult result = ServiceCenter.getService(IDynamicConfigModule.class).getConfig();
            // Without dynamic config, the three fields keep their defaults of false, false and an
            // empty string.
            if(result == null){
                KLog.debug(TAG,"result is null");
                return;
            }
            mCdnLineUseLocalDns = result.getBooleanValue("hyadrtv_cdnline_use_local_dns", false);
            mUseConsistenHash = result.getBooleanValue("hyadrtv_use_consisten_hash", false);
            mExperiment = result.get("experiment","");
            KLog.debug(TAG,"mExperiment = %s",mExperiment);
        }
    }

    private boolean loadLocalConfig() {
        if (Config.getInstance(BaseApp.gContext).getBoolean("local_httpdns_config_seted", false)) {
            // Only index 1 turns local DNS on; any other saved index leaves it false.
            if (Config.getInstance(BaseApp.gContext).getInt("local_httpdns_select_index_config", 0) == 1) {
                mCdnLineUseLocalDns = true;
            }
            mUseConsistenHash = Config.getInstance(BaseApp.gContext).getBoolean("local_enabled_consisten_hash_config", false);
            KLog.debug(TAG, "get from loadLocalConfig mCdnLineUseLocalDns = %b, mUseConsistenHash = %b", mCdnLineUseLocalDns, mUseConsistenHash);
            // The local path never sets mExperiment, so it stays empty.
            return true;
        } else {
            return false;
        }
    }

    public boolean cdnLineUseLocalDns() {return mCdnLineUseLocalDns;}

    public boolean useConsistenHash() {return mUseConsistenHash;}

    public String getExperiment() {
        return mExperiment;
    }
}
