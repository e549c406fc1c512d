/*
 * Contract for joining a channel with a message and result listener, and leaving it.
 */
package com.duowan.livechannel.transimit.api;

public interface IChannelMsgPusher {
    void joinChannel(long channelId,String message,JoinChannelListener listener);
    void leaveChannel(long channelId);
}
