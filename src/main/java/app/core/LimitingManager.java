/*
 * Keeps a map of limiting parameters fetched through the dynamic config instance named
 * mtp.limiting.manager. init registers the app identity and this listener, copies whatever params
 * are already loaded, then calls requestConfig. Each onParamsConfigResult swaps in the new remote
 * map and copies it again. Copied keys have each slash turned into a dot, and filteredMap only
 * gains or overwrites entries, so keys from an earlier config stay after a later one drops them.
 * getLimitingMaps returns that live map, not a copy.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.duowan.monitor.core.UserInfoProvider;
import com.duowan.HUYA.UserId;
import com.dallevex.mtp.dynamicconfig.DynamicConfigManager;
import com.dallevex.mtp.dynamicconfig.api.IDataConfigListener;
import com.dallevex.mtp.dynamicconfig.api.InitCallback;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.dallevex.mtp.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LimitingManager implements IDataConfigListener {
    public Map<String, String> filteredMap = new HashMap();
    public Map<String, String> remoteParams;

    public static final class InstanceHolder {
        /**
         * Built lazily, when getInstance first loads the holder class.
         */
        public static final LimitingManager INSTANCE = new LimitingManager();
    }

    public static LimitingManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private synchronized Map<String, String> filterMap() {
        if (this.remoteParams == null) {
            // Reads the manager's current params only while no result has been stored yet.
            this.remoteParams = DynamicConfigManager.getInstance("mtp.limiting.manager").getParamsConfig().getMap();
        }
        for (Map.Entry<String, String> entry : this.remoteParams.entrySet()) {
            // Null entries and empty keys are dropped; for example, key a/b/c is stored as a.b.c.
            if (!(entry == null || TextUtils.isEmpty((CharSequence) entry.getKey()))) {
                if (entry.getKey().contains("/")) {
                    this.filteredMap.put(entry.getKey().replaceAll("/", "."), entry.getValue());
                } else {
                    this.filteredMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return this.filteredMap;
    }

    public void init(final Context context, final UserInfoProvider userInfo, final String appId, final String channel) {
        AppHolder.logger.info("LimitingManager", "initDynamicSDK");
        DynamicConfigManager.getInstance("mtp.limiting.manager").init(new InitCallback() {

            @Override
            public MonitorParams getConfig() {
                MonitorParams config = new MonitorParams();
                // Joins four parts with &, as mtpmonitor_adr, appId, the channel (or official when
                // it is null or empty) and the SDK level.
                config.setAppId(String.format("%s&%s&%s&%s", new Object[]{"mtpmonitor_adr", appId, !TextUtils.isEmpty(channel) ? channel : "official", Integer.valueOf(Build.VERSION.SDK_INT)}));
                config.setAppName("mtpmonitor");
                if (userInfo != null) {
                    UserId userId = userInfo.getUserId();
                    // A zero uid is treated as no user and is left unset.
                    if (userId != null && userId.lUid != 0) {
                        config.setUid(userId.lUid);
                    }
                }
                return config;
            }

            @Override
            public String getAppKey() {
                return DeviceUtils.getAndroidId(context);
            }
        });
        DynamicConfigManager.getInstance("mtp.limiting.manager").addConfigListener(this);
        // Copies params already on hand before any callback arrives.
        filterMap();
        requestConfig();
    }

    public void requestConfig() {
        // Without the NS long-link API nothing is configured and only an error is logged.
        if (!NS.isApiInit(NSLongLinkApi.class)) {
            AppHolder.logger.error("LimitingManager", "requestLimitingConfig NS NOT INIT");
            return;
        }
        // Each call sets a fresh random app key, separate from the Android id returned by
        // getAppKey.
        DynamicConfigManager.getInstance("mtp.limiting.manager").setAppKey(UUID.randomUUID().toString());
        DynamicConfigManager.getInstance("mtp.limiting.manager").setChannel("monitorsdk");
    }

    public synchronized Map<String, String> getLimitingMaps() {
        return this.filteredMap;
    }

    @Override
    public void onParamsConfigResult(Map<String, String> map, String tag) {
        // Stored before filtering, so filterMap reads the new map instead of reloading.
        this.remoteParams = map;
        filterMap();
        AppHolder.logger.info("LimitingManager", "onParamsConfigResult");
    }

    @Override
    public void onConfigChanged(String errorMsg, String tag) {
    }

    @Override
    public void onExperimentResult(Map<String, String> map, String tag) {
    }
}
