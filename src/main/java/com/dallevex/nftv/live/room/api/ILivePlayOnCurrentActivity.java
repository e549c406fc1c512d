package com.dallevex.nftv.live.room.api;

import android.support.annotation.IdRes;

/**
 * 直播播放业务,再当前的 Activity 里面做播放，
 */
public interface ILivePlayOnCurrentActivity {
    /**
     * 获取播放器容器ViewId
     */
    @IdRes
    int getPlayerContainerId();
}
