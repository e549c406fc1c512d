/*
 * Callbacks for channel join, failure, leave, timeout and network connectivity changes.
 */
package com.dallevex.nftv.transmit.api;

/**
 * 频道变更监听
 */
public interface JoinChannelListener {
    void onJoinSuccess();
    void onJoinFailure();
    void onLeaveSuccess();
    void onTimeout();
    void onNetworkChanged(boolean isConnected);
}
