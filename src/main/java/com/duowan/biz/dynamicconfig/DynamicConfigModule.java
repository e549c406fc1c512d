/*
 * Keeps server-issued configuration as a key-to-string map and answers typed lookups from it with
 * caller defaults. The constructor fills the map from the cached response of the dynamic-config
 * request; onStart queries again 100 ms later on the main thread, and a network-available event
 * queries again. Each query uses a JSON map stored under local_dynamic_config in debuggable
 * builds, or else the network request with NetFirst caching. Every load replaces mData and posts
 * the new object through ArkUtils.send. Experiment data is built lazily from the cached response
 * only, and the TV player switch list is memoized until a successful remote load clears it.
 */
package com.duowan.biz.dynamicconfig;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.duowan.HUYA.GetConfigRsp;
import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.DecimalUtils;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.ark.util.json.JsonUtils;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.dynamicconfig.api.IExperimentResult;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.kiwi.live.multiline.module.lineinfo.MultiLineConfig;
import com.duowan.player.TVHelper;
import com.duowan.service.ICloudSdkDynamicConfigModule;
import com.google.gson.reflect.TypeToken;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 动态下发控制数据
 */
public class DynamicConfigModule extends AbsXService implements IDynamicConfigModule {

    private static final String TAG = "DynamicConfigModule";

    /**
     * Server key whose comma-separated value feeds getTVPlayerConfigFromServer.
     */
    private static final String TV_PLAYER_CONFIG = "TvPlayerConfig";

    /**
     * Wraps the experiment map and renders it as a sorted "key.value" list joined by commas,
     * cached after the first build.
     */
    public static class ExperimentResult implements IExperimentResult {
        private static final String TAG = "ExperimentResult";
        /**
         * The initial HashMap is replaced by the constructor argument, so mMap is whatever the
         * caller passes, possibly null.
         */
        private Map<String, String> mMap = new HashMap<>();
        /**
         * null means not built yet; an empty or null map builds "".
         */
        private String mExpString = null;

        public ExperimentResult(Map<String, String> map) {
            mMap = map;
            debug();
        }

        @Override
        public String getExperimentMapString() {
            if (mExpString != null) {
                return mExpString;
            }
            if (FP.empty(mMap)) {
                mExpString = "";
            } else {
                StringBuilder builder = new StringBuilder();
                // Copying into a TreeMap sorts by key, so the string is stable whatever the
                // HashMap order: {b=2, a=1} gives "a.1,b.2".
                TreeMap<String, String> treeMap = new TreeMap<>(mMap);
                for (Map.Entry<String, String> entry : treeMap.entrySet()) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(entry.getKey());
                    builder.append(".");
                    builder.append(entry.getValue());
                }
                mExpString = builder.toString();
            }
            KLog.debug(TAG, "getExperimentMapString = %s ", mExpString);
            return mExpString;
        }

        /**
         * 如果用户运行debug版本，可以通过本地配置 apm_oexp 模拟实验数据
         */
        private void debug() {
            // Only debuggable builds read apm_oexp, in the same "key.value,key.value" form this
            // class produces.
            if (ArkValue.debuggable()) {
                String extras = Config.getInstance(BaseApp.gContext).getString("apm_oexp", null);
                if (!TextUtils.isEmpty(extras)) {
                    if (!TextUtils.isEmpty(mExpString)) {
                        if (mExpString.equals(extras)) {
                            return;
                        }
                    }
                    String[] arr = extras.split(",");
                    if (arr.length == 0) {
                        return;
                    }
                    if (mMap == null) {
                        mMap = new HashMap<>();
                    }
                    // Entries without a dot are skipped, and local entries overwrite server
                    // entries with the same key.
                    for (String pair : arr) {
                        if (pair.contains(".")) {
                            // Splitting on the dot keeps only the first two parts: "exp.1.2"
                            // stores exp=1. "exp." splits to a single part, so the method returns
                            // at once, dropping the remaining pairs and the string rebuild.
                            String[] keyValue = pair.split("\\.");
                            if (keyValue.length < 2) {
                                return;
                            }
                            String key = keyValue[0];
                            String value = keyValue[1];
                            mMap.put(key, value);
                        }
                    }
                    // The string is built from the merged map only because debug() runs from the
                    // constructor before anything has cached mExpString.
                    mExpString = getExperimentMapString();
                }
            }
        }

