/*
 * Adapts the platform MediaPlayer to the BaseKiwiPlayer contract. setDataSource only records the
 * URI and start index; prepareAsync then builds a new MediaPlayer, attaches the shared
 * PlayerListener, applies the stored source and prepares asynchronously, and the listener forwards
 * each platform callback to the inherited notify methods. Failures are logged and reported through
 * notifyError with a code per operation rather than thrown: -10 prepare, -11 play, -12 pause, -13
 * start, -14 seek, -15 data source, -16 stop, 0 reset. A start with a position before any player
 * exists parks that position in pendingSeek until the prepared callback.
 */
package app.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class SystemMediaPlayer extends BaseKiwiPlayer {
    public MediaPlayer player;

    public Context context;

    public final PlayerListener listener;

    public String sourceUri;
    public long   startPosition;

    /**
     * -1 means no seek is waiting; any non-negative value is applied once in onPrepared and then
     * cleared.
     */
    private long pendingSeek = -1;

    public SystemMediaPlayer(Context context) {
        this.context = context;

        listener = new PlayerListener(this);
    }

    private void setDataSourceInner() throws IOException {
        try {
            Uri uri = Uri.parse(sourceUri);

            String scheme = uri.getScheme();
            // Only a file scheme, compared case-insensitively, is opened by path; a missing scheme
            // or any other scheme, such as content or http, goes through the context overload.
            if (TextUtils.isEmpty(scheme) || !scheme.equalsIgnoreCase("file")) {
                player.setDataSource(context, uri);
            } else {
                String path = uri.getPath();
                player.setDataSource(path);
            }
        } catch (Exception e) {
            KLog.error("KiwiSystemMediaPlayer", "setDataSourceInner", e);
            notifyError(-15, 0);
        }
    }

    /**
     * One listener object serves all seven callbacks; without a player this does nothing.
     */
    public final void attachListeners() {
        if (player != null) {
            player.setOnPreparedListener(listener);
            player.setOnBufferingUpdateListener(listener);
            player.setOnCompletionListener(listener);
            player.setOnSeekCompleteListener(listener);
            player.setOnVideoSizeChangedListener(listener);
            player.setOnErrorListener(listener);
            player.setOnInfoListener(listener);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (player == null) {
            KLog.error("KiwiSystemMediaPlayer", "getCurrentPosition mMediaPlayer isNull");
            return 0;
        } else {
            long currentPosition = 0;

            try {
                // The int from MediaPlayer is widened to long; an illegal state yields 0 instead
                // of an exception, as does a missing player.
                currentPosition = player.getCurrentPosition();
            } catch (IllegalStateException e) {
                KLog.error("KiwiSystemMediaPlayer", "getCurrentPosition", e);
            }

            return currentPosition;
        }
    }

    @Override
    public long getDuration() {
        if (player == null) {
            KLog.error("KiwiSystemMediaPlayer", "getDuration mMediaPlayer isNull");
            return 0;
        } else {
            long duration = 0;

            try {
                duration = player.getDuration();
            } catch (IllegalStateException e) {
                KLog.error("KiwiSystemMediaPlayer", "getDuration", e);
            }

            return duration;
        }
    }

    @Override
    public MediaSource getDataSource() {
        // Built fresh from the recorded fields, so after a null source it carries an empty URI and
        // 0.
        return new MediaSource(sourceUri, startPosition);
    }

    @Override
    public void setDataSource(MediaSource source) {
        // The base class sees the source first, including null, before the local fields are
        // updated.
        super.setDataSource(source);

        if (source == null) {
            sourceUri = "";
            startPosition = 0;
        } else {
            sourceUri = source.getUrl();
            startPosition = source.getIndex();
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        try {
            if (player != null) {
                player.pause();
            } else {
                // A missing player is only logged, and no error is notified.
                KLog.error("KiwiSystemMediaPlayer", "pause mMediaPlayer isNull");
            }
        } catch (Exception e) {
            KLog.error("KiwiSystemMediaPlayer", "pause", e);
            notifyError(-12, 0);
        }
    }

    @Override
    public void play() {
        try {
            // Unlike start, this ignores a missing player silently rather than preparing one.
            if (player != null) {
                player.start();
            }
        } catch (Exception e) {
            KLog.error("KiwiSystemMediaPlayer", "pause", e);
            notifyError(-11, 0);
        }
    }

    /**
     * Creates a fresh MediaPlayer on every call after releasing the previous one.
     */
    @Override
    public void prepareAsync() throws IllegalStateException {
        try {
            if (player != null) {
                // The old player is released first, so this wrapper holds at most one native
                // player.
                player.release();
            }
            player = new MediaPlayer();

            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // surface is an inherited field, and whatever it holds when this runs is what the new
            // player renders to.
            player.setSurface(surface);
            // Listeners go on before the source is set and preparation begins, so an early error
            // or the prepared callback reaches the owner.
            attachListeners();
            setDataSourceInner();
            player.prepareAsync();

        } catch (Exception e) {
            KLog.error("KiwiSystemMediaPlayer", "prepareAsync", e);
            notifyError(-10, 0);
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
        }
        // clearListeners is inherited; the internal listener is then put back on the player.
        clearListeners();
        attachListeners();
    }

    @Override
    public void reset() {
        if (player == null) {
            return;
        }

        try {
            // A failed reset is reported with code 0, and listeners are reattached either way.
            player.reset();
        } catch (Exception e) {
            KLog.error("KiwiSystemMediaPlayer", "reset", e);
            notifyError(0, 0);
        }

        clearListeners();
        attachListeners();
    }

    @Override
    public void seekTo(long millis) throws IllegalStateException {
        try {
            if (player == null) {
                KLog.error("KiwiSystemMediaPlayer", "isPlaying mMediaPlayer isNull");
            } else {
                // The cast keeps the low 32 bits, so positions beyond Integer.MAX_VALUE
                // milliseconds wrap.
                player.seekTo((int)millis);
            }
        } catch (IllegalStateException e) {
            KLog.error("KiwiSystemMediaPlayer", "seekTo", e);
            notifyError(-14, 0);
        }
    }

    @Override
    public void setMuted(boolean isMuted) {
    }

    @Override
    public void setVideoFlags(boolean isOverlay, boolean isClearFrame) {
    }

    @Override
    public void start() throws IllegalStateException {
        try {
            if (player != null) {
                player.start();
            } else {
                // With no player, start only begins preparation, and playback does not begin here.
                prepareAsync();
            }
        } catch (Exception e) {
            KLog.error("KiwiSystemMediaPlayer", "start", e);
            notifyError(-13, 0);
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        try {
            if (player != null) {
                player.stop();
            } else {
                KLog.error("KiwiSystemMediaPlayer", "stop mMediaPlayer isNull");
            }
        } catch (Exception e) {
            KLog.error("KiwiSystemMediaPlayer", "stop", e);
            notifyError(-16, 0);
        }
    }

    @Override
    public void start(long position) throws IllegalStateException {
        // If start only begins preparing, the seek is deferred until the new player is prepared.
        if (player == null) {
            // For example, start(5000) with no player stores 5000 and starts preparing; onPrepared
            // later seeks to 5000 and resets this field to -1.
            pendingSeek = position;
            start();
            return;
        }
        // With an existing player, the seek follows start directly without waiting for a callback.
        start();
        seekTo(position);
    }

    public static class PlayerListener implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnSeekCompleteListener,
            MediaPlayer.OnVideoSizeChangedListener,
            MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener {
        /**
         * Held weakly so the platform player's listener references don't keep the wrapper
         * reachable; once the wrapper is collected, every callback is dropped.
         */
        public final WeakReference<SystemMediaPlayer> ownerRef;

        public PlayerListener(SystemMediaPlayer owner) {
            ownerRef = new WeakReference<>(owner);
        }

        // BufferingUpdateListener
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            BaseKiwiPlayer owner = ownerRef.get();
            if (owner != null) {
                owner.notifyBufferingUpdate(percent);
            }
        }

        // CompletionListener
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            BaseKiwiPlayer owner = ownerRef.get();
            if (owner != null) {
                owner.notifyCompletion();
            }
        }

        // ErrorListener
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            SystemMediaPlayer owner = ownerRef.get();
            if (owner != null) {
                // The owner is reset before being notified; with no owner, the error is reported
                // as unhandled by returning false.
                owner.reset();
            }

            return owner != null && owner.notifyError(what, extra);
        }

        // InfoListener
        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            BaseKiwiPlayer owner = ownerRef.get();
            return owner != null && owner.notifyInfo(what, extra);
        }

        // OnPrepared
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            SystemMediaPlayer owner = ownerRef.get();
            if (owner != null) {
                // The parked seek is issued and cleared before notifyPrepared, so it runs once and
                // comes before the prepared notification.
                if (owner.pendingSeek >= 0) {
                    long position = owner.pendingSeek;
                    owner.pendingSeek = -1;
                    owner.seekTo(position);
                }
                owner.notifyPrepared();
            }
        }

        // OnSeekComplete
        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
            BaseKiwiPlayer owner = ownerRef.get();
            if (owner != null) {
                owner.notifySeekComplete();
            }
        }

        // MediaPlayer.OnVideoSizeChangedListener
        @Override
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
            BaseKiwiPlayer owner = ownerRef.get();
            if (owner != null) {
                owner.notifyVideoSizeChanged(width, height);
            }
        }
    }
}
