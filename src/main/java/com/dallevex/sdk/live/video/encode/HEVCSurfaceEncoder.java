/*
 * Passes its log name and the "video/hevc" MIME type to SurfaceEncoder and adds nothing else.
 */
package com.dallevex.sdk.live.video.encode;

/** Surface-input H.265 encoder. */
public class HEVCSurfaceEncoder extends SurfaceEncoder {
    public HEVCSurfaceEncoder() {
        super("HEVCSurfaceEncoder", "video/hevc");
    }
}
