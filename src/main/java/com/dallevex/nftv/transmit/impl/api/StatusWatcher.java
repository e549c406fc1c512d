package com.dallevex.nftv.transmit.impl.api;

/**
 * Marker type with no methods.
 */
public interface StatusWatcher {
}
