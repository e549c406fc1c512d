/*
 * Routes playback to one of two players: an HY player driven through LivingSession, or an OK view
 * player. The current TVPlayOption picks which one, and its view lives in a container that is held
 * only weakly. Callers attach a container with setPlayerContainer, which builds the chosen
 * player's view, then call startMedia. startMedia resets to the first play option, swaps players
 * if the type no longer matches, and starts playback. Event-bus subscribers fall back to the HY
 * player on OK errors, toggle the OK URL listener on live begin and end, and switch the HY path to
 * soft decoding.
 */
package com.duowan.kiwitv.playerProxy;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.def.Properties;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.biz.def.Event_Biz;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.event.MediaEvent;
import app.core.LivingSession;
import com.duowan.kiwitv.playercontainer.AbsPlayer;
import com.duowan.kiwitv.playercontainer.HYPlayer;
import com.duowan.kiwitv.playercontainer.OKViewPlayer;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.LiveNotifyEvent;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.live.video.deprecate.OMXAgent;
import com.dallevex.sdk.live.video.deprecate.OMXConfig;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;

public class PlayerProxy implements IPlayer {

    /**
     * Player currently in use; it stays null until initPlayer runs with a container, and
     * startMedia does nothing until then.
     */
    private AbsPlayer mPlayer;

    /**
     * Both implementations are created once in the constructor and reused; switching only repoints
     * mPlayer.
     */
    private AbsPlayer mOkPlayer;
    private AbsPlayer mHYPlayer;

    private SlowRunnable mSlowRunnable = null;

    /**
     * Held weakly so this singleton does not keep the view alive. The reference is replaced rather
     * than cleared, so a reference handed out by getPlayerContainerWR keeps pointing at the old
     * container.
     */
    private WeakReference<ViewGroup> mPlayerContainerWR = new WeakReference<>(null);
    private static final String TAG = PlayerProxy.class.getSimpleName();

    private static final int DELAY_HIDE_SLOW_TIMEOUT = 5000;//5s

    private static final int DELAY_SHOW_LOADING_STREAM_TIMEOUT = 20000;//20s

    abstract class SlowRunnable implements Runnable {
    }

    private static volatile PlayerProxy sInstance;

    /**
     * Double-checked locking on the volatile field creates one instance. It is registered on the
     * event bus here, so its subscriber methods receive events only after the first call.
     */
    public static PlayerProxy getInstance() {
        if (sInstance == null) {
            synchronized (PlayerProxy.class) {
                if (sInstance == null) {
                    sInstance = new PlayerProxy();
                    ArkUtils.register(sInstance);
                }
            }
        }
        return sInstance;
    }


