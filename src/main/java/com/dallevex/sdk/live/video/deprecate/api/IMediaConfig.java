/*
 * Settings contract: int key/value config, hard decode and decoder type switches, auto
 * subscription of video streams, and the active MediaStrategy.
 */
package com.dallevex.sdk.live.video.deprecate.api;

import java.util.Map;

/** Media settings of the older render views (the media strategy of this copy). */
public interface IMediaConfig {
    void setAutoSubscribeVideoStream(boolean subscribe);

    void setConfig(int key, int value);

    /**
     * Sets a whole map of int settings under one key.
     */
    void setConfigs(int key, Map<Integer, Integer> confs);

    int getConfig(int key);

    void setUseOurOMX(boolean use);

    boolean isEnableHardDecode();

    void setEnableHardDecode(boolean enable);

    void setDecoderType(int decoderType);

    int getDecoderType();

    void setMediaStrategy(MediaStrategy.IMediaStrategy strategy);

    MediaStrategy.IMediaStrategy getMediaStrategy();
}
