/*
 * Prepares video playback ahead of time. preAttach builds a player for a video and starts it, and
 * getPlayerAndReset hands that prepared player over once, building a new one when none is waiting.
 * All static methods share one lazily created instance that holds the rate manager, the decode
 * mode flag, the current video info and the pending player. Decode mode is set only through
 * preAttach, so calls made before any preAttach use soft decoding.
 */
package com.dallevex.nftv.opensecond;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.biz.video.api.IVideoModule;
import com.duowan.kiwitv.video.manager.IVideoRateManager;
import com.duowan.kiwitv.video.manager.VideoPositionManager;
import com.duowan.kiwitv.video.manager.VideoRateManager;
import com.duowan.kiwitv.video.player.ISimpleVideoPlayer;
import com.duowan.kiwitv.video.player.SimpleHyVideoPlayer;
import com.duowan.player.TvPlayerConfig;
import com.dallevex.nftv.videoplayer.monitor.VodSecondOpenMonitor;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * Delegate to help finish any actions of video second open.
 */
public class VideoSecondHelper {
    private static final String TAG = "VideoSecondHelper";

    /**
     * getPlayUrl reads the selected URL from this manager, so init must run for a video before its
     * URL is asked for.
     */
    private IVideoRateManager mManager = new VideoRateManager();

    /**
     * Stays false, meaning soft decoding, until checkDecodeMode runs.
     */
    private boolean mIsHardDecodeMode = false;

    /**
     * Set by attach. preAttach clears it and sets it again only when the video has a stream.
     */
    private VideoInfo mCurrentVideoInfo;

    /**
     * Player started by preAttach and waiting to be taken by getPlayerAndReset.
     */
    private ISimpleVideoPlayer mPlayer;

    private static boolean hardDecodeMode() {
        return InnerHolder.INSTANCE.mIsHardDecodeMode;
    }

    public static boolean useSoftDecodeMode() {
        return !hardDecodeMode();
    }

    public static ISimpleVideoPlayer getPlayerAndReset() {
        ISimpleVideoPlayer simpleVideoPlayer = InnerHolder.INSTANCE.mPlayer;
        // Cleared before returning, so a second call builds a new player instead of sharing this
        // one.
        InnerHolder.INSTANCE.mPlayer = null;
        if (simpleVideoPlayer == null) {
            simpleVideoPlayer = new SimpleHyVideoPlayer();
            simpleVideoPlayer.init(BaseApp.gContext);
            VideoInfo videoInfo = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
            if (ServiceCenter.getService(IVideoModule.class).videoInfoHasStream(videoInfo)) {
                InnerHolder.INSTANCE.mManager.init(videoInfo, hardDecodeMode());
                // getPlayUrl runs after the manager's init, so it gets the URL for this video and
                // decode mode.
                simpleVideoPlayer.play(getPlayUrl(), VideoPositionManager.getInstance().getPosition(videoInfo.lVid), videoInfo);
            }
            // The log records only whether the current video info was non-null.
            KLog.error(TAG, "getPlayerAndReset create new player:%s", videoInfo != null);
        }
        return simpleVideoPlayer;
    }

    public static String getPlayUrl() {
        return InnerHolder.INSTANCE.mManager.getSelectedVideoURL();
    }

    public static IVideoRateManager getRateManager() {
        return InnerHolder.INSTANCE.mManager;
    }

    public static VideoInfo getCurrentVideoInfo() {
        return InnerHolder.INSTANCE.mCurrentVideoInfo;
    }

    public static void attach(VideoInfo videoInfo) {
        // Replaces the current video and re-inits the manager. The pending player is left as it
        // is.
        InnerHolder.INSTANCE.mCurrentVideoInfo = videoInfo;
        InnerHolder.INSTANCE.mManager.init(videoInfo, hardDecodeMode());
    }

    public static void preAttach(VideoInfo videoInfo) {
        InnerHolder.INSTANCE.mCurrentVideoInfo = null; // pre attach don't attach
        ISimpleVideoPlayer simpleVideoPlayer = new SimpleHyVideoPlayer();
        // A player prepared earlier and not taken by getPlayerAndReset is released, not dropped.
        if (InnerHolder.INSTANCE.mPlayer != null) {
            InnerHolder.INSTANCE.mPlayer.release();
        }
        InnerHolder.INSTANCE.mPlayer = simpleVideoPlayer;
        simpleVideoPlayer.init(BaseApp.gContext);
        // The mode is refreshed here so that the manager's init below uses the current setting.
        checkDecodeMode();
        if (ServiceCenter.getService(IVideoModule.class).videoInfoHasStream(videoInfo)) {
            // Without a stream, the player is initialized but never played, and the current info
            // stays null.
            InnerHolder.INSTANCE.mCurrentVideoInfo = videoInfo;
            InnerHolder.INSTANCE.mManager.init(videoInfo, hardDecodeMode());
            simpleVideoPlayer.play(getPlayUrl(), VideoPositionManager.getInstance().getPosition(videoInfo.lVid), videoInfo);
            VodSecondOpenMonitor.printfTime("pull stream start:");
        }
        KLog.info(TAG, "preAttach finish");
    }

    public static void reset() {
        // Resets only the rate manager. The pending player and the current video info are kept.
        InnerHolder.INSTANCE.mManager.reset();
    }

    private static void checkDecodeMode() {
        // Soft decoding is used when forced by the player or when the config mode is false. For
        // example, not forced and config true gives hard mode true.
        boolean isSoftMode = SimpleHyVideoPlayer.FORCE_SOFTWARE_DECODE;
        if (!isSoftMode) {
            isSoftMode = !TvPlayerConfig.getDecodeMode();
        }
        InnerHolder.INSTANCE.mIsHardDecodeMode = !isSoftMode;

    }

    private static class InnerHolder {
        /**
         * Created when InnerHolder is first loaded, which is the first access to INSTANCE.
         */
        private static final VideoSecondHelper INSTANCE = new VideoSecondHelper();
    }

    /**
     * Private, so the holder's single instance is the only one.
     */
    private VideoSecondHelper() {
    }
}
