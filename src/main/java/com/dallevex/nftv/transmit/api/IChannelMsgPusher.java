package com.dallevex.nftv.transmit.api;

import java.util.ArrayList;

/**
 * 进出频道&订阅接口
 */
public interface IChannelMsgPusher {
    /**
     * Joins the channel subId; the result arrives through joinChannelListener.
     */
    void joinChannel(long subId, String subIdOwnerUid, JoinChannelListener joinChannelListener);

    void leaveChannel(long id);

    /**
     * The dispatcher receives pushed messages and subscription state changes.
     */
    void subscribe(IDispatcher dispatcher);

    /**
     * 注册订阅组
     * @param groups 订阅组
     * @param listener 监听
     */
    void registerGroup(ArrayList<String> groups, JoinChannelListener listener);

    /**
     * 注销订阅组
     * @param groups 订阅组
     */
    void unRegisterGroup(ArrayList<String> groups);
}
