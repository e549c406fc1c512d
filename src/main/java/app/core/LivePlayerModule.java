/*
 * Keeps a list of live players keyed by id and routes each command from the module interface to
 * the matching player, logging most calls. Start, view creation, heartbeat, create and listener
 * registration make the player on demand through getOrCreatePlayer. Every other command looks the
 * player up with findPlayer and, for an unknown id, does nothing or returns a default. The
 * module-wide hardwareDecode flag is read at each start or create. Mosaic and audio-mute requests
 * translate protocol types into the SDK's types before calling the player, and errors thrown there
 * are logged rather than propagated.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.ViewGroup;

import com.duowan.HUYA.MaskShape;
import com.duowan.HUYA.PixelateInfo;
import com.duowan.HUYA.SafeRoiMaskProto;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.player.live.api.player.ILivePlayerModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerStateChangedListener;
import com.dallevex.nftv.player.live.api.player.LivePlayerConfig;
import com.dallevex.nftv.player.live.impl.player.ILivePlayer;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.dallevex.sdk.api.HYSDK;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dallevex.nftv.wup.util.NetConfigUtil;

public class LivePlayerModule implements ILivePlayerModule {
    /**
     * Holds every player ever created; release does not remove a player from the list, so later
     * lookups still find it.
     */
    public List<ILivePlayer> players = new ArrayList<>();
    /**
     * Given to each new MultiVideoPlayer.
     */
    public Handler handler;
    /**
     * Decode choice passed to startPlay and restartPlay; it starts as true and changes only
     * through setHardwareDecode.
     */
    public boolean hardwareDecode = true;

    public LivePlayerModule(Handler handler) {
        this.handler = handler;
    }

    /**
     * Creates a MultiVideoPlayer with the shared handler when findPlayer has no match and appends
     * it, so the result is never null.
     */
    public final ILivePlayer getOrCreatePlayer(long playerId) {
        ILivePlayer player = findPlayer(playerId);
        if (player == null) {
            player = new MultiVideoPlayer(playerId, handler);
            players.add(player);
        }
        return player;
    }

    /**
     * Linear scan that compares each player's getCurrentPosition with the id and returns the first
     * match, or null when none matches.
     */
    public final ILivePlayer findPlayer(long playerId) {
        for (ILivePlayer player : players) {
            if (player.getCurrentPosition() == playerId) {
                return player;
            }
        }
        return null;
    }

    @Override
    public void startPlay(long playerId, String url, LivePlayerConfig config, HYConstant.PULL_STREAM_REASON reason) {
        // The URL is rewritten by NetConfigUtil before it is logged and played, so the log shows
        // the address actually used.
        String finalUrl = NetConfigUtil.liveReplaceToHttpsIfNeed(url);
        KLog.info("LivePlayerModule", "startPlay playerId=%d, url=%s", playerId, finalUrl);
        // An unknown id gets a new player here, which then plays with the module's current
        // hardwareDecode flag.
        getOrCreatePlayer(playerId).startPlay(finalUrl, config, reason, this.hardwareDecode);
    }

    @Override
    public void stopPlayer(long playerId) {
        KLog.info("LivePlayerModule", "stopPlay playerId=%d", playerId);
        ILivePlayer player = findPlayer(playerId);
        // An unknown id is ignored rather than creating a player.
        if (player != null) {
            player.stopPlay();
        }
    }

    @Override
    public void detachVideoPlayer(long playerId) {
        KLog.info("LivePlayerModule", "detachVideoPlayer playerId=%d", playerId);
        ILivePlayer player = findPlayer(playerId);
        if (player != null) {
            // Passes false to setBackgroundPlay; the player stays in the list.
            player.setBackgroundPlay(false);
        }
    }

    @Override
    public void releaseVideoPlayer(long playerId) {
        KLog.info("LivePlayerModule", "releaseVideoPlayer playerId=%d", playerId);
        ILivePlayer player = findPlayer(playerId);
        if (player != null) {
            // The released player is still in players, so isPlayerCreated keeps returning true for
            // this id.
            player.release();
        }
    }

    @Override
    public long createVideoView(long playerId, Context context, HYMVideoLayout videoView) {
        KLog.info("LivePlayerModule", "createVideoView playerId=%d", playerId);
        ILivePlayer player = getOrCreatePlayer(playerId);
        // Binds the given layout to the player and returns the same id as the view handle.
        player.initVideoLayout(context, videoView);
        return playerId;
    }

    @Override
    public void pausePlay(long playerId) {
        KLog.info("LivePlayerModule", "pausePlay playerId=%d", playerId);
        ILivePlayer player = findPlayer(playerId);
        if (player != null) {
            player.pausePlay();
        }
    }

    @Override
    public void destroyVideoView(long playerId, ViewGroup container) {
        ILivePlayer player = findPlayer(playerId);
        if (player != null) {
            KLog.info("LivePlayerModule", "destroyVideoView playerId=%d", playerId);
            // Calls attachToView with the container; nothing is logged when no player matches.
            player.attachToView(container);
        }
    }

    /**
     * 设置播放器的数据统计心跳
     */
    @Override
    public void setSdkHeartbeatReport(long playerId, Map<String, String> params) {
        KLog.info("LivePlayerModule", "setSdkHeartbeatReport playerId=%d", playerId);
        // Creates the player if needed, so heartbeat params can be set before playback starts.
        ILivePlayer player = getOrCreatePlayer(playerId);
        player.setSdkHeartbeatReport(params);
    }

    @Override
    public void setMute(long playerId, boolean mute) {
        KLog.info("LivePlayerModule", "setMute playerId=%d", playerId);
        ILivePlayer player = findPlayer(playerId);
        if (player != null) {
            // Passes the mute flag unchanged to setAudioEnabled.
            player.setAudioEnabled(mute);
        }
    }

    @Override
    public void justUpdateDecodeType(long playerId, boolean isHardCode) {
        KLog.info("LivePlayerModule", "justUpdateDecodeType playerId=%d, isHardCode=%s", playerId, isHardCode);
        ILivePlayer player = findPlayer(playerId);
        if (player != null) {
            // Passes isHardCode to the player's setMuted and reports nothing back.
            player.setMuted(isHardCode);
        }
    }

    @Override
    public void setVoiceVolume(long playerId, int mode) {
        KLog.info("LivePlayerModule", "setVoiceVolume playerId=%d, mode=%d", playerId, mode);
        ILivePlayer player = findPlayer(playerId);
        if (player != null) {
            player.setVolume(mode);
        }
    }

    @Override
    public void setHardwareDecode(boolean hardwareDecode) {
        // Only startPlay and createPlayer read this flag, so it applies from the next start or
        // restart.
        this.hardwareDecode = hardwareDecode;
    }

    @Override
    public void createPlayer(long playerId, HYConstant.PULL_STREAM_REASON reason) {
        KLog.info("LivePlayerModule", "createPlayer playerId=%d", playerId);
        // Creates the player if needed and restarts it with the module's hardwareDecode flag.
        getOrCreatePlayer(playerId).restartPlay(reason, this.hardwareDecode);
    }

    @Override
    public boolean updateDecodeType(long playerId, boolean isHardCode) {
        KLog.info("LivePlayerModule", "updateDecodeType playerId=%d, isHardCode=%s", playerId, isHardCode);
        ILivePlayer player = findPlayer(playerId);
        if (player != null) {
            // The result comes from switchLine with the flag; an unknown id gives false.
            return player.switchLine(isHardCode);
        }
        return false;
    }

    @Override
    public void resumePlay(long playerId) {
        KLog.info("LivePlayerModule", "resumePlay playerId=%d", playerId);
        ILivePlayer player = findPlayer(playerId);
        if (player != null) {
            player.resumePlay();
        }
    }

    @Override
    public void onPlayerCreated(long playerId) {
        KLog.info("LivePlayerModule", "onPlayerCreated playerId=%d", playerId);
        ILivePlayer player = findPlayer(playerId);
        if (player != null) {
            player.onPlayerCreated();
        }
    }

    @Override
    public void updateToken(long playerId, String token) {
        ILivePlayer player = findPlayer(playerId);
        if (player != null) {
            // Passes the new token to an existing player only; for an unknown id the token is
            // dropped without a log.
            player.updateToken(token);
        }
    }

    @Override
    public void setBusinessBeginTime(long playerId, long beginTime) {
        ILivePlayer player = findPlayer(playerId);
        if (player == null) {
            KLog.info("LivePlayerModule", "setBusinessBeginTime fail, cause: videoPlayer == null");
            return;
        }
        KLog.info("LivePlayerModule", "setBusinessBeginTime:%s", beginTime);
        // Passes the begin time to setPlayTime; for an unknown id the failure is only logged.
        player.setPlayTime(beginTime);
    }

    @Override
    public void switchScaleMode(long playerId, int videoScale) {
        KLog.info("LivePlayerModule", "switchPrivateScaleMode playerId=%d, mode=%d", playerId, videoScale);
        ILivePlayer player = findPlayer(playerId);
        if (player != null) {
            player.switchScaleMode(videoScale);
        }
    }

    /**
     * True once a player was created for this id, whether or not it is rendering; an unknown id
     * gives false.
     */
    @Override
    public boolean isPlayerCreated(long playerId) {
        // A linear lookup whose result stays true after releaseVideoPlayer, because the player
        // remains listed.
        ILivePlayer player = findPlayer(playerId);
        if (player != null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean tryReleaseVideoPlayer(long playerId) {
        // Nothing is released here: the answer is the player's isPlaying, or true when no player
        // has this id.
        KLog.info("LivePlayerModule", "releaseVideoPlayer playerId=%d", playerId);
        ILivePlayer player = findPlayer(playerId);
        if (player != null) {
            return player.isPlaying();
        }
        return true;
    }

    @Override
    public boolean isMuted(long playerId) {
        ILivePlayer player = findPlayer(playerId);
        if (player != null) {
            return player.isMuted();
        }
        return false;
    }

    @Override
    public boolean isPaused(long playerId) {
        ILivePlayer player = findPlayer(playerId);
        if (player != null) {
            return player.isPaused();
        }
        return false;
    }

    @Override
    public boolean isHardwareDecode(long playerId) {
        KLog.info("LivePlayerModule", "isHardwareDecode playerId=%d", playerId);
        ILivePlayer player = findPlayer(playerId);
        if (player != null) {
            // Answers with the player's isReady; isHardDecoding delegates here too.
            return player.isReady();
        }
        return false;
    }

    @Override
    public boolean isPlaying(long playerId) {
        ILivePlayer player = findPlayer(playerId);
        // True only when a player exists and reports that it is buffering.
        return player != null && player.isBuffering();
    }

    @Override
    public boolean isHardDecoding(long playerId) {
        return isHardwareDecode(playerId);
    }

    /**
     * Sets the decode type of an existing player without a report, as justUpdateDecodeType does;
     * false when no player has this id.
     */
    @Override
    public boolean enableHardwareDecode(long playerId, boolean isEnable) {
        justUpdateDecodeType(playerId, isEnable);
        return findPlayer(playerId) != null;
    }

    @Override
    public void addStateChangedListener(long playerId, ILivePlayerStateChangedListener listener) {
        KLog.info("LivePlayerModule", "addLivePlayerStateChangedListener playerId=%d", playerId);
        // Creates the player if needed, so listeners can be added before it plays.
        ILivePlayer player = getOrCreatePlayer(playerId);
        if (player != null) {
            player.addStateListener(listener);
        }
    }

    @Override
    public void removeStateChangedListener(long playerId, ILivePlayerStateChangedListener listener) {
        KLog.info("LivePlayerModule", "releaseLivePlayerStateChangedListener playerId=%d", playerId);
        // Does not create a player, unlike addStateChangedListener.
        ILivePlayer player = findPlayer(playerId);
        if (player != null) {
            player.removeStateListener(listener);
        }
    }

    /**
     * 传入马赛克图片
     */
    @Override
    public void setMosaicImageData(long playerId, int picId, Bitmap bp) {
        // The playerId is only logged; the bitmap goes under picId into the mosaic image cache of
        // the HYSDK singleton, and any error is logged, not thrown.
        KLog.info("LivePlayerModule", "setMosaicImageData playerId=%d, picId=%d", playerId, picId);
        try {
            HYSDK.getInstance().setMosaicVideoImageCache(picId, bp);
        } catch (Throwable throwable) {
            KLog.error("LivePlayerModule", "setMosaicImageData error", throwable);
        }
    }

    @Override
    public HYLivePlayerConfig getPlayerConfig(long mAnchorId) {
        // Builds a new config on each call from the anchor id alone, with rendering on, the H264
        // codec and login model 0; no player is touched.
        HYLivePlayerConfig config = new HYLivePlayerConfig();
        config.setEnableVideoRender(true);
        config.setAnchorUid(mAnchorId);
        config.setCodecType(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);
        config.setLoginModel(0);
        return config;
    }

    /**
     * 马赛克
     */
    @Override
    public int mosaicVideoFrames(long playerId, PixelateInfo pixelateInfo, SafeRoiMaskProto proto, HashMap<String, String> extParams) {
        ILivePlayer player = findPlayer(playerId);
        // Returns 0 and sends nothing when the id is unknown; 0 is also returned if the player
        // call throws.
        if (player == null) {
            KLog.info("LivePlayerModule", "mosaicVideoFrames fail, cause: videoPlayer == null");
            return 0;
        }
        // Only a dtsType equal to the SeiDts ordinal selects SeiDts; any other value falls back to
        // Dts.
        HYConstant.DtsType dtstype = HYConstant.DtsType.Dts;
        if (pixelateInfo.dtsType == HYConstant.DtsType.SeiDts.ordinal()) {
            dtstype = HYConstant.DtsType.SeiDts;
        }

        // With a null proto, the SDK still gets an empty proto object rather than null.
        HYConstant.HySafeRoiMaskProto sdkProto = new HYConstant.HySafeRoiMaskProto();
        if (proto != null) {

            sdkProto.dts = proto.dts;
            sdkProto.ext = proto.ext;
            sdkProto.frameHeight = proto.frame_height;
            sdkProto.frameWidth = proto.frame_width;
            sdkProto.verNo = proto.ver_no;
            // Copies each mask shape field by field in protocol order; several numeric fields are
            // narrowed to int by casts.
            if (proto.contrs != null) {
                List<HYConstant.HyMaskShape> hyMaskShapes = new ArrayList<>();
                for (MaskShape shape : proto.contrs) {
                    HYConstant.HyMaskShape hyMaskShape = new HYConstant.HyMaskShape();
                    hyMaskShape.ext = shape.ext;
                    hyMaskShape.w = shape.w;
                    hyMaskShape.h = shape.h;
                    hyMaskShape.x = shape.x;
                    hyMaskShape.y = shape.y;
                    hyMaskShape.points = shape.points;
                    hyMaskShape.type = shape.type;
                    hyMaskShape.pixelColor = (int) shape.pixelcolor;
                    hyMaskShape.pic_id = (int) shape.pic_id;
                    hyMaskShape.blurriness = (int) shape.blurriness;
                    hyMaskShape.style = (int) shape.style;
                    hyMaskShape.pic_fallback = (int) shape.pic_fallback;
                    hyMaskShape.mosaic_fallback = (int) shape.mosaic_fallback;
                    hyMaskShape.blurriness_fallback = (int) shape.blurriness_fallback;
                    hyMaskShape.pic_id_fallback = (int) shape.pic_id_fallback;
                    hyMaskShape.priority = shape.stylePriority;
                    hyMaskShape.color_fallback = (int) shape.color_fallback;
                    ListSafeOps.add(hyMaskShapes, hyMaskShape);
                }
                // When the protocol list is null, contrs is left at its default on sdkProto.
                sdkProto.contrs = hyMaskShapes;
            }
        }
        int ret = 0;
        try {
            ret = player.mosaicVideoFrames(dtstype, pixelateInfo.beginDts, pixelateInfo.endDts, pixelateInfo.pixelateKey, sdkProto, extParams);
        } catch (Throwable throwable) {
            KLog.error("LivePlayerModule", "mosaicVideoFrames error", throwable);
        }
        return ret;
    }

    @Override
    public void muteAudioFrames(long playerId, long beginDts, long endDts, int dtsType, HashMap<String, String> extParams) {
        ILivePlayer player = findPlayer(playerId);
        if (player == null) {
            KLog.info("LivePlayerModule", "muteAudioFrames fail, cause: videoPlayer == null");
            return;
        }
        KLog.info("LivePlayerModule", "muteAudioFrames: beginDts:%s endDts:%s", beginDts, endDts);
        // Same mapping as for mosaics: the SeiDts ordinal picks SeiDts and anything else picks
        // Dts; errors from the player are logged and dropped.
        HYMedia.MuteDtsType type = HYMedia.MuteDtsType.Dts;
        if (dtsType == HYMedia.MuteDtsType.SeiDts.ordinal()) {
            type = HYMedia.MuteDtsType.SeiDts;
        }
        try {
            player.muteAudioFrames(beginDts, endDts, type, extParams);
        } catch (Throwable throwable) {
            KLog.error("LivePlayerModule", "muteAudioFrames error", throwable);
        }
    }
}
