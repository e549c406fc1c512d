package com.dallevex.nftv.transmit.impl.api;

/**
 * Told by ChannelStatus when a channel's mapped state changes.
 */
public interface StatusWatcher {
    void onStatus(Status status, int channelType);
}
