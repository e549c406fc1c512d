/*
 * Entry point that exposes the player UI and the id-based module. LiveOMXConfig asks
 * isSupportHardwareDecode whenever the cached device status is DEFAULT.
 */
package com.duowan.kiwi.player;

import java.util.Map;

/**
 * 直播播放器组件
 */
public interface ILivePlayerComponent {

    ILivePlayerUI getLivePlayerUI();

    ILivePlayerModule getLivePlayerModule();

    /**
     * 释放LP播放器资源
     */
    void releaseLivePlayer();

    int getAppKey();

    boolean isSupportHardwareDecode();

    void setGlobalConfig(Map<Integer, Integer> globalConfig);

    void updateUserInfo();
}
