/*
 * Player operations addressed by a player id, so one module can drive several players. Each method
 * here has a counterpart in ILivePlayer, with the id added as the first argument. setMute,
 * switchDecoder and getPlayerId have no counterpart here.
 */
package com.duowan.kiwi.player;

import android.content.Context;
import android.view.ViewGroup;

import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

public interface ILivePlayerModule {

    void addLivePlayerStateChangedListener(long playerId, ILivePlayerStateChangedListener listener);

    void releaseLivePlayerStateChangedListener(long playerId, ILivePlayerStateChangedListener listener);

    void startPlay(long playerId, String streamID, HYLivePlayerConfig playerConfig);

    void stopPlay(long playerId);

    void createPlayer(long playerId);

    void releaseVideoPlayer(long playerId);

    void attachVideoPlayer(long playerId);

    /**
     * Unlike ILivePlayer.detachVideoPlayer, this takes no background-play flag.
     */
    void detachVideoPlayer(long playerId);

    void pausePlay(long playerId);

    void resumePlay(long playerId);

    void updateToken(long playerId, String token);

    /**
     * Unlike ILivePlayer.createVideoView, this returns a long.
     */
    long createVideoView(long playerId, Context context, HYMVideoLayout hyMVideoLayout);

    void destroyVideoView(long playerId, ViewGroup lightContainerView);

    void switchScaleMode(long playerId, @LivePlayerConstant.PlayerScaleMode int mode);

    boolean isVideoPlaying(long playerId);

    boolean isVideoPause(long playerId);

    boolean isHardwareDecode(long playerId);

    boolean updateDecodeType(long playerId);

    void captureFrame(long playerId, int width, int height, ICaptureFrameCallback callback);

    void setBusinessBeginTime(long playerId, long beginTime);

    void onPlayerCreated(long playerId);
}
