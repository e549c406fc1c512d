/*
 * Wraps android.media.MediaPlayer behind the player interface. Callers set a URL or KUrl, then
 * prepareAsync builds a fresh MediaPlayer, attaches one listener proxy for all its events and
 * starts asynchronous preparation. Playback and query calls go to that MediaPlayer when it exists;
 * while it is null they log and return 0 or false, or do nothing. Failures are reported through
 * notifyError with a negative code per operation instead of being thrown. The proxy forwards
 * MediaPlayer callbacks to the notify methods and applies a seek that was requested before the
 * player existed once preparation completes.
 */
package com.dallevex.nftv.player.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Video player backed by the system MediaPlayer.
 */
public class KiwiSystemVideoPlayer extends AbstractKiwiVideoPlayer {
    private final static String TAG = "KiwiSystemMediaPlayer";
    private MediaPlayer mMediaPlayer;
    /**
     * One proxy is created with this object and reused for every MediaPlayer it builds, so only
     * the listener registrations change between players.
     */
    private final MediaEventListenerProxy mInternalListenerAdapter;
    private Context mContext;
    private String mDataSource;
    private long mVid;
    /**
     * -1 means no seek is pending; a value of 0 or more is consumed once by onPrepared and then
     * set back to -1.
     */
    private long mPendingSeekMs = -1;

