/*
 * Process-wide holder for client configuration: listeners, a server list, the config URL list, an
 * enabled flag and an app MD5. getInstance creates the single instance lazily with double-checked
 * locking, and the constructor refuses to run once an instance exists. initSdkConfig checks the
 * partner key and callback, sends a verification request when an MD5 is available, and then stores
 * a freshly computed MD5. The config URL list is seeded with three defaults on first use and can
 * be reordered.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SnmInitializer {
    public cn.gd.snmottclient.bean.SdkInitParamBean probeListener;
    public cn.gd.snmottclient.bean.SnmConfigMetaDataBean errorListener;
    public List<cn.gd.snmottclient.bean.SnmUrlsBean> servers = new ArrayList();
    public List<String> configUrls = new ArrayList();
    /**
     * Starts false, and appMd5 stays empty until initSdkConfig sets it.
     */
    public boolean enabled = false;
    public String appMd5 = "";
    /**
     * Volatile, so the unsynchronized first check in getInstance sees a fully constructed object.
     */
    public static volatile SnmInitializer instance;

    public static SnmInitializer getInstance() {
        if (instance == null) {
            synchronized (SnmInitializer.class) {
                if (instance == null) {
                    instance = new SnmInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Throws once the singleton exists. getInstance calls it only while instance is still null and
     * the class lock is held.
     */
    public SnmInitializer() {
        if (instance != null) {
            throw new RuntimeException("dont construct more SNMOTTClientConfig!");
        }
    }

    public static void initSdkConfig(String partnerKey, ValueCallback probeCallback) {
        SnmDispatcher sdkDownloadServiceHandler = SnmDispatcher.getInstance();
        // Verification is skipped if the parameter check fails or ConfigChecker returns an empty
        // MD5. In every case, the stored appMd5 is then set from AppMd5Util.
        if (ConfigChecker.checkParams(partnerKey, probeCallback)) {
            String appmd5 = ConfigChecker.getAppMd5();
            if (!StringUtils3.isEmpty(appmd5)) {
                // Marked unverified before the request goes out. The handler receives the
                // dispatcher and the caller's callback.
                AppConfig.verified = false;
                HttpClient2.getInstance();
                HttpClient2.request(true, "https://verify.ott.example/c_verify", appmd5, new VerifyResultHandler(sdkDownloadServiceHandler, probeCallback));
            }
        }
        SnmInitializer.getInstance().appMd5 = AppMd5Util.compute();
        Logger3.log("SNMOTTClient_V2.0.12", "SNMOTTSDK initSdkConfig appmd5 --> " + getInstance().getAppMd5());
    }

    /**
     * Moves entry index to the front by swapping it with entry 0, so the old first entry takes its
     * place. For example, index 2 on [a, b, c] gives [c, b, a]. Index 0 leaves the order
     * unchanged. An index at or past the size makes Collections.swap throw
     * IndexOutOfBoundsException.
     */
    public final void promoteConfigUrl(int index) {
        // Seeds the same three defaults as getConfigUrls, and only when the list is empty.
        if (configUrls.size() == 0) {
            configUrls.add("https://config.ott.example/c_api.json");
            configUrls.add("https://config-backup.ott.example/c_api.json");
            configUrls.add("http://203.0.113.10/c_api.json");
        }
        Collections.swap(configUrls, 0, index);
    }

    public final void setProbeListener(cn.gd.snmottclient.bean.SdkInitParamBean probeListener) {
        this.probeListener = probeListener;
    }

    public final void setErrorListener(cn.gd.snmottclient.bean.SnmConfigMetaDataBean errorListener) {
        this.errorListener = errorListener;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final cn.gd.snmottclient.bean.SdkInitParamBean getProbeListener() {
        return probeListener;
    }

    public final cn.gd.snmottclient.bean.SnmConfigMetaDataBean getErrorListener() {
        return errorListener;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final String getAppMd5() {
        return appMd5;
    }

    public final List<cn.gd.snmottclient.bean.SnmUrlsBean> getServers() {
        return servers;
    }

    public final void setServers(List<cn.gd.snmottclient.bean.SnmUrlsBean> servers) {
        this.servers = servers;
    }

    /**
     * Returns the stored list itself, after seeding the defaults if it is empty. Changes made by a
     * caller change the instance's list.
     */
    public final List<String> getConfigUrls() {
        if (configUrls.size() == 0) {
            configUrls.add("https://config.ott.example/c_api.json");
            configUrls.add("https://config-backup.ott.example/c_api.json");
            configUrls.add("http://203.0.113.10/c_api.json");
        }
        return configUrls;
    }
}
