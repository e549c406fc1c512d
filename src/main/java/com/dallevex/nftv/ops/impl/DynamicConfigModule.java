/*
 * Keeps the app's remote dynamic configuration: a base map from the server, or from a JSON cache
 * in local config storage, is merged with debug-only test overrides into one ConfigReader that the
 * typed getters read. doInit registers device parameters, an init callback that supplies the
 * user's identity, and a listener whose success, error and experiment callbacks feed
 * restoreDynamicResult and restoreExperimentResult. Every change to the base map or the overrides
 * goes through rebuildMergedData, which replaces mData and can broadcast it with ArkUtils.send.
 * onStart loads the overrides before the cache so the first merge already includes them.
 * loadNetDynamic then starts the network side and asks for config again whenever the bound uid
 * changes.
 */
package com.dallevex.nftv.ops.impl;

import android.os.Build;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import androidx.annotation.UiThread;

import com.duowan.HUYA.UserId;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.duowan.ark.util.thread.KHandlerThread;
import com.google.gson.reflect.TypeToken;
import com.dallevex.mtp.dynamicconfig.DynamicConfigManager;
import com.dallevex.mtp.dynamicconfig.api.IDataConfigListener;
import com.dallevex.mtp.dynamicconfig.api.InitCallback;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.DeviceUtils;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.nftv.device.DeviceUtil;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.ops.api.IExperimentResult;
import com.dallevex.oak.componentkit.service.AbsXService;

import java.lang.reflect.Type;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.core.AppInfoHelper;
import app.core.ConfigKeys;
import app.core.MonitorParams;
import app.core.NumberParser;
import app.core.SafeArrays;
import app.core.SafeMaps;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * Service exposing dynamic config values, experiment results and debug overrides through
 * IDynamicConfigModule; configuration is only fetched from the network once loadNetDynamic is
 * called.
 */
public class DynamicConfigModule extends AbsXService implements IDynamicConfigModule{

    /**
     * Request source used when the login state changes
     */
    public static final String SOURCE_LOGIN_CHANGE = "login_change";

    /**
     * Config-storage key under which applyConfigToLocal saves mBaseData as JSON and from which
     * loadLocalCache reads it at start.
     */
    public static final String KEY_DYNAMIC_LOCAL_CACHE = "key_dynamic_local_cache";
    /**
     * Config-storage key holding the debug overrides as JSON; it is written by
     * setLocalTestOverrides and read only in debuggable builds.
     */
    public static final String KEY_DYNAMIC_LOCAL_TEST_OVERRIDES = "key_dynamic_local_test_overrides";
    public static final String TAG = "DynamicConfigModule";

    /**
     * Merged view that every getter reads; rebuildMergedData swaps in a new reader rather than
     * mutating this one, so a reader already handed out keeps its old values.
     */
    public ConfigKeys.ConfigReader mData = new ConfigKeys.ConfigReader(new HashMap<>());
    /**
     * Base values from the last server response or the local cache, without overrides; this is
     * what gets cached offline.
     */
    public Map<String, String> mBaseData = new HashMap<>();
    /**
     * Debug overrides that take precedence over mBaseData on a key clash.
     */
    public Map<String, String> mLocalTestOverrides = new HashMap<>();

    /**
     * Latest experiment result, or null until the first experiment callback delivers a non-null
     * map.
     */
    public IExperimentResult mExperiment = null;
    public boolean mHasLastLaunchCache = true;
    /**
     * Set by both the success and the error callback, so it reports that a response arrived, not
     * that it succeeded.
     */
    public boolean mHasValidConfig = false;
    /**
     * The three lastQuery fields are filled each time the init callback's getConfig runs,
     * recording the identity and time used for that request.
     */
    public long lastQueryTime = -1;
    public Long lastQueryUid = null;
    public String lastQueryGuid = null;

