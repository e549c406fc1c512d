/*
 * Pushes integer key/value settings to HYMedia. Every setter funnels into setConfigs, which copies
 * the map, logs each pair and sends one YCSetConfigs request. The hard-decode switch is kept in
 * OMXConfig and mirrored under key 123. setMediaStrategy stores a strategy, resends the startup
 * settings through init and then takes the strategy's decoder type.
 */
package com.dallevex.sdk.live.video.deprecate.media;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.OMXConfig;
import com.dallevex.sdk.live.video.deprecate.api.IMediaConfig;
import com.dallevex.sdk.live.video.deprecate.api.MediaStrategy;

import java.util.HashMap;
import java.util.Map;

public class MediaConfig implements IMediaConfig {
    public static String TAG = "[KWMediaModule]config";
    public static int appId;

    public MediaStrategy.IMediaStrategy mMediaStrategy;
    public int mDecoderType;

    @Override
    public int getConfig(int type) {
        // Returns 0 for every key; values sent through setConfig are not read back here.
        return 0;
    }

    @Override
    public int getDecoderType() {
        return mDecoderType;
    }

    @Override
    public MediaStrategy.IMediaStrategy getMediaStrategy() {
        return mMediaStrategy;
    }

    /**
     * Sends the current OMXConfig switch, turns auto-subscribe on and resets the decoder type to
     * 0, then sends three more keys in one batch request.
     */
    public void init() {
        setConfig(123, OMXConfig.isSwitchOn() ? 1 : 0);
        setAutoSubscribeVideoStream(true);
        setDecoderType(0);

        Map<Integer, Integer> configMap = new HashMap<>();
        configMap.put(305, 1);
        configMap.put(201, 5);
        configMap.put(337, 1);
        setConfigs(appId, configMap);
    }

    @Override
    public boolean isEnableHardDecode() {
        return OMXConfig.isSwitchOn();
    }

    @Override
    public void setAutoSubscribeVideoStream(boolean isAuto) {
        setConfig(111, isAuto ? 1 : 0);
    }

    @Override
    public void setConfig(int type, int Value) {
        Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
        configs.put(type, Value);
        // Uses the static appId; the appId parameter of setConfigs shadows that field inside that
        // method.
        setConfigs(appId, configs);
    }

    @Override
    public void setConfigs(int appId, Map<Integer, Integer> configs) {
        Map<Integer, Integer> map = new HashMap<>();
        map.putAll(configs);
        YCLog.info(TAG, "setConfig");
        for (Map.Entry<Integer, Integer> entry : configs.entrySet()) {
            YCLog.info(TAG, "key:%d,value:%d", entry.getKey(), entry.getValue());
        }

        YCMediaRequest.YCSetConfigs request = new YCMediaRequest.YCSetConfigs(appId, map);
        HYMedia.getInstance().requestMethod(request);
    }

    @Override
    public void setDecoderType(int type) {
        YCLog.info(TAG, "setDecoderType(%d)", type);
        this.mDecoderType = type;
    }

    @Override
    public void setEnableHardDecode(boolean ish265) {
        YCLog.info(TAG, "setEnableHardDecode %b", ish265);
        OMXConfig.switchOMX(ish265, false);
        setConfig(123, ish265 ? 1 : 0);
    }

    @Override
    public void setMediaStrategy(MediaStrategy.IMediaStrategy strategy) {
        mMediaStrategy = strategy;
        init();
        // Must follow init, which resets the decoder type to 0; in the reverse order the
        // strategy's value would be lost.
        setDecoderType(strategy.decoderType());
    }

    @Override
    public void setUseOurOMX(boolean isOurOMX) {
        OMXConfig.switchOMX(isOurOMX, true);
    }
}
