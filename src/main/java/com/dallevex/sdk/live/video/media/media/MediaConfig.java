/*
 * Translates media settings into integer key/value config requests sent through the YCMedia
 * singleton, and keeps the chosen decoder type and strategy locally. Each single-key setter goes
 * through setConfig, which wraps the pair in a one-entry map and passes it to setConfigs under the
 * static appId namespace. setMediaStrategy stores the strategy, reruns init to push the default
 * settings, and only then applies the strategy's decoder type, so that value replaces the 0 that
 * init sets. The hard-decode state itself lives in OMXConfig, not in this object.
 */
package com.dallevex.sdk.live.video.media.media;

import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXConfig;
import com.dallevex.sdk.live.video.media.api.IMediaConfig;
import com.dallevex.sdk.live.video.media.api.MediaStrategy;

import java.util.HashMap;
import java.util.Map;

public class MediaConfig implements IMediaConfig {
    private static String TAG = "[KWMediaModule]config";
    private int mDecoderType;
    private static int appId;
    private MediaStrategy.IMediaStrategy mMediaStrategy;

    /**
     * Sends three requests: the hard-decode flag read from OMXConfig, the auto-subscribe key, and
     * one batch of three keys. Between them it resets the decoder type to 0, which sends nothing.
     */
    public void init(){
        setConfig(123, OMXConfig.isSwitchOn()?1:0);
        setAutoSubscribeVideoStream(true);
        setDecoderType(0);
        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(305, 1);
        configs.put(201, 5);
        configs.put(337, 1);
        setConfigs(appId, configs);
    }

    @Override
    public void setMediaStrategy(MediaStrategy.IMediaStrategy mediaStrategy) {
        mMediaStrategy = mediaStrategy;
        init();
        setDecoderType(mediaStrategy.decoderType());
    }

    @Override
    public MediaStrategy.IMediaStrategy getMediaStrategy() {
        return mMediaStrategy;
    }

    @Override
    public int getDecoderType() {
        return mDecoderType;
    }

    @Override
    public void setDecoderType(int decoderType) {
        YCLog.info(TAG, "setDecoderType(%d)", decoderType);
        this.mDecoderType = decoderType;
    }

    @Override
    public void setEnableHardDecode(boolean enable) {
        // OMXConfig is updated before the config request goes out, so isEnableHardDecode already
        // reports the new value when key 123 is sent as 1 or 0.
        YCLog.info(TAG, "setEnableHardDecode %b", enable);
        OMXConfig.switchOMX(enable, false);
        setConfig(123, enable ? 1 : 0);
    }

    @Override
    public boolean isEnableHardDecode() {
        return OMXConfig.isSwitchOn();
    }

    @Override
    public void setAutoSubscribeVideoStream(boolean enable) {
        setConfig(111, enable ? 1 : 0);
    }

    @Override
    public void setConfigs(int namespace, Map<Integer, Integer> params) {
        // The request gets its own map, so later changes to the caller's map do not alter what was
        // sent.
        Map<Integer, Integer> configParams = new HashMap<>();
        configParams.putAll(params);
        YCLog.info(TAG, "setConfig");
        for (Map.Entry<Integer, Integer> entry : params.entrySet()) {
            YCLog.info(TAG, "key:%d,value:%d", entry.getKey(), entry.getValue());
        }
        YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(namespace, configParams));
    }

    @Override
    public void setConfig(int key, int value) {
        Map<Integer, Integer> config = new HashMap<>();
        config.put(key, value);
        setConfigs(appId, config);
    }

    @Override
    public void setUseOurOMX(boolean useOur) {
        OMXConfig.switchOMX(useOur, true);

    }

    @Override
    public int getConfig(int key) {
        return 0;
    }
}
