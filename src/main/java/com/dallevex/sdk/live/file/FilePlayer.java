/*
 * Wraps a single MediaPlayer: each startPlayback first tears down any previous player, then
 * prepares synchronously and starts.
 */
package com.dallevex.sdk.live.file;

import android.media.MediaPlayer;

import com.dallevex.sdk.live.utils.YCLog;

/** Plays a local recording back. */
public class FilePlayer {
    private final int mType;
    private MediaPlayer mPlayer;

    public FilePlayer(int type) {
        mType = type;
    }

    public boolean startPlayback(String fileName) {
        stopPlayback();
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(fileName);
            // prepare is synchronous, so this call blocks the calling thread until the source is
            // ready.
            mPlayer.prepare();
            mPlayer.start();
            return true;
        } catch (Exception e) {
            YCLog.error(this, "startPlayback failed: " + e);
            // On failure the half-built player is released, so mPlayer is null again.
            stopPlayback();
            return false;
        }
    }

    public void stopPlayback() {
        if (mPlayer != null) {
            try {
                // stop throws when the player never reached a started state; that is ignored so
                // release still runs.
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