    private PlayerProxy() {
        // The listener decides whether a stream fits the decoder. With a configured max live
        // height of 720 and a supported encode height of 1080, 720 is below 1080, so it reports
        // the event, switches to soft decoding and returns false. A missing config, or a value of
        // zero or less, accepts the stream.
        OMXAgent.getInstance().setOMXProfileLevelSupportListener(new OMXAgent.OMXProfileLevelSupportListener() {
            @Override
            public boolean onProfileLevelSupport(int supportMaxEncodeWidth, int supportMaxEncodeHeight) {

                DynamicConfigInterface.DynamicConfigResult config = ServiceCenter.getService(IDynamicConfigModule.class).getConfig();
                if (config == null) {
                    return true;
                }
                int liveMaxHeight = config.getIntValue("key_max_live_height", -1);
                if (liveMaxHeight <= 0) {
                    return true;
                }

                if (liveMaxHeight >= supportMaxEncodeHeight) {
                    return true;
                }

                Report.event("invalid/liveSize");
                KLog.error(TAG, "[onProfileLevelSupport] invalid live size!");

                changeDecode(false);

                return false;
            }
        });
        mHYPlayer = new HYPlayer();
        mOkPlayer = new OKViewPlayer();


        // Seeds the current option so that initPlayer, which reads it, can pick a player.
        TVHelper.setCurrentOption(TVHelper.getFirstPlayOption());

        // Restarts with living info on each network-type change while the network is up and a
        // container is attached. After stopMedia or releasePlayerContainer the container is gone,
        // so nothing restarts.
        Properties.networkType.subscribe(new DependencyProperty.Observer<String>() {
            @Override
            public void onPropChange(String value) {
                KLog.info(TAG, "onPropChange :" + value);
                if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                    if (mPlayerContainerWR.get() != null) {
                        KLog.info(TAG, "onPropChange startMedia");
                        startMedia(true);
                    }
                }
            }
        });
    }


    @Override
    public void setPlayerContainer(ViewGroup playerContainer) {
        // Passing the same container again is a no-op, so repeated calls do not rebuild the player
        // view.
        if (mPlayerContainerWR.get() == playerContainer) {
            return;
        }
        mPlayerContainerWR = new WeakReference<>(playerContainer);
        playerContainer.removeAllViews();
        initPlayer();
    }


    private void initPlayer() {

        if (mPlayerContainerWR.get() == null) {
            return;
        }
        // The player choice comes from the current option, so callers must set that option first.
        boolean isHuyaPlayer = TVHelper.getCurrentOption().getPlayerType() == TVPlayOption.PLAYER_TYPE.HY;
        KLog.info(TAG, "[initPlayer] is huya:" + isHuyaPlayer);

        ViewGroup playerContainer = mPlayerContainerWR.get();
        playerContainer.removeAllViews();

        if (isHuyaPlayer) {
            mPlayer = mHYPlayer;
        } else {
            mPlayer = mOkPlayer;
        }
        // Clears the chosen player's old view before asking for a new one. The view goes at index
        // 0, so later children sit above it.
        mPlayer.removeAllView();
        ViewGroup mediaPlayer = mPlayer.initMediaPlayer(playerContainer.getContext());
        playerContainer.addView(mediaPlayer, 0);

    }


    /**
     * Stores the option as current, then rebuilds only when the player kind changes. An HY player
     * with a non-HY option, or an OK player with an HY option, is stopped before initPlayer runs,
     * and initPlayer reads the option just stored. An OK player with a non-HY option is
     * reconfigured in place.
     */
    private void updatePlayerIfNotMatch(TVPlayOption playOption) {

        if (mPlayerContainerWR.get() == null) {
            return;
        }

        if (mPlayer == null) {
            return;
        }

        TVHelper.setCurrentOption(playOption);

        if (mPlayer instanceof HYPlayer) {    // huya
            if (playOption.getPlayerType() != TVPlayOption.PLAYER_TYPE.HY) {
                mPlayer.stopMedia();
                initPlayer();
            }
        } else if (mPlayer instanceof OKViewPlayer) {  //OK
            if (playOption.getPlayerType() == TVPlayOption.PLAYER_TYPE.HY) {
                mPlayer.stopMedia();
                initPlayer();
            } else {//setup player
                ((OKViewPlayer) mPlayer).setupPlayer(playOption);
            }

        }
    }


    @Override
    public void startMedia() {
        KLog.info(TAG, "startMedia");
        // Delegates with living info, then makes the container visible again.
        startMedia(true);
        if (mPlayerContainerWR.get() != null) {
            mPlayerContainerWR.get().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startMedia(boolean isNeedGetLivingInfo) {
        if (mPlayer == null) {
            return;
        }

        // Each start resets to the first play option, so a player chosen by onChangePlayer can be
        // swapped back here.
        TVPlayOption firstPlayOption = TVHelper.getFirstPlayOption();
        updatePlayerIfNotMatch(firstPlayOption);
        startPlay(isNeedGetLivingInfo);
    }


    private void startPlay(boolean isNeedGetLivingInfo) {
        KLog.info(TAG, "[startPlay] isNeedGetLivingInfo =" + isNeedGetLivingInfo);

        mPlayer.startMedia(isNeedGetLivingInfo);
        // The loading state is posted after the player starts; OKViewPlayer also posts its own
        // loading event from its startMedia.
        ArkUtils.send(new AbsPlayer.StateLoading());
    }




    private void showFail() {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            ArkUtils.send(new AbsPlayer.StateError("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", true));
        } else {//点击刷新重新触发加载
            ArkUtils.send(new AbsPlayer.StateError("\u76f4\u64ad\u95f4\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u5237\u65b0\u91cd\u8bd5", true));
        }
    }

    @Override
    public void stopMedia() {
        KLog.info(TAG, "[stopMedia]");

        // Dropping the container first stops the network observer and onChangePlayer from
        // restarting playback. mPlayer is kept, so a later setPlayerContainer and startMedia can
        // reuse it.
        mPlayerContainerWR = new WeakReference<>(null);
        if (mPlayer != null) {
            mPlayer.stopMedia();
        }

        LivingSession.getInstance().leaveChannelAndLoading();
    }

    @Override
    public void releasePlayerContainer() {
        if (mPlayerContainerWR.get() == null) {
            return;
        }
        KLog.info(TAG, "releasePlayerContainer mPlayerContainerWR set null ");
        // Empties the container and forgets it without stopping the player.
        mPlayerContainerWR.get().removeAllViews();
        mPlayerContainerWR = new WeakReference<>(null);
    }

    @Override
    public void changeDecode(boolean isHardDecode) {

        KLog.info(TAG, "[changeDecode] =%b", isHardDecode);
        if (mPlayer != null) {
            // The player handles the switch; neither shown implementation acts on the flag itself,
            // since HY reads the current option and OK just restarts.
            mPlayer.changeDecode(isHardDecode);
        }
    }


    public boolean isPlaying() {
        // Decided by the current option rather than by mPlayer. The HY path asks the session's
        // video player, while the OK path also needs mPlayer to be the OK view player.
        boolean isHuyaPlayer = TVHelper.getCurrentOption().getPlayerType() == TVPlayOption.PLAYER_TYPE.HY;
        if (isHuyaPlayer) {
            return LivingSession.getInstance().getVideoPlayer().isPlaying();
        } else {
            return mPlayer instanceof OKViewPlayer && ((OKViewPlayer) mPlayer).isPlaying();
        }

    }

    /**
     * OK Player 出错时切换到 HY 播放器并重新播放
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChangePlayer(MediaEvent.EXOPlayerError event) {
        // At or below API 16 the OK player error is ignored and no fallback happens.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            KLog.info(TAG, "[onChangePlayer] android level small than JELLY_BEAN! ");
            return;
        }

        KLog.info(TAG, "onChangePlayer cause exoplayerError ");

        if (mPlayerContainerWR.get() == null) {
            return;
        }

        // Taking the first HY option makes updatePlayerIfNotMatch swap an OK player for the HY one
        // before playback restarts with living info.
        TVPlayOption firstHyPlayOption = TVHelper.getFirstHyPlayOption();
        updatePlayerIfNotMatch(firstHyPlayOption);
        startPlay(true);
    }

    public void switchRateOrLine() {
        // Only the OK player acts on this, by registering for the next URL response.
        mPlayer.switchRateOrLine();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBeginLiveNotify(LiveNotifyEvent.OnBeginLiving event) {
        //only ok player need register
        if (mPlayer instanceof OKViewPlayer) {
            mPlayer.registerListener();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEndLiveNotify(LiveNotifyEvent.OnEndLiving event) {
        // Stops waiting for URL responses once live ends.
        if (mPlayer instanceof OKViewPlayer) {
            mPlayer.unregisterListener();
        }
    }


    /**
     * 华牙播放器切换到软解
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onChanged2Soft(Event_Biz.Changed2Softdecode changed2Soft) {
        KLog.info(TAG, "onChanged2Soft");
        // Work is posted to the main thread and runs only when OMX is supported and a container is
        // attached. It then resumes media status, refreshes the strategy with the current live
        // video style and switches the decoder to soft.
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (OMXConfig.isSupport()) {
                    if (mPlayerContainerWR.get() == null) {
                        KLog.error(TAG, "return cause mPlayerContainerWR.get() ");
                        return;
                    }
                    LivingSession.getInstance().resumeMediaStatus();
                    LivingSession.getInstance().updateMediaStrategy(false, false, ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getVideoStyle());
                    LivingSession.getInstance().getVideoPlayer().switchDecoderByUser(false);
                }
            }
        });
    }

    /**
     * 获取播放器容器
     */
    public WeakReference<ViewGroup> getPlayerContainerWR() {
        return mPlayerContainerWR;
    }

    /**
     * 清空播放器容器并重新创建播放器视图
     */
    public void reCreateVideoViewWhenPlayErrorSoftRenderThread() {
        // Rebuilds the player chosen by the current option into the same container; nothing
        // happens without a container.
        if (mPlayerContainerWR.get() == null) {
            return;
        }
        mPlayerContainerWR.get().removeAllViews();
        initPlayer();
    }


}
