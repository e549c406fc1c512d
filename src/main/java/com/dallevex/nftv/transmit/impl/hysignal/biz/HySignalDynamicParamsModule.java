/*
 * Holds per-task settings sent through dynamic config. Each setting arrives as a JSON object that
 * maps task keys to number strings, optionally with a "default" entry. onStart applies the current
 * config, and each later config event replaces every map. Getters look up the task key through
 * getMapValue and fall back to that setting's stored default, and the flag-style getters report
 * true only for the value 1. Retry count and priority keep no default of their own, so callers
 * pass one in.
 */
package com.dallevex.nftv.transmit.impl.hysignal.biz;

import com.duowan.ark.util.KLog;
import com.google.gson.reflect.TypeToken;
import com.dallevex.mtp.utils.DecimalUtils;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.transmit.api.IHySignalDynamicParamsModule;
import com.dallevex.oak.componentkit.service.AbsXService;

import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.util.Map;

import app.core.ConfigKeys;
import app.core.SafeMaps;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * 超时、重试等时长参数的动态下发
 */
public class HySignalDynamicParamsModule extends AbsXService implements IHySignalDynamicParamsModule{
    public final static String TAG = "HySignalDynamicParamsModule";

    /**
     * Flags are stored as ints; any value other than TRUE reads as false.
     */
    public final static int TRUE = 1;
    public final static int FALSE = 0;

    /**
     * Stored defaults start from these literals and change only when their map parses. A map that
     * parses to null leaves the previous default in place, and the getters then use that default.
     */
    public int mDefaultChannel = 3;
    public Map<String, String> mChannelSelectMap;
    public int mDefaultLimitFlow = TRUE;
    public Map<String, String> mLimitFlowMap;
    public int mDefaultLimitFrequency = TRUE;
    public Map<String, String> mLimitFrequencyMap;
    public int mDefaultNetworkStatusSensitive = FALSE;
    public Map<String, String> mNetworkStatusSensitiveMap;
    public Map<String, String> mRetryCountMap;
    public int mDefaultTotalTimeout = 0;
    public Map<String, String> mTotalTimeoutMap;
    public Map<String, String> mPriorityMap;

    @Override
    public void onStart() {
        super.onStart();
        IDynamicConfigModule dynamicConfigModule = ServiceCenter.getService(IDynamicConfigModule.class);
        onDynamicConfig(dynamicConfigModule.getConfig());
    }

    @Subscribe
    public void onDynamicConfig(ConfigKeys.ConfigReader result) {
        KLog.debug(TAG, "onDynamicConfig");
        if (result == null) {
            KLog.info(TAG, "null == result");
            return;
        }

        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        //管道
        mChannelSelectMap = JsonUtils.parseJson(result.getString("hyadr_hysignal_task_channelselect"), type);
        if (null != mChannelSelectMap) {
            // A map without a "default" entry passes an empty string to safelyParseInt with 3 as
            // fallback, so the old default is not kept. Example: {"default":"2","taskA":"1"} gives
            // mDefaultChannel 2, getChannelSelect("taskA") 1 and getChannelSelect("taskB") 2.
            mDefaultChannel = DecimalUtils.safelyParseInt(SafeMaps.get(mChannelSelectMap, "default", ""), 3);
        }

        //是否受到网络影响
        mLimitFlowMap = JsonUtils.parseJson(result.getString("hyadr_hysignal_task_limitflow"), type);
        if (null != mLimitFlowMap) {
            mDefaultLimitFlow = DecimalUtils.safelyParseInt(SafeMaps.get(mLimitFlowMap, "default", ""), TRUE);
        }

        //是否连续失败后，增加重试间隔
        mLimitFrequencyMap = JsonUtils.parseJson(result.getString("hyadr_hysignal_task_limitfrequency"), type);
        if (null != mLimitFrequencyMap) {
            mDefaultLimitFrequency = DecimalUtils.safelyParseInt(SafeMaps.get(mLimitFrequencyMap, "default", ""), TRUE);
        }

        //是否网络环境敏感
        mNetworkStatusSensitiveMap = JsonUtils.parseJson(result.getString("hyadr_hysignal_task_networkstatussensitive"), type);
        if (null != mNetworkStatusSensitiveMap) {
            mDefaultNetworkStatusSensitive = DecimalUtils.safelyParseInt(SafeMaps.get(mNetworkStatusSensitiveMap, "default", ""), FALSE);
        }

        //单次请求重试次数
        mRetryCountMap = JsonUtils.parseJson(result.getString("hyadr_hysignal_task_retrycount"), type);

        //请求超时时间
        mTotalTimeoutMap = JsonUtils.parseJson(result.getString("hyadr_hysignal_task_totaltimeout"), type);
        if (null != mTotalTimeoutMap) {
            mDefaultTotalTimeout = DecimalUtils.safelyParseInt(SafeMaps.get(mTotalTimeoutMap, "default", ""), 0);
        }

        //优先级
        mPriorityMap = JsonUtils.parseJson(result.getString("hyadr_hysignal_task_priority"), type);
    }



