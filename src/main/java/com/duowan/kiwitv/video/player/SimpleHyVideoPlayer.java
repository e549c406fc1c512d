/*
 * Wraps KiwiVideoPlayerProxy to implement ISimpleVideoPlayer. init builds the proxy and registers
 * for its state changes and play-time statistics, play loads a URL, and release tears everything
 * down and drops all listeners. Player statuses are turned into SimpleVideoPlayerStateListener
 * callbacks, called in registration order. Key presses are offered to listeners first forwards and
 * then backwards. Two flags steer the flow: mPauseByUser keeps lifecycle onResume from undoing an
 * explicit pause, and mForbidPlay turns a later error into PERMISSION_ERROR.
 */
package com.duowan.kiwitv.video.player;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ui.utils.UIUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.opensecond.VideoSecondHelper;
import com.dallevex.nftv.videoplayer.IPlayerConfig;
import com.dallevex.nftv.videoplayer.IVideoPlayer;
import com.dallevex.nftv.videoplayer.IVideoPlayerConstance;
import com.dallevex.nftv.videoplayer.KiwiVideoPlayerProxy;
import com.dallevex.nftv.videoplayer.monitor.VodReportMonitor;
import com.dallevex.nftv.videoplayer.monitor.VodSecondOpenMonitor;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.SetEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SimpleHyVideoPlayer implements ISimpleVideoPlayer, IVideoPlayer.IVodPlayTimeStatistic {

    /**
     * Null until init. Most public methods return early, or return 0 or false, while it is null.
     */
    private KiwiVideoPlayerProxy mPlayer = null;
    /**
     * Callbacks run in insertion order. release empties this list, so listeners must be added
     * again after a release.
     */
    private final List<SimpleVideoPlayerStateListener> mPlayerStateListeners = new ArrayList<>();
    /**
     * Set only by pause() and cleared by resume() and play(). onPause leaves it alone, so a
     * lifecycle pause is undone by onResume while a pause() is not.
     */
    private boolean mPauseByUser = false;
    /**
     * Set by forbidPlay and cleared by play. It is read only when the player reports ERROR_IDLE.
     */
    private boolean mForbidPlay = false;
    /**
     * Becomes true on the first play with a non-empty URL and is never reset in this class. Until
     * then, onPause and onResume leave the player alone.
     */
    private boolean mHasStart = false;

    /**
     * Created by initMonitor on the first successful play and refreshed on each later one.
     */
    private VodReportMonitor mMonitor = null;

    /**
     * BUFFERING_PLAY and PREPARING both map to onSlowAction, and PLAY passes its extra to
     * onStartAction. Statuses other than the five handled here are ignored. The lambda is held in
     * a final field so release can unregister the same instance.
     */
    private final IVideoPlayer.IPlayStateChangeListener mPlayStateChangeListener = (status, extra) -> {
        KLog.info(getTag(), "notifyPlayStateChange, playerStatus: %s, %s, %s",
                status, extra, mHasStart);

        if (IVideoPlayerConstance.PlayerStatus.BUFFERING_PLAY == status || IVideoPlayerConstance.PlayerStatus.PREPARING == status) {
            for (SimpleVideoPlayerStateListener listener:mPlayerStateListeners) {
                listener.onSlowAction();
            }
        }
        else if (IVideoPlayerConstance.PlayerStatus.PLAY == status) {
            for (SimpleVideoPlayerStateListener listener:mPlayerStateListeners) {
                listener.onStartAction(extra);
            }
        }
        else if (IVideoPlayerConstance.PlayerStatus.PAUSE == status) {
            for (SimpleVideoPlayerStateListener listener:mPlayerStateListeners) {
                listener.onPauseAction();
            }
        }
        else if (IVideoPlayerConstance.PlayerStatus.ERROR_IDLE == status) {
            for (SimpleVideoPlayerStateListener listener:mPlayerStateListeners) {
                // forbidPlay loads an empty source, so an error raised while the source URL is
                // empty is reported as PERMISSION_ERROR. In every other case the player's own
                // extra is forwarded.
                listener.onErrorAction(mForbidPlay && FP.empty(mPlayer.getSourceUrl()) ? SimpleVideoPlayerStateListener.PERMISSION_ERROR : extra);
            }
        }
        else if (IVideoPlayerConstance.PlayerStatus.COMPLETED == status) {
            for (SimpleVideoPlayerStateListener listener:mPlayerStateListeners) {
                listener.onEndAction();
            }
        }
    };

    @Override
    public void init(@NonNull Context context) {
        // The texture view is turned off, and the software-decode choice comes from
        // VideoSecondHelper.
        IPlayerConfig.PlayerConfig config = new IPlayerConfig.PlayerConfigBuilder()
                .setHYUserTextureView(false).createPlayerConfig();
        config.setForceSoft(VideoSecondHelper.useSoftDecodeMode());
        mPlayer = new KiwiVideoPlayerProxy(context, config);
        mPlayer.ignoreNetCheck();
        mPlayer.setZOrderMediaOverlay(true);
        mPlayer.registerPlayStateChangeListener(mPlayStateChangeListener);
        registerVodPlayTimeStatisticListener();
    }

    @Override
    public void init(@NonNull Context context, @NonNull ViewGroup container) {
        // Order matters here: attachToContainer dereferences mPlayer, which exists only after
        // init.
        init(context);
        attachToContainer(container);
    }

    @Override
    public void attachToContainer(@NonNull ViewGroup container) {
        // There is no null check here, so init must have run or this throws NullPointerException.
        mPlayer.attachToContainer(container);
    }

    /**
     * Runs from init after mPlayer exists. A subclass that overrides it should override
     * unRegisterVodPlayTimeStatisticListener to match.
     */
    protected void registerVodPlayTimeStatisticListener() {
        mPlayer.registerVodPlayTimeStatisticListener(this);
    }

    @Override
    public void forbidPlay() {
        KLog.info(getTag(), "==forbidPlay:%s===", mPlayer != null);
        if (mPlayer == null) {
            return;
        }

        // The flag stays set until the next play, so an ERROR_IDLE that follows the empty source
        // below becomes PERMISSION_ERROR.
        mForbidPlay = true;
        mPlayer.updateSourceAndPlay("", 0);
    }

    @Override
    public void play(String url, long position, VideoInfo vodInfo) {
        KLog.info(getTag(), "==hyVideoPlayer vid:%s, url:%s, position:%s",
                vodInfo == null ? "is null" : vodInfo.lVid,
                url == null ? "is null" : url, position);
        if (mPlayer == null) {
            return;
        }

        // A null or empty URL is reported as EMPTY_ERROR and leaves the flags, the source and the
        // monitor as they were.
        if (TextUtils.isEmpty(url)) {
            KLog.error(getTag(), "点播地址为空");
            for (SimpleVideoPlayerStateListener listener:mPlayerStateListeners) {
                listener.onErrorAction(SimpleVideoPlayerStateListener.EMPTY_ERROR);
            }
            return;
        }

        // Both set-data hooks fire back to back, before the new source is handed to the player.
        for (SimpleVideoPlayerStateListener listener:mPlayerStateListeners) {
            listener.onBeforeSetDataAction(vodInfo);
        }

        for (SimpleVideoPlayerStateListener listener:mPlayerStateListeners) {
            listener.onAfterSetDataAction();
        }

        // This is read before the flags are reset. If the previous video was paused, by pause() or
        // inside the proxy, the new source gets an explicit resume after loading.
        boolean resume = mPauseByUser || mPlayer.isPause();
        mHasStart = true;
        mPauseByUser = false;
        mForbidPlay = false;
        mPlayer.updateSourceAndPlay(url, position);

        if (resume) {
            mPlayer.resume();
        }
        initMonitor(vodInfo);
    }

    protected void initMonitor(VideoInfo vodInfo) {
        // The first call creates the monitor and starts it with this player. Later calls only pass
        // in the new video info.
        if (mMonitor == null) {
            mMonitor = new VodReportMonitor(mPlayer, vodInfo);
            mMonitor.onCreate();
        }else {
            mMonitor.updatePlayData(vodInfo);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (mPlayer == null) {
            return 0;
        }

        return mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (mPlayer == null) {
            return 0;
        }
        return mPlayer.getDuration();
    }

    @Override
    public boolean isPlaying() {
        if (mPlayer == null) {
            return false;
        }
        return mPlayer.isPlaying();
    }

    @Override
    public void onResume() {
        if (mPlayer == null) {
            return;
        }
        KLog.info(getTag(), "======hyVideoPlayer onResume:%s, %s=====", mHasStart, !mPauseByUser);
        // Only a video that has started and was not paused through pause() is resumed. Listeners
        // get onResumeAction either way.
        if (mHasStart && !mPauseByUser) {
            resume();
        }

        for (SimpleVideoPlayerStateListener listener:mPlayerStateListeners) {
            listener.onResumeAction();
        }
    }

    @Override
    public void onPause() {
        KLog.info(getTag(), "======hyVideoPlayer onPause:%s, %s=====", mHasStart, !mPauseByUser);
        // Pauses without setting mPauseByUser, so the next onResume starts playback again.
        if (mHasStart) {
            mPlayer.pause(false);
        }

        for (SimpleVideoPlayerStateListener listener:mPlayerStateListeners) {
            listener.onPauseAction();
        }
    }

    @Override
    public void release() {
        KLog.info(getTag(), "======hyVideoPlayer release:%s=====", mPlayer != null);
        // The monitor is destroyed even when the player was never created.
        if (mMonitor != null) {
            mMonitor.onDestroy();
        }
        if (mPlayer == null) {
            return;
        }

        // The status listener is removed before release and destroy, so statuses emitted during
        // teardown no longer reach listeners. Listeners then get onDestroyAction and the list is
        // emptied.
        detachVideoLayout();
        mPlayer.unRegisterPlayStateChangeListener(mPlayStateChangeListener);
        mPlayer.release();
        mPlayer.destroy();
        unRegisterVodPlayTimeStatisticListener();

        for (SimpleVideoPlayerStateListener listener:mPlayerStateListeners) {
            listener.onDestroyAction();
        }
        ListEx.clear(mPlayerStateListeners);
    }

    protected void unRegisterVodPlayTimeStatisticListener() {
        mPlayer.unRegisterVodPlayTimeStatisticListener(this);
    }

    @Override
    public void pause() {
        if (mPlayer == null) {
            return;
        }
        KLog.info(getTag(), "======hyVideoPlayer pause=====");
        // Marks the pause as explicit so that a lifecycle onResume will not undo it.
        mPauseByUser = true;
        mPlayer.pause(false);
    }

    @Override
    public void resume() {
        if (mPlayer == null) {
            return;
        }
        KLog.info(getTag(), "======hyVideoPlayer resume=====");
        mPauseByUser = false;
        mPlayer.resume();
    }

    @Override
    public void seekTo(long position) {
        if (mPlayer == null) {
            return;
        }
        KLog.info(getTag(), "======hyVideoPlayer seekTo:%s=====", position);
        // Listeners hear about the seek before it is issued to the player.
        for (SimpleVideoPlayerStateListener listener:mPlayerStateListeners) {
            listener.onSeekAction();
        }

        // Negative positions are clamped: seekTo(-500) seeks to 0, while seekTo(1500) passes 1500
        // unchanged.
        if (position > 0) {
            mPlayer.seekTo(position);
        }else {
            mPlayer.seekTo(0);
        }

    }

    @Override
    public void onVodPlayTimeStatistic(int code, long TimeMs, HashMap<String, String> attach, IVideoPlayer player) {
        // Reports use this wrapper's own proxy, not the player argument, and nothing is reported
        // before init.
        IVideoPlayer mIVideoPlayer = mPlayer;
        if (mIVideoPlayer == null)
            return;

        // only the open-file-end statistic is reported
        if (code == 103) {
            VodSecondOpenMonitor.doReport(TimeMs, mIVideoPlayer.getSourceUrl(), mIVideoPlayer.getDuration(), mIVideoPlayer.getPlayerType());
        }
    }

    @Override
    public void addPlayerStateListener(SimpleVideoPlayerStateListener simpleVideoPlayerStateListener) {
        ListEx.add(mPlayerStateListeners, simpleVideoPlayerStateListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The forward pass runs in registration order. The first KEY_RETURN_TRUE consumes the key
        // and true is returned, KEY_RETURN_PARENT returns false at once with no reverse pass, and
        // any other result moves on. Example: if A returns KEY_RETURN_FALSE and B returns
        // KEY_RETURN_TRUE, the result is true and no onReverseKeyDown is called.
        boolean hasReceive = false;
        Iterator<SimpleVideoPlayerStateListener> iterator = mPlayerStateListeners.iterator();

        while (iterator.hasNext()) {
            SimpleVideoPlayerStateListener listener = iterator.next();
            int result = listener.onKeyDown(keyCode, event);

            if (result == SimpleVideoPlayerStateListener.KEY_RETURN_PARENT) {
                return false;
            }

            if (result != SimpleVideoPlayerStateListener.KEY_RETURN_TRUE) {
                hasReceive = false;
                continue;
            }

            hasReceive = true;
            break;
        }

        if (!hasReceive) {
            // 逆向传递
            ArrayList<SimpleVideoPlayerStateListener> reverseList = new ArrayList<>(mPlayerStateListeners);
            Collections.reverse(reverseList);
            Iterator reverseIterator = reverseList.iterator();
            while (reverseIterator.hasNext()) {
                SimpleVideoPlayerStateListener listener = (SimpleVideoPlayerStateListener) reverseIterator.next();
                int result = listener.onReverseKeyDown(keyCode, event);

                if (result == SimpleVideoPlayerStateListener.KEY_RETURN_PARENT) {
                    return false;
                }

                if (result != SimpleVideoPlayerStateListener.KEY_RETURN_TRUE) {
                    hasReceive = false;
                    continue;
                }

                hasReceive = true;
                break;
            }
        }

        return hasReceive;
    }

    @Override
    public boolean isErrorStatus() {
        // True only while the proxy is in ERROR_IDLE; before init the result is false.
        return mPlayer != null && mPlayer.getPlayerState() == IVideoPlayerConstance.PlayerStatus.ERROR_IDLE;
    }


    /**
     * Passes looping through to the proxy and does nothing before init.
     */
    protected void setLooper(boolean isLoop) {
        if (mPlayer != null) {
            mPlayer.setLooper(isLoop);
        }
    }

    private void detachVideoLayout() {
        if (mPlayer == null) {
            return;
        }
        KLog.info(getTag(), "detachVideoLayout player=%s", mPlayer);
        // Detaches the proxy's content view from whatever parent the container gave it.
        UIUtils.removeFormParent(mPlayer.getContentView());
    }

    /**
     * Every log line in this class uses this tag, so a subclass can override it to change its log
     * tag.
     */
    protected String getTag() {
        return TAG;
    }

    // device models that are forced to use software decoding
    public static final boolean FORCE_SOFTWARE_DECODE;

    static {
        Set<String> sNeedForceUseSoftDecodeModel = new HashSet<>();
        SetEx.add(sNeedForceUseSoftDecodeModel,"magicbox_m13");
        SetEx.add(sNeedForceUseSoftDecodeModel,"magicbox_m17");
        SetEx.add(sNeedForceUseSoftDecodeModel,"meizubox");
        SetEx.add(sNeedForceUseSoftDecodeModel,"10moons_gt7");
        SetEx.add(sNeedForceUseSoftDecodeModel,"bs_32m");
        SetEx.add(sNeedForceUseSoftDecodeModel,"h2901");
        SetEx.add(sNeedForceUseSoftDecodeModel,"h2902");
        SetEx.add(sNeedForceUseSoftDecodeModel,"h2903");
        SetEx.add(sNeedForceUseSoftDecodeModel,"va_3218");
        SetEx.add(sNeedForceUseSoftDecodeModel,"q+");
        SetEx.add(sNeedForceUseSoftDecodeModel,"jt1_h2");
        SetEx.add(sNeedForceUseSoftDecodeModel,"邦华 a7");
        SetEx.add(sNeedForceUseSoftDecodeModel,"oppo a11");
        SetEx.add(sNeedForceUseSoftDecodeModel,"b860av1.1_3");
        SetEx.add(sNeedForceUseSoftDecodeModel,"shafa");
        SetEx.add(sNeedForceUseSoftDecodeModel,"10moons_d6u");
        SetEx.add(sNeedForceUseSoftDecodeModel,"k9");
        SetEx.add(sNeedForceUseSoftDecodeModel,"inphic_i10m");
        SetEx.add(sNeedForceUseSoftDecodeModel,"haiert868_1g5");
        SetEx.add(sNeedForceUseSoftDecodeModel,"rk312x");
        SetEx.add(sNeedForceUseSoftDecodeModel,"ipbs84004_yn");
        SetEx.add(sNeedForceUseSoftDecodeModel,"ipbs8400");
        SetEx.add(sNeedForceUseSoftDecodeModel,"chd3700i_512m");

        // Computed once when the class loads. Build.MODEL is lowercased before the lookup, so a
        // model reported as "K9" matches "k9", and a null model gives false.
        if (Build.MODEL != null && SetEx.contains(sNeedForceUseSoftDecodeModel, Build.MODEL.toLowerCase(), false)) {
            FORCE_SOFTWARE_DECODE = true;
        } else {
            FORCE_SOFTWARE_DECODE = false;
        }
    }
}
