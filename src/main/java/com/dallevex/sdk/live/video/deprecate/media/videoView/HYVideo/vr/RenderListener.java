/*
 * Callback pair a VR render uses to report that frame drawing has begun and that it has ended.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr;

/** Told when a VR render starts drawing frames and when it stops. */
public interface RenderListener {
    void renderStart();

    void renderStop();
}
