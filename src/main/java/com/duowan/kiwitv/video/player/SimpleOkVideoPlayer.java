/*
 * Adapts an OkVideoView to the ISimpleVideoPlayer interface. init builds the view, chooses the
 * player engine and decode mode, and adds the view full-size to the container; the other methods
 * then forward playback and lifecycle calls to it. Until init runs, most methods return zero or
 * false or do nothing. Player events reach the state listener through mPlayerListener, which is
 * attached only in onResume, so start, error and completion actions flow only after that.
 * mForbidPlay is set by forbidPlay and cleared by play, and it changes how errors are reported.
 */
package com.duowan.kiwitv.video.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvToast;
import com.duowan.kiwitv.video.view.SimpleVideoPlayerView;
import com.duowan.player.TvPlayerComponentListener;
import com.duowan.player.TvPlayerConfig;
import com.dallevex.okplayer.OkPlayer;
import com.dallevex.okplayer.OkVideoView;

class SimpleOkVideoPlayer implements ISimpleVideoPlayer {

    private static final String TAG = "ISimpleVideoPlayer";

    private final SimpleVideoPlayerView.SimpleVideoPlayerStateListener mListener;

    private OkVideoView mPlayer;

    /**
     * Reflects the decode type chosen in setupPlayer and stays false until init runs.
     */
    private boolean mIsHardDecodeMode = false;
    private boolean mForbidPlay = false;

    public SimpleOkVideoPlayer(@NonNull SimpleVideoPlayerView.SimpleVideoPlayerStateListener listener) {
        mListener = listener;
    }

    @Override
    public void init(@NonNull Context context, @NonNull ViewGroup container) {
        mPlayer = new OkVideoView(context);
        setupPlayer();
        mPlayer.stop();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        container.addView(mPlayer, params);
        /*
            需要缩放一下视频 不填充全屏
         */
        mPlayer.setScaleMode(1);
    }

    /**
     * Picks decode mode and engine before any source is loaded. The local FORCE_SOFTWARE_DECODE
     * flag overrides the configured decode mode. A non-empty server player type selects the system
     * player only when it equals "sys"; any other value, or an empty one, gives the EXO engine.
     */
    private void setupPlayer() {
        boolean isHardDecode;
        boolean isExoPlayer;
        if (VideoPlayerWrapper.FORCE_SOFTWARE_DECODE) {
            KLog.info(TAG, "本地牵引强制使用软解");
            isHardDecode = false;
        } else {
            isHardDecode = TvPlayerConfig.getDecodeMode();
        }
        String playTypeValue = TvPlayerConfig.getForcePlayerType4Server();
        if (!TextUtils.isEmpty(playTypeValue)) {
            isExoPlayer = !"sys".equals(playTypeValue);
            KLog.info(TAG, "服务器强制使用播放器" + playTypeValue);
        } else {
            isExoPlayer = true;
        }
        // decode type: 0 = hard decode, 1 = soft decode
        int decodeType = !isHardDecode ? 1 : 0;
        mIsHardDecodeMode = decodeType == 0;
        // player type: 0 = system player, 1 = EXO player
        mPlayer.setupPlayer(isExoPlayer ? 1 : 0, decodeType);
        // Debug builds log the decode type and show a toast naming the engine and decode mode.
        if (ArkValue.debuggable()) {
            KLog.info(TAG, "最终使用：" + decodeType);
            TvToast.bottomText("当前播放器属性 ：" + (isExoPlayer ? "EXO播放器" : "系统播放器") + " " + (decodeType == 0 ? "硬解" : "软解"));
        }
    }

    @Override
    public boolean isHardDecodeMode() {
        return mIsHardDecodeMode;
    }

    @Override
    public void forbidPlay() {
        KLog.info(TAG, "==forbidPlay:%s===", mPlayer != null);
        if (mPlayer != null) {
            // Loading about:blank displaces the current source; while the flag stays set, any
            // error is reported as -20000 until play clears it.
            mForbidPlay = true;
            mPlayer.pause();
            mPlayer.start("about:blank");
        }
    }

