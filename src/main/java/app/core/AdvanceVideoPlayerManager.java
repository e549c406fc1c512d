/*
 * Keeps one process-wide instance holding a pre-created video player, the current VideoInfo, a
 * rate manager, a line id and a hard-decode flag. preloadPlayer or preAttach create and hold the
 * player ahead of need. preAttach also starts playback early when the stream is already known.
 * takePlayer or getPlayerAndReset then hand it to a caller and clear the field, so ownership
 * passes to that caller. release and releaseHeldPlayer drop and release the held player, and the
 * decode flag is read from Config when the instance is constructed.
 */
package app.core;

import android.support.annotation.Nullable;

import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.Config;
import com.dallevex.nftv.room.PlayerEnterRoomConfig;
import com.dallevex.nftv.room.RoomModule;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.impl.manager.IVideoRateManager;
import com.dallevex.nftv.video.impl.manager.VideoRateManager;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * 提前创建并复用视频播放器
 */
public class AdvanceVideoPlayerManager {
    /**
     * Set by attach and preAttach; preAttach clears it first, so after a non-preview preAttach
     * without a stream it stays null.
     */
    public VideoInfo videoInfo;
    /**
     * Every method that hands this player out or releases it sets the field to null, so the same
     * instance is not returned twice.
     */
    public ISimpleVideoPlayer player;
    public IVideoRateManager rateManager = new VideoRateManager();
    /**
     * Stays -1 until setLineId is called.
     */
    public int lineId = -1;

    public boolean hardDecode = true;


    //创建Player
    public static void preloadPlayer() {
        // Returning early when a player is held keeps repeated calls, such as from onExitLiveRoom,
        // to a single instance.
        if (SingletonHolder.getInstance().player != null) {
            return;
        }

        if (!RoomModule.INSTANCE.sdkInitSuccess()) {
            return;
        }

        if (!PlayerEnterRoomConfig.advanceCreateVideoPlayer()) {
            return;
        }
        // The player is stored in the holder before init runs.
        SimplePlayer player = new SimplePlayer();
        SingletonHolder.getInstance().player = player;
        KLog.info("VideoSecondHelper", "createAdvancePlayer");
        player.init(BaseApp.gContext);
    }

    public static void attach(@Nullable ISimpleVideoPlayer representation, VideoInfo videoInfo) {
        SingletonHolder.getInstance().videoInfo = videoInfo;
        boolean hardDecode = isHardDecode();
        KLog.info("VideoSecondHelper", "attach:isHardDecode=%s", hardDecode);
        // Only the rates are reloaded here; the held player is not touched.
        SingletonHolder.getInstance().rateManager.loadRates(videoInfo, hardDecode, getLineId());
    }

    public static VideoInfo getVideoInfo() {
        return SingletonHolder.getInstance().videoInfo;
    }

    public static String getRateKey() {
        return SingletonHolder.getInstance().rateManager.getPlayUrl();
    }

    /**
     * If no player is held, a new one is built, and when the stream is already present it gets
     * rates loaded and a data source set at the saved position. Either way the preview config
     * decides whether it is resumed.
     */
    public static ISimpleVideoPlayer takePlayer(VideoInfo videoInfo) {
        ISimpleVideoPlayer videoRepresentation = SingletonHolder.getInstance().player;
        SingletonHolder.getInstance().player = null;
        if (videoRepresentation == null) {
            videoRepresentation = new SimplePlayer();
            videoRepresentation.init(BaseApp.gContext);

            //没创建之前视频流就已经填充过视频流
            if (ServiceCenter.getService(IVideoModule.class).videoInfoHasStream(videoInfo)) {
                SingletonHolder.getInstance().rateManager.loadRates(videoInfo, videoRepresentation.isReleased(), getLineId());
                KLog.info("VideoSecondHelper", "getPlayerAndReset, play");
                videoRepresentation.setDataSource(getRateKey(), getVideoDefinition(), VideoPositionManager.getInstance().getPosition(videoInfo.lVid), videoInfo);
            }
            KLog.error("VideoSecondHelper", "getPlayerAndReset create new player:%s",
                    videoInfo != null);
        }


        //预览页去自动播放
        if (PlayerEnterRoomConfig.videoUsePreviewPlayer(isHardDecode())) {
            videoRepresentation.resume();
        }

        // Reset on every call, whichever branch ran.
        PlayerEnterRoomConfig.setVideoPreviewPlay(false);
        return videoRepresentation;
    }

    public static IVideoRateManager getRateManager() {
        return SingletonHolder.getInstance().rateManager;
    }

    public static VideoDefinition getVideoDefinition() {
        return SingletonHolder.getInstance().rateManager.getSelectedDefinition();
    }

    public static int getLineId() {
        return SingletonHolder.getInstance().lineId;
    }

    /**
     * When advance creation is off, this returns null and leaves any held player in place;
     * otherwise it returns the held player, possibly null, and clears it.
     */
    public static @Nullable
    ISimpleVideoPlayer getPlayerAndReset() {
        if (!PlayerEnterRoomConfig.advanceCreateVideoPlayer()) {
            return null;
        }
        ISimpleVideoPlayer player = SingletonHolder.getInstance().player;
        SingletonHolder.getInstance().player = null;
        return player;
    }

    public static boolean isHardDecode() {
        return SingletonHolder.getInstance().hardDecode;
    }

