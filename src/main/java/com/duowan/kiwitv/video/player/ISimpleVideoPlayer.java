/*
 * Defines a video player for a TV screen. A caller initialises it with a context and, if wanted, a
 * container, then plays a URL from a position, with pause, resume, seek and lifecycle hooks on
 * top. State changes and key presses reach callers through SimpleVideoPlayerStateListener, a class
 * of empty hooks that callers subclass and register with addPlayerStateListener.
 */
package com.duowan.kiwitv.video.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.duowan.HUYA.VideoInfo;
import com.duowan.kiwitv.video.view.ISimpleVideoGetter;

public interface ISimpleVideoPlayer {

    String TAG = "ISimpleVideoPlayer";

    /**
     * Must run before the other calls. The two-argument form also attaches the player's view to
     * the container.
     */
    void init(@NonNull Context context);

    void init(@NonNull Context context, @NonNull ViewGroup container);

    void attachToContainer(@NonNull ViewGroup container);

    void forbidPlay();

    /**
     * The position is the start offset handed to the underlying player. vodInfo is passed to the
     * listener hooks and to playback reporting.
     */
    void play(String url, long position, VideoInfo vodInfo);

    void seekTo(long position);

    void pause();

    void resume();

    void release();

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void onResume();

    void onPause();

    void addPlayerStateListener(SimpleVideoPlayerStateListener simpleVideoPlayerStateListener);

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean isErrorStatus();

    /**
     * Every hook here is empty or returns KEY_RETURN_FALSE, so a subclass overrides only the
     * events it cares about.
     */
    class SimpleVideoPlayerStateListener {

        public Object mAttach;
        public ISimpleVideoGetter mGetOkPlayer;
        public static final String TAG = "SimpleVideoPlayerStateListener";

        /**
         * KEY_RETURN_PARENT ends key dispatch at once, skipping both passes, and makes the
         * player's onKeyDown return false.
         */
        public static final int KEY_RETURN_TRUE = 0;
        public static final int KEY_RETURN_FALSE = 1;
        public static final int KEY_RETURN_PARENT = 2;

        /**
         * EMPTY_ERROR is sent when play gets an empty URL. PERMISSION_ERROR replaces the error
         * extra when play was forbidden and the source URL is empty.
         */
        public static final int EMPTY_ERROR = -10000;
        public static final int PERMISSION_ERROR = -20000;


        public void setOkPlayer(ISimpleVideoGetter okPlayer) {
            this.mGetOkPlayer = okPlayer;
        }

        public SimpleVideoPlayerStateListener(Object attach) {
            this.mAttach = attach;
        }
        // KEY_RETURN_FALSE时，会透传，KEY_RETURN_TRUE时不会
        public int onKeyDown(int keyCode, KeyEvent event) {
            return KEY_RETURN_FALSE;
        }
        // 重点在于同一层多个响应key时的优先级
        public int onReverseKeyDown(int keyCode, KeyEvent event) {
            return KEY_RETURN_FALSE;
        }

        public void onBeforeSetDataAction(VideoInfo vodInfo) {

        }

        public void onAfterSetDataAction() {

        }

        /**
         * time carries the extra value that came with the PLAY status from the underlying player.
         */
        public void onStartAction(int time) {

        }

        public void onResumeAction() {

        }

        public void onPauseAction() {

        }

        public void onEndAction() {

        }

        public void onErrorAction(int errorCode) {

        }

        public void onSlowAction() {

        }

        public void onSetUpSuccess() {};

        public void onPauseByMediaControllerAction() {

        }

        public void onResumeByMediaControllerAction() {

        }

        public void onSeekAction() {

        }

        public void onDestroyAction() {

        }
    }

}
