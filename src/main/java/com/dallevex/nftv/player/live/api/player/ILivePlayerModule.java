/*
 * Player control contract keyed by a long id. The first group of methods takes a presenter uid and
 * covers start, pause, resume, stop, mute, scale mode, heartbeat report, decoding, mosaic and
 * state listeners. The second group takes a player id and covers video view creation and
 * destruction, player creation, detach and release, token, begin time, volume, decode type and
 * mosaic image data. setHardwareDecode is the only method that takes no id.
 */
package com.dallevex.nftv.player.live.api.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.duowan.HUYA.PixelateInfo;
import com.duowan.HUYA.SafeRoiMaskProto;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

import java.util.HashMap;
import java.util.Map;

public interface ILivePlayerModule {

    void stopPlayer(long presenterUid);

    boolean isPlayerCreated(long presenterUid);

    void addStateChangedListener(long presenterUid, ILivePlayerStateChangedListener listener);

    void removeStateChangedListener(long presenterUid, ILivePlayerStateChangedListener listener);

    void startPlay(long presenterUid, String streamName, LivePlayerConfig extraOptions, HYConstant.PULL_STREAM_REASON reason);

    void pausePlay(long presenterUid);

    void resumePlay(long presenterUid);

    void setMute(long presenterUid, boolean isMute);

    void setSdkHeartbeatReport(long presenterUid, Map<String, String> map);

    void switchScaleMode(long presenterUid, int mode);

    HYLivePlayerConfig getPlayerConfig(long presenterUid);

    int mosaicVideoFrames(long presenterUid, PixelateInfo pixelateInfo, SafeRoiMaskProto roiMaskProto, HashMap<String, String> extraInfo);

    boolean isPlaying(long presenterUid);

    boolean isPaused(long presenterUid);

    boolean isMuted(long presenterUid);

    void muteAudioFrames(long presenterUid, long startTime, long endTime, int muteType, HashMap<String, String> extraInfo);

    boolean isHardDecoding(long presenterUid);

    boolean enableHardwareDecode(long presenterUid, boolean isEnable);

    long createVideoView(long playerId, Context context, HYMVideoLayout videoView);

    void onPlayerCreated(long playerId);

    void createPlayer(long playerId, HYConstant.PULL_STREAM_REASON reason);

    void detachVideoPlayer(long playerId);

    void releaseVideoPlayer(long playerId);

    /**
     * Unlike releaseVideoPlayer, this returns a boolean result to the caller.
     */
    boolean tryReleaseVideoPlayer(long playerId);

    void destroyVideoView(long playerId, ViewGroup container);

    void updateToken(long playerId, String token);

    void setBusinessBeginTime(long playerId, long beginTime);

    void setVoiceVolume(long playerId, int mode);

    void setHardwareDecode(boolean hardwareDecode);

    boolean isHardwareDecode(long playerId);

    /**
     * Returns a boolean, while justUpdateDecodeType takes the same arguments and returns nothing.
     */
    boolean updateDecodeType(long playerId, boolean isHardCode);

    void justUpdateDecodeType(long playerId, boolean isHardCode);

    void setMosaicImageData(long playerId, int picId, Bitmap bp);
}