    //提前attach
    public static void preAttach(VideoInfo videoInfo, boolean advanceFirstAttach, long lineid) {

        setLineId(lineid);
        // Cleared up front so a stale VideoInfo never survives a preAttach that does not reach an
        // assignment below.
        SingletonHolder.getInstance().videoInfo = null;

        //预览页
        if (PlayerEnterRoomConfig.videoUsePreviewPlayer(isHardDecode())) {
            SingletonHolder.getInstance().videoInfo = videoInfo;
            if (advanceFirstAttach && PlayerEnterRoomConfig.videoUsePreviewPlayerMonitor()) {
                LoadTimeTracker.start(videoInfo.lVid, true, true);
            }
            PlayerReporter.getInstance().start();
            return;
        }

        ISimpleVideoPlayer player = SingletonHolder.getInstance().player;
        if (SingletonHolder.getInstance().player == null) {
            KLog.info("VideoSecondHelper", "no advance player to use");
            player = new SimplePlayer();
            SingletonHolder.getInstance().player = player;
            player.init(BaseApp.gContext);
        } else {
            KLog.info("VideoSecondHelper", "use advance player!");
        }
        //视频流已经填充
        if (ServiceCenter.getService(IVideoModule.class).videoInfoHasStream(videoInfo)) {
            if (advanceFirstAttach) {
                LoadTimeTracker.start(videoInfo.lVid, true, false);
            }
            PlayerReporter.getInstance().start();

            SingletonHolder.getInstance().videoInfo = videoInfo;
            SingletonHolder.getInstance().rateManager.loadRates(videoInfo, player.isReleased(), getLineId());
            KLog.info("VideoSecondHelper", "preAttach, play");
            player.setDataSource(getRateKey(), getVideoDefinition(), VideoPositionManager.getInstance().getPosition(videoInfo.lVid), videoInfo);
            LoadTimeTracker.logElapsed("pull stream start:");
        } else {
            // LoadTimeTracker gets (vid, true, true) in preview, (vid, true, false) with a stream,
            // and (vid, false, false) without one, and only on a first attach.
            if (advanceFirstAttach) {
                LoadTimeTracker.start(videoInfo.lVid, false, false);
            }
        }
        KLog.info("VideoSecondHelper", "preAttach finish");
    }

    public static void resetRate() {
        SingletonHolder.getInstance().rateManager.reset();
    }

    /**
     * All state except lineId and hardDecode is cleared before the player is released, so the
     * player is no longer reachable through the holder when release runs.
     */
    public static void release() {
        AdvanceVideoPlayerManager videoSecondRenderManager = SingletonHolder.getInstance();
        ISimpleVideoPlayer player = videoSecondRenderManager.player;
        videoSecondRenderManager.player = null;
        videoSecondRenderManager.videoInfo = null;
        videoSecondRenderManager.rateManager.reset();
        if (player != null) {
            KLog.info("VideoSecondHelper", "releaseAdvancePlayer, activeBeforeRelease=" +
                    "true");
            player.release();
        }
    }


    /**
     * Entering a live room frees the held player, so the live player does not share the decoder
     * with it.
     */
    public static void onEnterLiveRoom() {
        releaseHeldPlayer();
    }

    /**
     * Back from a live room, a player is made ready again for the next video.
     */
    public static void onExitLiveRoom() {
        preloadPlayer();
    }

    /**
     * The held player was made with the old view type: it is dropped and a new one is made.
     */
    public static void onUseTextureViewChanged() {
        // A new player is preloaded only if one was actually held and released; with none held,
        // nothing happens.
        if (releaseHeldPlayer()) {
            preloadPlayer();
        }
    }

    private static boolean releaseHeldPlayer() {
        ISimpleVideoPlayer player = SingletonHolder.getInstance().player;
        SingletonHolder.getInstance().player = null;
        if (player == null) {
            return false;
        }
        KLog.info("VideoSecondHelper", "releaseHeldPlayer");
        player.release();
        return true;
    }

    public static class SingletonHolder {
        /**
         * Built eagerly when SingletonHolder is first used, and the constructor reads Config
         * through BaseApp.gContext, so that context must exist by then.
         */
        public static final AdvanceVideoPlayerManager INSTANCE = new AdvanceVideoPlayerManager();

        public static AdvanceVideoPlayerManager getInstance() {
            return INSTANCE;
        }
    }


    public AdvanceVideoPlayerManager() {
        initDecodeType();
    }

    /**
     * Only true is persisted. Setting false leaves a stored 1 in Config, so a new instance would
     * still start with hard decode.
     */
    public static void setHardDecode(boolean isHardDecode) {
        SingletonHolder.getInstance().hardDecode = isHardDecode;
        if (isHardDecode) {
            Config.getInstance(BaseApp.gContext)
                    .setInt("video_decode_type", 1);
        }

    }

    public static void setPlayer(ISimpleVideoPlayer player) {
        SingletonHolder.getInstance().player = player;
    }

    public static void setLineId(long l) {
        // The cast keeps only the low 32 bits of the long.
        SingletonHolder.getInstance().lineId = (int) l;
    }

    public final void initDecodeType() {
        int int_type = Config.getInstance(BaseApp.gContext)
                .getInt("video_decode_type", 0);
        // A stored 1 forces hard decode; any other value, including the default 0, defers to
        // TvPlayerConfig.videoIsSoftDecode.
        if (int_type == 1) {
            hardDecode = true;
        } else {
            hardDecode = !TvPlayerConfig.videoIsSoftDecode();
        }
        KLog.info("VideoSecondHelper", "initDecodeType:%s", hardDecode);
    }

}