    @Override
    public void play(String url, long start, VideoInfo info) {
        KLog.info(TAG, "===play->player:%s, url:%s, position:%s", mPlayer != null, url, start);
        if (mPlayer == null) {
            return;
        }
        // Clearing the flag makes errors report the player's own code again.
        mForbidPlay = false;
        mPlayer.start(url);
        // Only a positive start seeks, and this goes through seekToInternal, so the listener gets
        // no seek action.
        if (start > 0) {
            seekToInternal(start);
        }
    }

    @Override
    public void setScaleMode(int mode) {
        int scaleMode;
        // Modes 1 and 2 map to player scale 0, and every other mode maps to 1, the value init
        // uses; for example mode 0 gives 1.
        switch (mode) {
            case 1:
            case 2:
                scaleMode = 0;
                break;

            default:
                scaleMode = 1;
                break;
        }
        mPlayer.setScaleMode(scaleMode);
    }

    /**
     * One listener object handles errors, completion, info and size changes; this runs from
     * onResume, so it is reattached on each resume.
     */
    private void initVideoViewListener() {
        mPlayer.setOnErrorListener(mPlayerListener);
        mPlayer.setOnCompletionListener(mPlayerListener);
        mPlayer.setOnInfoListener(mPlayerListener);
        mPlayer.setOnVideoSizeChangedListener(mPlayerListener);
    }

    @Override
    public long getCurrentPosition() {
        if (mPlayer == null) {
            return 0;
        }
        return mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (mPlayer == null) {
            return 0;
        }
        return mPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        if (mPlayer == null) {
            return false;
        }
        return mPlayer.isPlaying();
    }

    @Override
    public void pause() {
        if (mPlayer == null) {
            return;
        }
        // first then act
        mListener.onPauseAction();
        mPlayer.pause();
    }

    @Override
    public void resume() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.resume();
    }

    @Override
    public void seekTo(long position) {
        if (mPlayer == null) {
            return;
        }
        // first then act
        mListener.onSeekAction();
        seekToInternal(position);
    }

    private void seekToInternal(long position) {
        // Casts to int for the player API and clamps negatives to 0, so -500 becomes 0.
        int pos = (int) position;
        if (pos < 0) {
            pos = 0;
        }
        mPlayer.seekTo(pos);
    }

    @Override
    public void onResume() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.onResume();
        // This is the only call that wires player events to the state listener.
        initVideoViewListener();
    }

    @Override
    public void onPause() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.onPause();
    }

    @Override
    public void onStop() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.stop();
    }

    @Override
    public void release() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.release();
    }

    private final TvPlayerComponentListener mPlayerListener = new TvPlayerComponentListener() {

        @Override
        public void onInfo(OkPlayer mp, int info, int status) {
            KLog.info(TAG, "onInfo what=" + info + " extra=" + status);
            // Info code 1 forwards status to onStartAction and code 2 triggers onSlowAction; all
            // other codes are only logged.
            if (info == 1) {
                mListener.onStartAction(status);
            } else if (info == 2) {
                mListener.onSlowAction();
            }
        }

        @Override
        public void onError(OkPlayer mp, int what, int extra) {
            KLog.error(TAG, "onError what=" + what + " extra=" + extra);
            // Pauses before notifying and stops afterwards, so the listener is told while the
            // player is paused; a forbidden-play session reports -20000 instead of what.
            mp.pause();
            mListener.onErrorAction(mForbidPlay ? -20000 : what);
            mp.stop();
        }

        @Override
        public void onCompletion(OkPlayer mp) {
            KLog.error(TAG, "onCompletion");
            mListener.onEndAction();
        }

        @Override
        public void onVideoSizeChanged(OkPlayer mp, int width, int height) {
            // Only adds logging of the new size after the superclass handling.
            super.onVideoSizeChanged(mp, width, height);
            KLog.debug(TAG, "width = " + width + ", height = " + height);
        }
    };
}
