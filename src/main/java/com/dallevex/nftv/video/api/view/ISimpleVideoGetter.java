/*
 * Gives a holder, such as a PlayerStateListener through setOkPlayer, access to the player and a
 * class-keyed controller lookup.
 */
package com.dallevex.nftv.video.api.view;

import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;

/**
 * 获取播放器及其controller的简单接口
 */
public interface ISimpleVideoGetter {

    ISimpleVideoPlayer getPlayer();

    /**
     * 获取指定类型的controller对象
     */
    <T> T getController(Class<T> clazz);
}
