/*
 * Declares the player contract used by the video room. On top of the basic playback calls it
 * inherits from IVideoPlayerApi, it adds lifecycle calls (init, setDataSource, start, onPause,
 * onResume, release), attaching to a container, switching decoders, progress listeners and key
 * handling. PlayerStateListener is a concrete base class whose event hooks are empty and whose key
 * hooks return KEY_RETURN_FALSE, so a subclass overrides only the events it cares about and is
 * registered through addPlayerStateListener.
 */
package com.dallevex.nftv.video.api.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;
import com.dallevex.nftv.video.api.view.ISimpleVideoGetter;

public interface ISimpleVideoPlayer extends IVideoPlayerApi {

    interface IVideoProgressChangeListener {
        void onProgressChanged(long currentMs, long totalMs);
    }

    class PlayerStateListener {
        /**
         * Object handed in at construction; nothing in this class reads it.
         */
        public Object mAttach;
        public ISimpleVideoGetter mGetPlayer;
        public PlayerStateListener(Object attach) {
            mAttach = attach;
        }

        /**
         * Stores the getter so that a subclass can reach the player and its controllers from
         * inside its hooks.
         */
        public void setOkPlayer(ISimpleVideoGetter getter) {
            mGetPlayer = getter;
        }

        public void onBeforeSetDataAction(VideoInfo videoSource) {

        }

        public void onAfterSetDataAction() {

        }

        public void onStartAction(int position) {

        }
        public void onPauseAction(boolean needFullScreen){}
        public void onResumeAction(){}
        public void onSlowAction(){}
        public void onIdle(){}
        public void onEndAction() {

        }

        public void onDestroyAction() {

        }

        public void onSeekAction(long mMsec) {
        }

        public void onErrorAction(int status) {

        }

        /**
         * Negative status codes that can be passed to onErrorAction.
         */
        public static final int EMPTY_ERROR = -10000;
        public static final int PERMISSION_ERROR = -20000;
        public void onResumeByMediaControllerAction(){

        }

        public void onPauseByMediaControllerAction(){

        }

        /**
         * 处理按键事件
         * @param keyCode keyCode
         * @param event event
         * @return KEY_RETURN_TRUE、KEY_RETURN_FALSE 或 KEY_RETURN_PARENT
         */
        public int onKeyDown(int keyCode, KeyEvent event) {
            return KEY_RETURN_FALSE;
        }

        /**
         * Same default as onKeyDown: returns KEY_RETURN_FALSE (1).
         */
        public int onReverseKeyDown(int keyCode, KeyEvent event) {
            return KEY_RETURN_FALSE;
        }

        public void onSetUpSuccess() {

        }

        /**
         * Result codes 0, 1 and 2 for the key hooks; the base hooks return 1.
         */
        public static final int KEY_RETURN_TRUE = 0;
        public static final int KEY_RETURN_FALSE = 1;
        public static final int KEY_RETURN_PARENT = 2;

        public static final String TAG = "SimpleVideoPlayerStateListener";
    }

    void addVideoProgressUpdateListener(@NonNull IVideoProgressChangeListener videoProgressUpdateListener);

    void attachToContainer(@NonNull ViewGroup container);

    void reset();

    void changeDecodeType(@NonNull Context context, @NonNull ViewGroup container);

    boolean isReleased();
    boolean isInitialized();
    /**
     * Callers must handle a null result.
     */
    @Nullable int [] getVideoPosition();
    void removeVideoProgressUpdateListener(IVideoProgressChangeListener videoProgressUpdateListener);

    void init(@NonNull Context context);

    void setDataSource(String path, VideoDefinition videoDefinition, long vid, VideoInfo videoInfo);

    void start();
    boolean isBuffering();

    boolean onKeyDown(int keyCode, KeyEvent event);

    void onPause();
    void onResume();
    void release();

}
