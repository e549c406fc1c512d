/*
 * Offers channel join, leave and dispatcher subscription, forwarding each one to the
 * HySignalPushManager singleton. When the transmit service reports that subscription is disabled,
 * joinChannel registers nothing and calls both success callbacks at once. The pid given to
 * joinChannel is the key that leaveChannel later passes back to unregister the group.
 */
package com.dallevex.hysignal.biz;

import com.duowan.ark.util.KLog;
import com.duowan.kiwi.base.transmit.api.IChannelMsgPusher;
import com.duowan.kiwi.base.transmit.api.IDispatcher;
import com.duowan.kiwi.base.transmit.api.ITransmitService;
import com.duowan.kiwi.base.transmit.api.JoinChannelListener;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class ChannelMsgPusher extends AbsXService implements IChannelMsgPusher {

    private static final String TAG = "ChannelMsgPusher";

    @Override
    public void joinChannel(long pid, String password, JoinChannelListener listener) {
        // 关闭订阅时不加入频道,直接回调加入成功
        if (ServiceCenter.getService(ITransmitService.class).isDisableSubscribe()) {
            // Both success callbacks fire, so a caller waiting on either one proceeds as if the
            // join had worked.
            listener.onJoinSucceed();
            listener.onJoinPasswordSucceed();
            return;
        }
        // The password is masked in the log.
        KLog.info(TAG, "joinChannel, pid:%d, password:%s", pid, "***");
        HySignalPushManager.getInstance().registerGroup(pid, password, listener);
    }

    @Override
    public void subscribe(IDispatcher dispatcher) {
        HySignalPushManager.getInstance().subscribe(dispatcher);
    }

    @Override
    public void unSubscribe(IDispatcher dispatcher) {
        HySignalPushManager.getInstance().unSubscribe(dispatcher);
    }

    @Override
    public void leaveChannel(long pid) {
        KLog.info(TAG, "leaveChannel, pid:%d", pid);
        // The disable flag is not checked here, so leaving always unregisters through the push
        // manager.
        HySignalPushManager.getInstance().unRegisterGroup(pid);
    }
}
