package com.dallevex.nftv.player.live.api.liveinfo;

/**
 * Holds the channel state values shared by the live info API.
 */
public class LiveChannelConstant {

    /**
     * The states of joining and leaving a channel, from INVALID before any join to QUIT after
     * leaving.
     */
    public enum ChannelStatus {
        INVALID,        // 最初状态
        JOIN_ING,     // 加入管道中
        JOIN_SUCCESS,   // 加入管道成功
        JOIN_FAIL,      // 加入管道失败
        JOIN_GROUP,      // 加入组播管道
        QUIT,          // 已离开管道
    }
}
