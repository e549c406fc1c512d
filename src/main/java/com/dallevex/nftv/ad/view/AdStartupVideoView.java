/*
 * Plays a startup video ad through an AdVideoPlayer attached to the shared container and passes
 * playback milestones to an AdVideoPlayReporter. init must run before showAd and before any player
 * callback, because they use the reporter it creates. The first start event reports
 * onPlayingAd(true), later start events report videoBufferEnd, and slow playback reports
 * videoBufferStart. onStop saves the position, pauses and releases the player, and onResume builds
 * a new player and plays from that position.
 */
package com.dallevex.nftv.ad.view;

import android.app.Activity;

import com.duowan.AdxServer.Ad;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ad.AdVideoPlayReporter;
import com.dallevex.nftv.ad.AdVideoPlayer;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;

public class AdStartupVideoView extends AbsAdStartupView implements AdVideoPlayReporter.IVideoPositionProvider {

    private static final String TAG = "AdStartupVideoView";

    private AdVideoPlayer mPlayer;
    private AdVideoPlayReporter mVideoReporter = null;

    public AdStartupVideoView(Activity activity, IAdStartupView.IResultCallback callback) {
        super(activity, callback);
        initPlayer();
    }

    private void initPlayer() {
        mPlayer = new AdVideoPlayer();
        mPlayer.addPlayerStateListener(mListener);
        mPlayer.init(mActivity, mContainer);
    }

    @Override
    public void init(Ad ad, int adDuration) {
        super.init(ad, adDuration);
        // The reporter gets adDuration times 1000, so a duration of 5 is passed as 5000.
        mVideoReporter = new AdVideoPlayReporter(ad, this, adDuration * 1000);
    }

    private String mVideoUrl = "";
    /**
     * Becomes true on the first start event and is never reset, so onPlayingAd(true) fires at most
     * once per view, even across onStop and onResume.
     */
    private boolean mHasCallback = false;
    /**
     * Set by onStop and used as the start position. It starts at 0, so the first play begins from
     * the beginning.
     */
    private long mCurrentPosition = 0;

    private final ISimpleVideoPlayer.PlayerStateListener mListener = new ISimpleVideoPlayer.PlayerStateListener(new Object()) {
        @Override
        public void onStartAction(int uri) {
            if (canCallback()) {
                mCallback.onPlayingAd(true);
            } else {
                mCallback.videoBufferEnd();
            }
            // Runs on every start event, including restarts after a slow spell or after resume.
            mVideoReporter.startScheduleTime();
        }

        @Override
        public void onSlowAction() {
            mCallback.videoBufferStart();
        }

        @Override
        public void onErrorAction(int errorCode) {
            mCallback.onPlayingAd(false);
        }
    };

    /**
     * One-shot check: it returns true on the first call only, and sets the flag as a side effect.
     */
    private boolean canCallback() {
        if (mHasCallback) {
            return false;
        }
        mHasCallback = true;
        return true;
    }

    public long getCurrentPosition() {
        // Returns 0 when no player has been built.
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void showAd(Ad ad) {
        mVideoUrl = ad.videoUrl;
        KLog.info(TAG, "showAd, play");
        mPlayer.play(ad.videoUrl, mCurrentPosition);
        mVideoReporter.startPlayVideoAd();
    }

    @Override
    public void skipAd() {
        super.skipAd();
        mVideoReporter.breakPlayVideoAd();
    }

    @Override
    public void finishShowAd() {
        super.finishShowAd();
        mVideoReporter.finishPlayVideoAd();
    }

    @Override
    public void clearDelayRunnable() {
        super.clearDelayRunnable();
        mVideoReporter.stopScheduleTime();
    }

    @Override
    public void jumpBefore() {
        super.jumpBefore();
        release();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mPlayer != null) {
            // The position is read before pause and release so that onResume can restart from it.
            mCurrentPosition = getCurrentPosition();
            mPlayer.pause();
            release();
        }
    }

    @Override
    public void onResume() {
        // A saved position of 0, for example a stop before playback advanced, means no replay
        // happens on resume.
        if (mPlayer == null || mCurrentPosition == 0) {
            return;
        }

        // A new player is needed because onStop released the old one. mListener is registered on
        // the new player again.
        initPlayer();

        KLog.info(TAG, "onResume, play");
        mPlayer.play(mVideoUrl, mCurrentPosition);
    }

    @Override
    public void onDestroy() {
        // Releases the player first, then removes all container children, the player's views
        // included.
        release();
        removeAllViews();
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
        }
    }
}
