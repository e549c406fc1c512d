/*
 * Declares the settings a player configuration exposes: automatic stream subscription, integer
 * key/value options, hardware-decode preference, decoder type and the active
 * MediaStrategy.IMediaStrategy that supplies render defaults.
 */
package com.dallevex.sdk.live.video.media.api;

import java.util.Map;

public interface IMediaConfig {
    /**
     * 是否开启订阅视频流
     */
    void setAutoSubscribeVideoStream(boolean subscribe);

    void setConfig(int key, int value);
    void setConfigs(int key, Map<Integer, Integer> confs);
    int getConfig(int key);

    // 设置使用自定义OMX
    void setUseOurOMX(boolean use);

    // 是否优先使用硬解
    boolean isEnableHardDecode();
    void setEnableHardDecode(boolean enable);

    void setDecoderType(int decoderType);
    int getDecoderType();

    void setMediaStrategy(MediaStrategy.IMediaStrategy strategy);
    MediaStrategy.IMediaStrategy getMediaStrategy();

}
