/*
 * Manages a set of live video players, each found by a numeric id and held in one in-memory list.
 * Most calls look the player up by id and pass the call on to it. When no player has that id, a
 * call does nothing or returns a default value. The calls that create players (createPlayer,
 * createVideoView, startPlay and addLivePlayerStateChangedListener) first create and store a
 * player for an id they have not seen. Callers can therefore register listeners or start playback
 * before any explicit create step. The mute and mosaic calls turn integer DTS codes and protocol
 * mask objects into SDK types, and they log any Throwable instead of throwing it.
 */
package com.dallevex.nftv.player.live.impl.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.ViewGroup;

import com.duowan.HUYA.MaskShape;
import com.duowan.HUYA.PixelateInfo;
import com.duowan.HUYA.SafeRoiMaskProto;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.player.live.api.player.ICaptureFrameCallback;
import com.dallevex.nftv.player.live.api.player.ILivePlayerModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerStateChangedListener;
import com.dallevex.nftv.wup.util.NetConfigUtil;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.dallevex.sdk.api.HYSDK;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LivePlayerModule implements ILivePlayerModule {
    private static final String TAG = "LivePlayerModule";
    /**
     * This handler is passed to every MultiVideoPlayer the module creates, so all players share
     * it.
     */
    private Handler mHandler;
    /**
     * Players are only ever added to this list. Releasing or destroying a player leaves its entry
     * here, so a later lookup by the same id still finds that player object.
     */
    private List<ILivePlayer> mVideoPlayers = new ArrayList<>();
    /**
     * Holds the last id returned by generalPlayerId. It starts at 0, so the first call simply
     * returns the current time.
     */
    private long mLastPlayerId;


    public LivePlayerModule(Handler handler) {
        mHandler = handler;
    }


    /**
     * Uses the wall clock as the id, raised past the last id handed out so that two calls in the
     * same millisecond still get distinct ids.
     */
    public long generalPlayerId() {
        // For example, with a clock of 1000 and a last id of 1000, the result is 1001. A clock
        // that moves backwards still gives ids that keep increasing.
        long playerId = Math.max(System.currentTimeMillis(), mLastPlayerId + 1);
        mLastPlayerId = playerId;
        return playerId;
    }

    /**
     * Gets the player for an id, or creates one. A second call with an id already in the list
     * returns the same player, so no id ever has two players.
     */
    private ILivePlayer createMultiVideoPlayer(long playerId) {
        ILivePlayer player = getMultiVideoPlayer(playerId);
        if (player == null) {
            player = new MultiVideoPlayer(playerId, mHandler);
            mVideoPlayers.add(player);
        }
        return player;
    }

    /**
     * Does a linear search through all players. Returns null when no player has this id.
     */
    private ILivePlayer getMultiVideoPlayer(long playerId) {
        for (ILivePlayer player : mVideoPlayers) {
            if (player.getPlayerId() == playerId) {
                return player;
            }
        }
        return null;
    }

    @Override
    public void createPlayer(long playerId) {
        KLog.info(TAG, "createPlayer playerId=%d", playerId);
        ILivePlayer player = createMultiVideoPlayer(playerId);
        player.createPlayer();
    }

    @Override
    public long createVideoView(long playerId, Context context, HYMVideoLayout videoViewLayout) {
        KLog.info(TAG, "createVideoView playerId=%d", playerId);
        ILivePlayer player = createMultiVideoPlayer(playerId);
        player.createVideoView(context, videoViewLayout);
        return playerId;
    }

    @Override
    public void onPlayerCreated(long playerId) {
        KLog.info(TAG, "onPlayerCreated playerId=%d", playerId);
        ILivePlayer player = getMultiVideoPlayer(playerId);
        if (player != null) {
            player.onPlayerCreated();
        }
    }

    @Override
    public void attachVideoPlayer(long playerId) {
        KLog.info(TAG, "attachVideoPlayer playerId=%d", playerId);
        ILivePlayer player = getMultiVideoPlayer(playerId);
        if (player != null) {
            player.attachVideoPlayer();
        }
    }

    @Override
    public void detachVideoPlayer(long playerId) {
        KLog.info(TAG, "detachVideoPlayer playerId=%d", playerId);
        ILivePlayer player = getMultiVideoPlayer(playerId);
        if (player != null) {
            // Always detaches with the flag set to false.
            player.detachVideoPlayer(false);
        }
    }

    @Override
    public void destroyVideoView(long playerId, ViewGroup layout) {
        ILivePlayer player = getMultiVideoPlayer(playerId);
        if (player != null) {
            KLog.info(TAG, "destroyVideoView playerId=%d", playerId);
            player.destroyVideoView(layout);
        }
    }

    @Override
    public void releaseVideoPlayer(long playerId) {
        KLog.info(TAG, "releaseVideoPlayer playerId=%d", playerId);
        ILivePlayer player = getMultiVideoPlayer(playerId);
        if (player != null) {
            player.releaseVideoPlayer();
        }
    }

    @Override
    public boolean hasReleasedLivePlayer(long playerId) {
        KLog.info(TAG, "releaseVideoPlayer playerId=%d", playerId);
        boolean hasRelease = true;
        ILivePlayer player = getMultiVideoPlayer(playerId);
        if (player != null) {
            hasRelease = player.hasReleasedLivePlayer();
        }
        return hasRelease;
    }

    /**
     * 是否正在播放
     */
    @Override
    public boolean isVideoPlaying(long playerId) {
        boolean isPlaying = false;
        ILivePlayer player = getMultiVideoPlayer(playerId);
        if (player != null) {
            isPlaying = player.isVideoPlaying();
        }
        return isPlaying;
    }

    /**
     * 在buffering中或正在播放
     */
    @Override
    public boolean isVideoLoadingOrPlaying(long playerId) {
        boolean isPlaying = false;
        ILivePlayer player = getMultiVideoPlayer(playerId);
        if (player != null) {
            isPlaying = player.isVideoLoadingOrPlaying();
        }
        return isPlaying;
    }

    /**
     * 是否处于暂停
     */
    @Override
    public boolean isVideoPause(long playerId) {
        boolean isPause = false;
        ILivePlayer player = getMultiVideoPlayer(playerId);
        if (player != null) {
            isPause = player.isVideoPause();
        }
        return isPause;
    }

    @Override
    public void addLivePlayerStateChangedListener(long playerId, ILivePlayerStateChangedListener listener) {
        KLog.info(TAG, "addLivePlayerStateChangedListener playerId=%d", playerId);
        ILivePlayer player = createMultiVideoPlayer(playerId);
        if (player != null) {
            player.addLivePlayerStateChangedListener(listener);
        }
    }

    @Override
    public void releaseLivePlayerStateChangedListener(long playerId, ILivePlayerStateChangedListener listener) {
        KLog.info(TAG, "releaseLivePlayerStateChangedListener playerId=%d", playerId);
        ILivePlayer player = getMultiVideoPlayer(playerId);
        if (player != null) {
            player.releaseLivePlayerStateChangedListener(listener);
        }
    }

    @Override
    public void stopPlay(long playerId) {
        KLog.info(TAG, "stopPlay playerId=%d", playerId);
        ILivePlayer player = getMultiVideoPlayer(playerId);
        if (player != null) {
            player.stopPlay();
        }
    }

    @Override
    public void pausePlay(long playerId) {
        KLog.info(TAG, "pausePlay playerId=%d", playerId);
        ILivePlayer player = getMultiVideoPlayer(playerId);
        if (player != null) {
            player.pausePlay();
        }
    }

    @Override
    public void resumePlay(long playerId) {
        KLog.info(TAG, "resumePlay playerId=%d", playerId);
        ILivePlayer player = getMultiVideoPlayer(playerId);
        if (player != null) {
            player.resumePlay();
        }
    }


    @Override
    public void switchScaleMode(long playerId, int scaleMode) {
        KLog.info(TAG, "switchPrivateScaleMode playerId=%d, mode=%d", playerId, scaleMode);
        ILivePlayer player = getMultiVideoPlayer(playerId);
        if (player != null) {
            player.switchScaleMode(scaleMode);
        }
    }

    /**
     * 修改解码方式
     */
    @Override
    public boolean updateDecodeType(long playerId, boolean isHardcode) {
        KLog.info(TAG, "updateDecodeType playerId=%d, isHardCode=%s", playerId, isHardcode);
        boolean r = false;
        ILivePlayer player = getMultiVideoPlayer(playerId);
        if (player != null) {
            r = player.updateDecodeType(isHardcode);
        }
        return r;
    }

    /**
     * 只修改解码方式
     */
    @Override
    public void justUpdateDecodeType(long playerId, boolean isHardcode) {
        KLog.info(TAG, "justUpdateDecodeType playerId=%d, isHardCode=%s", playerId, isHardcode);
        ILivePlayer player = getMultiVideoPlayer(playerId);
        if (player != null) {
            player.justUpdateDecodeType(isHardcode);
        }
    }

    /**
     * 是否是硬解
     */
    @Override
    public boolean isHardwareDecode(long playerId) {
        KLog.info(TAG, "isHardwareDecode playerId=%d", playerId);
        boolean v = false;
        ILivePlayer player = getMultiVideoPlayer(playerId);
        if (player != null) {
            v = player.isHardwareDecode();
        }
        return v;
    }

    /**
     * 截取当前画面，播放器不存在时回调 null
     */
    @Override
    public void captureFrame(long playerId, int width, int height, ICaptureFrameCallback callback) {
        ILivePlayer player = getMultiVideoPlayer(playerId);
        if (player != null) {
            player.captureFrame(width, height, callback);
        } else {
            if (callback != null) {
                callback.onCaptureFrame(null);
            }
        }
    }

    @Override
    public void startPlay(long playerId, String url, HYLivePlayerConfig conf, HYConstant.PULL_STREAM_REASON pull) {
        // The url is rewritten by NetConfigUtil before it is logged and used, so both the log and
        // the player see the rewritten url.
        String realUrl = NetConfigUtil.liveReplaceToHttpsIfNeed(url);
        KLog.info(TAG, "startPlay playerId=%d, url=%s", playerId, realUrl);
        ILivePlayer videoPlayer = createMultiVideoPlayer(playerId);
        videoPlayer.startPlay(realUrl, conf, pull);
    }


    @Override
    public void updateToken(long playerId, String token) {
        ILivePlayer player = getMultiVideoPlayer(playerId);
        if (player != null) {
            player.updateToken(token);
        }
    }

    @Override
    public void setBusinessBeginTime(long playerId, long businessBeginTime) {
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer == null) {
            KLog.info(TAG, "setBusinessBeginTime fail, cause: videoPlayer == null");
        } else {
            KLog.info(TAG, "setBusinessBeginTime:%s", businessBeginTime);
            videoPlayer.setBusinessBeginTime(businessBeginTime);
        }
    }

    @Override
    public HYLivePlayerConfig buildSimplePlayerConfig(long uid) {
        HYLivePlayerConfig conf = new HYLivePlayerConfig();
        conf.setEnableVideoRender(true);
        conf.setAnchorUid(uid);
        conf.setCodecType(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);
        conf.setLoginModel(0);
        return conf;
    }


    @Override
    public void muteAudioFrames(long playerId, long beginDts, long endDts, int dtsType, HashMap<String, String> extData) {
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        if (videoPlayer == null) {
            KLog.info(TAG, "muteAudioFrames fail, cause: videoPlayer == null");
        } else {
            KLog.info(TAG, "muteAudioFrames: beginDts:%s endDts:%s", beginDts, endDts);
            // The int is compared with the ordinal of SeiDts. A value equal to that ordinal
            // selects SeiDts, and any other value, including an out-of-range one, falls back to
            // Dts.
            HYMedia.MuteDtsType muteDtsType = HYMedia.MuteDtsType.Dts;
            if (dtsType == HYMedia.MuteDtsType.SeiDts.ordinal()) {
                muteDtsType  = HYMedia.MuteDtsType.SeiDts;
            }
            // Any Throwable from the player, including an Error, is logged and swallowed, so
            // callers never see the failure.
            try {
                videoPlayer.muteAudioFrames(beginDts, endDts, muteDtsType, extData);
            } catch (Throwable e) {
                KLog.error(TAG, "muteAudioFrames error", e);
            }
        }
    }

    @Override
    public int mosaicVideoFrames(long playerId, PixelateInfo pixelateInfo,  SafeRoiMaskProto proto, HashMap<String, String> ext) {
        ILivePlayer videoPlayer = getMultiVideoPlayer(playerId);
        int ret = 0;
        if (videoPlayer == null) {
            KLog.info(TAG, "mosaicVideoFrames fail, cause: videoPlayer == null");
        } else {
            HYConstant.DtsType dtsType = HYConstant.DtsType.Dts;
            // Same mapping as in muteAudioFrames: only the SeiDts ordinal selects SeiDts, and
            // every other value gives Dts.
            if (pixelateInfo.dtsType == HYConstant.DtsType.SeiDts.ordinal()) {
                dtsType = HYConstant.DtsType.SeiDts;
            }
            // A mask is always passed to the player. When proto is null, the mask keeps its
            // default field values.
            HYConstant.HySafeRoiMaskProto maskProto = new HYConstant.HySafeRoiMaskProto();
            if (proto != null) {
                maskProto.dts = proto.dts;
                maskProto.ext = proto.ext;
                maskProto.frameHeight = proto.frame_height;
                maskProto.frameWidth = proto.frame_width;
                maskProto.verNo = proto.ver_no;
                // With a null contour list, maskProto.contrs is left unset rather than set to an
                // empty list.
                if (proto.contrs != null) {
                    ArrayList<HYConstant.HyMaskShape> maskShapes = new ArrayList<>();
                    // Copies each shape field by field, in list order. The casts narrow the
                    // colour, picture id, blurriness and style values to int.
                    for (MaskShape shape : proto.contrs) {
                        HYConstant.HyMaskShape maskShape = new HYConstant.HyMaskShape();
                        maskShape.ext = shape.ext;
                        maskShape.w = shape.w;
                        maskShape.h = shape.h;
                        maskShape.x = shape.x;
                        maskShape.y = shape.y;
                        maskShape.points = shape.points;
                        maskShape.type = shape.type;
                        maskShape.pixelColor = (int) shape.pixelcolor;
                        maskShape.pic_id = (int) shape.pic_id;
                        maskShape.blurriness = (int) shape.blurriness;
                        maskShape.style = (int) shape.style;
                        ListEx.add(maskShapes, maskShape);
                    }
                    maskProto.contrs = maskShapes;
                }
            }
            try {
                ret = videoPlayer.mosaicVideoFrames(dtsType, pixelateInfo.beginDts, pixelateInfo.endDts, pixelateInfo.pixelateKey, maskProto, ext);
            } catch (Throwable e) {
                KLog.error(TAG, "mosaicVideoFrames error", e);
            }
        }

        return ret;
    }

    @Override
    public void setMosaicImageData(long playerId, int key, Bitmap bitmap) {
        KLog.info(TAG, "setMosaicImageData playerId=%d, picId=%d", playerId, key);
        try {
            HYSDK.getInstance().setMosaicVideoImageCache(key, bitmap);
        } catch (Throwable e) {
            KLog.error(TAG, "setMosaicImageData error", e);
        }
    }
}
