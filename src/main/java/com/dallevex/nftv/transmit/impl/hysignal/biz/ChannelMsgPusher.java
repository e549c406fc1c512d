/*
 * Passes channel and group operations through to the HySignalPushManager singleton: joining or
 * leaving a channel by pid, registering or unregistering a list of groups, and adding or removing
 * dispatchers. joinChannel and registerGroup first ask the registered ITransmitService whether
 * subscribing is disabled. If it is, the listener gets onJoinFailure and then onLeaveSuccess, and
 * the manager is not called. The other four methods skip that check.
 */
package com.dallevex.nftv.transmit.impl.hysignal.biz;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.transmit.api.IChannelMsgPusher;
import com.dallevex.nftv.transmit.api.IDispatcher;
import com.dallevex.nftv.transmit.api.ITransmitService;
import com.dallevex.nftv.transmit.api.JoinChannelListener;
import com.dallevex.oak.componentkit.service.AbsXService;

import java.util.ArrayList;

import app.core.HySignalPushManager;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
* 群组消息推送
*/
public class ChannelMsgPusher extends AbsXService implements IChannelMsgPusher {
    public static final String TAG = "ChannelMsgPusher";

    @Override
    public void joinChannel(long pid, String token,JoinChannelListener joinChannelListener) {
        // Both callbacks fire, failure first, so the listener sees the join fail and the leave
        // complete without any request being made.
        if (ServiceCenter.getService(ITransmitService.class).isDisableSubscribe()){
            joinChannelListener.onJoinFailure();
            joinChannelListener.onLeaveSuccess();
            return;
        }
        KLog.info(TAG, "joinChannel, pid:%d", pid);
        HySignalPushManager.getInstance().joinChannel(pid, token, joinChannelListener);
    }

    @Override
    public void leaveChannel(long pid) {
        KLog.info(TAG, "leaveChannel, pid:%d", pid);
        HySignalPushManager.getInstance().removeGroupByPid(pid);
    }

    @Override
    public void registerGroup(ArrayList<String> list,JoinChannelListener joinChannelListener) {
        if (ServiceCenter.getService(ITransmitService.class).isDisableSubscribe()){
            joinChannelListener.onJoinFailure();
            joinChannelListener.onLeaveSuccess();
            return;
        }
        HySignalPushManager.getInstance().registerGroup(list, joinChannelListener);
    }

    @Override
    public void unRegisterGroup(ArrayList<String> list) {
        HySignalPushManager.getInstance().unRegisterGroup(list);
    }

    @Override
    public void subscribe(IDispatcher iDispatcher) {
        HySignalPushManager.getInstance().addDispatcher(iDispatcher);
    }

    public void unSubscribe(IDispatcher iDispatcher) {
        HySignalPushManager.getInstance().removeDispatcher(iDispatcher);
    }

}
