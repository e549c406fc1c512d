/*
 * Entry point to the player SDK layer. It exposes the app key, the live uid, the init status and
 * the ILivePlayerModule, and accepts an integer-keyed global config. It also answers per-presenter
 * P2P and HDR support queries and builds HDR URLs.
 */
package com.dallevex.nftv.player.live.api.player;

import com.dallevex.sdk.api.HYConstant;

import java.util.Map;

public interface ILivePlayerComponent {
    int getAppKey();

    long getLiveUid();

    boolean sdkInitSuccess();

    void setGlobalConfig(Map<Integer, Integer> globalConfig);

    ILivePlayerModule getLivePlayerModule();

    boolean isHYSDKSupportP2p(long mExtendPresenterUid);

    boolean queryHDRSupport(long mExtendPresenterUid, int quality, int lineIndex, boolean fromBalance);

    String getHdrUrl(String url, HYConstant.STREAM_MODE_TYPE streamingMode, int lineType, long anchorUid,
                     String bitrateName, int quality, boolean isMasterUser, int lineIndex);
}
