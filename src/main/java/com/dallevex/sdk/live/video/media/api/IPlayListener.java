/*
 * Callback a player uses to report play-state changes, playback errors and new video dimensions.
 */
package com.dallevex.sdk.live.video.media.api;

/**
 * 视频播放监听
 */
public interface IPlayListener {
    void onPlayStateChanged(MediaState.PlayState state);
    void onPlayError(MediaState.PlayError error);

    void onVideoSizeChanged(int width, int height);
}
