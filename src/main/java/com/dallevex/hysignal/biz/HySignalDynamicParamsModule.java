/*
 * Holds per-group request parameters read from dynamic config and answers lookups from the
 * executor. Each parameter is a JSON object mapping group keys such as "/servant/func" to numeric
 * strings, with an optional "default" entry. onDynamicConfig replaces every map on each config
 * result. Getters look up the group in the map, fall back to the default, and treat the value 1 as
 * true for boolean flags. Retry count and priority have no config default, so their fallback is
 * the caller's own value.
 */
package com.dallevex.hysignal.biz;

import com.duowan.ark.util.KLog;
import com.google.gson.reflect.TypeToken;
import com.dallevex.hysignal.module.IHySignalDynamicParamsModule;
import com.dallevex.mtp.utils.DecimalUtils;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.nftv.ops.api.DynamicConfigInterface;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.MapEx;

import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.util.Map;

public class HySignalDynamicParamsModule extends AbsXService implements IHySignalDynamicParamsModule {

    private static final String TAG = "HySignalDynamicParamsModule";

    /**
     * Flags are stored as ints so they parse with the same numeric helper. Only exactly 1 reads as
     * true, so "2" gives false.
     */
    private static final int FALSE = 0;
    private static final int TRUE = 1;

    private Map<String, String> mChannelSelectMap;
    private Map<String, String> mLimitFlowMap;
    private Map<String, String> mLimitFrequencyMap;
    private Map<String, String> mNetworkStatusSensitiveMap;
    private Map<String, String> mRetryCountMap;
    private Map<String, String> mTotalTimeoutMap;
    private Map<String, String> mPriorityMap;

    /**
     * Defaults in use until a config map supplies its own "default" entry.
     */
    private int mDefaultChannel = 3;
    private int mDefaultLimitFlow = TRUE;
    private int mDefaultLimitFrequency = TRUE;
    private int mDefaultNetworkStatusSensitive = FALSE;
    private int mDefaultTotalTimeout = 0;

    @Override
    public void onStart() {
        super.onStart();
        // Wraps a copy built from the current config map and runs it through the normal event
        // handler.
        DynamicConfigInterface.DynamicConfigResult result = new DynamicConfigInterface.DynamicConfigResult(ServiceCenter.getService(IDynamicConfigModule.class).getConfig().getMap());
        onDynamicConfig(result);
    }

    @Subscribe
    public void onDynamicConfig(final DynamicConfigInterface.DynamicConfigResult result) {
        KLog.debug(TAG, "onDynamicConfig");
        if (null == result) {
            KLog.info(TAG, "null == result");
            return;
        }

        // One type token is reused for every parameter's JSON.
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();

        // A map that parses to null leaves mDefaultChannel at its last value. A key removed from
        // config therefore keeps the previous default rather than reverting to 3.
        mChannelSelectMap = JsonUtils.parseJson(result.get("hyadr_hysignal_task_channelselect"), type);
        if (null != mChannelSelectMap) {
            // A map without a "default" entry, or with a non-numeric one, yields "" here, and the
            // parse falls back to 3.
            mDefaultChannel = DecimalUtils.safelyParseInt(MapEx.get(mChannelSelectMap, "default", ""), 3);
        }

        mLimitFlowMap = JsonUtils.parseJson(result.get("hyadr_hysignal_task_limitflow"), type);
        if (null != mLimitFlowMap) {
            mDefaultLimitFlow = DecimalUtils.safelyParseInt(MapEx.get(mLimitFlowMap, "default", ""), TRUE);
        }

        mLimitFrequencyMap = JsonUtils.parseJson(result.get("hyadr_hysignal_task_limitfrequency"), type);
        if (null != mLimitFrequencyMap) {
            mDefaultLimitFrequency = DecimalUtils.safelyParseInt(MapEx.get(mLimitFrequencyMap, "default", ""), TRUE);
        }

        mNetworkStatusSensitiveMap = JsonUtils.parseJson(result.get("hyadr_hysignal_task_networkstatussensitive"), type);
        if (null != mNetworkStatusSensitiveMap) {
            mDefaultNetworkStatusSensitive = DecimalUtils.safelyParseInt(MapEx.get(mNetworkStatusSensitiveMap, "default", ""), FALSE);
        }

        // No default is read for this map; getRetryCount falls back to the caller's retry count.
        mRetryCountMap = JsonUtils.parseJson(result.get("hyadr_hysignal_task_retrycount"), type);

        mTotalTimeoutMap = JsonUtils.parseJson(result.get("hyadr_hysignal_task_totaltimeout"), type);
        if (null != mTotalTimeoutMap) {
            mDefaultTotalTimeout = DecimalUtils.safelyParseInt(MapEx.get(mTotalTimeoutMap, "default", ""), 0);
        }

        // Like retry count, priority has no config default and falls back to the caller's value.
        mPriorityMap = JsonUtils.parseJson(result.get("hyadr_hysignal_task_priority"), type);
    }

    @Override
    public int getChannelSelect(String group) {
        // With {"default":"2","/a/b":"5"}, "/a/b" gives 5 and "/c/d" gives 2.
        int value = getMapValue(mChannelSelectMap, group, mDefaultChannel);
        KLog.debug(TAG, "getChannelSelect key = %s, value = %s", group, value);
        return value;
    }

    @Override
    public boolean getLimitFlow(String group) {
        int value = getMapValue(mLimitFlowMap, group, mDefaultLimitFlow);
        KLog.debug(TAG, "getLimitFlow key = %s, value = %s", group, value);
        // A group value of 0, or any number other than 1, returns false.
        return TRUE == value;
    }

    @Override
    public boolean getLimitFrequency(String group) {
        int value = getMapValue(mLimitFrequencyMap, group, mDefaultLimitFrequency);
        KLog.debug(TAG, "getLimitFrequency key = %s, value = %s", group, value);
        return TRUE == value;
    }

    @Override
    public boolean getNetworkStatusSensitive(String group) {
        int value = getMapValue(mNetworkStatusSensitiveMap, group, mDefaultNetworkStatusSensitive);
        KLog.debug(TAG, "getNetworkStatusSensitive key = %s, value = %s", group, value);
        return TRUE == value;
    }

    @Override
    public int getRetryCount(String group, int retryCount) {
        int value = getMapValue(mRetryCountMap, group, retryCount);
        KLog.debug(TAG, "getRetryCount key = %s, value = %s", group, value);
        return value;
    }

    @Override
    public int totalTimeout(String group) {
        int value = getMapValue(mTotalTimeoutMap, group, mDefaultTotalTimeout);
        KLog.debug(TAG, "totalTimeout key = %s, value = %s", group, value);
        return value;
    }

    @Override
    public int getPriority(String group, int priority) {
        int value = getMapValue(mPriorityMap, group, priority);
        KLog.debug(TAG, "getPriority key = %s, value = %s", group, value);
        return value;
    }

    /**
     * A null map returns defValue directly. A missing key reads as "", and a non-numeric value
     * also falls back to defValue through the parse.
     */
    private int getMapValue(Map<String, String> map, String key, int defValue) {
        int value = defValue;
        if (map != null) {
            value = DecimalUtils.safelyParseInt(MapEx.get(map, key, ""), defValue);
        }
        return value;
    }
}
