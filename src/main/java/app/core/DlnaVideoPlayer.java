/*
 * Wraps a KiwiVideoPlayerProxy to play URLs handed to it and exposes the IVideoPlayerApi controls
 * on top of it. init must run first: it builds the proxy, attaches it to the given parent and
 * registers a listener that turns player statuses into PlayerCallback calls and matching
 * PlayerStateListener calls. The flags userPaused and started carry state between playUrl,
 * pause/resume and the host's onPause/onResume, so a pause the user made survives a
 * background-and-return cycle. Methods that touch the proxy return early or give zero/false until
 * init has run.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.player.video.IPlayerConfig;
import com.dallevex.nftv.player.video.IVideoPlayer;
import com.dallevex.nftv.player.video.IVideoPlayerConstance;
import com.dallevex.nftv.player.video.KiwiVideoPlayerProxy;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.ui.tv.utils.ViewUtils;
import com.dallevex.nftv.video.api.player.IVideoPlayerApi;

import java.util.ArrayList;
import java.util.List;

public class DlnaVideoPlayer implements IVideoPlayerApi {

    public interface PlayerCallback {
        void onStart(int playerId);

        void onBuffering();

        void onError(int errorCode);

        void onCompleted();
    }

    //播放器整体状态监听者 实现播放器的状态处理
    public final List<ISimpleVideoPlayer.PlayerStateListener> playStateListeners = new ArrayList<>();
    /**
     * Assigned in init before the state listener is registered. The listener calls it without a
     * null check, so it must be set before proxy events can arrive.
     */
    public PlayerCallback callback;

    public KiwiVideoPlayerProxy playerProxy = null;

    public boolean userPaused = false; //用户主动暂停
    public boolean started = false; //播放是否开始过

    public void init(@NonNull Context context, @NonNull ViewGroup dParent, @NonNull PlayerCallback callback) {
        IPlayerConfig.PlayerConfigBuilder builder = new IPlayerConfig.PlayerConfigBuilder();
        builder.setLoopPlayback(false);
        IPlayerConfig.PlayerConfig config = builder.build();
        KLog.info("DLNAVideoPlayer", "=init,hardDecode=%s", AdvanceVideoPlayerManager.isHardDecode());
        // The player cache is enabled only when hardware decoding is off.
        config.setCacheEnabled(!AdvanceVideoPlayerManager.isHardDecode());
        this.callback = callback;
        playerProxy = new KiwiVideoPlayerProxy(context, config);
        playerProxy.disableNetworkCheck();
        playerProxy.setOverlayOnTop(true);
        playerProxy.addPlayStateListener(playStateChangeListener);
        playerProxy.postAttach(dParent);
    }

    public void playUrl(String url, long vid, long startPosition) {
        KLog.info("DLNAVideoPlayer", "==hyVideoPlayer url, vid:%s, position:%s, url:%s", vid, startPosition, url);
        if (playerProxy == null) {
            return;
        }
        // The paused state is read before the source changes. If the user or the proxy had paused
        // playback, resume is called explicitly after the new source is set. userPaused is cleared
        // so that a later onResume will resume playback.
        boolean autoPlay = userPaused || playerProxy.isPaused();
        started = true;
        userPaused = false;
        playerProxy.updateSourceAndPlayByUrl(url, null, vid, startPosition);
        //每次播放前发个事件
        ArkUtils.send(new VidEvent(vid));
        if (autoPlay) {
            playerProxy.resume();
        }
    }

    @Override
    public void pause() {
        if (playerProxy == null) {
            return;
        }
        KLog.info("DLNAVideoPlayer", "======hyVideoPlayer pause=====");
        // Marks the pause as the user's, so onResume will leave playback paused.
        userPaused = true;
        playerProxy.pause(false);
    }

    @Override
    public void resume() {
        if (playerProxy == null) {
            return;
        }
        KLog.info("DLNAVideoPlayer", "======hyVideoPlayer resume=====");
        userPaused = false;
        playerProxy.resume();
    }

    public void release() {
        KLog.info("DLNAVideoPlayer", "======hyVideoPlayer release:%s=====", playerProxy != null);
        if (playerProxy == null) {
            return;
        }
        // Detaches the video view first and unhooks the state listener so no callbacks arrive
        // during stop and destroy. The proxy field is not cleared afterwards.
        detachVideoLayout();
        playerProxy.removePlayStateListener(playStateChangeListener);
        playerProxy.stop();
        playerProxy.destroy();
    }

    @Override
    public void seekTo(long positionMs) {
        if (playerProxy == null) {
            return;
        }
        KLog.info("DLNAVideoPlayer", "======hyVideoPlayer seekTo:%s=====", positionMs);
        // Listeners see the requested position before it is clamped. For example, seekTo(-500)
        // reports -500 to listeners, while the proxy seeks to 0.
        for (ISimpleVideoPlayer.PlayerStateListener listener : playStateListeners) {
            listener.onSeekAction(positionMs);
        }

        if (positionMs > 0) {
            playerProxy.seekTo(positionMs);
        } else {
            playerProxy.seekTo(0);
        }
    }

    public boolean canSeek() {
        return playerProxy != null && playerProxy.canSeek();
    }

    @Override
    public long getDuration() {
        if (playerProxy == null) {
            return 0;
        }
        return playerProxy.getDuration();
    }

    /**
     * 获取当前播放器位置
     */
    @Override
    public long getPosition() {
        if (playerProxy == null) {
            return 0;
        }
        return playerProxy.getCurrentPosition();
    }

    /**
     * 播放器是否正在播放中
     */
    @Override
    public boolean isPlaying() {
        if (playerProxy == null) {
            return false;
        }
        return playerProxy.isPlaying();
    }

    @Override
    public void addPlayerStateListener(ISimpleVideoPlayer.PlayerStateListener listener) {
        ListSafeOps.add(playStateListeners, listener);
    }

    @Override
    public void removePlayerStateListener(ISimpleVideoPlayer.PlayerStateListener listener) {
        ListSafeOps.remove(playStateListeners, listener);
    }

    @Override
    public boolean isPrepared() {
        if (playerProxy == null) {
            return false;
        }
        return playerProxy.isPaused();
    }

    /**
     * Pauses without setting userPaused, so onResume can tell this lifecycle pause from a user
     * pause. Example: if started is true and userPaused is false, onPause pauses and onResume
     * resumes; if the user had paused, onResume leaves playback paused. started is set only after
     * playUrl's null check, so the proxy exists whenever this branch runs.
     */
    public void onPause() {
        KLog.info("DLNAVideoPlayer", "======hyVideoPlayer onPause:%s, %s=====", started, !userPaused);
        if (started) {
            playerProxy.pause(false);
        }
    }

    public void onResume() {
        if (playerProxy == null) {
            return;
        }
        KLog.info("DLNAVideoPlayer", "======hyVideoPlayer onResume:%s, %s=====", started, !userPaused);
        if (started && !userPaused) {
            resume();
        }
    }

    /**
     * BUFFERING_PLAY and PREPARING both map to onBuffering/onSlowAction, PLAY maps to
     * onStart/onStartAction, ERROR_IDLE maps to onError/onErrorAction and COMPLETED maps to
     * onCompleted/onEndAction, each passing the player id where one is taken. Any other status is
     * only logged.
     */
    public final IVideoPlayer.IPlayStateChangeListener playStateChangeListener = (playerStatus, playerId) -> {
        KLog.info("DLNAVideoPlayer", "notifyPlayStateChange, playerStatus: %s, %s, %s", playerStatus, playerId, started);
        if (IVideoPlayerConstance.PlayerStatus.BUFFERING_PLAY == playerStatus ||
                IVideoPlayerConstance.PlayerStatus.PREPARING == playerStatus) {
            callback.onBuffering();
            for (ISimpleVideoPlayer.PlayerStateListener listener : playStateListeners) {
                listener.onSlowAction();
            }
        } else if (IVideoPlayerConstance.PlayerStatus.PLAY == playerStatus) {
            callback.onStart(playerId);
            for (ISimpleVideoPlayer.PlayerStateListener listener : playStateListeners) {
                listener.onStartAction(playerId);
            }
        } else if (IVideoPlayerConstance.PlayerStatus.ERROR_IDLE == playerStatus) {
            callback.onError(playerId);
            for (ISimpleVideoPlayer.PlayerStateListener listener : playStateListeners) {
                listener.onErrorAction(playerId);
            }
        } else if (IVideoPlayerConstance.PlayerStatus.COMPLETED == playerStatus) {
            callback.onCompleted();
            for (ISimpleVideoPlayer.PlayerStateListener listener : playStateListeners) {
                listener.onEndAction();
            }
        }
    };


    /**
     * Removes the proxy's video view from its current parent; a null view is only logged.
     */
    public final void detachVideoLayout() {
        if (playerProxy == null) {
            return;
        }
        KLog.info("DLNAVideoPlayer", "detachVideoLayout player=%s", playerProxy);
        View contentView = playerProxy.getVideoView();
        if (contentView != null) {
            ViewUtils.removeParent(contentView);
        } else {
            KLog.info("DLNAVideoPlayer", "detachVideoLayout player contentView is null");
        }
    }
}
