/*
 * Plays a URL through the platform MediaPlayer, drawing into this SurfaceView, and exposes it
 * through the OkPlayer interface. Two fields drive it: mCurrentState records what the player has
 * reached, and mTargetState records what the caller asked for. Requests made before the player is
 * prepared (start, seek) are therefore replayed once onPrepared or surfaceChanged fires. A player
 * is built only in openVideo, which needs both a URL and a surface, so it runs from start(String)
 * and again from surfaceCreated, and takes effect on whichever comes last. Player callbacks are
 * ignored once the surface is gone, and surfaceDestroyed or detaching from the window tears the
 * player down.
 */
package com.dallevex.okplayer.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dallevex.okplayer.OkPlayer;
import com.dallevex.okplayer.PLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SystemRenderView extends SurfaceView implements OkPlayer {

    private static final String TAG = "SystemRenderView";

    /**
     * isInPlaybackState treats ERROR, IDLE and PREPARING as not ready, and every other state
     * (PREPARED, PLAYING, PAUSED, PLAYBACK_COMPLETED) as usable.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * State the MediaPlayer has actually reached; set only after the matching player call returns
     * without throwing.
     */
    private int mCurrentState = STATE_IDLE;
    /**
     * State requested by the caller; openVideo keeps it (release(false)), so a start() issued
     * before preparation still takes effect in onPrepared.
     */
    private int mTargetState = STATE_IDLE;


    private String mUrl;
    private SurfaceHolder mSurfaceHolder = null;
    private MediaPlayer mMediaPlayer = null;
    /**
     * Seek requested while the player was not in a playback state; it is applied in onPrepared or
     * surfaceChanged and reset to 0 after a real seek, so 0 also means no pending seek.
     */
    private int mSeekWhenPrepared;
    /**
     * Last position passed to a live seek; -1 means none, and onCompletion resets it to -1.
     */
    private int mSeekPos = -1;
    /**
     * Audio session shared across successive players: the first player's id is stored, and each
     * later player is given it.
     */
    private int mAudioSession;
    /**
     * -1 means no volume was set; otherwise it holds a value clamped to 0..1 that openVideo
     * applies to each new player.
     */
    private float mVolume = -1;

    private OnInfoListener mInfoListener;
    private OnErrorListener mErrorListener;
    private OnVideoSizeChangedListener mVideoSizeChangedListener;
    private OnCompletionListener mCompletionListener;

    /**
     * Static, so a map set through any instance is used by every SystemRenderView.
     */
    private static Map<String, List<String>> sDomain2IpMap;

    public SystemRenderView(final Context context) {
        super(context);
        getHolder().addCallback(mSurfaceCallback);
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
    }

    //=====================set listener interface===============================

    @Override
    public void setOnInfoListener(OnInfoListener onInfoListener) {
        mInfoListener = onInfoListener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        mErrorListener = onErrorListener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener) {
        mVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        mCompletionListener = onCompletionListener;
    }

    @Override
    public void setOnHandleDecodedAudioDataListener(OnHandleDecodedAudioDataListener listener) {

    }

    @Override
    public void release() {
        // Listeners are cleared before the player is torn down, so callbacks fired during teardown
        // reach no caller; the null holder also makes every player callback return early.
        mInfoListener = null;
        mErrorListener = null;
        mVideoSizeChangedListener = null;
        mCompletionListener = null;
        mSurfaceHolder = null;
        getHolder().removeCallback(mSurfaceCallback);
        release(true);
    }

    /**
     * openVideo passes false to keep a pending start request while it rebuilds the player. Any
     * error from the player is logged and swallowed.
     */
    private void release(boolean cleartargetstate) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
                mCurrentState = STATE_IDLE;
                if (cleartargetstate) {
                    mTargetState = STATE_IDLE;
                }
                // Audio focus is given back only when a player existed, matching the request made
                // in openVideo.
                AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                am.abandonAudioFocus(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            PLog.e(this, "release error", e);
        }
    }

    @Override
    public void start(String playUrl) {
        mUrl = playUrl;
        // A new URL starts from the beginning. Without a surface, openVideo returns early and
        // start() only records PLAYING as the target, which surfaceCreated, then openVideo, then
        // onPrepared later honour.
        mSeekWhenPrepared = 0;
        openVideo();
        start();
    }


    private void start() {
        try {
            // Before preparation only the target is recorded; onPrepared calls this again to
            // actually start the player.
            if (isInPlaybackState()) {
                mMediaPlayer.start();
                mCurrentState = STATE_PLAYING;
            }
            mTargetState = STATE_PLAYING;
        } catch (Throwable e) {
            PLog.e(this, "start error", e);
        }
    }

    @Override
    public void stop() {
        try {
            if (mMediaPlayer != null) {
                // Unlike release(boolean), this stops rather than resets the player and always
                // clears the target state.
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                mCurrentState = STATE_IDLE;
                mTargetState = STATE_IDLE;
                AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                am.abandonAudioFocus(null);
            }
        } catch (Throwable e) {
            PLog.e(this, "stop error", e);
        }
    }

    @Override
    public void pause() {
        try {
            // Pausing before preparation only records PAUSED as the target, so onPrepared will not
            // auto-start.
            if (isInPlaybackState()) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    mCurrentState = STATE_PAUSED;
                }
            }
            mTargetState = STATE_PAUSED;
        } catch (Throwable e) {
            PLog.e(this, "pause error", e);
        }
    }

    @Override
    public void resume() {
        start();
    }


    @Override
    public int getDuration() {
        try {
            if (isInPlaybackState()) {
                return mMediaPlayer.getDuration();
            }
        } catch (Throwable e) {
            PLog.e(this, "getDuration error", e);
        }
        // Returns -1 before preparation or on error.
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        try {
            if (isInPlaybackState()) {
                // After completion the duration is reported, so a finished clip reads as being at
                // its end.
                if (mCurrentState == STATE_PLAYBACK_COMPLETED) {
                    if (mSeekPos >= 0) {
                        return mSeekPos;
                    } else {
                        return mMediaPlayer.getDuration();
                    }
                } else {
                    return mMediaPlayer.getCurrentPosition();
                }
            }
        } catch (Throwable e) {
            PLog.e(this, "getCurrentPosition error", e);
        }
        return 0;
    }

    @Override
    public void seekTo(int mseconds) {
        try {
            if (isInPlaybackState()) {
                // A live seek also starts playback, so seeking while paused resumes; e.g. paused
                // at 5000, seekTo(12000) leaves the state PLAYING at 12000.
                mMediaPlayer.start();
                mCurrentState = STATE_PLAYING;
                mSeekPos = mseconds;
                mMediaPlayer.seekTo(mseconds);
                mSeekWhenPrepared = 0;
            } else {
                // Not prepared yet: the position is stored and applied later.
                mSeekWhenPrepared = mseconds;
            }
        } catch (Throwable e) {
            PLog.e(this, "seekTo error", e);
        }
    }

    @Override
    public void setVolume(float volume) {
        // Clamped to 0..1; e.g. 1.5 becomes 1 and -0.2 becomes 0. With no player the value is only
        // stored, for openVideo to apply.
        mVolume = Math.min(Math.max(0, volume), 1);
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(mVolume, mVolume);
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            // Any exception from the player reads as not playing.
            return isInPlaybackState() && mMediaPlayer.isPlaying();
        } catch (Throwable e) {
        }
        return false;
    }

    @Override
    public int getPlayerType() {
        return 0;
    }

    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {
            // A prepare that finishes after the surface is gone is dropped, and the state stays
            // PREPARING.
            if (mSurfaceHolder == null) return;

            mCurrentState = STATE_PREPARED;

            int seekToPosition = mSeekWhenPrepared;  // mSeekWhenPrepared may be changed after seekTo() call
            int videoWidth = mp.getVideoWidth();
            int videoHeight = mp.getVideoHeight();

            // The state is already PREPARED, so seekTo takes its live path, which also starts
            // playback even if the caller's target was PAUSED.
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }
            // Zero dimensions, e.g. audio-only content, leave the surface size untouched.
            if (videoWidth != 0 && videoHeight != 0) {
                getHolder().setFixedSize(videoWidth, videoHeight);
            }
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (mSurfaceHolder == null) return;

            final int videoWidth = mp.getVideoWidth();
            final int videoHeight = mp.getVideoHeight();

            // The width and height arguments are ignored and re-read from the player; the listener
            // hears only nonzero sizes.
            if (videoWidth != 0 & videoHeight != 0) {
                getHolder().setFixedSize(videoWidth, videoHeight);
                if (mVideoSizeChangedListener != null) {
                    mVideoSizeChangedListener.onVideoSizeChanged(SystemRenderView.this, videoWidth, videoHeight);
                }
            }
        }
    };

    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            PLog.i(TAG, "onCompletion");
            if (mSurfaceHolder == null) return;

            // Both states are marked completed, so isInPlaybackState stays true and
            // getCurrentPosition then reports the duration.
            mSeekPos = -1;
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mCompletionListener != null) {
                mCompletionListener.onCompletion(SystemRenderView.this);
            }
        }
    };

    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
            PLog.w(TAG, "Error: " + framework_err + "," + impl_err);
            // Returning true tells MediaPlayer the error was handled, so it does not go on to call
            // onCompletion.
            if (mSurfaceHolder == null) return true;
            if (mErrorListener == null) {
                return true;
            }
            // An extra code of -403 or -404 is reported as error type 2 with that code; anything
            // else is type 1 with the framework code.
            if (impl_err == -403 || impl_err == -404) {
                mErrorListener.onError(SystemRenderView.this, 2, impl_err);
            } else {
                mErrorListener.onError(SystemRenderView.this, 1, framework_err);
            }
            return true;
        }
    };

    private MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            PLog.i(TAG, "Info: " + what + "," + extra);
            if (mSurfaceHolder == null) return true;
            if (mInfoListener == null) {
                return true;
            }
            // Only rendering-start (mapped to 1) and track-lagging (mapped to 2) are forwarded;
            // other info codes are only logged.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                mInfoListener.onInfo(SystemRenderView.this, 1, 0);
            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
                mInfoListener.onInfo(SystemRenderView.this, 2, 0);
            }
            return true;
        }
    };

    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(MediaPlayer mp) {
        }
    };

    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            PLog.e(TAG, "surfaceCreated " + SystemRenderView.this.hashCode());
            mSurfaceHolder = holder;
            openVideo();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
            PLog.e(TAG, "surfaceChanged " + SystemRenderView.this.hashCode());
            // When playback is wanted and a player exists, the pending seek and start are
            // replayed; before preparation both only record state again.
            boolean isValidState = (mTargetState == STATE_PLAYING);
            if (mMediaPlayer != null && isValidState) {
                if (mSeekWhenPrepared != 0) {
                    seekTo(mSeekWhenPrepared);
                }
                start();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            PLog.e(TAG, "surfaceDestroyed " + SystemRenderView.this.hashCode());
            mSurfaceHolder = null;
            // The player is released and its target cleared, so a new surface rebuilds and
            // prepares the player but does not play until start is called again.
            release(true);
        }
    };

    //=====================================open player=================
    private void openVideo() {
        if (mUrl == null || mSurfaceHolder == null) {
            // not ready for playback just yet, will try again later
            return;
        }
        // we shouldn't clear the target state, because somebody might have
        // called start() previously
        release(false);

        try {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

            // Focus is requested with no listener, so later focus changes are not acted on.
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            mMediaPlayer = new MediaPlayer();
            if (mAudioSession != 0) {
                mMediaPlayer.setAudioSessionId(mAudioSession);
            } else {
                mAudioSession = mMediaPlayer.getAudioSessionId();
            }
            mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mMediaPlayer.setOnErrorListener(mOnErrorListener);
            mMediaPlayer.setOnInfoListener(mOnInfoListener);
            mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);

            // Listeners and data source are set before prepareAsync; onPrepared then finishes the
            // sequence asynchronously.
            setDataSource();
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();
            if (mVolume != -1) {
                mMediaPlayer.setVolume(mVolume, mVolume);
            }
            // we don't set the target state here either, but preserve the
            // target state that was there before.
            mCurrentState = STATE_PREPARING;

        } catch (Throwable ex) {
            PLog.w(TAG, "Unable to open content: " + mUrl, ex);
            // Both states become ERROR, so isInPlaybackState stays false until openVideo succeeds
            // again.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;

            if (mErrorListener != null) {
                mErrorListener.onError(this, 1, 0);
            }
        }
    }

    @Override
    public void setDomain2IpMap(Map<String, List<String>> domain2IpMap) {
        sDomain2IpMap = domain2IpMap;
    }

    private void setDataSource() throws IOException {
        // The first domain, in map iteration order, found as a substring of the URL has every
        // occurrence replaced by a randomly chosen IP from its list, and the domain is sent as the
        // Host header. Domains with null or empty lists are skipped; with no match the URL is used
        // unchanged.
        if (sDomain2IpMap != null && sDomain2IpMap.size() > 0) {
            for (String domain : sDomain2IpMap.keySet()) {
                List<String> ips = sDomain2IpMap.get(domain);
                if (ips == null || ips.size() == 0) {
                    continue;
                }
                if (mUrl.contains(domain)) {
                    String ip = ips.get(new Random().nextInt(ips.size()));
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Host", domain);
                    mMediaPlayer.setDataSource(getContext(), Uri.parse(mUrl.replace(domain, ip)), headers);
                    return;
                }
            }
        }
        mMediaPlayer.setDataSource(mUrl);
    }

    private boolean isInPlaybackState() {
        return (mMediaPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching runs the full public release, clearing listeners and the surface callback, not
        // only the player.
        PLog.e(this, TAG + " onDetachedFromWindow");
        release();
        super.onDetachedFromWindow();
    }
}
