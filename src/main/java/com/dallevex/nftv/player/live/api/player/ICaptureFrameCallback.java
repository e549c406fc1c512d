/*
 * Declares no methods, so implementing it imposes no obligations.
 */
package com.dallevex.nftv.player.live.api.player;

public interface ICaptureFrameCallback {
}
