/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.dallevex.nftv.video.api;

public interface IVideoEntryBridge {
}
