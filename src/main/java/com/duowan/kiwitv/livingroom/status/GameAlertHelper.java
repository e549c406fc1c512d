/*
 * Turns living-room status events into alerts in the game room's player overlay, using an
 * AlertSwitcher built on the given FrameLayout. onAlertUpdated runs on the main thread, maps each
 * LivingStatus to an alert in showStatus, and then lets the base class record the status. Delayed
 * failure alerts go through an AlertSupportEx, whose show listener either shows an alert at once
 * or after a delay. The listener drops the alert when the live info reports the presenter as not
 * living and the presenter uid is non-zero. A repeated slow-decode status hides its tip through
 * one main-thread runnable that is replaced each time.
 */
package com.duowan.kiwitv.livingroom.status;

import android.widget.FrameLayout;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent;
import com.duowan.kiwi.player.ILivePlayerComponent;
import com.duowan.kiwitv.channelpage.alerts.AlertId;
import com.duowan.kiwitv.channelpage.alerts.AlertSwitcher;
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession;
import com.duowan.kiwitv.livingroom.repositorys.ChannelRepository;
import com.duowan.kiwitv.mediaarea.AlertSupport;
import com.duowan.kiwitv.mediaarea.AlertSupportEx;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 更改和状态展示的匹配规则
 */

public class GameAlertHelper extends BaseAlertHelper {

    private static final String TAG = "GameAlertHelper";
    /**
     * In milliseconds: the slow-decode tip is hidden after 5000 ms.
     */
    private static final int DELAY_HIDE_SLOW_TIMEOUT = 5000;


    private AlertSwitcher mAlertSwitcher = null;
    private AlertSupportEx mAlertSupport;
    /**
     * Holds the pending hide task for the slow tip so that a later slow event can cancel it before
     * it posts a new one.
     */
    private SlowRunnable mSlowRunnable;

    public GameAlertHelper(FrameLayout layout) {
        mAlertSwitcher = null;
        mAlertSupport = new AlertSupportEx();
        mSlowRunnable = null;
        // mAlertSupport must exist before this call, because initAlertSwitcher installs listeners
        // on it.
        initAlertSwitcher(layout);
    }

    @Override
    public void connect() {
        super.connect();
        // Seeds the session's channel status with its current playing flag, then starts alert
        // support.
        LivingSession.getInstance().initChannelStatus(LivingSession.getInstance().isPlaying());
        mAlertSupport.onRegister();
    }

    @Override
    public void disConnect() {
        super.disConnect();
        mAlertSupport.onUnregister();
    }

    @Override
    protected void onCdnSwitching() {
        mAlertSwitcher.showAlert(AlertId.VideoLoading);
    }

    private AlertId getCurrentAlertId() {
        return mAlertSwitcher.getCurrentAlert();
    }

    public boolean currentIsLiveEndStatus() {
        return AlertId.NotLiving == getCurrentAlertId();
    }

    public void destroy() {
        KLog.info(TAG, "alert helper destroy, this = %s", this);
        mAlertSwitcher.destroy();
    }

    public void pause() {
        mAlertSwitcher.pause();
    }


    /**
     * 如果在直播状态（直播文案等除外的那条线路），则不显示非直播的提示
     * 非直播  ：true
     * 直播中  ：false
     */
    private boolean isLiving() {
        ILiveInfo info = LivingSession.getInstance().getLiveInfo();
        if (info != null) {
            return !info.isLiving();
        }
        return false;
    }