    /**
     * Runs on the main thread; the parameters are registered before init so the manager has them
     * when it starts.
     */
    @UiThread
    private void doInit(final String appId) {
        KLog.info(TAG, "doInit");
        DynamicConfigManager.getDefaultInstance().putParam("client_mid", DeviceUtils.getAndroidId(BaseApp.gContext));
        DynamicConfigManager.getDefaultInstance().putParam("android_device", Build.DEVICE);
        DynamicConfigManager.getDefaultInstance().requestConfig("android_hotfix_ver", String.valueOf(ArkValue.hotfixVersion()), true);
        DynamicConfigManager.getDefaultInstance().requestConfig("android_app_version_code", String.valueOf(ArkValue.versionCode()), true);
        DynamicConfigManager.getDefaultInstance().putParam("market_channel", AppInfoHelper.getChannel());
        //Real channel number
        DynamicConfigManager.getDefaultInstance().putParam("real_channel", ArkValue.channelName());

        //Device type, with a fallback when none is known
        String deviceType = DeviceUtil.getDeviceIdentity();
        // An empty device identity is replaced by a fixed fallback so the parameter is never
        // blank.
        if (FP.empty(deviceType)) {
            DynamicConfigManager.getDefaultInstance().putParam("device_type", "nftv-none-tcl");
        } else {
            DynamicConfigManager.getDefaultInstance().putParam("device_type", deviceType);
        }

        //Device model, lower-cased
        String model = android.os.Build.MODEL;
        // The model is lower-cased so the server sees one spelling; an empty model is sent as an
        // empty string instead of failing on toLowerCase.
        DynamicConfigManager.getDefaultInstance().putParam("device", TextUtils.isEmpty(model)? "" : model.toLowerCase());

        // The callback is queried by the manager for the app key and for per-request identity, so
        // each call reads the current user.
        DynamicConfigManager.getDefaultInstance().init(new InitCallback() {
            @Override
            public String getAppKey() {
                return DeviceUtils.getAndroidId(BaseApp.gContext);
            }

            // Builds the identity for a request and records it in the lastQuery fields as a side
            // effect.
            @Override
            public MonitorParams getConfig() {
                UserId userInfo = AppInfoHelper.getUserId();
                MonitorParams initInfo = new MonitorParams();
                initInfo.setAppId(appId);

                long lUid = userInfo.lUid;
                // A uid of 0 means no current login, so the last known uid from the login module
                // is used instead.
                if (lUid == 0) {
                    lUid = ServiceCenter.getService(ILoginModule.class).getLastUid();
                }
                userInfo.setHuYaUA(AppInfoHelper.getBaseUserAgent());
                lastQueryUid = lUid;
                initInfo.setUid(lastQueryUid);
                lastQueryGuid = userInfo.sGuid;
                initInfo.setGuid(lastQueryGuid);
                initInfo.setHuYaUA(userInfo.sHuYaUA);
                initInfo.setToken(userInfo.sToken);
                initInfo.setTokenType(userInfo.iTokenType);
                lastQueryTime = System.currentTimeMillis();
                KLog.info(TAG, "getInitInfo, lastQueryUid: %s, lastQueryGuid: %s, lastQueryTime: %s"
                        , lastQueryUid, lastQueryGuid, lastQueryTime
                );
                return initInfo;
            }
        });
        DynamicConfigManager.getDefaultInstance().setDebugMode(false);
        // Each callback drops responses whose tag is not TAG, logging them as errors, so only this
        // module's requests change its state.
        DynamicConfigManager.getDefaultInstance().addConfigListener(new IDataConfigListener() {
            @Override
            public void onParamsConfigResult(Map<String, String> data, String requestTag) {
                if (!TAG.equals(requestTag)) {
                    KLog.error(TAG, "onParamsConfigResult, but it is not called by biz, requestTag: %s", requestTag);
                    return;
                }
                KLog.info(TAG, "onParamsConfigResult, requestTag: %s, data=%s", requestTag, (data != null ? data : "null"));
                // The flag is set and the event is sent even when data is null; in that case
                // restoreDynamicResult changes nothing and listeners still get true.
                mHasValidConfig = true;
                restoreDynamicResult(data, true);
                ArkUtils.send(new IDynamicConfigModule.BooleanFlag(true));
            }

            @Override
            public void onExperimentResult(Map<String, String> experiments, String requestTag) {
                if (!TAG.equals(requestTag)) {
                    KLog.error(TAG, "onExperimentResult, but it is not called by biz, requestTag: %s", requestTag);
                    return;
                }
                KLog.info(TAG, "onExperimentResult, requestTag: %s, data=%s", requestTag, (experiments != null ? experiments : "null"));
                restoreExperimentResult(experiments);
            }

            @Override
            public void onConfigChanged(@Nullable String errMsg, String requestTag) {
                if (!TAG.equals(requestTag)) {
                    KLog.error(TAG, "onDynamicConfigRequestError, but it is not called by biz, requestTag: %s", requestTag);
                    return;
                }
                KLog.error(TAG, "onDynamicConfigRequestError, errorMsg: %s, requestTag: %s", errMsg, requestTag);
                mHasValidConfig = true;
                // Passing false means applyConfigToLocal writes only its two unconditional
                // switches, so the offline cache is not rewritten with unchanged data.
                restoreDynamicResult(mBaseData, false);
                ArkUtils.send(new IDynamicConfigModule.BooleanFlag(false));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        loadLocalTestOverrides();
        loadLocalCache();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the uid binding made in loadNetDynamic so the login module stops calling back
        // into this stopped service.
        ServiceCenter.getService(ILoginModule.class).unBindUid(this);
    }

    @Override
    public void loadNetDynamic() {
        initDynamicConfig("YOUR_APP_ID");
        KHandlerThread.runOnMainThread(() -> ServiceCenter.getService(ILoginModule.class)
                .bindUid(this, new ViewBinder<DynamicConfigModule, Long>() {
                    @Override
                    public boolean bindView(DynamicConfigModule module, Long uid) {
                        KLog.info(TAG, "query, uid: %s", uid);
                        // A uid of -1 is the initial value delivered on binding, so no extra
                        // request is made for it.
                        if (uid == -1L) {
                            KLog.info(TAG, "ignore this init query");
                            return false;
                        }
                        onLoginChanged();
                        return false;
                    }
                }));
    }

    /**
     * Initializes the dynamic configuration on the main thread
     *
     * @param appId application id passed to the dynamic configuration
     */
    public final void initDynamicConfig(String appId) {
        // An empty app id crashes debug builds through crashIfDebug and is otherwise ignored,
        // leaving the manager uninitialised.
        if (TextUtils.isEmpty(appId)) {
            ArkUtils.crashIfDebug("LintAutoFix", new InvalidParameterException("appId can not be null"));
            return;
        }
        // doInit must run on the main looper, so calls from other threads are posted there instead
        // of run inline.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            BaseApp.runOnMainThread(() -> doInit(appId));
        } else {
            doInit(appId);
        }
    }

    /**
     * Loads the cached dynamic configuration from local storage.
     */
    public final void loadLocalCache() {
        String cacheString = Config.getInstance(BaseApp.gContext).getString(KEY_DYNAMIC_LOCAL_CACHE, "");
        if (!FP.empty(cacheString)) {
            try {
                Type type = new TypeToken<Map<String, String>>(){}.getType();
                Map<String, String> map = JsonUtils.parseJson(cacheString, type);
                KLog.debug(TAG, "loadConfigFromLocal:%s", map);
                // notifyUI is false, so loading the cache at start rebuilds mData without
                // broadcasting it.
                restoreBaseConfig(map, false);
            } catch (Exception e) {
                KLog.error(TAG, "[loadConfigFromLocal] error, %s", e);
            }
        }
    }

    /**
     * Requests the remote configuration for the given source.
     */
    public final void requestRemoteConfig(String appKey) {
        KLog.info(TAG, "loadConfigFromRemote:%s", appKey);
        DynamicConfigManager.getDefaultInstance().setAppKey(TAG);
        DynamicConfigManager.getDefaultInstance().setChannel(appKey);
    }

    /**
     * Restores saved overrides only in debuggable builds; an empty string, a null parse result or
     * a parse error leaves the current overrides unchanged.
     */
    public final void loadLocalTestOverrides() {
        if (!ArkValue.debuggable()) {
            return;
        }
        String cacheString = Config.getInstance(BaseApp.gContext).getString(KEY_DYNAMIC_LOCAL_TEST_OVERRIDES, "");
        if (FP.empty(cacheString)) {
            return;
        }
        try {
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            Map<String, String> map = JsonUtils.parseJson(cacheString, type);
            if (map != null) {
                // The parsed map is copied, so the field does not share the map returned by the
                // parser.
                mLocalTestOverrides = new HashMap<>(map);
                KLog.debug(TAG, "loadLocalTestOverrides:%s", mLocalTestOverrides);
            }
        } catch (Exception e) {
            KLog.error(TAG, "[loadLocalTestOverrides] error, %s", e);
        }
    }

    @Override
    public void clearLocalTestOverrides() {
        setLocalTestOverrides(new HashMap<>());
    }

    @Override
    public synchronized Map<String, String> getLocalTestOverrides() {
        // Returns a copy, so callers cannot change the overrides without going through
        // setLocalTestOverrides.
        return new HashMap<>(mLocalTestOverrides);
    }

    /**
     * Replaces the local test overrides; only honoured in debug builds
     */
    @Override
    public synchronized void setLocalTestOverrides(Map<String, String> overrides) {
        if (!ArkValue.debuggable()) {
            KLog.warn(TAG, "Ignoring local dynamic-config test overrides outside a debug build");
            return;
        }
        // A null argument clears the overrides; otherwise the argument is copied, saved as JSON
        // and merged at once with a broadcast, so the effect survives a restart.
        mLocalTestOverrides = overrides == null ? new HashMap<>() : new HashMap<>(overrides);
        Config.getInstance(BaseApp.gContext).setString(KEY_DYNAMIC_LOCAL_TEST_OVERRIDES, JsonUtils.toJson(mLocalTestOverrides));
        rebuildMergedData(true);
    }

    /**
     * Re-queries the remote configuration after a login change
     */
    public final void onLoginChanged() {
        // Uses the login-change source as the channel for the new request.
        requestRemoteConfig(SOURCE_LOGIN_CHANGE);
    }

    /**
     * Replaces the base configuration and rebuilds the merged data
     *
     * @param data configuration data
     */
    private synchronized ConfigKeys.ConfigReader restoreBaseConfig(final Map<String, String> data, boolean notifyUI) {
        // The incoming map is copied, so later changes by its owner do not reach mBaseData; a null
        // map makes the copy throw.
        mBaseData = new HashMap<>(data);
        return rebuildMergedData(notifyUI);
    }

    /**
     * Restore dynamic tag result
     *
     * @param dataMap result of dynamic tag
     */
    private void restoreDynamicResult(final Map<String, String> dataMap, boolean notifyUI){
        if (null != dataMap ) {
            restoreBaseConfig(dataMap, true);
            KHandlerThread.runAsync(() -> applyConfigToLocal(notifyUI));
        }
    }

    /**
     * Restoring experimental results
     *
     * @param experiments result of experiment
     */
    private void restoreExperimentResult(Map<String, String> experiments) {
        if (experiments != null) {
            // A new result object replaces the old one and is itself sent as an event, so
            // subscribers receive the result directly.
            mExperiment = new ExperimentResult(experiments);
            ArkUtils.send(mExperiment);
        }
    }

    /**
     * Copies selected values from mData into local storage so they can be read without this
     * module; the two switches before the if are written on every call.
     */
    public final void applyConfigToLocal(boolean notifyUI){
        //DLNA feature switch
        Config.getInstance(BaseApp.gContext).setBoolean("key_enable_dlna_feature", getBoolean("key_enable_dlna_feature", false));
        Config.getInstance(BaseApp.gContext).setBoolean("key_statistics_use_https", getBoolean("key_statistics_use_https", true));
        if (notifyUI) {
            // Everything in the try stops at the first thrown error, so a failure here also skips
            // the offline cache write and the preferences write after it.
            try {
                // Syslog defaults to enabled when the key is absent, and the value is both stored
                // and applied to the logger at once.
                boolean isOpen = getBoolean(ConfigKeys.syslogEnabledKey, true);
                Config.getInstance(BaseApp.gContext).setBoolean(ConfigKeys.syslogEnabledKey, isOpen);
                KLogMgr.setSysLogEnabled(isOpen);
                Config.getInstance(BaseApp.gContext).setString("key_dlna_device_brand_name", getString("key_dlna_device_brand_name", ""));
                Config.getInstance(BaseApp.gContext).setString("key_auth_fail_title", getString("key_auth_fail_title", ""));
                Config.getInstance(BaseApp.gContext).setString("key_auth_fail_content", getString("key_auth_fail_content", ""));
                Config.getInstance(BaseApp.gContext).setBoolean("key_dlna_start_at_homepage", getBoolean("key_dlna_start_at_homepage", false));
                Config.getInstance(BaseApp.gContext).setInt("key_dlna_delay_start_time", getInt("key_dlna_delay_start_time", 0));
                DeviceUtil.saveDeviceInfoConfig(getString(DeviceUtil.getDeviceInfoConfigKey(), ""));
                DeviceUtil.setDeviceLevelFeatureEnabled(getBoolean(DeviceUtil.getDeviceLevelFeatureKey(), false));
                //Cache dynamic configuration offline
                Config.getInstance(BaseApp.gContext).setString(KEY_DYNAMIC_LOCAL_CACHE, JsonUtils.toJson(mBaseData));
                persistTinkerVerifyConfig();
            } catch (Throwable e) {
                KLog.error(TAG, "config syslog error");
            }
        }
    }

    /**
     * Get string value of dynamic configuration
     *
     * @param key Configure key
     * @return Corresponding string value
     */
    public String getConfig(String key) {
        // Returns the raw value from the merged view, with no default, so an absent key is
        // returned as whatever the reader reports for it.
        return mData == null ? null : mData.getString(key);
    }

    @Override
    @Nullable
    public ConfigKeys.ConfigReader getConfig() {
        return mData;
    }

    @Override
    public boolean hasConfig(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // Reflects the merged view, so a key present only as a test override still counts.
        return mData.containsKey(key);
    }

    /**
     * @return the latest experiment result, or null if none was received
     */
    @Override
    @Nullable
    public IExperimentResult getExperiment() {
       return mExperiment;
    }

    /**
     * The Boolean configuration of dynamic configuration items
     *
     * @param key Configure key
     * @return Boolean value for the configuration
     */
    @Override
    public boolean getBoolean(String key, boolean def) {
        // Each typed getter first checks for a raw value, so an absent key returns def without the
        // reader's typed parsing being used; the same pattern repeats for int, long, float and
        // string.
        if(TextUtils.isEmpty(key)) {
            return def;
        }
        if (mData != null && mData.getString(key) != null) {
            return mData.getBoolean(key, def);
        } else {
            return def;
        }
    }

    /**
     * Integer configurations of dynamic configuration items
     *
     * @param key Configure key
     * @return Integer value of the configuration
     */
    @Override
    public int getInt(String key, int def) {
        if(TextUtils.isEmpty(key)) {
            return def;
        }
        if (mData != null && mData.getString(key) != null) {
            return mData.getInt(key, def);
        } else {
            return def;
        }
    }

    /**
     * Long configuration of dynamic configuration items
     *
     * @param key Configure key
     * @return Long value of configuration
     */
    @Override
    public long getLong(String key, long def) {
        if(TextUtils.isEmpty(key)) {
            return def;
        }
        if (mData != null && mData.getString(key) != null) {
            return mData.getLong(key, def);
        } else {
            return def;
        }
    }

    /**
     * Float configuration of dynamic configuration items
     *
     * @param key Configure key
     * @return Float value of the configuration
     */
    @Override
    public float getFloat(String key, float def) {
        if(TextUtils.isEmpty(key)) {
            return def;
        }
        if (mData != null && mData.getString(key) != null) {
            return mData.getFloat(key, def);
        } else {
            return def;
        }
    }

    /**
     * String configuration for dynamic configuration items
     *
     * @param key Configure key
     * @return Accordingly String value
     */
    @Override
    public String getString(String key, String def) {
        if(TextUtils.isEmpty(key)) {
            return def;
        }
        if (mData != null && mData.getString(key) != null) {
            return mData.getStringOrDefault(key, def);
        } else {
            return def;
        }
    }

    @Override
    public boolean hasLastLaunchCache() {
        return mHasLastLaunchCache;
    }

    /**
     * Whether a configuration response (success or error) has been received
     */
    @Override
    public boolean hasValidConfig() {
        return mHasValidConfig;
    }

    /**
     * Determining whether a device activates a certain characteristic based on the ratio of the configuration number to the denominator
     * <p>
     * If both the rate_num and rate_den values are unset, the default value is returned.
     *
     * @param rateNumKey Key values that determine the ratio of the numerator
     * @param rateDenKey Key values that determine the ratio of the denominator
     * @param defaultVal Default value returned when the ratio configuration cannot be obtained
     * @return true returns the result of the deterministic logic, or the default value defaultVal
     */
    @SuppressWarnings("WeakerAccess")
    public boolean isWithinRate(String rateNumKey, String rateDenKey, boolean defaultVal) {
        if (mData == null) {
            KLog.info(TAG, "mData is null, now return default value:%s", defaultVal);
            return defaultVal;
        }
        String rateNumTmp = mData.getString(rateNumKey);
        String rateDenTmp = mData.getString(rateDenKey);
        // Only when both keys are empty does the default win; if just one is set, the other falls
        // back to 100.
        if (TextUtils.isEmpty(rateNumTmp) && TextUtils.isEmpty(rateDenTmp)) {
            KLog.info(TAG, "rate_num and rate_den are both empty, now return default value:%s", defaultVal);
            return defaultVal;
        }

        // Falls back to 100 when missing or invalid
        int rateNum = NumberParser.parseIntOr(rateNumTmp, 100);

        if (rateNum <= 0) {
            KLog.info(TAG, "rate_num <= 0");
            return false;
        }
        // Falls back to 100 when missing or invalid
        int rateDen = NumberParser.parseIntOr(rateDenTmp, 100);

        if (rateDen <= 1) {
            KLog.info(TAG, "rate_den <= 1");
            return true;
        }
        // The bucket depends only on the device IMEI and rate_den, so a device lands in the same
        // bucket every time the configuration is unchanged.
        int myHash = Math.abs(DeviceUtils.getImei(ArkValue.gContext).hashCode()) % rateDen;
        KLog.info(TAG, "myHash: %d, openRate: %d", myHash, rateNum);

        return (myHash <= rateNum);
    }

    @Override
    public String[] getNoticeInfo() {
        // A notice is returned only when title, content and end time are all non-empty; otherwise
        // the result is null rather than a partial array.
        if(TextUtils.isEmpty(getConfig("notice_title")) || TextUtils.isEmpty(getConfig("notice_content")) || TextUtils.isEmpty(getConfig("notice_end_time"))) {
            return null;
        } else {
            // Array order is title, content, end time, and callers index into it by position.
            String[] infos = new String[3];
            SafeArrays.setString(infos, 0, getConfig("notice_title"));
            SafeArrays.setString(infos, 1, getConfig("notice_content"));
            SafeArrays.setString(infos, 2, getConfig("notice_end_time"));
            return infos;
        }
    }

    @Override
    public String getForceDecode() {
        return getConfig("forceDecode");
    }

    @Override
    public String getRecomDecode() {
        return getConfig("recomDecode");
    }

    /**
     * Starts from a copy of the base map and lays the overrides over it, so an override wins: base
     * a=1 plus override a=2 gives a=2. Synchronized so a merge cannot interleave with an override
     * or base-map update.
     */
    public final synchronized ConfigKeys.ConfigReader rebuildMergedData(boolean notifyUI) {
        HashMap<String, String> merged = new HashMap<>(mBaseData);
        merged.putAll(mLocalTestOverrides);

        mData = new ConfigKeys.ConfigReader(merged);
        if (notifyUI) {
            ArkUtils.send(mData);
        }
        return mData;
    }

    public final void persistTinkerVerifyConfig() {
        // Written to its own private preferences file instead of the shared config storage,
        // defaulting to false when the key is absent.
        BaseApp.gContext.getSharedPreferences("tinker_verify_config", android.content.Context.MODE_PRIVATE)
                .edit()
                .putBoolean("key_tinker_verify_sign", getBoolean("key_tinker_verify_sign", false))
                .apply();
    }


    /**
     * Experiment result built from the experiment map
     */
    public static class ExperimentResult implements IExperimentResult {
        /**
         * Experimental Map
         */
        public Map<String, String> experiments = new HashMap<>();

        /**
         * Cached experiment name; once set it is returned as is, so later changes to the map do
         * not update it.
         */
        public String mapString = null;

        public ExperimentResult(Map<String, String> experiments) {
            // Keeps the given map itself, not a copy, so debug entries added below are also
            // written into the caller's map.
            this.experiments = experiments;
            loadDebugExperiments();
        }

        @Override
        public String getExperimentName() {
            if (mapString != null) {
                return mapString;
            }

            if (FP.empty(experiments)) {
                mapString = "";
            } else {
                StringBuilder sb = new StringBuilder();
                // The key value map is sorted in order of key values
                Map<String, String> sortedMap = new TreeMap<>(experiments);
                Set<Map.Entry<String, String>> entrySet = SafeMaps.entrySet(sortedMap);
                if (entrySet != null) {
                    for (Map.Entry<String, String> entry : entrySet) {
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(entry.getKey());
                        sb.append(".");
                        sb.append(entry.getValue());
                    }
                }
                mapString = sb.toString();
            }
            KLog.debug("ExperimentResult", "getExperimentMapString = %s ", mapString);
            return mapString;
        }

        /**
         * In debuggable builds, merges experiments from the comma-separated apm_oexp setting,
         * where each item is key.value, into the map and then recomputes the cached name.
         */
        public final void loadDebugExperiments(){
            if (!ArkValue.debuggable()) {
                return;
            }

            String sOexp = Config.getInstance(BaseApp.gContext).getString("apm_oexp", null);
            if(TextUtils.isEmpty(sOexp)){
                return;
            }

            // Skips the merge when the cached name already equals the setting, since the map would
            // then hold nothing new.
            if(!TextUtils.isEmpty(mapString) && mapString.equals(sOexp)){
                return;
            }

            String[] sArr = sOexp.split(",");
            if(sArr.length == 0){
                return;
            }
            if(experiments == null){
                experiments = new HashMap<>();
            }

            for(String s : sArr){
                // Items without a dot are skipped; for "exp.A.B" the split gives key "exp" and
                // value "A", and any further parts are dropped.
                if (!s.contains(".")) {
                    continue;
                }

                String[] str = s.split("\\.");
                if(str.length == 0){
                    return;
                }

                SafeMaps.put(experiments, SafeArrays.getString(str, 0,""), SafeArrays.getString(str, 1, ""));
            }
            // The name is recomputed so it includes the debug entries; it only does so when
            // mapString is still null, as it is when called from the constructor.
            mapString = getExperimentName();
        }

        @Override
        public Map<String, String> getMap() {
            return experiments;
        }
    }
}
