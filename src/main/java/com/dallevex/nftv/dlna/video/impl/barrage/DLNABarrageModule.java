/*
 * Connects a video player to the barrage (bullet comment) layer. The component draws barrages in
 * the container's barrage area, and the fetcher loads barrage data for the current video id. The
 * constructor builds both, and `init` then attaches the fetcher to the player's progress updates
 * and state changes. Player start, pause, seek, error, idle and end events drive the fetcher
 * through `mListener`. The activity lifecycle methods drive the display.
 */
package com.dallevex.nftv.dlna.video.impl.barrage;

import android.app.Activity;
import android.view.View;

import com.duowan.HUYA.VideoInfo;
import com.dallevex.nftv.barrage.BarrageComponent;
import com.dallevex.nftv.dlna.video.impl.R;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.view.SimpleVideoPlayerView;

/**
 * 弹幕层模块
 * 功能：
 * 1. 维护弹幕加载控制、停止、Seek等
 * 2. 弹幕动画的显示控制
 * 3. 弹幕数据拉取与处理
 */
public class DLNABarrageModule {
    private final BarrageComponent mBarrageComponent;
    private final DLNAVideoBarrageFetcher mFetcher;
    /**
     * Current video id; 0 until `init` or `update` receives a non-null `VideoInfo`.
     */
    private long mVid = 0;

    public DLNABarrageModule(Activity activity, View videoContainer) {
        mBarrageComponent = new BarrageComponent(activity, videoContainer.findViewById(R.id.barrage_area));
        mFetcher = new DLNAVideoBarrageFetcher();
        mBarrageComponent.requestBarrageEmoji();
    }

    public void init(SimpleVideoPlayerView videoView, VideoInfo info) {
        ISimpleVideoPlayer mPlayerApi = videoView.getPlayer();
        if (mPlayerApi != null) {
            // Progress is forwarded only when the view already has a player, so calling `init`
            // before a player exists skips this wiring.
            mPlayerApi.addVideoProgressUpdateListener(mFetcher::updateVideoPositionAndDuration);
        }

        videoView.addPlayerStateListener(mListener);
        if (info != null) {
            mVid = info.lVid;
            mFetcher.updateBarrageVideoInfo(info.lVid);
        }

    }

    public void update(VideoInfo info) {
        // A repeated id is ignored, so barrages already on screen are cleared only when the video
        // really changes.
        if(info != null && mVid != info.lVid) {
            mVid = info.lVid;
            mFetcher.updateBarrageVideoInfo(mVid);
            mBarrageComponent.reset();
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before `init`
     * registers it; it reads `mFetcher` and `mVid` only when an event arrives.
     */
    private ISimpleVideoPlayer.PlayerStateListener mListener = new ISimpleVideoPlayer.PlayerStateListener(this) {
        @Override
        public void onStartAction(int type) {
            super.onStartAction(type);
            // Uses `mVid` as it is at start time, so it plays barrages for the id last set by
            // `init` or `update`.
            mFetcher.play(mVid);
        }

        @Override
        public void onPauseAction(boolean fromUser) {
            super.onPauseAction(fromUser);
            mFetcher.pause();
        }

        @Override
        public void onSeekAction(long seekPercent) {
            super.onSeekAction(seekPercent);
            mFetcher.seek(seekPercent);
        }

        @Override
        public void onErrorAction(int error) {
            super.onErrorAction(error);
            // Error, idle and end all reset the fetcher in the same way.
            mFetcher.reset();
        }

        @Override
        public void onIdle() {
            super.onIdle();
            mFetcher.reset();
        }

        @Override
        public void onEndAction() {
            super.onEndAction();
            mFetcher.reset();
        }
    };

    public void onPause() {
        // Pausing the activity stops the on-screen barrages, and `onResume` starts them again;
        // `onStart` only notifies the fetcher.
        mBarrageComponent.end();
    }

    public void onStart() {
        mFetcher.onStart();
    }

    public void onResume() {
        mBarrageComponent.start();
    }

    public void onDestroy() {
        mBarrageComponent.release();
    }
}
