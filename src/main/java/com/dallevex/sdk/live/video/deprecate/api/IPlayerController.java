/*
 * Extends the render controls with hardware decode switches, play state queries and listener,
 * render type switching, and release.
 */
package com.dallevex.sdk.live.video.deprecate.api;

import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.media.api.MediaState;

/** Player controls of the older render views. */
public interface IPlayerController extends IRenderController {
    void enableHardwareDecode(boolean enable);

    boolean isPlaying();

    void release();

    /**
     * Takes a log-suppression flag besides the enable switch, with disableLog as the first
     * parameter.
     */
    void switchHardwareDecode(boolean disableLog, boolean enable);

    void setOnPlayStateChangedListener(IPlayListener listener);

    MediaState.PlayState getMediaPlayState();

    void switchRenderType(int renderType);

    long getVideoRenderPts(long mark);
}
