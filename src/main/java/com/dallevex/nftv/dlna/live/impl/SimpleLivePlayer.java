/*
 * Plays a cast live stream inside a caller-supplied container and shows a centered loading
 * animation until the first frame renders. initPlayer must run first, because setLoadingVisible
 * uses the loading view without a null check. Each start or decoder switch stops the current
 * player and then hops threads: views change on the main thread, and a background task releases
 * and rebuilds the player under this object's lock, which release also takes. The player listener
 * hides the loading view, rebuilds with software decoding after some decoder errors, and
 * rate-limits bad-quality toasts.
 */
package com.dallevex.nftv.dlna.live.impl;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.dlna.live.api.IDLNALiveModule;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.player.live.api.LiveOMXConfig;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.ui.util.ImageUtils;
import com.duowan.base.widget.TvToast;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayer;
import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.dallevex.sdk.api.HYLivePlayerListenerAdapter;
import com.dallevex.sdk.api.HYPlayerInitParam;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

public class SimpleLivePlayer {
    private static final String TAG = "SimpleLivePlayer";

    /**
     * Minimum gap in milliseconds between bad-quality toasts. It is read once from dynamic config
     * when the class loads and defaults to 180000.
     */
    private static final int TOAST_DURING_TIME = ServiceCenter.getService(IDynamicConfigModule.class)
            .getInt("key_Bad_Quality_Reason_during_time", 180000);

    /**
     * Volatile because the background build task, main-thread posts and listener callbacks all
     * read or replace it.
     */
    private volatile HYLivePlayer mVideoPlayer;
    /**
     * The async build checks this under the lock, so a build queued before release cannot create a
     * player after it.
     */
    private volatile boolean mReleased;
    private HYMVideoLayout mPlayerContainer;
    private ImageView mLoadingView = null;
    /**
     * Seeded from the hardware-decode switch in initPlayer. The error listener clears it, so every
     * later rebuild uses software decoding.
     */
    private boolean mIsHardDecode;
    /**
     * Kept so that a decoder switch can restart the same stream.
     */
    private String mFlvUrl = "";
    private HYLivePlayerConfig mHyLivePlayerConfig;
    private long lastToastTime = 0;

    public void initPlayer(Context context, ViewGroup container) {
        mReleased = false;
        mIsHardDecode = LiveOMXConfig.getConfig().isSwitchOn();
        //noinspection all
        container.addView(mPlayerContainer = new HYMVideoLayout(context));

        ImageView loadingView = new ImageView(context);
        int width = context.getResources().getDimensionPixelOffset(R.dimen.dph371);
        int height = context.getResources().getDimensionPixelOffset(R.dimen.dph85);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(lp);
        container.addView(loadingView);
        AnimationDrawable loadingAnim = ImageUtils.getAnimationDrawable(R.drawable.huya_arrow_loading_anim);
        loadingView.setImageDrawable(loadingAnim);
        loadingAnim.start();
        mLoadingView = loadingView;
    }

    public void startPlay(String url, long presenterId) {
        mFlvUrl = url;
        mHyLivePlayerConfig = ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule()
                .getPlayerConfig(presenterId);
        // The fetched config is changed here and then reused unchanged by every rebuild, including
        // decoder switches.
        mHyLivePlayerConfig.setDefaultBitrate(0);
        mHyLivePlayerConfig.setRecommendBitrate(0);
        mHyLivePlayerConfig.setMemoryBitrate(StreamConfigHelper.getUserSettingBitrate());
        startPlayReal(mFlvUrl);
    }

    /**
     * The caller has already cleared mIsHardDecode, so this rebuild uses the same URL with
     * software decoding.
     */
    private void switchDecoder() {
        startPlayReal(mFlvUrl);
    }

    /**
     * Touches views, so it must run on the main thread; both callers post it there.
     */
    private void setLoadingVisible(boolean isVisible) {
        Drawable drawable = mLoadingView.getDrawable();
        if (isVisible) {
            mLoadingView.setVisibility(View.VISIBLE);
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }
        } else {
            mLoadingView.setVisibility(View.GONE);
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }

    /**
     * Order matters: stop the current player first, then on the main thread detach its view and
     * show loading, then build and start a new player off the main thread. The old player is
     * released just before mVideoPlayer is replaced.
     */
    private void startPlayReal(String url) {
        // Runs on the calling thread, before any view work is posted.
        stopPlay();
        KHandlerThread.runOnMainThread(() -> {
            removeVideoView();
            setLoadingVisible(true);

            KHandlerThread.runAsync(() -> {
                synchronized (this) {
                    if (mReleased) return;
                    // The listener is detached before release so that late events from the old
                    // player cannot reach this object's handlers.
                    if (mVideoPlayer != null) {
                        mVideoPlayer.setPlayerListener(null);
                        mVideoPlayer.release();
                    }
                    createVideoPlayer(mHyLivePlayerConfig);
                    // Guard in case create gave no player; startPlay is skipped then.
                    if (mVideoPlayer == null) return;

                    mVideoPlayer.startPlay(url, HYConstant.PULL_STREAM_REASON.SCREEN_CAST_STREAM);
                }
            });
        });
    }

