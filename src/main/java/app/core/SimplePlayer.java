/*
 * Adapts a KiwiVideoPlayerProxy to the ISimpleVideoPlayer interface. init builds the proxy and
 * registers statusListener, this object as progress listener and this object as play-time
 * statistic; attachToContainer then places the proxy's view. Most other methods return early while
 * player is null. Status changes fan out to PlayerStateListeners and progress to progress
 * listeners. Key events pass through the listeners forward, then in reverse. The flags paused,
 * playForbidden and hasStarted are shared by setDataSource, pause, onPause, onResume and the error
 * callback. changeDecodeType and release tear the proxy down in a fixed order, and
 * changeDecodeType then rebuilds it.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.player.video.IPlayerConfig;
import com.dallevex.nftv.player.video.IVideoPlayer;
import com.dallevex.nftv.player.video.IVideoPlayerConstance;
import com.dallevex.nftv.player.video.KiwiVideoPlayerProxy;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import com.dallevex.nftv.wup.util.NetConfigUtil;

public class SimplePlayer implements ISimpleVideoPlayer, IVideoPlayer.IVodPlayTimeStatistic,
        IVideoPlayer.IVideoProgressChangeListener {

    public KiwiVideoPlayerProxy player = null;
    public final List<PlayerStateListener> actionListeners = new ArrayList<>();
    public final List<ISimpleVideoPlayer.IVideoProgressChangeListener> progressListeners = new ArrayList<>();
    public boolean paused = false;//是否为手动暂停
    /**
     * Set by start() and cleared by setDataSource; only statusListener's ERROR_IDLE branch reads
     * it.
     */
    public boolean playForbidden = false;
    /**
     * Becomes true on the first accepted setDataSource and is never reset here; onPause and
     * onResume act only once it is true.
     */
    public boolean hasStarted = false;
    /**
     * Created by startStatistics and released, then nulled, by both changeDecodeType and release.
     */
    public VodReportMonitor statsReporter = null;

    /**
     * BUFFERING_PLAY and PREPARING both map to onSlowAction, and unlisted statuses are ignored.
     * retry is handed on as the start flag for PLAY and as the error code for ERROR_IDLE.
     */
    public final IVideoPlayer.IPlayStateChangeListener statusListener = (status, retry) -> {
        KLog.info(getLogTag(), "notifyPlayStateChange, playerStatus: %s, %s, %s", status, retry, hasStarted);
        if (IVideoPlayerConstance.PlayerStatus.BUFFERING_PLAY == status
                || IVideoPlayerConstance.PlayerStatus.PREPARING == status) {
            for (PlayerStateListener listener : actionListeners) {
                listener.onSlowAction();
            }
        } else if (IVideoPlayerConstance.PlayerStatus.PLAY == status) {
            for (PlayerStateListener listener : actionListeners) {
                listener.onStartAction(retry);
            }
        } else if (IVideoPlayerConstance.PlayerStatus.PAUSE == status) {
            for (PlayerStateListener listener : actionListeners) {
                listener.onPauseAction(paused);
            }
        } else if (IVideoPlayerConstance.PlayerStatus.ERROR_IDLE == status) {
            // 禁止播放后的错误以 -20000 上报
            for (PlayerStateListener listener : actionListeners) {
                // When playForbidden is set but the proxy still has a video id, retry is passed
                // through unchanged, as it is for any error after a normal setDataSource.
                listener.onErrorAction(playForbidden && FP.empty(player.getVideoId()) ? -20000 : retry);
            }
        } else if (IVideoPlayerConstance.PlayerStatus.COMPLETED == status) {
            for (PlayerStateListener listener : actionListeners) {
                listener.onEndAction();
            }
        } else if (IVideoPlayerConstance.PlayerStatus.IDLE == status) {
            for (PlayerStateListener listener : actionListeners) {
                listener.onIdle();
            }
        }
    };

    @Override
    public long getPosition() {
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    @Override
    public void addVideoProgressUpdateListener(@NonNull ISimpleVideoPlayer.IVideoProgressChangeListener listener) {
        ListSafeOps.add(progressListeners, listener);
    }

    @Override
    public void attachToContainer(@NonNull ViewGroup container) {
        // Requires init to have created player, since there is no null check here.
        player.postAttach(container);
        KLog.info(getLogTag(), "attachToContainer container.width=%s, container.height=%s, container=%s", container.getWidth(), container.getHeight(), container);
    }

    @Override
    public long getDuration() {
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }

    @Override
    public void reset() {
        // Only state listeners are cleared; progress listeners and the player stay.
        ListSafeOps.clear(actionListeners);
    }

    /**
     * 销毁当前播放器后重新创建并挂载到容器
     */
    @Override
    public void changeDecodeType(@NonNull Context context, @NonNull ViewGroup container) {
        KLog.info(getLogTag(), "======changeDecodeType()=====");
        if (player == null) {
            return;
        }
        // Pause and detach happen while the old proxy is still alive, then its listeners are
        // unhooked before stop and destroy, and the reporter and statistic hook are dropped. init
        // then builds a new proxy without looping. actionListeners and progressListeners are kept,
        // so they receive events from the new proxy.
        onPause();
        detachVideoLayout();
        player.removePlayStateListener(statusListener);
        player.removeProgressListener(this);
        player.stop();
        player.destroy();
        if (statsReporter != null) {
            statsReporter.release();
            statsReporter = null;
        }
        unregisterListener();
        init(context, container);
    }

    @Override
    public boolean isReleased() {
        // Counts as released when no player exists or the proxy reports decoding disabled.
        if (player != null) {
            return player.isDecodeDisabled();
        }
        return true;
    }

    @Override
    public void addPlayerStateListener(PlayerStateListener listener) {
        ListSafeOps.add(actionListeners, listener);
    }

    @Override
    public void onProgressChanged(long current, long duration, double loadSpeed) {
        // loadSpeed is dropped; listeners get only position and duration.
        for (ISimpleVideoPlayer.IVideoProgressChangeListener listener : progressListeners) {
            listener.onProgressChanged(current, duration);
        }
    }

    @Override
    public boolean isInitialized() {
        if (player != null) {
            // Reports whatever the proxy's isCompleted says, and false when there is no player.
            return player.isCompleted();
        }
        return false;
    }

    @Nullable
    @Override
    public int[] getVideoPosition() {
        if (player == null) return null;

        return player.getVideoPosition();
    }

    @Override
    public void removeVideoProgressUpdateListener(ISimpleVideoPlayer.IVideoProgressChangeListener listener) {
        // An absent listener is skipped by the contains check before removal.
        if (ListSafeOps.contains(progressListeners, listener)) {
            ListSafeOps.remove(progressListeners, listener);
        }
    }

    @Override
    public void removePlayerStateListener(PlayerStateListener listener) {
        if (ListSafeOps.contains(actionListeners, listener)) {
            ListSafeOps.remove(actionListeners, listener);
        }
    }

    @Override
    public void init(@NonNull Context context) {
        // Builds the player without looping and attaches no view; a container must be attached
        // separately.
        init(context, false);
    }

    /**
     * True while the player holds the video paused, as the cast player's isPrepared reports: the
     * progress bar then stops at its position, a seek waits for OK and resumes.
     */
    @Override
    public boolean isPrepared() {
        return isPaused();
    }

    @Override
    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        return player.isPlaying2();
    }

    @Override
    public void setDataSource(String url, VideoDefinition videoDefinitionInfo, long startPos, VideoInfo videoInfo) {
        // The url is rewritten before the null-player check, so the log shows the rewritten form.
        url = NetConfigUtil.videoReplaceToHttpsIfNeed(url);
        KLog.info(getLogTag(), "==hyVideoPlayer vid:%s, url:%s, position:%s",
                videoInfo == null ? "is null" : videoInfo.lVid,
                url == null ? "is null" : url,
                startPos);

        if (player == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            KLog.error(getLogTag(), "点播地址为空");
            // An empty or null url is reported as EMPTY_ERROR and nothing is loaded, so the
            // before/after data callbacks never fire for it.
            for (PlayerStateListener listener : actionListeners) {
                listener.onErrorAction(PlayerStateListener.EMPTY_ERROR);
            }
            return;
        }

        // All before-callbacks run before any after-callback, and both run before the proxy
        // receives the new source.
        for (PlayerStateListener listener : actionListeners) {
            listener.onBeforeSetDataAction(videoInfo);
        }

        for (PlayerStateListener listener : actionListeners) {
            listener.onAfterSetDataAction();
        }

        // Captured before paused is cleared. Example: paused=true gives shouldPlay=true, so
        // resume() follows updateSourceAndPlayByUrl; the same happens if the proxy itself was
        // paused.
        boolean shouldPlay = paused || player.isPaused();

        hasStarted = true;
        paused = false;
        playForbidden = false;
        // Decoder options from the rate manager are applied before each new source is loaded. A
        // null videoInfo loads with vid 0.
        player.setPlayerOptions(AdvanceVideoPlayerManager.getRateManager().isH265Available(), AdvanceVideoPlayerManager.getRateManager().isAdaptiveRate());
        player.updateSourceAndPlayByUrl(url, videoDefinitionInfo, videoInfo == null ? 0 : videoInfo.lVid, startPos);

        if (videoInfo != null) {
            ArkUtils.send(new VidEvent(videoInfo.lVid));
        }
        if (shouldPlay) {
            player.resume();
        }
        startStatistics(videoInfo);
    }

    @Override
    public void start() {
        KLog.info(getLogTag(), "==forbidPlay:%s===", player != null);
        if (player != null) {
            // Loads an empty source with no definition, vid 0 and start 0; the flag marks any
            // following ERROR_IDLE for the special error code.
            playForbidden = true;
            player.updateSourceAndPlayByUrl("", null, 0, 0);
        }
    }

    // What SimpleVideoPlayerView.isErrorStatus asks, as start() is its forbidPlay: the error state.
    @Override
    public boolean isBuffering() {
        return player != null && player.getPlayerStatus() == IVideoPlayerConstance.PlayerStatus.ERROR_IDLE;
    }

    public boolean isPaused() {
        if (player == null) {
            return false;
        }
        return player.isPaused();
    }

    public final void detachVideoLayout() {
        if (player == null) {
            return;
        }
        KLog.info(getLogTag(), "detachVideoLayout player=%s", player);
        View playerView = player.getVideoView();
        if (playerView != null) {
            ViewUtils.removeFromParent(playerView);
        } else {
            KLog.info("ISimpleVideoPlayer", "detachVideoLayout player contentView is null");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The forward pass runs in registration order and stops at the first listener returning 0;
        // other values move on. Example: results 1, 0, 2 mean the second listener handles the key,
        // the third is never asked, the reverse pass is skipped and the result is true.
        boolean hasHandle = false;
        // 返回2时中止分发，返回0表示已处理
        for (PlayerStateListener listener : actionListeners) {
            int handleEventResult = listener.onKeyDown(keyCode, event);
            if (handleEventResult == 2) {
                return false;
            }

            if (handleEventResult == 0) {
                hasHandle = true;
                break;
            }
        }

        // 外层视图后处理未处理的事件
        if (!hasHandle) {
            // A copy is reversed so actionListeners keeps its order, and the last-registered
            // listener gets onReverseKeyDown first. Here 0 returns true at once and 2 returns
            // false. If no listener answers 0 or 2, the result is false.
            List<PlayerStateListener> tempList = new ArrayList<>(actionListeners);//倒序
            Collections.reverse(tempList);
            for (PlayerStateListener listener : tempList) {
                int handleEventResult = listener.onReverseKeyDown(keyCode, event);
                if (handleEventResult == 2) return false;
                if (handleEventResult == 0) return true;
            }
        }
        return hasHandle;
    }

    @Override
    public void onPause() {
        if (player == null) {
            return;
        }

        // Pauses only a started, unfinished stream that the proxy does not already hold paused.
        // pause(false) leaves the paused field false, so onResume can restart playback later.
        boolean isClickStop = player.isPaused();
        boolean isCompleted = player.isCompleted();
        boolean hasStartedValue = hasStarted;
        boolean notPaused = !paused;
        KLog.info(getLogTag(), "======hyVideoPlayer onPause:%s, %s, isNotComplete=%s, isNotPause=%s=====", hasStartedValue, notPaused, !isCompleted, !isClickStop);
        if (hasStartedValue && (!isCompleted) && (!isClickStop)) {
            player.pause(false);
        }
    }

    @Override
    public void onResume() {
        if (player == null) {
            return;
        }

        KLog.info(getLogTag(), "======hyVideoPlayer onResume:%s, %s=====", hasStarted, !paused);
        // Resumes only what onPause stopped; a manual pause or a completed stream stays as is.
        // Listeners get onResumeAction whether or not playback resumed.
        if (hasStarted && player.isPaused() && !paused && !player.isCompleted()) {
            resume();
        }
        for (PlayerStateListener listener : actionListeners) {
            listener.onResumeAction();
        }
    }

    @Override
    public void onVodPlayTimeStatistic(int type, long value, HashMap<String, String> outExtraInfo, IVideoPlayer player) {
        // Reads the field rather than the callback's player argument. Only type 103 is reported,
        // with buffered position, id, duration and url read from the current proxy.
        IVideoPlayer currentPlayer = this.player;
        if (currentPlayer == null) {
            return;
        }

        if (type == 103) {
            LoadTimeTracker.reportLoadTime(value, currentPlayer.getBufferedPosition(), currentPlayer.getVideoId(), currentPlayer.getDuration(), currentPlayer.getUrl());
        }
    }

    /**
     * 开启统计数据
     */
    public void startStatistics(VideoInfo videoInfo) {
        // The first call creates and registers a reporter bound to the current player; later calls
        // only update its video info.
        if (statsReporter == null) {
            statsReporter = new VodReportMonitor(player, videoInfo);
            statsReporter.registerListeners();
        } else {
            statsReporter.updateVideoInfo(videoInfo);
        }

    }

    @Override
    public void pause() {
        if (player == null) {
            return;
        }
        KLog.info(getLogTag(), "======hyVideoPlayer pause=====");
        // Marks a manual pause, which stops onResume from restarting playback and makes the next
        // setDataSource resume its new source.
        paused = true;// 暂停播放记录
        player.pause(false);
    }

    public void registerListener() {
        // Needs a non-null player; init calls it right after creating the proxy.
        player.addVodPlayTimeStatistic(this);
    }


    @Override
    public void release() {
        KLog.info(getLogTag(), "======hyVideoPlayer release:%s=====", player != null);
        // The reporter is released before the null-player check, so it is released even with no
        // player; the field is then cleared.
        if (statsReporter != null) {
            statsReporter.release();
            statsReporter = null;
        }

        if (player == null) {
            return;
        }

        // Teardown runs in this order: detach the view, unhook the state listener, destroy the
        // proxy, drop the statistic hook, then notify onDestroyAction. Listeners are notified
        // before both lists are cleared, so they still get the callback.
        detachVideoLayout();
        player.removePlayStateListener(statusListener);
        player.destroy();
        unregisterListener();
        for (PlayerStateListener listener : actionListeners) {
            listener.onDestroyAction();
        }
        ListSafeOps.clear(actionListeners);
        ListSafeOps.clear(progressListeners);
    }

    @Override
    public void resume() {
        if (player == null) {
            return;
        }

        KLog.info(getLogTag(), "======hyVideoPlayer resume=====");
        // Clears the manual-pause flag so later onResume calls may resume playback again.
        paused = false;
        player.resume();
    }

    public void setAudioEnabled(boolean enable) {
        if (player != null) {
            //播放器进入前后台的处理
            player.setBackgroundPlay(enable);
        }
    }

    @Override
    public void seekTo(long progress) {
        if (player == null) {
            return;
        }
        KLog.info(getLogTag(), "======hyVideoPlayer seekTo:%s=====", progress);
        for (PlayerStateListener listener : actionListeners) {
            listener.onSeekAction(progress);
        }
        // Listeners see the raw value first, and the proxy gets the value clamped to 0. Example:
        // seekTo(-500) notifies onSeekAction(-500), then seeks to 0.
        if (progress > 0) {
            player.seekTo(progress);
        } else {
            player.seekTo(0);
        }
    }

    public void setVideoSizeListener(@NonNull IVideoPlayer.IVideoSizeChangeListener listener) {
        if (player == null) return;
        player.setVideoSizeListener(listener);
    }

    public void unregisterListener() {
        // Needs a non-null player; changeDecodeType and release call it only after their own null
        // checks.
        player.removeVodPlayTimeStatistic(this);
    }

    private void init(@NonNull Context context, boolean hasLoop) {
        IPlayerConfig.PlayerConfigBuilder builder = new IPlayerConfig.PlayerConfigBuilder();
        // Only the loop flag comes from the caller; caching is turned on only when
        // AdvanceVideoPlayerManager reports software decoding.
        builder.setLoopPlayback(hasLoop);
        IPlayerConfig.PlayerConfig playerConfig = builder.build();

        KLog.info("ISimpleVideoPlayer", "=init, hardDecode=%s, useTextureView=%s", AdvanceVideoPlayerManager.isHardDecode(), hasLoop);

        playerConfig.setCacheEnabled(!AdvanceVideoPlayerManager.isHardDecode());
        // Each call creates a new proxy and overwrites player without destroying the old one, so
        // callers tear the old proxy down first, as changeDecodeType does.
        player = new KiwiVideoPlayerProxy(context, playerConfig);
        player.disableNetworkCheck();
        player.setOverlayOnTop(true);

        player.addPlayStateListener(statusListener);
        player.addProgressListener(this);
        registerListener();
    }

    public void init(@NonNull Context context, @NonNull ViewGroup container) {
        init(context, container, false);
    }

    /**
     * isHardDecode is passed on as the loop flag of the private init; the decoding mode itself
     * comes from AdvanceVideoPlayerManager.
     */
    public void init(@NonNull Context context, @NonNull ViewGroup container, boolean isHardDecode) {
        init(context, isHardDecode);
        attachToContainer(container);
    }

    /**
     * detachVideoLayout and init also log under this same literal directly.
     */
    public String getLogTag() {
        return "ISimpleVideoPlayer";
    }
}
