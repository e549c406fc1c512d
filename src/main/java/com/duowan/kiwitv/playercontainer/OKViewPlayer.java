/*
 * Plays a live FLV stream in a single OkVideoView. startMedia resets the view, posts a loading
 * state and asks the multi-line module for the full URL. A URL plays at once; an empty one
 * registers mLiveInfoListener, so a later GetFlvUrlResponse starts playback through playLive.
 * Player callbacks turn rendering start, lag, errors and completion into MediaEvent.PlayerState
 * events, retrying errors per code before reporting one failure.
 */
package com.duowan.kiwitv.playercontainer;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.duowan.event.GetFlvUrlResponse;
import com.duowan.event.MediaEvent;
import app.core.LivingSession;
import com.duowan.kiwitv.view.living.menu.LivingMenu;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IGetFlvFullUrlListener;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;
import com.duowan.player.TvPlayerComponentListener;
import com.dallevex.okplayer.OkPlayer;
import com.dallevex.okplayer.OkVideoView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;
import java.util.Map;

public class OKViewPlayer extends AbsPlayer {
    private static final String TAG = OKViewPlayer.class.getSimpleName();
    /**
     * Created by initMediaPlayer and reused until removeAllView nulls it.
     */
    private OkVideoView mVideoView;
    /**
     * Ensures one ERROR event per start; startMedia, initMediaPlayer and rendering start reset it.
     */
    private boolean mHasSendError = false;
    private boolean mIsSlow = false;
    /**
     * Retry counts keyed by the error's what code.
     */
    private SparseIntArray mNetErrorRetryCountMap = new SparseIntArray();
    private static final int EXOPLAYER_ERROR_TIME = 10 * 1000;

