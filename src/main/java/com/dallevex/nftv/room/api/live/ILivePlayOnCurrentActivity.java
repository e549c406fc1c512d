/*
 * Lets an activity report the id of the container view that holds the player.
 */
package com.dallevex.nftv.room.api.live;

public interface ILivePlayOnCurrentActivity {

    /**
     *
     * 播放器组件的父容器ID
     *
     */
    int getPlayerContainerId();

}
