/*
 * Wraps Android's MediaPlayer behind the AbstractKiwiVideoPlayer contract, keeping the source as a
 * string and building a fresh MediaPlayer on every prepareAsync. Control calls go straight to the
 * current player, and most of them catch exceptions, log them and report notifyError with a code
 * unique to the call site; getters fall back to 0 or false when no player exists. Player callbacks
 * reach the wrapper through one MediaEventListenerProxy that holds it weakly. A seek asked for
 * during preparation is parked in mPendingSeek and issued from onPrepared, so start(long) and the
 * proxy share mPreparing and mPendingSeek.
 */
package com.dallevex.nftv.videoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class KiwiSystemVideoPlayer extends AbstractKiwiVideoPlayer {

    private static final String TAG = "KiwiSystemMediaPlayer";
    private Context mContext;
    /**
     * Created once and reattached to every new MediaPlayer, so the same proxy instance receives
     * events across prepares.
     */
    private final MediaEventListenerProxy mInternalListenerAdapter;
    /**
     * Null until the first prepareAsync; each later prepareAsync releases this instance and
     * replaces it.
     */
    private android.media.MediaPlayer mMediaPlayer;
    /**
     * Becomes true only after MediaPlayer.prepareAsync returns without throwing, and onPrepared
     * clears it; start(long) reads it to decide whether to defer the seek.
     */
    private boolean mPreparing;
    /**
     * -1 means no deferred seek; any value of 0 or more is a millisecond position waiting for
     * onPrepared.
     */
    private long mPendingSeek = -1;

    public KiwiSystemVideoPlayer(Context context) {
        mContext = context;
        mInternalListenerAdapter = new MediaEventListenerProxy(this);
    }

    /**
     * Play URL or path handed to MediaPlayer at the next prepareAsync; empty when setDataSource
     * receives null.
     */
    private String mDataSource;
    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    @Override
    public void setStringDataSource(String path) {
        // Only stores the string; nothing reaches MediaPlayer until the next prepareAsync.
        mDataSource = path;
    }

    @Override
    public KUrl getDataSource() {
        // Builds a new KUrl from the stored string on each call, so the result is not the object
        // that was given to setDataSource.
        return new KUrl(mDataSource);
    }

    @Override
    public void setDataSource(KUrl dataSource) {
        // The base class receives the KUrl, while this class keeps only its play URL for
        // setDataSourceInner.
        super.setDataSource(dataSource);
        if (null == dataSource) {
            mDataSource = "";
        } else {
            mDataSource = dataSource.getPlayUrl();
        }
    }

    @Override
    public String getStringDataSource() {
        return mDataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        try {
            // Clearing first stops a seek left from an earlier source from being applied when this
            // source is prepared.
            mPendingSeek = -1;
            if (mMediaPlayer != null) {
                // The old instance is released before it is replaced, so its native resources are
                // freed and it stops delivering events.
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setSurface(mSurface);
            // Listeners go on before prepareAsync, so the onPrepared callback cannot arrive while
            // no listener is attached.
            setInternalListeners();
            // This call catches its own errors, so a bad source reports -15 and leaves the player
            // Idle; MediaPlayer.prepareAsync then throws IllegalStateException, which lands in the
            // catch below and also reports -10.
            setDataSourceInner();
            mMediaPlayer.prepareAsync();
            mPreparing = true;

        } catch (Exception e) {
            KLog.error(TAG, "prepareAsync", e);
            notifyError(-10, 0);//准备异常
        }
    }

    private void setDataSourceInner() throws IOException {
        try {
            Uri uri = Uri.parse(mDataSource);
            String scheme = uri.getScheme();
            // Uri.getScheme returns null when there is no scheme, so emptiness is checked before
            // equalsIgnoreCase; the match ignores case.
            if(!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase("file")){
                // A file URI is reduced to its path part and passed as a plain path; any other
                // scheme, or none, goes through the Context and Uri overload.
                mMediaPlayer.setDataSource(uri.getPath());
            }else {
                mMediaPlayer.setDataSource(mContext, uri);
            }
        } catch (Exception e) {
            KLog.error(TAG, "setDataSourceInner", e);
            notifyError(-15, 0);//准备异常
        }

    }

    @Override
    public void start() throws IllegalStateException {
        try {
            // With no player this only starts preparation; MediaPlayer does not begin playback on
            // its own once prepared.
            if (mMediaPlayer != null){
                mMediaPlayer.start();

            } else {
                prepareAsync();
            }
        } catch (Exception e) {
            KLog.error(TAG, "start", e);
            notifyError(-13, 0);
        }
    }

    /**
     * While preparation is running, the seek is held until the player is prepared; otherwise it is
     * issued right after start, without waiting for playback to begin.
     */
    @Override
    public void start(long position) throws IllegalStateException {
        // start runs first so that, when no player exists, prepareAsync sets mPreparing; e.g. with
        // a null player, start(5000) prepares, parks 5000, and onPrepared then seeks to 5000.
        start();
        if (mPreparing) {
            mPendingSeek = position;
        } else {
            seekTo(position);
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        try {
            // A missing player is logged and skipped, and no error is reported.
            if (mMediaPlayer != null){
                mMediaPlayer.stop();
            } else {
                KLog.error(TAG, "stop mMediaPlayer isNull");
            }

        } catch (Exception e) {
            KLog.error(TAG, "stop", e);
           notifyError(-16, 0);
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        try {
            if (mMediaPlayer != null){
                mMediaPlayer.pause();
            } else {
                KLog.error(TAG, "pause mMediaPlayer isNull");
            }

        } catch (Exception e) {
            KLog.error(TAG, "pause", e);
            notifyError(-12, 0);
        }
    }

    @Override
    public void play() {
        try {
            // Unlike start, this never prepares, so with no player it returns quietly.
            if (mMediaPlayer != null){
                mMediaPlayer.start();
            }

        } catch (Exception e) {
            KLog.error(TAG, "pause", e);
            notifyError(-11, 0);
        }
    }

    @Override
    public int getVideoWidth() {
        if (mMediaPlayer == null) {
            KLog.error(TAG, "getVideoWidth mMediaPlayer isNull");
            return 0;

        }

        return mMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        if (mMediaPlayer == null) {
            KLog.error(TAG, "getVideoHeight mMediaPlayer isNull");
            return 0;

        }

        return mMediaPlayer.getVideoHeight();
    }

    @Override
    public long getPlayedTime() {
        // Played time is the current playback position in milliseconds.
        return getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        if (mMediaPlayer == null) {
            KLog.error(TAG, "isPlaying mMediaPlayer isNull");
            return false;
        }

        try {
            return mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            KLog.error(TAG, "isPlaying", e);
            return false;
        }
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        try {
            if (mMediaPlayer == null){
                KLog.error(TAG, "isPlaying mMediaPlayer isNull");
                return;

            }
            // MediaPlayer.seekTo takes an int, so the long is narrowed and values above
            // Integer.MAX_VALUE wrap.
            mMediaPlayer.seekTo((int)msec);
        } catch (IllegalStateException e) {
            KLog.error(TAG, "seekTo", e);
            notifyError(-14, 0);
        }
    }

    @Override
    public long getCurrentPosition() {
        if(mMediaPlayer == null) {
            KLog.error(TAG, "getCurrentPosition mMediaPlayer isNull");
            return 0;

        }
        try {
            return mMediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            KLog.error(TAG, "getCurrentPosition", e);
            return 0;
        }
    }

    @Override
    public long getDuration() {
        if(mMediaPlayer == null) {
            KLog.error(TAG, "getDuration mMediaPlayer isNull");
            return 0;

        }
        try {
            return mMediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            KLog.error(TAG, "getDuration", e);
            return 0;
        }
    }

    @Override
    public void release() {
        if (mMediaPlayer != null){
            // The player is released here, then the listeners are reset and the proxy attached
            // again to the same reference.
            mMediaPlayer.release();
        }
        resetListeners();
        setInternalListeners();
    }

    @Override
    public void reset() {
        // With no player, listeners are left as they are.
        if (null == mMediaPlayer) {
            return;
        }
        try {
            mMediaPlayer.reset();
        } catch (Exception e) {
            KLog.error(TAG, "reset", e);
            notifyError(0, 0);
        }
        // Listeners are reset after MediaPlayer.reset, and the proxy is attached again so player
        // events keep reaching this wrapper.
        resetListeners();
        setInternalListeners();
    }

    /**
     * Volume, mute and video-render toggling are accepted and do nothing in this player.
     */
    @Override
    public void setVolume(int volume) {

    }

    @Override
    public void mute(boolean mute) {

    }

    @Override
    public String getTsInfo() {
        return "";
    }

    @Override
    public void enableVideoRender(boolean open) {

    }

    /**
     * One proxy serves all seven listener types; with no player nothing is set.
     */
    private void setInternalListeners() {
        if(mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(mInternalListenerAdapter);
            mMediaPlayer.setOnBufferingUpdateListener(mInternalListenerAdapter);
            mMediaPlayer.setOnCompletionListener(mInternalListenerAdapter);
            mMediaPlayer.setOnSeekCompleteListener(mInternalListenerAdapter);
            mMediaPlayer.setOnVideoSizeChangedListener(mInternalListenerAdapter);
            mMediaPlayer.setOnErrorListener(mInternalListenerAdapter);
            mMediaPlayer.setOnInfoListener(mInternalListenerAdapter);
        }
    }


    /**
     * Holds the wrapper through a WeakReference, so a MediaPlayer keeping this listener does not
     * keep the wrapper alive; each callback drops its event once the wrapper has been collected.
     */
    private static class MediaEventListenerProxy implements
            android.media.MediaPlayer.OnPreparedListener,
            android.media.MediaPlayer.OnCompletionListener,
            android.media.MediaPlayer.OnBufferingUpdateListener,
            android.media.MediaPlayer.OnSeekCompleteListener,
            android.media.MediaPlayer.OnVideoSizeChangedListener,
            android.media.MediaPlayer.OnErrorListener,
            android.media.MediaPlayer.OnInfoListener {
        public final WeakReference<KiwiSystemVideoPlayer> mWeakMediaPlayer;

        public MediaEventListenerProxy(KiwiSystemVideoPlayer videoPlayer) {
            mWeakMediaPlayer = new WeakReference<>(videoPlayer);
        }

        @Override
        public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
            KiwiSystemVideoPlayer mediaPlayer = mWeakMediaPlayer.get();
            // The boolean tells MediaPlayer whether the info event was handled; it is false when
            // the wrapper is gone.
            return mediaPlayer != null && mediaPlayer.notifyInfo(what, extra);
        }

        @Override
        public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
            KiwiSystemVideoPlayer mediaPlayer = mWeakMediaPlayer.get();

            if(mediaPlayer != null) {
                // The player is reset before notifyError runs, returning it to Idle; if false is
                // returned, MediaPlayer goes on to call onCompletion.
                mWeakMediaPlayer.get().reset();
            }
            return mediaPlayer != null && mediaPlayer.notifyError(what, extra);
        }

        @Override
        public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
            KiwiSystemVideoPlayer mediaPlayer = mWeakMediaPlayer.get();
            if (mediaPlayer != null) {
                mediaPlayer.notifyVideoSizeChanged(width, height);
            }
        }

        @Override
        public void onSeekComplete(android.media.MediaPlayer mp) {
            KiwiSystemVideoPlayer mediaPlayer = mWeakMediaPlayer.get();
            if (mediaPlayer != null) {
                mediaPlayer.notifySeekComplete();
            }
        }

        @Override
        public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
            KiwiSystemVideoPlayer mediaPlayer = mWeakMediaPlayer.get();
            if (mediaPlayer != null) {
                mediaPlayer.notifyBufferingUpdate(percent);
            }
        }

        @Override
        public void onCompletion(android.media.MediaPlayer mp) {
            KiwiSystemVideoPlayer mediaPlayer = mWeakMediaPlayer.get();
            if (mediaPlayer != null) {
                mediaPlayer.notifyCompletion();
            }
        }

        @Override
        public void onPrepared(android.media.MediaPlayer mp) {
            KiwiSystemVideoPlayer mediaPlayer = mWeakMediaPlayer.get();
            if (mediaPlayer != null) {
                // Cleared before notifying, so a start(position) made from a prepared listener
                // seeks at once instead of being parked.
                mediaPlayer.mPreparing = false;
                if (mediaPlayer.mPendingSeek >= 0) {
                    long position = mediaPlayer.mPendingSeek;
                    // The pending value is cleared before seeking, so it is applied once only, and
                    // the seek is requested before notifyPrepared runs.
                    mediaPlayer.mPendingSeek = -1;
                    mediaPlayer.seekTo(position);
                }
                mediaPlayer.notifyPrepared();
            }
        }
    }
}
