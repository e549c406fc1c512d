/*
 * Resolves two DNS switches and an experiment label once, when the lazily created singleton is
 * built. The constructor tries local settings first through loadLocalConfig. Only when those are
 * not marked as set does it read the dynamic config service. If that service returns null, every
 * field keeps its default.
 */
package app.core;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.Config;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class HttpDnsConfig3 {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile HttpDnsConfig3 instance = null;

    public static HttpDnsConfig3 getInstance() {
        if (instance == null) {
            synchronized (HttpDnsConfig3.class) {
                if (instance == null) {
                    instance = new HttpDnsConfig3();
                }
            }
        }
        return instance;
    }

    /**
     * These defaults hold whenever neither the local nor the remote source supplies a value.
     */
    public boolean cdnLineUseLocalDns = false;

    public boolean useConsistentHash = false;

    public String experiment = "";

    public HttpDnsConfig3() {
        //先读本地配置是否开启，如果开启，用本地的,否则用线上的
        if (!loadLocalConfig()) {
            //线上end配置(配置平台)
            ConfigKeys.ConfigReader endConfig = ServiceCenter.getService(IDynamicConfigModule.class).getConfig();
            if (null != endConfig) {
                cdnLineUseLocalDns = endConfig.getBoolean("hyadrtv_cdnline_use_local_dns", false);
                useConsistentHash = endConfig.getBoolean("hyadrtv_use_consisten_hash", false);
                // experiment is only set on this remote path; when local settings are used it
                // stays empty.
                experiment = endConfig.getStringOrDefault("experiment", "");
                KLog.debug("HttpDnsConfigGetter", "mExperiment = %s", experiment);
            } else {
                KLog.debug("HttpDnsConfigGetter", "result is null");
            }
        }
    }

    public boolean isCdnLineUseLocalDns() {
        return cdnLineUseLocalDns;
    }

    public boolean isUseConsistentHash() {
        return useConsistentHash;
    }

    public final boolean loadLocalConfig() {
        Config config = Config.getInstance(BaseApp.gContext);
        // This flag chooses the source: when it is absent or false, nothing here changes and the
        // constructor falls back to the remote config.
        if (config.getBoolean("local_httpdns_config_seted", false)) {
            // Only index 1 turns local DNS on; 0 or any other index leaves the field at its false
            // default.
            if (config.getInt("local_httpdns_select_index_config", 0) == 1) {
                cdnLineUseLocalDns = true;
            }
            useConsistentHash = config.getBoolean("local_enabled_consisten_hash_config", false);
            KLog.debug("HttpDnsConfigGetter", "get from loadLocalConfig mCdnLineUseLocalDns = %b, mUseConsistenHash = %b",
                    cdnLineUseLocalDns, useConsistentHash);
            return true;
        }
        return false;
    }
}