    /**
     * Runs on the background thread while holding the lock. startPlay is called right after this
     * returns, so playback may begin before the posted addVideoView attaches the view.
     */
    private void createVideoPlayer(HYLivePlayerConfig config) {
        HYPlayerInitParam param = new HYPlayerInitParam();
        // One flag controls both hardware decoding and hardware HEVC decoding.
        param.enableHardwareDecoder = param.enableHevcHardwareDecoder = mIsHardDecode;
        param.enableAudioMode = false;
        param.enableDirectSurface = true;
        param.enableVRMode = false;
        KLog.debug(TAG, "create video player is hard decode %b", mIsHardDecode);
        param.viewType = HYConstant.PlayerViewType.SurfaceView;

        mVideoPlayer = HYLivePlayer.create(param);
        mVideoPlayer.setPlayerListener(mLivePlayerListener);
        mVideoPlayer.setConfig(config);

        if(mPlayerContainer != null) {
            mVideoPlayer.setVideoScaleMode(mPlayerContainer, HYConstant.ScaleMode.AspectFit);
        }

        KHandlerThread.runOnMainThread(() -> {
            // By the time this post runs, release may have cleared the player or the container.
            if (mVideoPlayer == null || mPlayerContainer == null) {
                return;
            }

            mVideoPlayer.addVideoView(mPlayerContainer.getContext(), mPlayerContainer);
        });
    }

    private void removeVideoViewInUIThread() {
        KHandlerThread.runOnMainThread(this::removeVideoView);
    }

    private void removeVideoView() {
        if (mVideoPlayer != null && mPlayerContainer != null) {
            mVideoPlayer.removeVideoView(mPlayerContainer);
        }
    }

    private void stopPlay() {
        if (mVideoPlayer != null) {
            mVideoPlayer.stopPlay();
        }
    }

    /**
     * Stops playback and detaches the view but keeps the player. A later startPlay rebuilds it
     * anyway.
     */
    public void onStop() {
        stopPlay();
        removeVideoViewInUIThread();
    }

    /**
     * Shares the lock with the async build. If release runs first, the build sees mReleased; if
     * the build runs first, this releases the player it just made.
     */
    public synchronized void release() {
        mReleased = true;
        if (mVideoPlayer != null) {
            if (mPlayerContainer != null) {
                mVideoPlayer.removeVideoView(mPlayerContainer);
                mPlayerContainer = null;
            }

            mVideoPlayer.setPlayerListener(null);
            mVideoPlayer.setMonitorListener(null);
            mVideoPlayer.setVideoSizeListener(null);
            mVideoPlayer.setSeiDataListener(null);
            mVideoPlayer.release();
        }
        mVideoPlayer = null;
    }

    private final HYLivePlayerListenerAdapter mLivePlayerListener = new HYLivePlayerListenerAdapter() {
        @Override
        public void onPlayEvent(HYLivePlayer livePlayer, HYConstant.LivePlayerPlayEventType livePlayerPlayEventType) {
            KLog.debug(TAG, "onPlayEvent, status: %s", livePlayerPlayEventType);
            switch (livePlayerPlayEventType) {
                // Posted because the callback thread is not guaranteed to be the main thread.
                case VIDEO_RENDER_START:
                    KHandlerThread.runOnMainThread(() -> {
                        setLoadingVisible(false);
                    });
                    break;
                // When rendering stops, the presenter id held by the DLNA live module is reset.
                case VIDEO_RENDER_STOP:
                    IDLNALiveModule lineModule = ServiceCenter.getService(IDLNALiveModule.class);
                    lineModule.resetPresenterId();
                    break;
            }
        }

        @Override
        public void onError(HYLivePlayer livePlayer, HYConstant.LivePlayerError livePlayerError) {
            KLog.info(TAG, "onError, error: %s", livePlayerError);

            // These three errors turn off hardware decoding and rebuild the player. The HEVC
            // errors below are only logged and do not rebuild.
            if (livePlayerError == HYConstant.LivePlayerError.HARD_DECODE_NOSUPPORT) {
                mIsHardDecode = false;
                switchDecoder();
            } else if (livePlayerError == HYConstant.LivePlayerError.HARD_DECODE_ERROR) {
                mIsHardDecode = false;
                switchDecoder();
            } else if (livePlayerError == HYConstant.LivePlayerError.CODEC_EXCEPTION) {
                mIsHardDecode = false;
                switchDecoder();
            } else if (livePlayerError == HYConstant.LivePlayerError.HARD_HEVC_DECODE_NOSUPPORT ||
                    livePlayerError == HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR){
                KLog.error(TAG, "hevc error");
            }
        }

        @Override
        public void onBadQualityReason(int badQualityReason) {
            super.onBadQualityReason(badQualityReason);
            KLog.info(TAG, "onBadQualityReason, reason=%s", badQualityReason);

            long now = System.currentTimeMillis();
            // With the default 180000, a reason at time 0 shows a toast. A reason at 60000 is
            // skipped (60000 < 180000). A reason at 180000 shows a toast again. lastToastTime
            // starts at 0, so the first reason always toasts.
            if (now - lastToastTime >= TOAST_DURING_TIME) {
                KHandlerThread.runOnMainThread(() -> {
                    TvToast.text("\u8fd9\u6ce2\u6709\u70b9\u5c0f\u5361\uff0c\u5207\u6362\u81f3\u66f4\u4f4e\u6e05\u6670\u5ea6\u8bd5\u8bd5");
                });
                lastToastTime = now;
            }

        }
    };
}
