/*
 * Play state lives in three flags. mPlaying is set by drawn frames and cleared by pause, EndPlay
 * and Release; mReleased and mEnded keep it from being set again.
 */
package com.dallevex.sdk.live.video;

/**
 * Tracks one view's play state for the stream it is linked to: Init, setVideoIds when linked,
 * DrawNotify on each drawn frame, pause, EndPlay when unlinked, Release when the view goes.
 */
public class PlayNotify {
    /** Receiver of the view's play state. */
    public interface PlayListner {
    }

    private PlayListner mListner;
    private long mUserGroupId;
    private long mStreamId;
    private boolean mPlaying;
    private boolean mReleased;
    private boolean mEnded;

    /**
     * Clears the released flag but not mEnded, so after EndPlay(true) frames stay ignored until
     * EndPlay(false).
     */
    public void Init() {
        mReleased = false;
        mPlaying = false;
    }

    public void setVideoIds(long userGroupId, long streamId) {
        mUserGroupId = userGroupId;
        mStreamId = streamId;
    }

    public void setPlayListner(PlayListner listner) {
        mListner = listner;
    }

    /**
     * A frame counts as playing only while the view is neither released nor ended.
     */
    public void DrawNotify() {
        if (!mReleased && !mEnded) {
            mPlaying = true;
        }
    }

    public void pause() {
        mPlaying = false;
    }

    /** false: a new play of the linked stream begins; true: the play ends. */
    public void EndPlay(boolean isEnd) {
        mPlaying = false;
        mEnded = isEnd;
    }

    /**
     * Drops the listener reference; a later Init clears the released flag again.
     */
    public void Release() {
        mPlaying = false;
        mReleased = true;
        mListner = null;
    }
}