        @Override
        public Map getMap() {
            // Returns the live map, including any debug entries.
            return mMap;
        }
    }

    /**
     * Starts as an empty map so lookups return defaults until the cache or a query replaces it.
     */
    private DynamicConfigInterface.DynamicConfigResult mData = new DynamicConfigInterface.DynamicConfigResult(new HashMap<String, String>());
    private IExperimentResult mExperiment = null;
    /**
     * Cleared only by restoreConfigFromCache when no cached response exists.
     */
    private boolean mHasLastLaunchCache = true; //是否有上次启动的配置缓存，没有缓存时为false
    /**
     * Set after any load attempt, including a failed network request.
     */
    private boolean mHasValidConfig = false; //是否有有效的配置。即是否有请求到的数据
    /**
     * Memo for getTVPlayerConfigFromServer, reset to null after each successful remote response.
     */
    private List<Double> mDigitList;//内部使用的

    public DynamicConfigModule() {
        // Runs synchronously so getters see last launch's config as soon as the service exists.
        restoreConfigFromCache();
    }

    @Override
    public boolean hasLastLaunchCache() {
        return mHasLastLaunchCache;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Queries on the main thread with a 100 ms delay instead of during onStart itself.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                query();
            }
        }, 100);
    }

    @Override
    public boolean hasValidConfig() {
        return mHasValidConfig;
    }

    private void query() {
        // In debuggable builds a parseable local override skips the network entirely; a missing or
        // failing one falls back to the remote request.
        if (ArkValue.debuggable() && loadConfigFromLocal()) {

        } else {
            loadConfigFromRemote();
        }
    }

    private boolean loadConfigFromLocal() {
        String configString = Config.getInstance(BaseApp.gContext).getString("local_dynamic_config", null);
        if (configString != null) {
            try {
                // Expects a JSON object of string to string; any exception is logged and reported
                // as false, which sends query() to the network.
                Map<String, String> map = JsonUtils.parseJson(configString, new TypeToken<Map<String, String>>() {
                }.getType());
                restoreDynamicResult(map);
                mHasValidConfig = true;
                return true;
            } catch (Exception e) {
                KLog.error(TAG, "[loadConfigFromLocal] error, %s", e);
            }
            return false;
        }
        return false;
    }

    private void loadConfigFromRemote() {
        new MobileUiWupFunction.queryDynamicConfig() {
            @Override
            public void onResponse(GetConfigRsp response, boolean fromCache) {
                // fromCache may be true here, and cached responses are handled exactly like fresh
                // ones.
                super.onResponse(response, fromCache);
                mHasValidConfig = true;
                Map<String, String> mpConfig = response.getMpConfig();
                // Order matters: mData is replaced and posted first, so the multi-line config and
                // cloud SDK below both receive the new result object.
                restoreDynamicResult(mpConfig);

                MultiLineConfig.getInstance().onDynamicConfig(mData);
                ICloudSdkDynamicConfigModule cloudSdkDynamicConfigModule = ServiceCenter.getService(ICloudSdkDynamicConfigModule.class);
                cloudSdkDynamicConfigModule.updateConfig(mData);

                // Clearing the memo makes the next TV player lookup reparse the new config.
                mDigitList = null;
                ArkUtils.send(new IDynamicConfigModule.LoadDynamicFinished(true));
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                mHasValidConfig = true;
                if (e != null) {
                    KLog.error(TAG, e);
                }
                //请求失败，也算是有效的
                Map<String, String> mpConfig = new TreeMap<>();
                restoreDynamicResult(mpConfig);
                ArkUtils.send(new IDynamicConfigModule.LoadDynamicFinished(false));
            }

            @Override
            public int getMaxRetryTimes() {
                // Lets the request retry up to 3 times before onError.
                return 3;
            }
        }.execute(CacheType.NetFirst);
    }

    /**
     * A null map leaves mData as it was and posts nothing.
     */
    private void restoreDynamicResult(Map<String, String> map) {
        if (map != null) {
            mData = new DynamicConfigInterface.DynamicConfigResult(map);
            ArkUtils.send(mData);
        }
    }

    @Override
    public String getConfig(String key) {
        // Returns null when the key is absent.
        return mData == null ? null : mData.get(key);
    }

    @Override
    public IExperimentResult getExperiment() {
        // Double-checked lazy load; if there is no cached response mExperiment stays null, and
        // each call reads the cache again. The network callbacks above never set it.
        if (mExperiment == null) {
            synchronized (this) {
                if (mExperiment == null) {
                    restoreExperimentFromCache();
                }
            }
        }
        return mExperiment;
    }

    @Override
    public String getRecomPlayer() {
        return getConfig("recomPlayer");
    }

    @Override
    public int getSoftMaxDecodeRate() {
        String str = getConfig("softDecodeMaxRate");
        // Missing, unparsable or negative values become Integer.MAX_VALUE, meaning no limit: "abc"
        // parses to -1 and becomes MAX_VALUE, while "0" stays 0.
        int val = DecimalUtils.safelyParseInt(str, -1);
        if (val < 0) {
            val = Integer.MAX_VALUE;
        }
        return val;
    }

    @Override
    public String getForcePlayer() {
        return getConfig("forcePlayer");
    }

    @Override
    public String getRecomDecode() {
        return getConfig("recomDecode");
    }

    @Override
    public String getForceDecode() {
        return getConfig("forceDecode");
    }

    @Override
    public String[] getDisablePlayer() {
        String str = getConfig("disablePlayer");
        if (TextUtils.isEmpty(str)) {
            return new String[]{};
        }
        // Values are split on "|": "a|b" gives ["a", "b"]; a missing or empty value gives an empty
        // array.
        return str.split("\\|");
    }

    @Override
    public String[] getNoticeInfo() {
        // All four notice keys must be non-empty; otherwise null is returned rather than a partial
        // array.
        if (!TextUtils.isEmpty(getConfig("notice_title"))
                && !TextUtils.isEmpty(getConfig("notice_content"))
                && !TextUtils.isEmpty(getConfig("notice_end_time"))
                && !TextUtils.isEmpty(getConfig("notice_weight"))) {

            // Order is title, content, end time, weight.
            return new String[]{
                    getConfig("notice_title"),
                    getConfig("notice_content"),
                    getConfig("notice_end_time"),
                    getConfig("notice_weight")
            };
        }
        return null;
    }

    private synchronized void restoreConfigFromCache() {
        // Reads only the stored response of the dynamic-config request, without going to the
        // network.
        GetConfigRsp config = new MobileUiWupFunction.queryDynamicConfig().getCache().data;
        if (config == null) {
            // With no cache, mData keeps its empty-map initial value.
            mHasLastLaunchCache = false;
            return;
        }
        mData = new DynamicConfigInterface.DynamicConfigResult(config.getMpConfig());
    }

    private void restoreExperimentFromCache() {
        GetConfigRsp config = new MobileUiWupFunction.queryDynamicConfig().getCache().data;
        if (config == null) {
            return;
        }
        // Built from the cached response's experiment map, separate from the config map.
        mExperiment = new ExperimentResult(config.getMpExperiment());
    }

    @Override
    @Nullable
    public DynamicConfigInterface.DynamicConfigResult getConfig() {
        // Double-checked under the instance lock, the same lock restoreConfigFromCache holds.
        if (mData == null) {
            synchronized (this) {
                if (mData == null) {
                    restoreConfigFromCache();
                }
            }
        }
        return mData;
    }

    @Override
    public String getString(String key, String defaultValue) {
        // The typed getters below share one pattern: empty key, missing data or absent key return
        // the default before any conversion is attempted.
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (mData == null) {
            return defaultValue;
        } else if (mData.get(key) == null) {
            return defaultValue;
        } else {
            return mData.get(key, defaultValue);
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        if (mData == null) {
            return defaultValue;
        } else if (mData.get(key) == null) {
            return defaultValue;
        } else {
            return mData.getBooleanValue(key, defaultValue);
        }
    }

    @Override
    public int getInt(String key, int defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (mData == null) {
            return defaultValue;
        } else if (mData.get(key) == null) {
            return defaultValue;
        } else {
            return mData.getIntValue(key, defaultValue);
        }
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (mData == null) {
            return defaultValue;
        } else if (mData.get(key) == null) {
            return defaultValue;
        } else {
            return mData.getFloatValue(key, defaultValue);
        }
    }

    @Override
    public long getLong(String key, long defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if (mData == null) {
            return defaultValue;
        } else if (mData.get(key) == null) {
            return defaultValue;
        } else {
            return mData.getLongValue(key, defaultValue);
        }
    }

    @Override
    public boolean isWithinRate(String keyOpen, String key, boolean defaultValueWhenNotFound) {
        if (mData == null) {
            boolean v = defaultValueWhenNotFound;
            KLog.info(TAG, "mData is null, now return default value:%s", v);
            return v;
        }

        String openStr = mData.get(keyOpen);
        String rateStr = mData.get(key);

        // Only when both keys are empty is the default returned; if just one is set, the other
        // falls back to 100.
        if (TextUtils.isEmpty(openStr) && TextUtils.isEmpty(rateStr)) {
            boolean v = defaultValueWhenNotFound;
            KLog.info(TAG, "rate_num and rate_den are both empty, now return default value:%s", v);
            return v;
        }

        int openRate; //开放比例
        try {
            // An unparsable or missing open rate becomes 100: with open missing and denominator
            // "50", buckets 0 to 49 are all within 100, so every device gets true.
            openRate = Integer.valueOf(openStr);
        } catch (Exception e) {
            openRate = 100;
        }

        // A zero or negative open rate turns the feature off for every device.
        if (openRate <= 0) {
            KLog.info(TAG, "rate_num <= 0");
            return false;
        }

        int den;
        try {
            den = Integer.valueOf(rateStr);
        } catch (Exception e) {
            den = 100;
        }

        // A denominator of 0 or 1 turns it on for every device once the open rate is positive.
        if (den <= 1) {
            KLog.info(TAG, "rate_den <= 1");
            return true;
        }

        // The bucket comes from the IMEI hash, so a device lands in the same bucket on every call.
        int fraction = Math.abs(DeviceUtils.getImei(ArkValue.gContext).hashCode()) % den;
        KLog.info(TAG, "myHash: %d, openRate: %d", fraction, openRate);
        if (fraction <= openRate) {
            return true;
        } else {
            return false;
        }
    }

    // 服务端配置TvPlayerConfig,格式为"0,1,0,1,2,2,2,1",与TVHelper.sTVPlayOptions的各个清晰度一一对应
    // 值为0表示关闭,为1表示开启
    @Override
    public List<Double> getTVPlayerConfigFromServer() {
        // A non-empty memo is returned as is until a successful remote load clears it.
        if (!FP.empty(mDigitList)) {
            return mDigitList;
        }
        // Debuggable builds ignore the server value, so the list comes out all zeros.
        String tvConfig = ArkValue.debuggable() ? "" : getConfig(TV_PLAYER_CONFIG);
        mDigitList = new ArrayList<>();
        if (!TextUtils.isEmpty(tvConfig)) {
            //这里用","区分开各个清晰度开关
            tvConfig = tvConfig.replaceAll(" ", "");
            final String[] digits = tvConfig.split(",");
            KLog.debug(TAG, "tvConfig " + Arrays.toString(digits) + ",tempStr " + tvConfig);
            for (String digit : digits) {
                mDigitList.add(DecimalUtils.safelyParseDouble(digit, 0));
            }
        }
        //不足部分填充为默认值0：关闭
        for (int i = mDigitList.size(); i < TVHelper.sTVPlayOptions.size(); i++) {
            mDigitList.add(0d);
        }
        return mDigitList;
    }

    @Override
    public boolean getTVBarrageConfigFromServer() {
        // Reads mData directly; a missing key gives false.
        return mData.getBooleanValue("TvBarrageConfig", false);
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onNetworkAvailable(final ArkProperties.NetworkAvailableSet<Boolean> event) {
        // re-query when the network becomes available
        if (event.newValue) {
            // Runs the whole query on the background event thread each time the network comes
            // back, unlike onStart, which posts to the main thread.
            query();
        }
    }
}
