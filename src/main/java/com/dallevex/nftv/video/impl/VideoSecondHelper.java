/*
 * Keeps one process-wide instance behind static methods so a video can start playing before its
 * room screen asks for a player. The instance holds a waiting player slot, a rate manager that
 * picks the URL and definition for the current video, that video's info, a target bitrate and a
 * hard-decode flag. createAdvancePlayer can fill the slot early, and preAttach then either keeps
 * the preview (recording the video and click stats) or takes or creates a player, initializes the
 * rate manager and starts playback at the saved position. getPlayerAndReset later hands the slot's
 * player to the caller and empties the slot, while attach re-initializes the rate manager for a
 * video.
 */
package com.dallevex.nftv.video.impl;

import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.Config;
import com.dallevex.nftv.player.TvPlayerConfig;
import com.dallevex.nftv.player.video.monitor.VodSecondOpenMonitor;
import com.dallevex.nftv.player.video.monitor.VodStatHelper;
import com.dallevex.nftv.room.PlayerEnterRoomConfig;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.impl.manager.IVideoRateManager;
import com.dallevex.nftv.video.impl.manager.VideoPositionManager;
import com.dallevex.nftv.video.impl.manager.VideoRateManager;
import com.dallevex.nftv.video.impl.player.SimpleHyVideoPlayer;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * 管理视频秒开
 * 1.提前获取清晰度
 * 2.外部提前创建播放器
 * 3.切换清晰度
 */
public class VideoSecondHelper {

    private static final String TAG = "VideoSecondHelper";

    /**
     * The holder class is loaded only on first use of INSTANCE, so the JVM's class initialization
     * gives lazy, once-only construction, and initDecodeType runs exactly once.
     */
    private static class InnerHolder{
        private static final VideoSecondHelper INSTANCE = new VideoSecondHelper();
    }

    /**
     * Created once and re-initialized per video through init, so getPlayUrl and
     * getSelectedVideoDefinition always reflect the last init call.
     */
    private IVideoRateManager mManager = new VideoRateManager();
    private VideoInfo mCurrentVideoInfo;
    /**
     * Slot for a player prepared ahead of time; filled by setPlayer, createAdvancePlayer or
     * preAttach and emptied by either getPlayerAndReset.
     */
    private ISimpleVideoPlayer mPlayer;
    /**
     * Stays -1 until setTargetBitrate runs, and is passed to every rate manager init.
     */
    private int mTargetBitrate = -1;
    private boolean mIsHardDecode = true; // 确定是否使用硬解码

    private VideoSecondHelper(){
        initDecodeType();
    }

    private void initDecodeType(){
        // 配置了硬解码则使用硬解码，否则按播放器配置决定
        if(Config.getInstance(BaseApp.gContext).getInt("video_decode_type", 0) == 1){
            mIsHardDecode = true;
        }else{
            mIsHardDecode = !TvPlayerConfig.videoIsSoftDecode();
        }
        KLog.info(TAG, "initDecodeType:%s", mIsHardDecode);
    }

    /**
     * Only true is persisted, so setting false changes the flag for this process alone and a
     * stored 1 still forces hard decoding at the next start.
     */
    public static void setDecodeType(boolean isHard){
        InnerHolder.INSTANCE.mIsHardDecode = isHard;
        if(isHard){
            Config.getInstance(BaseApp.gContext).setInt("video_decode_type", 1);
        }
    }

    public static boolean hardDecode(){
        return InnerHolder.INSTANCE.mIsHardDecode;
    }


    public static void setTargetBitrate(long targetBitrate) {
        // The cast keeps only the low 32 bits, so a value above Integer.MAX_VALUE such as
        // 2147483648 becomes -2147483648.
        InnerHolder.INSTANCE.mTargetBitrate = (int) targetBitrate;
    }

    private static int getTargetBitrate() {
        return InnerHolder.INSTANCE.mTargetBitrate;
    }

    public static void setPlayer(ISimpleVideoPlayer player){
        InnerHolder.INSTANCE.mPlayer = player;
    }

    /**
     * Returns null without touching the slot when early creation is disabled; otherwise the
     * waiting player is given out once and the slot is cleared.
     */
    public static ISimpleVideoPlayer getPlayerAndReset(){
        if(!PlayerEnterRoomConfig.advanceCreateVideoPlayer()){
            return null;
        }
        ISimpleVideoPlayer player = InnerHolder.INSTANCE.mPlayer;
        InnerHolder.INSTANCE.mPlayer = null;
        return player;
    }

