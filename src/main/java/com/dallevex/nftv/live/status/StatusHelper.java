/*
 * Turns player, channel and network events into one on-screen LivingStatus and broadcasts each
 * accepted change as a LivingRoomState event. Two flags shape the result: liveStatus records
 * whether the broadcast has ended, and anchorDiving records whether the anchor is away. Playback
 * checks and the network handlers read both flags. Every status change goes through updateStatus,
 * which drops any status that canShowStatus rejects while the channel manager limits statuses. The
 * event handlers run on the main thread, and the no-network paths re-check connectivity after a
 * delay so a brief drop does not show an error at once.
 */
package com.dallevex.nftv.live.status;

import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.def.Properties;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfo;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveTicket;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelConstant;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnAnchorDiving;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnLiveBegin;
import app.core.ChannelManager;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnLiveEnd;
import app.core.LivingRoomState;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnNoSupport;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.onNullLiveInfo;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnPermissionError;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.SwitchLive;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.onAchorReturnBack;

public class StatusHelper {
    /**
     * Supplies the channel status and playing state; the other lookups go through
     * ChannelManager.getInstance() instead.
     */
    public ChannelManager liveManager;
    /**
     * END is set when the live ends or is stopped; while END, play checks with notInUI false fail
     * and updateChannelStarting shows No_Living.
     */
    public LiveStatus liveStatus = LiveStatus.DEFAULT;
    public boolean anchorDiving = false;
    /**
     * Holds the last status that passed canShowStatus; a rejected status leaves it unchanged, so
     * isCdnSwitchFailed reflects what was last shown.
     */
    public LivingStatus livingStatus = LivingStatus.InValid;

    public StatusHelper(ChannelManager liveManager) {
        this.liveManager = liveManager;
        // Only losing the network produces a status here; regaining it is handled by
        // onNetworkStatusChanged.
        Properties.networkType.subscribe(new DependencyProperty.Observer<String>() {
            @Override
            public void onPropChange(String networkType) {
                KLog.info("StatusHelper", "onPropChange :" + networkType);
                if (!NetworkUtils.isNetworkAvailable()) {
                    updateStatus(LivingStatus.NetWorkUnavailable);
                }
            }
        });
        // Registration lets the @Subscribe handlers below receive their events.
        ArkUtils.register(this);
    }

