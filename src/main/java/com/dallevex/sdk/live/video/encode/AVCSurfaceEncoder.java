/*
 * Passes its log name and the "video/avc" MIME type to SurfaceEncoder and adds nothing else.
 */
package com.dallevex.sdk.live.video.encode;

/** Surface-input H.264 encoder. */
public class AVCSurfaceEncoder extends SurfaceEncoder {
    public AVCSurfaceEncoder() {
        super("AVCSurfaceEncoder", "video/avc");
    }
}
