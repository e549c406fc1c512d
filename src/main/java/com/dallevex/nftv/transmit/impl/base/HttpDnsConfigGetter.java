/*
 * Lazily creates one process-wide holder of three network settings: whether CDN lines use local
 * DNS, whether consistent hashing is used, and an experiment string. They are read once, in the
 * constructor: locally stored values win when their flag is set, otherwise the dynamic config
 * service supplies them. No method reloads them, so later changes to either source are not seen by
 * this instance.
 */
package com.dallevex.nftv.transmit.impl.base;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.Config;
import com.dallevex.nftv.ops.api.DynamicConfigInterface;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class HttpDnsConfigGetter {

    private static final String TAG = "HttpDnsConfigGetter";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile HttpDnsConfigGetter sInstance;
    private boolean mCdnLineUseLocalDns = false;
    private boolean mUseConsistenHash = false;
    private String mExperiment = "";

    public static HttpDnsConfigGetter getInstance() {
        if (sInstance == null) {
            synchronized (HttpDnsConfigGetter.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each building an instance.
                if (sInstance == null) {
                    sInstance = new HttpDnsConfigGetter();
                }
            }
        }
        return sInstance;
    }

    private HttpDnsConfigGetter() {
        // When local values are used, mExperiment stays empty, because only the dynamic-config
        // branch sets it.
        if (!loadLocalConfig()) {
            DynamicConfigInterface.DynamicConfigResult stepResult =
                    ServiceCenter.getService(IDynamicConfigModule.class).getConfig();
            // A null config result leaves the defaults false, false and an empty experiment
            // string.
            if (stepResult != null) {
                mCdnLineUseLocalDns =
                        stepResult.getBooleanValue("hyadrtv_cdnline_use_local_dns", false);
                mUseConsistenHash =
                        stepResult.getBooleanValue("hyadrtv_use_consisten_hash", false);
                mExperiment = stepResult.get("experiment", "");
                KLog.debug(TAG, "mExperiment = %s", mExperiment);
            } else {
                KLog.debug(TAG, "result is null");
            }
        }
    }

    private boolean loadLocalConfig() {
        boolean localHttpDnsConfigSeted = Config.getInstance(BaseApp.gContext).getBoolean("local_httpdns_config_seted", false);
        // Local values apply only once this flag has been stored as true; otherwise the dynamic
        // config is used.
        if (localHttpDnsConfigSeted){
            int localConfig = Config.getInstance(BaseApp.gContext).getInt("local_httpdns_select_index_config", 0);
            // Only a stored index of 1 enables local DNS; 0, 2 or any other value leaves it false.
            if (localConfig == 1) { //本地存储为1时才是true
                mCdnLineUseLocalDns = true;
            }

            mUseConsistenHash = Config.getInstance(BaseApp.gContext).getBoolean("local_enabled_consisten_hash_config", false);

            KLog.debug(TAG, "get from loadLocalConfig mCdnLineUseLocalDns = %b, mUseConsistenHash = %b", mCdnLineUseLocalDns, mUseConsistenHash);
            return true;
        }
        return false;
    }

    public boolean cdnLineUseLocalDns() {
        return mCdnLineUseLocalDns;
    }

    public boolean useConsistenHash(){
        return mUseConsistenHash;
    }

    public String getExperiment() {
        return mExperiment;
    }
}
