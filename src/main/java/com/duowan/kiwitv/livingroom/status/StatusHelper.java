/*
 * Turns playback, channel and network events into one current LivingStatus and broadcasts each
 * accepted change as a LivingEvent.OnLivingStatusChanged through ArkUtils.send. Every status
 * passes through onAlertUpdated, which asks filterLivingStatus whether it may go out. While media
 * is paused, only a few statuses are allowed through. Two fields shape later choices: mLiveStatus
 * (END or DEFAULT) and mIsAnchorDiving. The constructor subscribes to the network type property
 * and registers this object so its @Subscribe handlers receive channel and network events on the
 * main thread.
 */
package com.duowan.kiwitv.livingroom.status;

import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.def.Properties;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwi.liveinfo.api.LiveChannelConstant;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.dallevex.mtp.utils.NetworkUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class StatusHelper {

    private static final String TAG = "StatusHelper";

    /**
     * Resetting to DEFAULT first matters: while END is set, onChannelStarting shows No_Living and
     * onJoinChannelSuccess sends nothing.
     */
    public void onPlayBegin() {
        mLiveStatus = LiveStatus.DEFAULT;
        onAlertUpdated(LivingStatus.Video_Start);
    }

    public void onPlayEnd() {
        // A null live info counts as living here, because isNotLiving returns false for null, so
        // the stop alert is still sent.
        if (isNotLiving()){
            return;
        }
        // After a failed join, no stop alert is sent.
        if (isJoinChannelFailed()) {
            return;
        }
        if (isMobileLive()) {
            onAlertUpdated(LivingStatus.Video_Stop_Mobile);
        } else {
            onAlertUpdated(LivingStatus.Video_Stop_Not_Mobile);
        }
    }

    public void onVideoOmxSlow() {
        onAlertUpdated(LivingStatus.Video_Omx_Slow);
    }


    public void onResume() {
    }


    private LivingSession mLivingSession;

    public enum LiveStatus {
        END, DEFAULT
    }

    /**
     * END is set by onNoLiving and onEndLiveNotify. DEFAULT is restored by onPlayBegin,
     * onBeginLiveNotify and resetLiveStatus.
     */
    private LiveStatus mLiveStatus = LiveStatus.DEFAULT;

    private boolean mIsFirstNoVideoMsg = false;
    /**
     * Set true by the OnAnchorDiving event and cleared on return, on channel init, on reset and at
     * live end. While it is true, needShowAlert shows Live_Anchor_Diving instead of loading.
     */
    private boolean mIsAnchorDiving = false;//是否在主播跳水

    public StatusHelper(LivingSession session) {
        mLivingSession = session;
        // This observer only reports a lost network. Recovery is handled by
        // onNetworkStatusChanged.
        Properties.networkType.subscribe(new DependencyProperty.Observer<String>() {
            @Override
            public void onPropChange(String newValue) {
                KLog.info(TAG, "onPropChange :" + newValue);
                if (!NetworkUtils.isNetworkAvailable()) {
                    onAlertUpdated(LivingStatus.NetWorkUnavailable);
                }
            }
        });
        // Registration is what lets the @Subscribe methods below receive bus events.
        ArkUtils.register(this);
    }

    /**
     * Starts as InValid and changes only when onAlertUpdated lets a status through, so it holds
     * the last status broadcast, not the last one requested.
     */
    private LivingStatus mCurrentLivingStatus = LivingStatus.InValid;

    public LivingStatus getCurrentLivingStatus() {
        return mCurrentLivingStatus;
    }

    /**
     * Mobile playback skips the channel alert entirely. Otherwise the result is Channel_Starting
     * (No_Living if the live has ended) or NetWorkUnavailable.
     */
    public void initChannelStatus(boolean isMobilePlay) {
        mIsAnchorDiving = false;
        if (!isMobilePlay) {
            if (NetworkUtils.isNetworkAvailable()) {
                onChannelStarting();
            } else {
                onAlertUpdated(LivingStatus.NetWorkUnavailable);
            }
        }
    }

    /**
     * 过滤某些状态：媒体暂停时只放行部分状态
     */
    private boolean filterLivingStatus(LivingStatus livingStatus) {
        // When media is not paused, every status passes.
        if (!LivingSession.getInstance().hasPauseMedia())
            return true;
        // Audio_Stop passes only in an FM live room. The other three listed statuses pass
        // regardless of room.
        return (isFMLiveRoom() && livingStatus == LivingStatus.Audio_Stop) || livingStatus == LivingStatus.Live_Stopped
                || livingStatus == LivingStatus.No_Living || livingStatus == LivingStatus.Show_2G3G_Prompt;
    }

    /**
     * A rejected status is logged but neither stored nor sent.
     */
    private void onAlertUpdated(LivingStatus livingStatus) {
        KLog.info(TAG, "onAlertUpdated, %s", livingStatus);
        if (filterLivingStatus(livingStatus)) {
            mCurrentLivingStatus = livingStatus;
            ArkUtils.send(new LivingEvent.OnLivingStatusChanged(livingStatus));
        }
    }

    private boolean isNotLiving() {
        // Each of these live-info checks returns false when the session has no live info.
        ILiveInfo liveInfo = LivingSession.getInstance().getLiveInfo();
        if (liveInfo != null) {
            return !liveInfo.isLiving();
        }
        return false;
    }

    private boolean isMobileLive() {
        ILiveInfo liveInfo = LivingSession.getInstance().getLiveInfo();
        if (liveInfo != null) {
            return liveInfo.isMobileLive();
        }
        return false;
    }

    private boolean isFMLiveRoom() {
        ILiveInfo liveInfo = LivingSession.getInstance().getLiveInfo();
        if (liveInfo != null) {
            return liveInfo.isFMLiveRoom();
        }
        return false;
    }

    private boolean isJoinChannelFailed() {
        // This uses the session passed to the constructor, not the singleton the other checks use.
        return LiveChannelConstant.ChannelStatus.JOIN_FAIL == mLivingSession.getChannelStatus();
    }

    /**
     * 判断是否需要显示播放状态弹条；已处理或需跳过的情况返回 false
     */
    public boolean needShowAlert(boolean isHuYaStarPlay, boolean isVoiceMode) {
        // The gates run in order: ended live, no network, CDN switch failure, anchor diving. Each
        // rejection returns false. For a star-play call, only the network gate applies.
        if (mLiveStatus == LiveStatus.END && !isHuYaStarPlay) {
            KLog.warn(TAG, "current is not live begin status, return");
            return false;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            // The network is rechecked after 1000 ms on the main thread. NetWorkUnavailable is
            // sent only if the network is still down and that status is not already current, which
            // avoids a repeat broadcast.
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        KLog.info(TAG, "onVideoPlayerStatusChanged but network unavailable mCurrentLivingStatus=%s", mCurrentLivingStatus);
                        if (mCurrentLivingStatus != LivingStatus.NetWorkUnavailable) {
                            onAlertUpdated(LivingStatus.NetWorkUnavailable);
                        }
                    } else {
                        KLog.info(TAG, "onVideoPlayerStatusChanged network available");
                    }
                }
            }, 1000);
            // Example: network down and voice mode on gives ONLY_VOICE at once, a possible
            // NetWorkUnavailable one second later, and a return of false.
            if (isVoiceMode)
                onAlertUpdated(LivingStatus.ONLY_VOICE);
            return false;
        }
        // An existing Cdn_Switch_Failed status is kept rather than replaced by a loading alert.
        if (isCdnSwitchError() && !isHuYaStarPlay) {
            KLog.warn(TAG, "onVideoPlayerStatusChanged ignore");
            return false;
        }
        if (mIsAnchorDiving && !isHuYaStarPlay) {
            KLog.info(TAG, "show Live_Anchor_Diving");
            onAlertUpdated(LivingStatus.Live_Anchor_Diving);
            return false;
        }
        return true;
    }

    public void onPlayLoading(boolean isVoiceMode) {
        // Passing false for star play means every gate in needShowAlert applies.
        if (!needShowAlert(false, isVoiceMode))
            return;
        if (isVoiceMode) {
            onAlertUpdated(LivingStatus.ONLY_VOICE);
        } else {
            onVideoLoading();
        }
    }

    public void onVideoLoading() {
        onAlertUpdated(LivingStatus.Video_Loading);
    }

    public void pauseMedia() {
        onAlertUpdated(LivingStatus.Hidden);
    }

    private void onChannelStarting() {
        // An ended live shows No_Living instead of a connecting alert.
        if (mLiveStatus == LiveStatus.END) {
            onAlertUpdated(LivingStatus.No_Living);
        } else {
            onAlertUpdated(LivingStatus.Channel_Starting);
        }
    }

    public void onJoinChannelSuccess() {
        if (mLiveStatus != LiveStatus.END) {
            onAlertUpdated(LivingStatus.Channel_Success);
        }
    }

    public void onNoLiving() {
        mLiveStatus = LiveStatus.END;
        onAlertUpdated(LivingStatus.No_Living);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNetworkStatusChanged(ArkProperties.NetworkAvailableSet<Boolean> event) {
        boolean available = event.newValue;
        // Network changes are ignored once live info says the anchor is not living.
        if (isNotLiving()) {
            return;
        }

        if (!available) {
            onAlertUpdated(LivingStatus.NetWorkUnavailable);
            return;
        }

        // When the network returns, a session that is not playing shows the channel-start alert,
        // and a playing one gets Hidden to clear the banner.
        if (!mLivingSession.isPlaying()) {
            onChannelStarting();
        } else {
            onAlertUpdated(LivingStatus.Hidden);
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBeginLiveNotify(LiveChannelEvent.OnLiveBegin event) {
        KLog.info(TAG, "enter onBeginLiveNotify");
        // Restores the session's paused media state before clearing END, so later statuses can
        // pass filterLivingStatus again.
        LivingSession.getInstance().resumeMediaStatus();
        mLiveStatus = LiveStatus.DEFAULT;
    }

    public void resetLiveStatus() {
        mIsAnchorDiving = false;
        mLiveStatus = LiveStatus.DEFAULT;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEndLiveNotify(LiveChannelEvent.OnLiveEnd event) {
        mIsAnchorDiving = false;
        mLiveStatus = LiveStatus.END;
        onAlertUpdated(LivingStatus.Live_Stopped);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void OnAnchorDiving(LiveChannelEvent.OnAnchorDiving event) {
        mIsAnchorDiving = true;
        if (!NetworkUtils.isNetworkAvailable()) {
            BaseApp.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        KLog.info(TAG, "onVideoPlayerStatusChanged but network unavailable");
                        onAlertUpdated(LivingStatus.NetWorkUnavailable);
                    } else {
                        KLog.info(TAG, "onVideoPlayerStatusChanged network available");
                    }
                }
            }, 1000);

        } else {
            KLog.error(TAG, "Live_Anchor_Diving");
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void OnAnchorDiving(LiveChannelEvent.onAchorReturnBack event) {
        mIsAnchorDiving = false;
        if (!NetworkUtils.isNetworkAvailable()) {
            BaseApp.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        KLog.info(TAG, "onVideoPlayerStatusChanged but network unavailable");
                        onAlertUpdated(LivingStatus.NetWorkUnavailable);
                    } else {
                        KLog.info(TAG, "onVideoPlayerStatusChanged network available");
                    }
                }
            }, 1000);

        } else {
            KLog.info(TAG, "show Live_Anchor_Diving");
            onAlertUpdated(LivingStatus.Video_Start);
        }
    }

    private boolean isCdnSwitchError() {
        // True only while the last broadcast status is Cdn_Switch_Failed.
        return LivingStatus.Cdn_Switch_Failed == mCurrentLivingStatus;
    }

    public LiveStatus getLiveStatus() {
        return mLiveStatus;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNullLiveInfo(LiveChannelEvent.onNullLiveInfo info) {
        KLog.info(TAG, "enter onNullLiveInfo");
        boolean hasNetWork = NetworkUtils.isNetworkAvailable();
        KLog.info(TAG, "hasNetWork: %s", hasNetWork);
        ILiveInfo liveInfo = LivingSession.getInstance().getLiveInfo();
        if (liveInfo != null && liveInfo.isLiving() && hasNetWork) {
            onAlertUpdated(LivingStatus.GET_LINE_FAILED);
        } else if (hasNetWork && (liveInfo == null || !liveInfo.isLiving())) {//网络正常，并且主播不在直播
            onAlertUpdated(LivingStatus.No_Living);
        } else if (!hasNetWork) {
            onAlertUpdated(LivingStatus.NetWorkUnavailable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPermissionError(LiveChannelEvent.OnPermissionError info) {
        // The status is still subject to the paused-media filter.
        onAlertUpdated(LivingStatus.AUTH_NOT_ALLOW);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNoSupport(LiveChannelEvent.OnNoSupport info) {
        KLog.info(TAG, "enter onNoSupport");
        boolean hasNetWork = NetworkUtils.isNetworkAvailable();
        KLog.info(TAG, "hasNetWork: %s", hasNetWork);
        ILiveInfo liveInfo = LivingSession.getInstance().getLiveInfo();
        if (liveInfo != null && liveInfo.isLiving() && hasNetWork) {
            onAlertUpdated(LivingStatus.NoSupport);
        } else if (hasNetWork && (liveInfo == null || !liveInfo.isLiving())) {
            onAlertUpdated(LivingStatus.No_Living);
        } else if (!hasNetWork) {
            onAlertUpdated(LivingStatus.NetWorkUnavailable);
        }
    }


}
