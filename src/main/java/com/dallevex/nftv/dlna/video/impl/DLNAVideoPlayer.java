/*
 * Drives a KiwiVideoPlayerProxy for DLNA video playback. init builds the player with the decode
 * mode VideoSecondHelper chooses and attaches it to a container. play loads each incoming URL.
 * mPlayStateChangeListener fans the proxy's status changes out to the single VideoStateListener
 * and to any added PlayerStateListeners. mPauseByUser and mHasStart decide whether lifecycle
 * resumes restart playback. init must run before the other calls, and release ends use of the
 * player.
 */
package com.dallevex.nftv.dlna.video.impl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.dallevex.nftv.ui.tv.utils.ViewUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.common.event.CommonEvent;
import com.dallevex.nftv.player.video.IPlayerConfig;
import com.dallevex.nftv.player.video.IVideoPlayer;
import com.dallevex.nftv.player.video.IVideoPlayerConstance;
import com.dallevex.nftv.player.video.KiwiVideoPlayerProxy;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.api.player.IVideoPlayerApi;
import com.dallevex.nftv.video.impl.VideoSecondHelper;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

public class DLNAVideoPlayer  implements IVideoPlayerApi {

    private static final String TAG = "DLNAVideoPlayer";
    /**
     * Set only in init and called without a null check by the state listener, so init must supply
     * a non-null listener.
     */
    private VideoStateListener mListener;
    /**
     * Extra listeners get the same callbacks as mListener, plus onSeekAction from seekTo.
     */
    private final List<ISimpleVideoPlayer.PlayerStateListener> mPlayerStateListeners = new ArrayList<>();
    private KiwiVideoPlayerProxy mPlayer = null;
    /**
     * True after an explicit pause() and cleared by play() or resume(). onResume reads it so it
     * does not override a pause the user asked for.
     */
    private boolean mPauseByUser = false;
    /**
     * Becomes true on the first play and stays true, so onPause and onResume do nothing until
     * something has been played.
     */
    private boolean mHasStart = false;

    public void init(Context context, ViewGroup videoContainer, VideoStateListener listener) {

        IPlayerConfig.PlayerConfig playerConfig = new IPlayerConfig.PlayerConfigBuilder()
                .setHYUserTextureView(false)
                .createPlayerConfig();
        KLog.info(TAG, "=init,hardDecode=%s",VideoSecondHelper.hardDecode());
        // Software decoding is forced exactly when hardDecode() reports false.
        playerConfig.setForceSoft(!VideoSecondHelper.hardDecode());
        mListener = listener;
        mPlayer = new KiwiVideoPlayerProxy(context, playerConfig);
        mPlayer.ignoreNetCheck();
        mPlayer.setZOrderMediaOverlay(true);
        mPlayer.registerPlayStateChangeListener(mPlayStateChangeListener);
        // The state listener is registered before attaching, so status changes raised from then on
        // reach mListener.
        mPlayer.attachToContainer(videoContainer);
    }

    public void play(String url, long vid, long ets) {
        KLog.info(TAG, "==hyVideoPlayer url, vid:%s, position:%s, url:%s", vid, ets, url);
        if (null == mPlayer) {
            return;
        }

        boolean needAutoPlay = false;
        // Records whether playback was paused before the source change, so the new source is not
        // left paused. For example, if the user pauses and a new URL then arrives, resume() is
        // called after loading.
        if (mPauseByUser || mPlayer.isPause()) {
            needAutoPlay = true;
        }
        mHasStart = true;
        mPauseByUser = false;
        // The third and fourth arguments are vid and the start position ets, which were logged
        // above as vid and position.
        mPlayer.updateSourceAndPlay(url, null, vid, ets);
        ArkUtils.send(new CommonEvent.VideoPlayInfo(vid));
        if (needAutoPlay) {
            mPlayer.resume();
        }
    }

    /**
     * BUFFERING_PLAY and PREPARING both map to onSlowAction. Any other status is ignored. Each
     * branch notifies mListener first and then the added listeners in insertion order.
     */
    private final IVideoPlayer.IPlayStateChangeListener mPlayStateChangeListener = (playerStatus, state) -> {
        KLog.info(TAG, "notifyPlayStateChange, playerStatus: %s, %s, %s", playerStatus, state, mHasStart);

        if (IVideoPlayerConstance.PlayerStatus.BUFFERING_PLAY == playerStatus || IVideoPlayerConstance.PlayerStatus.PREPARING == playerStatus) {
            mListener.onSlowAction();
            for (ISimpleVideoPlayer.PlayerStateListener listener : mPlayerStateListeners) {
                listener.onSlowAction();
            }
        } else if (IVideoPlayerConstance.PlayerStatus.PLAY == playerStatus) {
            mListener.onStartAction(state);
            for (ISimpleVideoPlayer.PlayerStateListener listener : mPlayerStateListeners) {
                listener.onStartAction(state);
            }
        } else if (IVideoPlayerConstance.PlayerStatus.ERROR_IDLE == playerStatus) {
            mListener.onErrorAction(state);
            for (ISimpleVideoPlayer.PlayerStateListener listener : mPlayerStateListeners) {
                listener.onErrorAction(state);
            }
        } else if (IVideoPlayerConstance.PlayerStatus.COMPLETED == playerStatus) {
            mListener.onEndAction();
            for (ISimpleVideoPlayer.PlayerStateListener listener : mPlayerStateListeners) {
                listener.onEndAction();
            }
        }
    };

