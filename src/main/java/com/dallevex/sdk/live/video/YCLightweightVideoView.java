/*
 * Single-method interface; implementers provide HoldDecoderStaff for their linked decoder.
 */
package com.dallevex.sdk.live.video;

/** A view the hard decoder of its linked stream draws into directly. */
public interface YCLightweightVideoView {
    void HoldDecoderStaff();
}
