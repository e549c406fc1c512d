/*
 * Contract for registering dispatchers and for joining a channel by sid and app id, then leaving
 * it by sid.
 */
package com.duowan.kiwi.base.transmit.api;

import com.duowan.livechannel.transimit.api.JoinChannelListener;

public interface IChannelMsgPusher {

    public void subscribe(IDispatcher dispatcher);

    public void unSubscribe(IDispatcher dispatcher);

    public void joinChannel(long sid, String appId, JoinChannelListener listener);

    public void leaveChannel(long sid);

}
