/*
 * Basic playback control and state queries shared by players, with seekTo taking milliseconds and
 * registration of PlayerStateListener callbacks.
 */
package com.dallevex.nftv.video.api.player;

public interface IVideoPlayerApi {

    boolean isPlaying();
    boolean isPrepared();
    void pause();
    void resume();

    void seekTo(long ms);

    long getPosition();

    long getDuration();

    void addPlayerStateListener(ISimpleVideoPlayer.PlayerStateListener state);
    void removePlayerStateListener(ISimpleVideoPlayer.PlayerStateListener state);
}
