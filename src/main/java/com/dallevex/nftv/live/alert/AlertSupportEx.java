/*
 * Handles a NoVideo load failure specially during the first 10 seconds after reset. If live info
 * has arrived, it shows NoVideoWithLine when the room is both living and has begun living,
 * otherwise NoVideo. If live info has not arrived, it asks the base to show NoVideo after a
 * 4-second delay. The delay listener tracks whether that delayed NoVideo is pending, and the
 * isLiving binding reacts only to its first callback after reset: it shows NoVideoWithLine at once
 * when the room is living and the delay is still pending. In VR rooms all of this is bypassed and
 * failures go straight to the base.
 */
package com.dallevex.nftv.live.alert;

import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import app.core.ChannelManager;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfo;

/**
 * 在播放器加载失败时，进入直播间10秒内区分直播中与信号中断分别处理
 */

public class AlertSupportEx extends AlertSupport {

    /**
     * Integer live-state codes compared against the value in mStateListener; only STATE_LIVING is
     * read here.
     */
    public static final int STATE_DEFAULT = -1;
    public static final int STATE_END = 0;
    public static final int STATE_LIVING = 1;

    public static final String TAG = "AlertSupportEx";

    /**
     * Delay in milliseconds for the NoVideo alert while live info is still unknown.
     */
    private static final long TIME_DELAY = 4000L;

    /**
     * 无视频提示是否正在延时展示中
     */
    private boolean NoVideoDelaying = false;
    /**
     * Only the first live state change after a reset is acted on; reset arms it again.
     */
    private boolean mFirstTimeChange = true;

    /**
     * Wall-clock milliseconds set by reset, which withinJoinChannel measures against.
     */
    private long mJoinChannelTime;

    /**
     * Only NoVideo ids touch the flag: a start sets it true, and a shown or cancelled alert clears
     * it.
     */
    private AlertSwitcher.AlertSwitchListener mNoVideoDelayListener = new AlertSwitcher.AlertSwitchListener() {
        @Override
        public void onDelayAlertShow(AlertId id) {
            if (id == AlertId.NoVideo) {
                KLog.info(TAG, "no video shown");
                NoVideoDelaying = false;
            }
        }

        @Override
        public void onDelayAlertCancel(AlertId id) {
            if (id == AlertId.NoVideo) {
                KLog.info(TAG, "no video cancel");
                NoVideoDelaying = false;
            }
        }

        @Override
        public void onDelayAlertStart(AlertId id) {
            if (id == AlertId.NoVideo) {
                KLog.info(TAG, "no video start");
                NoVideoDelaying = true;
            }
        }
    };

    /**
     * Applies the same one-shot rule as the isLiving binding, but on an integer state compared
     * with STATE_LIVING.
     */
    private DependencyProperty.Observer<Integer> mStateListener = new DependencyProperty.Observer<Integer>() {
        @Override
        public void onPropChange(Integer state) {
            if (mFirstTimeChange) {
                mFirstTimeChange = false;
                KLog.info(TAG, "query live state:%d, delaying:%b", state, NoVideoDelaying);
                if (state == STATE_LIVING && NoVideoDelaying) {
                    AlertSupportEx.super.onLoadVideoFail(AlertId.NoVideoWithLine, 0);
                }
            }
        }
    };

    @Override
    public void onRegister() {
        super.onRegister();
        // VR rooms skip the binding, and onUnregister makes the same check so bind and unbind stay
        // paired.
        if (inVrRoom) return;
        ChannelManager.getInstance().getLiveInfo().bindingIsLiving(this, new ViewBinder<AlertSupportEx, Boolean>() {

            @Override
            public boolean bindView(AlertSupportEx alertSupportEx, Boolean isLiving) {
                if (mFirstTimeChange) {
                    mFirstTimeChange = false;
                    KLog.info(TAG, "query live state:%b, delaying:%b", isLiving, NoVideoDelaying);
                    if (isLiving && NoVideoDelaying) {
                        AlertSupportEx.super.onLoadVideoFail(AlertId.NoVideoWithLine, 0);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onUnregister() {
        super.onUnregister();
        if (inVrRoom) return;
        ChannelManager.getInstance().getLiveInfo().unbindingIsLiving(this);
    }

    @Override
    public void onLoadVideoFail(AlertId id) {
        if (inVrRoom) {
            super.onLoadVideoFail(id, 0);
            return;
        }
        // Only NoVideo inside the window gets special handling; other ids, or any id after the
        // window, go to the base with zero delay. For example, after a reset at t=0, NoVideo at
        // 9.5 s goes to dealWithNoVideo, while at 10.5 s it goes straight to the base. Exactly
        // 10000 ms still counts as inside.
        if (withinJoinChannel() && id == AlertId.NoVideo) {
            dealWithNoVideo();
        } else {
            KLog.info(TAG, "call super.onLoadVideoFail ");
            super.onLoadVideoFail(id, 0);
        }
    }

    /**
     * 是否在进入直播间后10秒以内
     *
     * @return true： within ; false : out
     */
    private boolean withinJoinChannel() {
        // Relies on reset having set mJoinChannelTime; the base constructor runs it first.
        return System.currentTimeMillis() - mJoinChannelTime <= 10 * 1000;
    }

    private void dealWithNoVideo() {
        if (!ChannelManager.getInstance().getLiveInfo().isLiveInfoArrived()) {
            KLog.info(TAG, "show no video delay, wait for stream state");
            super.onLoadVideoFail(AlertId.NoVideo, TIME_DELAY);
        } else {
            final ILiveInfo liveInfo = ChannelManager.getInstance().getLiveInfo();
            boolean isLiving = liveInfo.isLiving();
            boolean isBeginLive = liveInfo.isBeginLiving();
            KLog.info(TAG, "isLiving = " + isLiving + " isBeginLiving: " + isBeginLive);
            // Both flags are required, so a room that is living but has not begun living gets the
            // plain NoVideo alert.
            if (isLiving && isBeginLive) {
                super.onLoadVideoFail(AlertId.NoVideoWithLine, 0);
            } else {
                super.onLoadVideoFail(AlertId.NoVideo, 0);
            }
        }
    }

    /**
     * Returns null in VR rooms, so no delay tracking happens there.
     */
    public AlertSwitcher.AlertSwitchListener createDelayShowListener() {
        return inVrRoom ? null : mNoVideoDelayListener;
    }

    @Override
    public void reset() {
        // Re-arms the one-shot state check and restarts the 10-second window.
        super.reset();

        mFirstTimeChange = true;
        mJoinChannelTime = System.currentTimeMillis();
    }
}
