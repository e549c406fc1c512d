/*
 * Lazily created singleton holding three network settings, read once in the constructor: whether
 * CDN lines use local DNS, whether consistent hashing is on, and an experiment string. A locally
 * stored override wins when its flag is set; otherwise the values come from the dynamic config.
 * Each setting falls back to false or empty when no source supplies it, and later config changes
 * are not seen because nothing reads them again.
 */
package com.duowan.kiwi.base.transmit.base;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.Config;
import com.dallevex.nftv.ops.api.DynamicConfigInterface;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class HttpDnsConfigGetter {

    private static final String TAG = "HttpDnsConfigGetter";

    private static volatile HttpDnsConfigGetter sInstance = null;
    private boolean mCdnLineUseLocalDns;
    private boolean mUseConsistenHash;
    private String mExperiment;

    private HttpDnsConfigGetter() {
        mCdnLineUseLocalDns = false;
        mUseConsistenHash = false;
        mExperiment = "";
        // When the local override applies, the dynamic config is never consulted and mExperiment
        // stays empty.
        if (loadLocalConfig()) {
            return;
        }

        app.core.ConfigKeys.ConfigReader reader = ServiceCenter.getService(IDynamicConfigModule.class).getConfig();
        // A missing reader leaves result null, which keeps all the defaults.
        DynamicConfigInterface.DynamicConfigResult result = reader == null ? null : new DynamicConfigInterface.DynamicConfigResult(reader.getMap());

        if (null != result) {
            mCdnLineUseLocalDns = result.getBooleanValue("hyadrtv_cdnline_use_local_dns", false);
            mUseConsistenHash = result.getBooleanValue("hyadrtv_use_consisten_hash", false);
            mExperiment = result.get("experiment", "");
            KLog.debug(TAG, "mExperiment = %s", mExperiment);
        } else {
            KLog.debug(TAG, "result is null");
        }
    }

    public static HttpDnsConfigGetter getInstance() {
        // Double-checked locking; the volatile field makes the fully constructed instance visible
        // to other threads.
        if (sInstance == null) {
            synchronized (HttpDnsConfigGetter.class) {
                if (sInstance == null) {
                    sInstance = new HttpDnsConfigGetter();
                }
            }
        }
        return sInstance;
    }

    private boolean loadLocalConfig() {
        if (Config.getInstance(BaseApp.gContext).getBoolean("local_httpdns_config_seted", false)) {
            int selectedConfig = Config.getInstance(BaseApp.gContext).getInt("local_httpdns_select_index_config", 0);
            // Only index 1 turns local DNS on; any other value, including the default 0, leaves it
            // false.
            if (selectedConfig == 1) {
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

    public boolean useConsistenHash() {
        return mUseConsistenHash;
    }

    public String getExperiment() {
        return mExperiment;
    }

}