    public enum LiveStatus {
        END,
        DEFAULT,
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void OnAnchorDiving(OnAnchorDiving event) {
        // The flag is set even when there is no network, so a later checkCanPlay with notInUI
        // false still shows Live_Anchor_Diving.
        anchorDiving = true;
        if (!NetworkUtils.isNetworkAvailable()) {
            // With no network, it waits 1000 ms and checks again, so a short drop does not show
            // NetWorkUnavailable right away.
            BaseApp.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        KLog.info("StatusHelper", "onVideoPlayerStatusChanged but network unavailable");
                        updateStatus(LivingStatus.NetWorkUnavailable);
                    } else {
                        KLog.info("StatusHelper", "onVideoPlayerStatusChanged network available");
                    }
                }
            }, 1000);
        } else {
            KLog.error("StatusHelper", "Live_Anchor_Diving");
            updateStatus(LivingStatus.Live_Anchor_Diving);
        }
    }

    /**
     * True whenever statuses are not limited; when they are, only Live_Stopped, No_Living,
     * Show_2G3G_Prompt, and Audio_Stop in an FM room get through. For example, with limiting on,
     * Video_Loading is rejected.
     */
    public final boolean canShowStatus(LivingStatus status) {
        return !ChannelManager.getInstance().isStatusLimited() || (isFmLiveRoom() == true && status == LivingStatus.Audio_Stop) || status == LivingStatus.Live_Stopped ||
                status == LivingStatus.No_Living || status == LivingStatus.Show_2G3G_Prompt;
    }


    /**
     * An active stop changes no status; otherwise, when online it shows Channel_Starting or
     * No_Living through updateChannelStarting, and when offline it shows NetWorkUnavailable.
     */
    public void onVideoStopped(boolean isActiveStop) {
        anchorDiving = false;
        if (!isActiveStop) {
            boolean hasNetwork = NetworkUtils.isNetworkAvailable();
            if (hasNetwork) {
                updateChannelStarting();
            } else {
                updateStatus(LivingStatus.NetWorkUnavailable);
            }
        }
    }

    public final boolean isCdnSwitchFailed() {
        return LivingStatus.Cdn_Switch_Failed == livingStatus;
    }

    /**
     * False when there is no live ticket yet; isMobileLiveRoom falls back the same way.
     */
    public final boolean isFmLiveRoom() {
        ILiveTicket ticket = ChannelManager.getInstance().getLiveInfo();
        if (ticket != null) {
            return ticket.isFMLiveRoom();
        }
        return false;
    }

    public final boolean isJoinFailed() {
        return LiveChannelConstant.ChannelStatus.JOIN_FAIL == liveManager.getChannelStatus();
    }

    public final boolean isMobileLiveRoom() {
        ILiveTicket ticket = ChannelManager.getInstance().getLiveInfo();
        if (ticket != null) {
            return ticket.isMobileLive();
        }
        return false;
    }

    /**
     * A null live info counts as living here, so onNetworkStatusChanged and updateVideoStopStatus
     * carry on instead of returning early.
     */
    public final boolean isNotLiving() {
        ILiveInfo info = ChannelManager.getInstance().getLiveInfo();
        if (info != null) {
            return !info.isLiving();
        }
        return false;
    }

    /**
     * Returns true only when playback may go ahead. Passing notInUI as true skips the END,
     * CDN-failure and anchor-away checks, but not the network check. Example: with liveStatus END
     * and notInUI false, it returns false at once and changes no status.
     */
    public boolean checkCanPlay(boolean notInUI, boolean onlyVoice) {
        if (liveStatus == LiveStatus.END && notInUI == false) {
            KLog.warn("StatusHelper", "current is not live begin status, return");
            return false;
        }

        boolean hasNetwork = NetworkUtils.isNetworkAvailable();
        if (!hasNetwork) {
            // Schedules a later re-check; if the network is still gone and the status is not
            // already NetWorkUnavailable, that status is set.
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        KLog.info("StatusHelper", "onVideoPlayerStatusChanged but network unavailable mCurrentLivingStatus=%s", livingStatus);
                        if (livingStatus != LivingStatus.NetWorkUnavailable) {
                            updateStatus(LivingStatus.NetWorkUnavailable);
                        }
                    } else {
                        KLog.info("StatusHelper", "onVideoPlayerStatusChanged network available");
                    }
                }
            }, 1000);
            // The voice-only status is shown right away, before the re-check runs, and the method
            // still returns false.
            if (onlyVoice) {
                updateStatus(LivingStatus.ONLY_VOICE);
            }
            return false;
        }

        if (isCdnSwitchFailed() && !notInUI) {
            KLog.warn("StatusHelper", "onVideoPlayerStatusChanged ignore");
            return false;
        }

        // When the anchor is away, the diving status is shown instead of loading, and playback is
        // refused.
        if (anchorDiving && !notInUI) {
            KLog.info("StatusHelper", "show Live_Anchor_Diving");
            updateStatus(LivingStatus.Live_Anchor_Diving);
            return false;
        }
        return true;
    }

    /**
     * The field and the broadcast change together or not at all; a rejected status is only logged.
     */
    public final void updateStatus(LivingStatus livingStatus) {
        KLog.info("StatusHelper", "onAlertUpdated, %s", livingStatus);
        if (canShowStatus(livingStatus)) {
            this.livingStatus = livingStatus;
            ArkUtils.send(new LivingRoomState(livingStatus));
        }
    }

    /**
     * After the live has ended, a restart attempt shows No_Living rather than Channel_Starting.
     */
    public final void updateChannelStarting() {
        if (liveStatus == LiveStatus.END) {
            updateStatus(LivingStatus.No_Living);
        } else {
            updateStatus(LivingStatus.Channel_Starting);
        }
    }


    /**
     * Ignored after the live has ended, so a late success does not replace No_Living or
     * Live_Stopped.
     */
    public void onChannelSuccess() {
        if (this.liveStatus != LiveStatus.END) {
            updateStatus(LivingStatus.Channel_Success);
        }
    }

    public void onLiveStopped() {
        this.liveStatus = LiveStatus.END;
        updateStatus(LivingStatus.No_Living);
    }

    /**
     * Clears END so that later play checks can pass again.
     */
    public void onVideoStart() {
        liveStatus = LiveStatus.DEFAULT;
        updateStatus(LivingStatus.Video_Start);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBeginLiveNotify(OnLiveBegin event) {
        KLog.info("StatusHelper", "enter onBeginLiveNotify");
        // Sets DEFAULT but shows no status; the next play attempt decides what appears.
        ChannelManager.getInstance().onBeginLive();
        this.liveStatus = LiveStatus.DEFAULT;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEndLiveNotify(OnLiveEnd event) {
        anchorDiving = false;
        this.liveStatus = LiveStatus.END;
        updateStatus(LivingStatus.Live_Stopped);
    }

    /**
     * Reads the event's new value instead of polling. Online and not playing goes back to the
     * starting status; online and playing hides the status.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNetworkStatusChanged(ArkProperties.NetworkAvailableSet<Boolean> activeNetWorkInfo) {
        final boolean hasNetWork = activeNetWorkInfo.newValue;
        if (isNotLiving()) {
            return;
        }

        if (!hasNetWork) {
            updateStatus(LivingStatus.NetWorkUnavailable);
        } else {
            if (!liveManager.isPlaying()) {
                updateChannelStarting();
            } else {
                updateStatus(LivingStatus.Hidden);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNoSupport(OnNoSupport event) {
        KLog.info("StatusHelper", "enter onNoSupport");
        boolean hasNetWork = NetworkUtils.isNetworkAvailable();
        KLog.info("StatusHelper", "hasNetWork: %s", hasNetWork);
        // The three branches cover every input: online and living gives NoSupport, online with
        // null or non-living info gives No_Living, and offline gives NetWorkUnavailable.
        ILiveInfo info = ChannelManager.getInstance().getLiveInfo();
        if (info != null && info.isLiving() && hasNetWork) {
            updateStatus(LivingStatus.NoSupport);
        } else if (hasNetWork && (info == null || !info.isLiving())) {
            updateStatus(LivingStatus.No_Living);
        } else if (!hasNetWork) {
            updateStatus(LivingStatus.NetWorkUnavailable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNullLiveInfo(onNullLiveInfo event) {
        KLog.info("StatusHelper", "enter onNullLiveInfo");
        boolean hasNetWork = NetworkUtils.isNetworkAvailable();
        KLog.info("StatusHelper", "hasNetWork: %s", hasNetWork);
        ILiveInfo info = ChannelManager.getInstance().getLiveInfo();
        if (info != null && info.isLiving() && hasNetWork) {
            updateStatus(LivingStatus.GET_LINE_FAILED);
        } else if (hasNetWork && (info == null || !info.isLiving())) {
            updateStatus(LivingStatus.No_Living);
        } else if (!hasNetWork) {
            updateStatus(LivingStatus.NetWorkUnavailable);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPermissionError(OnPermissionError event) {
        updateStatus(LivingStatus.AUTH_NOT_ALLOW);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSwitchLive(SwitchLive event) {
        updateStatus(LivingStatus.Video_Loading);
    }

    /**
     * Acts only when the room is living (or has no info) and joining did not fail; mobile rooms
     * get their own stop status.
     */
    public void updateVideoStopStatus() {
        if (!isNotLiving() && !isJoinFailed()) {
            if (isMobileLiveRoom()) {
                updateStatus(LivingStatus.Video_Stop_Mobile);
            } else {
                updateStatus(LivingStatus.Video_Stop_Not_Mobile);
            }
        }
    }

    /**
     * Calls checkCanPlay with notInUI false so that every check applies, and only then shows
     * either voice-only or loading.
     */
    public void onPlayStart(boolean onlyVoice) {
        boolean canPlay = checkCanPlay(false, onlyVoice);
        if (!canPlay) {
            return;
        }
        if (onlyVoice) {
            updateStatus(LivingStatus.ONLY_VOICE);
        } else {
            showVideoLoading();
        }
    }

    public void showVideoLoading() {
        updateStatus(LivingStatus.Video_Loading);
    }

    public void showOmxSlow() {
        updateStatus(LivingStatus.Video_Omx_Slow);
    }

    /**
     * Clears both flags without sending a status; livingStatus keeps its last value.
     */
    public void reset() {
        anchorDiving = false;
        this.liveStatus = LiveStatus.DEFAULT;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void OnAnchorDiving(onAchorReturnBack event) {
        anchorDiving = false;
        if (!NetworkUtils.isNetworkAvailable()) {
            BaseApp.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        KLog.info("StatusHelper", "onVideoPlayerStatusChanged but network unavailable");
                        updateStatus(LivingStatus.NetWorkUnavailable);
                    } else {
                        KLog.info("StatusHelper", "onVideoPlayerStatusChanged network available");
                    }
                }
            }, 1000);
        } else {
            KLog.info("StatusHelper", "show Live_Anchor_Diving");
            updateStatus(LivingStatus.Video_Start);
        }
    }
}