    @Override
    public long getCurrentPosition() {
        return null == mPlayer ? 0 : mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return null == mPlayer ? 0 : mPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return null != mPlayer && mPlayer.isPlaying();
    }

    @Override
    public boolean isPause() {
        return null != mPlayer && mPlayer.isPause();
    }

    public void onResume() {
        if (null == mPlayer) {
            return;
        }

        KLog.info(TAG, "======hyVideoPlayer onResume:%s, %s=====", mHasStart, !mPauseByUser);
        // Playback restarts only if something has been played and the last pause did not come from
        // pause(). A pause made by onPause leaves mPauseByUser false, so the next onResume
        // resumes.
        if (mHasStart && !mPauseByUser) {
            resume();
        }
    }

    /**
     * Unlike pause(), this leaves mPauseByUser untouched, so a later onResume can tell a lifecycle
     * pause from a user pause.
     */
    public void onPause() {
        KLog.info(TAG, "======hyVideoPlayer onPause:%s, %s=====", mHasStart, !mPauseByUser);
        if (mHasStart) {
            mPlayer.pause(false);
        }
    }

    public void release() {
        KLog.info(TAG, "======hyVideoPlayer release:%s=====", null != mPlayer);
        if (null == mPlayer) {
            return;
        }

        // The content view is detached while the player still exists, and the state listener is
        // removed before release so teardown does not send callbacks.
        detachVideoLayout();
        mPlayer.unRegisterPlayStateChangeListener(mPlayStateChangeListener);
        mPlayer.release();
        mPlayer.destroy();
    }

    @Override
    public void pause() {
        if (null == mPlayer) {
            return;
        }

        KLog.info(TAG, "======hyVideoPlayer pause=====");

        // Setting the flag stops onResume from restarting playback until resume() or play() clears
        // it.
        mPauseByUser = true;
        mPlayer.pause(false);
    }

    @Override
    public void resume() {
        if (null == mPlayer) {
            return;
        }

        KLog.info(TAG, "======hyVideoPlayer resume=====");

        mPauseByUser = false;
        mPlayer.resume();
    }

    @Override
    public void addPlayerStateListener(ISimpleVideoPlayer.PlayerStateListener listener) {
        // Listeners are stored in a list, so adding the same one twice delivers each callback to
        // it twice.
        ListEx.add(mPlayerStateListeners, listener);
    }

    @Override
    public void removePlayerStateListener(ISimpleVideoPlayer.PlayerStateListener listener) {
        ListEx.remove(mPlayerStateListeners, listener);
    }

    public boolean canSeek() {
        return null != mPlayer && mPlayer.canSeek();
    }

    @Override
    public void seekTo(long ets) {
        if (null == mPlayer) {
            return;
        }

        KLog.info(TAG, "======hyVideoPlayer seekTo:%s=====", ets);
        // Listeners receive the requested value unchanged, even when it is negative, before the
        // player seeks.
        for (ISimpleVideoPlayer.PlayerStateListener listener : mPlayerStateListeners) {
            listener.onSeekAction(ets);
        }
        // Non-positive positions are clamped, so seekTo(-500) notifies listeners with -500 but
        // seeks the player to 0.
        if (ets > 0) {
            mPlayer.seekTo(ets);
        } else {
            mPlayer.seekTo(0);
        }
    }

    /**
     * Package-private callback set passed to init. It is notified before the PlayerStateListeners
     * for each status change.
     */
    interface VideoStateListener {
        void onStartAction(int state);

        void onErrorAction(int state);

        void onEndAction();

        void onSlowAction();
    }

    /**
     * Removes the player's content view from its parent. Nothing happens when the player is
     * absent, and a missing view is only logged.
     */
    private void detachVideoLayout() {
        if (null == mPlayer) {
            return;
        }
        KLog.info(TAG, "detachVideoLayout player=%s", mPlayer);
        View contentView = mPlayer.getContentView();
        if (contentView != null) {
            ViewUtils.removeParent(contentView);
        } else {
            KLog.info(TAG, "detachVideoLayout player contentView is null");
        }
    }

    /**
     * Always returns false, so key events are never consumed here and stay available to other
     * handlers.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
