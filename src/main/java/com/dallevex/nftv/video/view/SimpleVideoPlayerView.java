/*
 * Wraps a shared video player taken from AdvanceVideoPlayerManager and uses this FrameLayout as
 * its on-screen container, forwarding lifecycle calls, key presses, progress listeners and data
 * sources to that player. mVideoPlayer stays null until attachToContainer runs, so that call has
 * to come before any other method that touches the player. State listeners are also kept in a map
 * keyed by the class of the object each one is attached to, which is how getController later hands
 * those objects back. onDestroy and removeAllPlayerStateListener both empty that map.
 */
package com.dallevex.nftv.video.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.api.view.ISimpleVideoGetter;

import java.util.HashMap;
import java.util.Map;

import app.core.AdvanceVideoPlayerManager;
import app.core.SafeMaps;
import app.core.VideoPositionManager;

public class SimpleVideoPlayerView extends FrameLayout implements ISimpleVideoGetter {

    public static final String TAG = "SimpleVideoPlayerView";

    /**
     * Null until attachToContainer takes a player for the current video; every method below that
     * uses it expects that call to have happened.
     */
    public ISimpleVideoPlayer mVideoPlayer = null;

    /**
     * Registered state listeners keyed by the class of their mAttach object, which is the key
     * getController looks up.
     */
    public final Map<Class<?>, ISimpleVideoPlayer.PlayerStateListener> mListenerMap = new HashMap<>();

    public SimpleVideoPlayerView(@NonNull Context context) {
        super(context);
    }

    public SimpleVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Binds the listener to this view, registers it with the player and records it under its
     * attached object's class. Only then does it signal onSetUpSuccess, so the listener is fully
     * wired when that callback runs.
     */
    public void addPlayerStateListener(ISimpleVideoPlayer.PlayerStateListener listener) {
        listener.setOkPlayer(this);
        mVideoPlayer.addPlayerStateListener(listener);
        SafeMaps.put(mListenerMap, listener.mAttach.getClass(), listener);
        listener.onSetUpSuccess();
    }

    public void addVideoProgressUpdateListener(ISimpleVideoPlayer.IVideoProgressChangeListener listener) {
        mVideoPlayer.addVideoProgressUpdateListener(listener);
    }

    public void attachToContainer(VideoInfo currentVideoInfo) {
        KLog.info(TAG, "SimpleVideoPlayerView init");
        mVideoPlayer = AdvanceVideoPlayerManager.takePlayer(currentVideoInfo);
        mVideoPlayer.attachToContainer(this);
    }

    /**
     * Does nothing without a video. Otherwise it switches the decoder into videoLayout and
     * restarts playback with the manager's current rate key and definition, from the position
     * VideoPositionManager stored for currentVideoInfo.lVid.
     */
    public void changeDecodeType(@NonNull Context context, @NonNull ViewGroup videoLayout, VideoInfo currentVideoInfo) {
        if (currentVideoInfo != null) {
            mVideoPlayer.changeDecodeType(context, videoLayout);
            KLog.info(TAG, "changeDecodeType, playVideo");
            playVideo(AdvanceVideoPlayerManager.getRateKey(), AdvanceVideoPlayerManager.getVideoDefinition(),
                    VideoPositionManager.getInstance().getPosition(currentVideoInfo.lVid), currentVideoInfo);
        }
    }

    public void forbidPlay() {
        mVideoPlayer.start();
    }

    /**
     * Lookup is by exact class, so a controller stored under its own class is not found when asked
     * for by a supertype. The isInstance check is what makes the unchecked cast hold.
     */
    @Override
    public <T> T getController(Class<T> tClass) {
        ISimpleVideoPlayer.PlayerStateListener listener = SafeMaps.get(mListenerMap, tClass, null);
        if (listener != null) {
            Object controller = listener.mAttach;
            if (tClass.isInstance(controller)) {
                return (T) controller;
            }
        }

        return null;
    }

    @Override
    public ISimpleVideoPlayer getPlayer() {
        return mVideoPlayer;
    }

    public boolean isErrorStatus() {
        return mVideoPlayer.isBuffering();
    }

    /**
     * Releases the player, then drops the controller map so getController returns null afterwards.
     */
    public void onDestroy() {
        KLog.info(TAG, "mVideoView onDestroy");
        mVideoPlayer.release();
        SafeMaps.clear(mListenerMap);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mVideoPlayer.onKeyDown(keyCode, event);
    }

    public void onPause() {
        KLog.info(TAG, "mVideoView onPause");
        mVideoPlayer.onPause();
    }

    public void onResume() {
        KLog.info(TAG, "mVideoView onResume");
        mVideoPlayer.onResume();
    }

    public void onStop() {
        KLog.info(TAG, "mVideoView onStop");
    }

    public void playVideo(String url, VideoDefinition videoDefinition, long startPt, VideoInfo currentVideoInfo) {
        KLog.info(TAG, "playVideo, play");
        mVideoPlayer.setDataSource(url, videoDefinition, startPt, currentVideoInfo);
    }

    /**
     * Resets the player and empties the controller map in one step rather than removing listeners
     * individually.
     */
    public void removeAllPlayerStateListener() {
        mVideoPlayer.reset();
        SafeMaps.clear(mListenerMap);
    }

    public void removeVideoProgressUpdateListener(ISimpleVideoPlayer.IVideoProgressChangeListener listener) {
        mVideoPlayer.removeVideoProgressUpdateListener(listener);
    }

}