    public KiwiSystemVideoPlayer(Context context) {
        this.mContext = context;
        this.mInternalListenerAdapter = new MediaEventListenerProxy(this);
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    @Override
    public void setStringDataSource(String url) {
        // Only the URL changes here; mVid keeps its earlier value, so getDataSource pairs the new
        // URL with the old id.
        mDataSource = url;
    }

    @Override
    public KUrl getDataSource() {
        // A new KUrl is built on each call from the stored URL and id rather than returning the
        // object passed to setDataSource.
        return new KUrl(mDataSource, mVid);
    }

    @Override
    public void setDataSource(KUrl dataSource) {
        super.setDataSource(dataSource);
        // A null source clears both the URL and the id.
        if (null == dataSource) {
            mDataSource = "";
            mVid = 0;
        } else {
            mDataSource = dataSource.getPlayUrl();
            mVid = dataSource.getVid();
        }
    }

    @Override
    public String getStringDataSource() {
        return mDataSource;
    }

    /**
     * Creates a new MediaPlayer and prepares it for playback, asynchronously.
     * Failures are reported through notifyError instead of being thrown.
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        try {
            // Each call builds a new MediaPlayer and resets it before the stream type, surface and
            // listeners are configured.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setSurface(mSurface);
            // Listeners are attached before the source is set, so errors and onPrepared from this
            // preparation reach the proxy.
            setInternalListeners();
            setDataSourceInner();
            // setDataSourceInner releases and nulls the player when the source cannot be set and
            // has already reported -15, so this check skips prepareAsync after that failure.
            if (mMediaPlayer != null) {
                mMediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            KLog.error(TAG, "prepareAsync", e);
            notifyError(-10, 0);
        }
    }

    private void setDataSourceInner() throws IOException {
        try {
            Uri uri = Uri.parse(mDataSource);
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase("file")) {
                mMediaPlayer.setDataSource(uri.getPath());
            } else {
                mMediaPlayer.setDataSource(mContext, uri);
            }
        } catch (Exception e) {
            KLog.error(TAG, "setDataSourceInner", e);
            mMediaPlayer.release();
            mMediaPlayer = null;
            notifyError(-15, 0);
        }
    }

    @Override
    public void start() throws IllegalStateException {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
            } else {
                // With no player this only begins preparation; this method does not start playback
                // again after onPrepared.
                prepareAsync();
            }
        } catch (Exception e) {
            KLog.error(TAG, "start", e);
            notifyError(-13, 0);
        }
    }

    @Override
    public void start(long timeInMs) throws IllegalStateException {
        // MediaPlayer cannot seek before it is prepared, so the position is stored for the proxy.
        // For example start(30000) on a fresh instance sets mPendingSeekMs to 30000 and calls
        // prepareAsync, and onPrepared then seeks to 30000 and sets the field back to -1.
        if (mMediaPlayer == null) {
            mPendingSeekMs = timeInMs;
            start();
            return;
        }
        start();
        // With an existing player the seek is issued right after start.
        seekTo(timeInMs);
    }

    @Override
    public void stop() throws IllegalStateException {
        try {
            if (mMediaPlayer != null) {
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
    public void mute(boolean mute) {

    }

    @Override
    public void setVolume(int volume) {

    }

    @Override
    public void pause() throws IllegalStateException {
        try {
            if (mMediaPlayer!=null){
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
            // Unlike start, play only resumes an existing player and never calls prepareAsync.
            if(mMediaPlayer != null){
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
        // Played time is the current position in milliseconds, which is 0 while there is no
        // player.
        return getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        if (mMediaPlayer == null) {
            KLog.error(TAG, "isPlaying mMediaPlayer isNull");
            return false;
        }
        try {
            // MediaPlayer throws IllegalStateException when queried in a state where this is not
            // allowed; that case is reported as not playing.
            return mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            KLog.error(TAG, "isPlaying", e);
            return false;
        }
    }

    @Override
    public void updateCodec(boolean useHardCodec, boolean startSuccess) {
        // not support function
    }

    @Override
    public void seekTo(long timeInMs) throws IllegalStateException {
        try {
            if (mMediaPlayer == null) {
                KLog.error(TAG, "isPlaying mMediaPlayer isNull");
                return;
            }
            // MediaPlayer.seekTo takes an int, so the long is narrowed, and values above
            // Integer.MAX_VALUE milliseconds wrap.
            mMediaPlayer.seekTo((int) timeInMs);
        } catch (IllegalStateException e) {
            KLog.error(TAG, "seekTo", e);
            notifyError(-14, 0);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mMediaPlayer == null) {
            KLog.error(TAG, "getCurrentPosition mMediaPlayer isNull");
            return 0L;
        } else {
            try {
                // An IllegalStateException from the MediaPlayer is mapped to position 0, the same
                // as having no player.
                return mMediaPlayer.getCurrentPosition();
            } catch (IllegalStateException e) {
                KLog.error(TAG, "getCurrentPosition", e);
                return 0L;
            }
        }
    }

    @Override
    public long getDuration() {
        if (mMediaPlayer == null) {
            KLog.error(TAG, "getDuration mMediaPlayer isNull");
            return 0L;
        } else {
            try {
                // The duration falls back to 0 both without a player and when MediaPlayer rejects
                // the query.
                return mMediaPlayer.getDuration();
            } catch (IllegalStateException e) {
                KLog.error(TAG, "getDuration", e);
                return 0L;
            }
        }
    }

    @Override
    public void enableVideoRender(boolean enabled) {

    }

    @Override
    public String getTsInfo() {
        return "";
    }

    @Override
    public void release() {
        if (mMediaPlayer != null) {
            // Nulling the field sends later calls down the null branches, and a later start goes
            // through prepareAsync, which builds a new player.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        resetListeners();
        // The player is already null here, so setInternalListeners returns at once and only the
        // base resetListeners takes effect.
        setInternalListeners();
    }

    @Override
    public void reset() {
        // With no player, reset does nothing, not even the listener reset.
        if (mMediaPlayer == null) {
            return;
        }
        try {
            mMediaPlayer.reset();
        } catch (Exception e) {
            KLog.error(TAG, "reset", e);
            // A failed reset is reported with code 0, unlike the negative codes used elsewhere.
            notifyError(0, 0);
        }
        resetListeners();
        // reset keeps the same MediaPlayer, so the internal listeners are attached to it again
        // after the base listeners are cleared.
        setInternalListeners();
    }

    /**
     * The proxy holds the player only through a WeakReference, so the MediaPlayer's listener
     * references do not keep this object reachable. Every callback is dropped once it has been
     * collected.
     */
    private static class MediaEventListenerProxy implements
            MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnSeekCompleteListener,
            MediaPlayer.OnVideoSizeChangedListener,
            MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener {

        public final WeakReference<KiwiSystemVideoPlayer> mWeakMediaPlayer;

        public MediaEventListenerProxy(KiwiSystemVideoPlayer player) {
            mWeakMediaPlayer = new WeakReference<>(player);
        }

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            KiwiSystemVideoPlayer mediaPlayerProxy = mWeakMediaPlayer.get();
            // The result is whether notifyInfo handled the event, and false once the player has
            // been collected.
            return mediaPlayerProxy != null && mediaPlayerProxy.notifyInfo(what, extra);
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            final KiwiSystemVideoPlayer mediaPlayerProxy = mWeakMediaPlayer.get();
            if (mediaPlayerProxy != null) {
                // The MediaPlayer is reset before the error is reported. Returning true tells
                // MediaPlayer the error was handled, so it does not go on to call onCompletion.
                mWeakMediaPlayer.get().reset();
            }
            return mediaPlayerProxy != null && mediaPlayerProxy.notifyError(what, extra);
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
            KiwiSystemVideoPlayer mediaPlayerProxy = mWeakMediaPlayer.get();
            if (mediaPlayerProxy != null) {
                mediaPlayerProxy.notifyVideoSizeChanged(width, height);
            }
        }

        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
            KiwiSystemVideoPlayer mediaPlayerProxy = mWeakMediaPlayer.get();
            if (mediaPlayerProxy != null) {
                mediaPlayerProxy.notifySeekComplete();
            }
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            KiwiSystemVideoPlayer mediaPlayerProxy = mWeakMediaPlayer.get();
            if (mediaPlayerProxy != null) {
                mediaPlayerProxy.notifyBufferingUpdate(percent);
            }
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            KiwiSystemVideoPlayer mediaPlayerProxy = mWeakMediaPlayer.get();
            if (mediaPlayerProxy != null) {
                mediaPlayerProxy.notifyCompletion();
            }
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            KiwiSystemVideoPlayer mediaPlayerProxy = mWeakMediaPlayer.get();
            if (mediaPlayerProxy != null) {
                // The pending seek is read and cleared before seekTo and notifyPrepared, so a
                // later preparation does not repeat it.
                if (mediaPlayerProxy.mPendingSeekMs >= 0) {
                    long pending = mediaPlayerProxy.mPendingSeekMs;
                    mediaPlayerProxy.mPendingSeekMs = -1;
                    mediaPlayerProxy.seekTo(pending);
                }
                mediaPlayerProxy.notifyPrepared();
            }
        }
    }

    /**
     * Does nothing while there is no player; otherwise all seven callback types are routed to the
     * single proxy.
     */
    private void setInternalListeners() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.setOnPreparedListener(mInternalListenerAdapter);
        mMediaPlayer.setOnBufferingUpdateListener(mInternalListenerAdapter);
        mMediaPlayer.setOnCompletionListener(mInternalListenerAdapter);
        mMediaPlayer.setOnSeekCompleteListener(mInternalListenerAdapter);
        mMediaPlayer.setOnVideoSizeChangedListener(mInternalListenerAdapter);
        mMediaPlayer.setOnErrorListener(mInternalListenerAdapter);
        mMediaPlayer.setOnInfoListener(mInternalListenerAdapter);
    }
}
