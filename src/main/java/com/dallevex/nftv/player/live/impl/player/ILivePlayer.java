/*
 * Declares the operations a live stream player offers the rest of the player code: starting
 * playback of a URL, pausing, resuming, restarting and stopping; volume and mute control;
 * switching CDN line and scale mode; refreshing the stream token; attaching to a view; and masking
 * video or muting audio frames for a given channel. State queries and state listeners let callers
 * follow playback.
 */
package com.dallevex.nftv.player.live.impl.player;

import android.content.Context;
import android.view.ViewGroup;

import com.dallevex.nftv.player.live.api.player.ILivePlayerStateChangedListener;
import com.dallevex.nftv.player.live.api.player.LivePlayerConfig;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

import java.util.HashMap;
import java.util.Map;

public interface ILivePlayer {

    void setAudioEnabled(boolean enabled);

    void addStateListener(ILivePlayerStateChangedListener listener);

    boolean isPlaying();

    void setBackgroundPlay(boolean backgroundPlay);

    void startPlay(String playUrl, LivePlayerConfig config, HYConstant.PULL_STREAM_REASON PULL_STREAM_REASON, boolean needCache);

    void pausePlay();

    boolean isPaused();

    boolean isBuffering();

    boolean isReady();

    void removeStateListener(ILivePlayerStateChangedListener mPlayerStateChangedListener);

    void setVolume(int volume);

    void setPlayTime(long time);

    void setMuted(boolean muted);

    int mosaicVideoFrames(HYConstant.DtsType dtsTypeMosaic, long sid, long subChannel, long presenterUid, HYConstant.HySafeRoiMaskProto mosaicMaskProto, HashMap<String, String> extMap);

    int muteAudioFrames(long sid, long subChannel, HYMedia.MuteDtsType muteDtsType, HashMap<String, String> extMap);

    boolean isMuted();

    void resumePlay();

    void onPlayerCreated();

    void attachToView(ViewGroup viewContainer);

    void initVideoLayout(Context context, HYMVideoLayout videoContainer);

    void release();

    long getCurrentPosition();

    void setSdkHeartbeatReport(Map<String, String> hashMap);

    void stopPlay();

    void switchScaleMode(int mode);

    void restartPlay(HYConstant.PULL_STREAM_REASON PULL_STREAM_REASON, boolean force);

    boolean switchLine(boolean force);

    void updateToken(String token);
}