    private TvPlayerComponentListener mPlayerListener = new TvPlayerComponentListener() {
        @Override
        public void onInfo(OkPlayer player, int what, int extra) {
            KLog.info(TAG, "onInfo what=" + what + " extra=" + extra);
            // 1: rendering started, 2: lagging
            if (what == 1) {
                // Rendering start records load time and posts START on the main thread. It then
                // resets retry counts and the error flag, so a later failure gets fresh retries.
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onRenderEnd(System.currentTimeMillis());
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ArkUtils.send(new MediaEvent.PlayerState(MediaEvent.State.START));
                    }
                });
                mNetErrorRetryCountMap.clear();
                mHasSendError = false;
            } else if (what == 2) {
                KLog.error(TAG, "lagging happen");
                BaseApp.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ArkUtils.send(new MediaEvent.PlayerState(MediaEvent.State.SLOW));
                    }
                });
            }
        }

        @Override
        public void onError(OkPlayer player, int what, int extra) {
            KLog.error(TAG, "onError what=" + what + " extra=" + extra);
            // retry each error up to three times while the network is available
            if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                // SparseIntArray returns 0 for a missing key. For one error code, the first three
                // calls raise the count to 1, 2 and 3, and each restarts without rejoining the
                // channel. The fourth call sees 3 and falls through; offline, no retry happens at
                // all.
                int retryCount = mNetErrorRetryCountMap.get(what);
                if (retryCount < 3) {
                    mNetErrorRetryCountMap.put(what, retryCount + 1);
                    startMedia(false);
                    return;
                }
            }
            // Only the first fall-through per start posts ERROR; later errors are dropped until
            // the flag is reset.
            if (!mHasSendError) {
                mHasSendError = true;
                ArkUtils.send(new MediaEvent.PlayerState(MediaEvent.State.ERROR));
            }
        }

        @Override
        public void onCompletion(OkPlayer player) {
            KLog.error(TAG, "onCompletion");
            // Unlike onInfo, END is posted on the callback's own thread.
            ArkUtils.send(new MediaEvent.PlayerState(MediaEvent.State.END));
        }

        @Override
        public void onVideoSizeChanged(OkPlayer player, int width, int height) {
            super.onVideoSizeChanged(player, width, height);
            KLog.info(TAG, "onVideoSizeChanged width =" + width + ",height=" + height);
        }
    };

    /**
     * Kept as a separate subscriber so URL responses arrive only while waiting. Its registration
     * is toggled by the startMedia callback, the listener hooks, switchRateOrLine and stopMedia.
     */
    private Object mLiveInfoListener = new Object() {
        @Subscribe(threadMode = ThreadMode.MainThread)
        public void onGetPlayUlrResponse(GetFlvUrlResponse event) {
            KLog.info(TAG, "GetFlvUrlResponse flv playe=%s,flv =%s", this, event.mFlvUrl);
            playLive(event.mFlvUrl);
        }
    };

    @Override
    public ViewGroup initMediaPlayer(Context context) {
        KLog.info((AbsPlayer.TAG), "initOkPlayerMedia");
        // An existing view is returned unchanged, so the configuration below runs once per view.
        if (mVideoView != null) {
            return mVideoView;
        }

        mVideoView = new OkVideoView(context);
        // Player and decode types are set from the current option before listeners attach and the
        // view resumes.
        setupPlayer(TVHelper.getCurrentOption());
        mVideoView.setScaleMode(1);
        initVideoViewListener();
        mVideoView.onResume();
        mHasSendError = false;
        return mVideoView;
    }

    @Override
    public void removeAllView() {
        if (mVideoView != null) {
            mVideoView.release();
        }

        // Nulling lets the next initMediaPlayer build a fresh view.
        mVideoView = null;
    }

    @Override
    public void changeDecode(boolean isHardDecode) {

        KLog.info((TAG), "OKViewPlayer changeDecode =%b", isHardDecode);
        // The flag is ignored; the restart keeps the decode type set earlier by setupPlayer and
        // does not rejoin the channel.
        startMedia(false);
    }


    @Override
    public void registerListener() {
        KLog.info(TAG, "mLiveInfoListener registerListener");
        ArkUtils.register(mLiveInfoListener);
    }


    @Override
    public void unregisterListener() {
        ArkUtils.unregister(mLiveInfoListener);
    }

    @Override
    public void switchRateOrLine() {
        /**
         * 提前注册，切换线路后可以接收 GetFlvUrlResponse 消息
         */

        ArkUtils.register(mLiveInfoListener);
    }

    public void setupPlayer(TVPlayOption playOption) {

        // The option is stored even when no view exists, so initMediaPlayer applies it later.
        TVHelper.setCurrentOption(playOption);
        if (mVideoView == null) {
            return;
        }

        // Example: a SYS option with hard decoding gives playType 0 and decodeType 0 and disables
        // HTTP DNS. Any other player type gives 1 and enables it, and soft decoding gives
        // decodeType 1.
        int playType = playOption.getPlayerType() == TVPlayOption.PLAYER_TYPE.SYS ? 0 : 1;
        int decodeType = playOption.getDecodeModel() == TVPlayOption.DECODE_MODEL.HARD_DECODE ? 0 : 1;
        if (playType == 0) {
            OkVideoView.enableHttpDns(false);
        } else {
            OkVideoView.enableHttpDns(true);
        }
        KLog.info(TAG, "after setup playerType :" + playType + ",decodeMode :" + decodeType);
        mVideoView.setupPlayer(playType, decodeType);
    }


    @Override
    public synchronized void startMedia(boolean isNeedGetLivingInfo) {
        KLog.info((TAG), "startMedia");
        // Stopping and resuming the existing view clears any running stream before the URL
        // request.
        if (mVideoView != null) {
            mVideoView.stop();
            mVideoView.onResume();
        }
        mHasSendError = false;

        if (isNeedGetLivingInfo) {
            LivingSession.getInstance().joinChannel(false);
        }

        ArkUtils.send(new MediaEvent.PlayerState(MediaEvent.State.LOADING));

        IGetFlvFullUrlListener ListenerNotify = new IGetFlvFullUrlListener() {
            @Override
            public void onResponse(String fullUrl, Map<String, List<String>> domain2Ips) {
                KLog.info(TAG, "startMedia getFullUrl =" + fullUrl);
                // An empty URL means waiting for a GetFlvUrlResponse. A full URL is played after
                // the domain-to-IP map is set, and the listener is dropped so a late response does
                // not restart playback.
                if (FP.empty(fullUrl)) {
                    ArkUtils.register(mLiveInfoListener);
                } else {
                    if (mVideoView != null) {
                        mVideoView.setDomain2IpMap(domain2Ips);
                    }
                    playLive(fullUrl);
                    ArkUtils.unregister(mLiveInfoListener);
                }
            }
        };
        ServiceRepository.instance().getService(IMultiLineModule.class).getFlvFullUrl(ListenerNotify);


    }

    @Override
    public synchronized void stopMedia() {
        KLog.info((TAG), "stopMedia");
        // Stops, pauses and releases the view, then unregisters both bus subscribers.
        if (mVideoView != null) {
            mVideoView.stop();
            mVideoView.onPause();
            mVideoView.release();
        }
        ArkUtils.unregister(mPlayerListener);
        ArkUtils.unregister(mLiveInfoListener);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLiveSelect(LivingMenu.LivingSelectEvent event) {
        if (mVideoView != null) {
            mVideoView.stop();
        }
    }


    private void playLive(final String liveUrl) {

        // Without a view the URL is dropped.
        if (mVideoView == null) {
            KLog.error(TAG, "error  return cause mVideoView is null");
            return;
        }

        KLog.info(TAG, "stop previous live");
        // The previous stream is stopped even if playback then aborts for missing live info.
        mVideoView.stop();

        if (ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo() == null) {
            KLog.warn(TAG, "Warning liveInfo == null and return ");
            return;
        }

        // A missing render view is only logged; start still runs.
        if (mVideoView.getRenderView() == null) {
            KLog.error(TAG, "mVideoView.getRenderView()==null");
        }
        mVideoView.start(liveUrl);

    }

    private void initVideoViewListener() {
        if (mVideoView != null) {
            // One listener object handles all four callbacks.
            mVideoView.setOnErrorListener(mPlayerListener);
            mVideoView.setOnCompletionListener(mPlayerListener);
            mVideoView.setOnInfoListener(mPlayerListener);
            mVideoView.setOnVideoSizeChangedListener(mPlayerListener);
        }
    }

    public boolean isPlaying() {
        return mVideoView != null && mVideoView.isPlaying();
    }

}