    /**
     * Always returns a player: the waiting one if present, otherwise a new one that starts playing
     * right away when the info carries a stream.
     */
    public static ISimpleVideoPlayer getPlayerAndReset(VideoInfo info){
        ISimpleVideoPlayer player = InnerHolder.INSTANCE.mPlayer;
        InnerHolder.INSTANCE.mPlayer = null;
        if(player == null){
            player = new SimpleHyVideoPlayer();
            player.init(BaseApp.gContext);
            if(ServiceCenter.getService(IVideoModule.class).videoInfoHasStream(info)){
                // 说明有流，可以直接播
                InnerHolder.INSTANCE.mManager.init(info, player.isHardDecode(), getTargetBitrate());
                KLog.info(TAG, "getPlayerAndReset, play");
                // The start position comes from VideoPositionManager, which returns 0 for a video
                // with no saved position.
                player.play(getPlayUrl(), getSelectedVideoDefinition(), VideoPositionManager.getInstance().getPosition(info.lVid),info);
            }
            KLog.error(TAG, "getPlayerAndReset create new player:%s", info != null);
        }
        // In preview mode the player is resumed rather than started, and the preview flag is then
        // cleared for the next entry.
        if(PlayerEnterRoomConfig.videoUsePreviewPlayer(hardDecode())){
            player.resume();
        }
        PlayerEnterRoomConfig.setVideoPreviewPlay(false);
        return player;
    }

    /**
     * Does nothing if a player is already waiting or early creation is disabled; the slot is
     * filled before init runs.
     */
    public static void createAdvancePlayer(){
        if(InnerHolder.INSTANCE.mPlayer != null){
            return;
        }
        if(!PlayerEnterRoomConfig.advanceCreateVideoPlayer()){
            return;
        }

        ISimpleVideoPlayer player = new SimpleHyVideoPlayer();
        setPlayer(player);
        KLog.info(TAG, "createAdvancePlayer");
        player.init(BaseApp.gContext);
    }

    public static String getPlayUrl(){
        return InnerHolder.INSTANCE.mManager.getSelectedVideoURL();
    }

    public static VideoDefinition getSelectedVideoDefinition(){
        return InnerHolder.INSTANCE.mManager.getSelectedVideoDefinition();
    }

    public static IVideoRateManager getRateManager(){
        return InnerHolder.INSTANCE.mManager;
    }

    public static VideoInfo getCurrentVideoInfo(){
        return InnerHolder.INSTANCE.mCurrentVideoInfo;
    }

    /**
     * Uses the global hard-decode flag, unlike preAttach and getPlayerAndReset, which use the
     * player's own decode mode.
     */
    public static void attach(ISimpleVideoPlayer player, VideoInfo info){
        InnerHolder.INSTANCE.mCurrentVideoInfo = info;
        boolean isHardDecode = hardDecode();
        KLog.info(TAG, "attach:isHardDecode=%s", isHardDecode);
        InnerHolder.INSTANCE.mManager.init(info, isHardDecode, getTargetBitrate());
    }

    public static void reset(){
        InnerHolder.INSTANCE.mManager.reset();
    }

    public static void preAttach(VideoInfo info, boolean isFirst, long targetBitrate){
        setTargetBitrate(targetBitrate);
        // Cleared first so that, when there is no preview and no stream, getCurrentVideoInfo
        // returns null.
        InnerHolder.INSTANCE.mCurrentVideoInfo = null;
        // The preview path returns early without touching the player slot or the rate manager.
        if(PlayerEnterRoomConfig.videoUsePreviewPlayer(hardDecode())){
            // 直接使用预览，不需要切换流
            InnerHolder.INSTANCE.mCurrentVideoInfo = info;
            if(isFirst && PlayerEnterRoomConfig.videoUsePreviewPlayerMonitor()){
                VodSecondOpenMonitor.click(info.lVid, true, true);
            }

            VodStatHelper.getInstance().onClick();
            return;
        }
        // The player stays in the slot after this method, so a later getPlayerAndReset returns the
        // player that is already playing.
        ISimpleVideoPlayer player = InnerHolder.INSTANCE.mPlayer;
        if(InnerHolder.INSTANCE.mPlayer == null){
            KLog.info(TAG, "no advance player to use");
            // 没有提前创建的播放器，需要新创建
            player = new SimpleHyVideoPlayer();
            InnerHolder.INSTANCE.mPlayer = player;
            player.init(BaseApp.gContext);
        }else{
            KLog.info(TAG, "use advance player!");
        }
        // 无预览，则需要第一时间拿到流
        IVideoModule service = ServiceCenter.getService(IVideoModule.class);
        if(service.videoInfoHasStream(info)){
            if(isFirst){
                VodSecondOpenMonitor.click(info.lVid, true, false);
            }
            VodStatHelper.getInstance().onClick();
            InnerHolder.INSTANCE.mCurrentVideoInfo = info;
            InnerHolder.INSTANCE.mManager.init(info, player.isHardDecode(), getTargetBitrate());
            KLog.info(TAG, "preAttach, play");
            player.play(getPlayUrl(), getSelectedVideoDefinition(), VideoPositionManager.getInstance().getPosition(info.lVid), info);
            VodSecondOpenMonitor.printfTime("pull stream start:");
        }else{
            if(isFirst){
                VodSecondOpenMonitor.click(info.lVid, false , false);
            }
        }
        KLog.info(TAG, "preAttach finish");

    }


}