    /**
     * 初始化AlertSwitch
     *
     * @param containerLayout 播放状态提示信息容器
     */
    private void initAlertSwitcher(FrameLayout containerLayout) {
        KLog.info(TAG, "enter initAlertSwitcher");
        mAlertSwitcher = new AlertSwitcher(containerLayout, AlertSwitcher.AlertFromType.Game_Living_Room);
        mAlertSupport.setShowAlertListener(new AlertSupport.OnShowAlertListener() {
            @Override
            public void onShowAlert(AlertId alertId, long delayTime) {
                // Drops the alert when the presenter is not living and has a non-zero uid. A zero
                // delay shows the alert at once, and any other delay schedules it.
                if (isLiving() && LivingSession.getInstance().getLiveInfo().getPresenterUid() != 0) {
                    KLog.warn(TAG, "isLiving return");
                    return;
                }

                if (delayTime == 0) {
                    mAlertSwitcher.showAlert(alertId);
                } else {
                    mAlertSwitcher.showAlertDelay(alertId, delayTime);
                }
            }
        });
        // The switcher tells mAlertSupport about its alert changes through this listener.
        mAlertSwitcher.setAlertSwitchListener(mAlertSupport.createDelayShowListener());

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    @Override
    public synchronized void onAlertUpdated(LivingEvent.OnLivingStatusChanged event) {
        if (event == null) {
            return;
        }
        KLog.info(TAG, "onAlertUpdated, %s,this = %s", event.mStatus, this);
        showStatus(event);
        super.onAlertUpdated(event);

    }

    private void doShowJoinChannelProgress() {
        mAlertSwitcher.showAlert(AlertId.VideoLoading);
        // The failure alert is scheduled for 20001 ms, one millisecond after the 20000 ms stream
        // timeout.
        mAlertSwitcher.showAlertDelay(AlertId.VideoLoadFailed, DELAY_SHOW_LOADING_STREAM_TIMEOUT + 1);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onQuitChannel(LiveChannelEvent.OnLeaveChannel ev) {
        KLog.info(TAG, "E_QuitChannel");
        mAlertSwitcher.pause();
    }


    /**
     * 延时展示卡顿的提示
     */
    private void showBlockingDelay() {
        // Delays the slow tip by 1000 ms and passes 20000 - 1000 = 19000 ms as the next argument.
        mAlertSwitcher.showAlertDelay(AlertId.VideoLoadingSlow, DELAY_LOADING_TOSHOW_BLOAKING, DELAY_SHOW_LOADING_STREAM_TIMEOUT - DELAY_LOADING_TOSHOW_BLOAKING, false);
    }


    /**
     * 根据当前状态展示或隐藏对应状态
     */
    private void showStatus(LivingEvent.OnLivingStatusChanged event) {
        switch (event.mStatus) {
            case AUTH_NOT_ALLOW:
                mAlertSwitcher.showAlert(AlertId.AuthNotAllow);
                break;

            case Channel_Starting:
                // Runs only when the player module does not report video playing for index 0.
                // Support state is reset and the old alert cleared before the join progress shows.
                // If video is already playing, the current alert stays.
                if (!ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().isVideoPlaying(0)) {
                    mAlertSupport.resetState();
                    mAlertSwitcher.hideAlert();
                    doShowJoinChannelProgress();
                } else {
                    KLog.debug(TAG, "is playing, channel_starting do nothing");
                }
                break;

            case NoSupport:
                mAlertSwitcher.showAlert(AlertId.NoSupport);
                break;

            case Live_Anchor_Diving:
                mAlertSwitcher.showAlertOnly(AlertId.AnchorDiving);
                // 2000000 ms is about 33 minutes, so the failure alert comes much later than the
                // usual 20000 ms.
                mAlertSwitcher.showAlertDelay(AlertId.VideoLoadFailed, 2000000L);
                break;
            case Video_Loading:

                KLog.info(TAG, "show Video_Loading");
                mAlertSwitcher.showAlert(AlertId.VideoLoading);
                // Hands the failure alert and its 20000 ms delay to mAlertSupport, not straight to
                // the switcher.
                mAlertSupport.onLoadVideoFail(AlertId.VideoLoadFailed, DELAY_SHOW_LOADING_STREAM_TIMEOUT);
                break;
            case Video_Stop_Mobile:
                mAlertSwitcher.showAlertOnly(AlertId.VideoLoading);
                mAlertSupport.onLoadVideoFail(AlertId.VideoLoadFailed, 2000000L);
                break;
            case Video_Stop_Not_Mobile:
            case Video_Loading_from_user:

                mAlertSwitcher.showAlertOnly(AlertId.VideoLoading);
                mAlertSupport.onLoadVideoFail(AlertId.VideoLoadFailed, DELAY_SHOW_LOADING_STREAM_TIMEOUT);
                break;
            case Cdn_Switching:
                mAlertSwitcher.showAlertOnly(AlertId.VideoLoading);
                break;
            case Video_Start:
                mAlertSwitcher.hideAlert();
                // Clears the alert and tells alert support that loading succeeded.
                mAlertSupport.onLoadVideoSuccess();
                break;
            case Video_Omx_Slow:
                mAlertSwitcher.showAlertOnly(AlertId.VideoLoadingSlow);
                // Each slow event restarts the 5000 ms window before the tip is hidden.
                hideSlowDelay();

                break;
            case NetWorkUnavailable:
                mAlertSwitcher.showAlert(AlertId.NetWorkUnavailable);
                break;
            case No_Living:
            case Live_Stopped:
                // Asks for the presenter's video list, passing true only for Live_Stopped, and
                // then shows NotLiving with the text from event.mValue.
                ChannelRepository.getInstance().requestPresenterVideoList(event.mStatus == LivingStatus.Live_Stopped);
                mAlertSwitcher.showAlert(AlertId.NotLiving);
                mAlertSwitcher.refreshAlertView(AlertId.NotLiving, event.mValue);
                break;
            case GET_LINE_FAILED:
                mAlertSwitcher.showAlert(AlertId.GetLineFailed);
                break;
            case Hidden:

                mAlertSwitcher.hideAlert();
                break;
            default:
                break;

        }
    }

    private void hideSlowDelay() {
        // Cancels any earlier hide task first, so only one is ever queued.
        removeSlowTipsIfNeed();
        mSlowRunnable = new SlowRunnable() {
            @Override
            public void run() {
                mAlertSwitcher.hideAlert();

            }
        };
        BaseApp.runOnMainThreadDelayed(mSlowRunnable, DELAY_HIDE_SLOW_TIMEOUT);
    }

    private void removeSlowTipsIfNeed() {
        if (mSlowRunnable != null) {
            BaseApp.removeRunOnMainThread(mSlowRunnable);
            mSlowRunnable = null;
        }
    }

    abstract class SlowRunnable implements Runnable {

    }
}
