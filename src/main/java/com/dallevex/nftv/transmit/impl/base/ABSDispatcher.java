/*
 * Routes dispatched data by channel type: only hySignal-channel data reaches
 * onHySignalDataArrived, data for other channel types is dropped, and the handler's boolean result
 * is ignored.
 */
package com.dallevex.nftv.transmit.impl.base;

import com.dallevex.nftv.transmit.api.IDispatcher;

public abstract class ABSDispatcher implements IDispatcher {

    @Override
    public void onDispatch(int cmd, byte[] data, int channelType) {
        switch (channelType) {
            case ChannelStatus.TYPE_HYSIGNAL://hySignal 通道数据
                onHySignalDataArrived(cmd, data);
                break;
            default:
                break;
        }
    }

    /**
     * The first argument receives the cmd passed to onDispatch.
     */
    public abstract boolean onHySignalDataArrived(int appId, byte[] data);
}
