/*
 * Implements IChannelMsgPusher by forwarding to the HySignalProxy singleton: joining registers the
 * push groups for a presenter id with an optional password, and leaving unregisters every
 * registered group whose key carries that id. Join results come back through the
 * JoinChannelListener passed in.
 */
package com.dallevex.hysignal.biz;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.livechannel.transimit.api.IChannelMsgPusher;
import com.duowan.livechannel.transimit.api.JoinChannelListener;

public class HysignalChannelMsgPusher implements IChannelMsgPusher {
    private static final String TAG = "HysignalChannelMsgPusher";

    public HysignalChannelMsgPusher(){
        ArkUtils.register(this);
    }

    @Override
    public void joinChannel(long pid, String password, JoinChannelListener joinChannelListener) {
        // Logs only whether a password was given, never the password itself.
        KLog.info(TAG, "joinChannel, pid:%d, hasPassword:%b", pid, password != null && password.length() > 0);
        registerGroup(pid, password, joinChannelListener);
    }

    private void registerGroup(long pid, String password, JoinChannelListener listener){
        HySignalProxy.getInstance().registerGroup(pid, password, listener);
    }


    @Override
    public void leaveChannel(long pid) {
        KLog.info(TAG, "leaveChannel, pid:%d",pid);
        HySignalProxy.getInstance().unRegisterGroup(pid);
    }
}