    @Override
    public int getChannelSelect(String primaryKey) {
        int channel = getMapValue(mChannelSelectMap, primaryKey, mDefaultChannel);
        KLog.debug(TAG, "getChannelSelect key = %s, value = %s", primaryKey, channel);
        return channel;
    }

    @Override
    public boolean getLimitFlow(String primaryKey) {
        int limitFlow = getMapValue(mLimitFlowMap, primaryKey, mDefaultLimitFlow);
        KLog.debug(TAG, "getLimitFlow key = %s, value = %s", primaryKey, limitFlow);
        // Only 1 counts as true; a map value of "2", for example, returns false.
        return limitFlow == TRUE;
    }

    @Override
    public boolean getLimitFrequency(String primaryKey) {
        int limitFrequency = getMapValue(mLimitFrequencyMap, primaryKey, mDefaultLimitFrequency);
        KLog.debug(TAG, "getLimitFrequency key = %s, value = %s", primaryKey, limitFrequency);
        return limitFrequency == TRUE;
    }

    @Override
    public boolean getNetworkStatusSensitive(String primaryKey) {
        int sensitive = getMapValue(mNetworkStatusSensitiveMap, primaryKey, mDefaultNetworkStatusSensitive);
        KLog.debug(TAG, "getNetworkStatusSensitive key = %s, value = %s", primaryKey, sensitive);
        return sensitive == TRUE;
    }

    @Override
    public int getRetryCount(String primaryKey, int defaultValue) {
        int retryCount = getMapValue(mRetryCountMap, primaryKey, defaultValue);
        KLog.debug(TAG, "getRetryCount key = %s, value = %s", primaryKey, retryCount);
        return retryCount;
    }

    @Override
    public int totalTimeout(String primaryKey) {
        int totalTimeout = getMapValue(mTotalTimeoutMap, primaryKey, mDefaultTotalTimeout);
        KLog.debug(TAG, "totalTimeout key = %s, value = %s", primaryKey, totalTimeout);
        return totalTimeout;
    }

    @Override
    public int getPriority(String primaryKey, int defaultValue) {
        int priority = getMapValue(mPriorityMap, primaryKey, defaultValue);
        KLog.debug(TAG, "getPriority key = %s, value = %s", primaryKey, priority);
        return priority;
    }

    /**
     * A null map returns defaultValue at once. Otherwise a missing key is read as an empty string,
     * which is handed with defaultValue to safelyParseInt.
     */
    private int getMapValue(Map<String, String> map, String key, int defaultValue) {
        if (null != map) {
            String keyValue = SafeMaps.get(map, key, "");
            return DecimalUtils.safelyParseInt(keyValue, defaultValue);
        }
        return defaultValue;
    }
}
