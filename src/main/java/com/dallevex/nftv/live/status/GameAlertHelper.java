/*
 * Drives the playback alert overlay for a game live room from LivingRoomState events. Each state
 * arrives on the main thread through onAlertUpdated, and handleAlertState maps it onto calls to
 * the AlertSwitcher, which owns the visible alert, and to AlertSupport. AlertSupport reports
 * delayed load failures back through the listener set in initAlertSwitcher. That listener
 * suppresses alerts when the live info says the room is not live and a presenter uid is already
 * known. A HideTask posted to the main thread clears a transient alert after five seconds, and the
 * optional IInteractProvider is told when the room has stopped or has not started.
 */
package com.dallevex.nftv.live.status;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.live.alert.AlertId;
import com.dallevex.nftv.live.alert.AlertSupport;
import com.dallevex.nftv.live.alert.AlertSwitcher;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfo;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import com.dallevex.nftv.live.status.BaseAlertHelper;
import app.core.ChannelManager;
import app.core.LivingRoomState;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnLeaveChannel;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * 该类主要提供播放状态提示服务<br/>
 * 诸如：正在打开频道或者正在打开视频、视频打开失败、主播已经结束直播
 */
public class GameAlertHelper extends BaseAlertHelper {

    /**
     * Created in initAlertSwitcher from the constructor; the alert methods use it without a null
     * check, so none of them may run before construction finishes.
     */
    public AlertSwitcher alertSwitcher = null;
    public AlertSupport alertSupport = new AlertSupport();
    /**
     * Holds the single pending auto-hide task so cancelHideTask can remove it; null when none is
     * pending.
     */
    public HideTask hideTask = null;
    public IInteractProvider interactProvider = null;

    public GameAlertHelper(FrameLayout alertContainer, @Nullable IInteractProvider interactProvider) {
        // Assigned before initAlertSwitcher because the AlertSwitcher receives the provider when
        // it is constructed; swapping these two lines would hand it null.
        this.interactProvider = interactProvider;
        this.initAlertSwitcher(alertContainer);
    }

    @Override
    public void connect() {
        super.connect();
        ChannelManager.getInstance().refreshChannel(ChannelManager.getInstance().getCurrentChannel());
    }

    public boolean isShowingNotLiving() {
        return AlertId.NotLiving == getCurrentAlertId();
    }

    public void destroy() {
        KLog.info("GameAlertHelper", "alert helper destroy, this = %s", this);
        // Drops the provider after releasing the switcher, so a later No_Living or Live_Stopped
        // state skips the notify call through the null check.
        alertSwitcher.destroy();
        this.interactProvider = null;
    }

    // <展示1.> 展示视频加载中的状态
    public final void showVideoLoading() {
        // Used when a channel starts: the loading alert appears at once, and the failure alert is
        // queued through the switcher's own delay rather than through alertSupport, so the
        // listener's not-live check does not apply to it.
        alertSwitcher.showAlert(AlertId.VideoLoading);
        alertSwitcher.showAlertDelay(AlertId.VideoLoadFailed, 20001);
    }

    /**
     * 获取当前的{@link AlertId}
     */
    public final AlertId getCurrentAlertId() {
        return alertSwitcher.getCurrentAlert();
    }

    // 5秒之后自动隐藏提示window
    public final void postDelayedHide() {
        // Cancelling first keeps at most one hide pending, so repeated Video_Omx_Slow states
        // restart the five-second window; for example, a second call 3 s after the first hides the
        // alert at 8 s, not at 5 s.
        cancelHideTask();
        hideTask = new HideTask() {
            @Override
            public void run() {
                GameAlertHelper.this.alertSwitcher.hideAlert();
            }
        };
        BaseApp.runOnMainThreadDelayed(hideTask, 5 * 1000);
    }

    public final void initAlertSwitcher(FrameLayout alertContainer) {
        KLog.info("GameAlertHelper", "enter initAlertSwitcher");
        this.alertSwitcher = new AlertSwitcher(alertContainer, AlertSwitcher.AlertFromType.Game_Living_Room, interactProvider);

        this.alertSupport.setOnShowAlertListener(new AlertSupport.OnShowAlertListener() {
            @Override
            public void onShowAlert(AlertId alertId, long delayMillis) {
                //当前为休播且已获取到主播信息时，跳过提示展示
                if (isNotLiving() && ChannelManager.getInstance().getLiveInfo().getPresenterUid() != 0) {
                    KLog.warn("GameAlertHelper", "isLiving return");
                    return;
                }
                // A zero delay shows the alert at once; any other value is passed on to
                // showAlertDelay.
                if (delayMillis == 0) {
                    alertSwitcher.showAlert(alertId);
                } else {
                    alertSwitcher.showAlertDelay(alertId, delayMillis);
                }
            }
        });
    }

    /**
     * 判断直播是否已停止
     */
    public final boolean isNotLiving() {
        ILiveInfo liveInfo = ChannelManager.getInstance().getLiveInfo();
        // Returns false while no live info exists, so an unknown room counts as live and the
        // listener's suppression does not apply.
        return (liveInfo != null) && !liveInfo.isLiving();
    }

    /**
     * 隐藏提示信息
     */
    public void clearAlerts() {
        // Pauses the switcher rather than hiding the alert; onQuitChannel makes the same call.
        alertSwitcher.pause();
    }

    public final void cancelHideTask() {
        if (hideTask != null) {
            // The task is removed from the main thread queue before the reference is dropped, so
            // it cannot fire after cancellation.
            BaseApp.removeRunOnMainThread(hideTask);
            hideTask = null;
        }
    }

    public final void handleAlertState(LivingRoomState state) {
        // States with no case here, such as Channel_Success or Audio_Stop, leave the overlay
        // unchanged.
        switch (state.livingStatus) {
            case Hidden:// 隐藏
                alertSwitcher.hideAlert();
                break;

            case Channel_Starting:// 打开频道中...
                //正在打开频道时，如果已经在播放，则不显示等待动画
                if (!ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().isPlaying(0)) {
                    // Resetting alertSupport and hiding first clears any failure timer or alert
                    // left from the previous channel before loading is shown.
                    alertSupport.reset();
                    alertSwitcher.hideAlert();
                    showVideoLoading();
                } else {
                    KLog.debug("GameAlertHelper", "is playing, channel_starting do nothing");
                }
                break;

            case No_Living:// 主播暂未开播
            case Live_Stopped: {// 直播已结束
                if (null != interactProvider) {
                    // Passes true only for Live_Stopped and false for No_Living, so the provider
                    // can tell an ended broadcast from one not yet started; both states show
                    // NotLiving and refresh it with state.tag.
                    interactProvider.notifyLiveStopped(state.livingStatus == LivingStatus.Live_Stopped);
                }
                alertSwitcher.showAlert(AlertId.NotLiving);
                alertSwitcher.refreshAlert(AlertId.NotLiving, state.tag);
            }
            break;

            case Live_Anchor_Diving:// 主播潜水
                alertSwitcher.showAlertOnly(AlertId.AnchorDiving);
                alertSwitcher.showAlertDelay(AlertId.VideoLoadFailed, 2000 * 1000);
                break;

            case Video_Loading:// 主播在线，视频加载中
                KLog.info("GameAlertHelper", "show Video_Loading");
                alertSwitcher.showAlert(AlertId.VideoLoading);
                // The failure here goes through alertSupport, so its listener checks the not-live
                // condition before VideoLoadFailed is shown.
                alertSupport.onLoadVideoFail(AlertId.VideoLoadFailed, 20 * 1000);
                break;

            case Video_Start:// 视频麦加载成功并开始播放
                alertSwitcher.hideAlert();
                // Notifies alertSupport of the successful load; this pairs with the
                // onLoadVideoFail calls in the loading cases.
                alertSupport.onLoadSuccess();
                break;

            case Video_Stop_Mobile:// 移动网络播放，视频暂停，请耐心等待
                alertSwitcher.showAlertOnly(AlertId.VideoLoading);
                alertSupport.onLoadVideoFail(AlertId.VideoLoadFailed, 2000 * 1000);
                break;

            case Video_Stop_Not_Mobile:// 非移动网络播放，视频暂停，请耐心等待
                alertSwitcher.showAlertOnly(AlertId.VideoLoading);
                alertSupport.onLoadVideoFail(AlertId.VideoLoadFailed, 20 * 1000);
                break;

            case Video_Loading_from_user:
                alertSwitcher.showAlertOnly(AlertId.VideoLoading);
                alertSupport.onLoadVideoFail(AlertId.VideoLoadFailed, 20 * 1000);
                break;

            case Cdn_Switching:
                // CDN switching shows loading without arming any failure alert.
                alertSwitcher.showAlertOnly(AlertId.VideoLoading);
                break;

            case NetWorkUnavailable:// 提示界面：无网络
                alertSwitcher.showAlert(AlertId.NetWorkUnavailable);
                break;

            case GET_LINE_FAILED:// 获取线路失败
                alertSwitcher.showAlert(AlertId.GetLineFailed);
                break;

            case AUTH_NOT_ALLOW:// 你无访问该页面的权限
                alertSwitcher.showAlert(AlertId.AuthNotAllow);
                break;

            case Video_Omx_Slow:
                alertSwitcher.showAlertOnly(AlertId.VideoLoadingSlow);//只显示正在努力为你加载，不要超时toast
                postDelayedHide();//5秒后关闭努力加载
                break;

            case NoSupport:
                alertSwitcher.showAlert(AlertId.NoSupport);//显示不支持直播间
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MainThread)
    public synchronized void onAlertUpdated(LivingRoomState state) {
        // Null events are dropped before logging; the state is applied here before
        // super.onAlertUpdated runs.
        if (null == state) {
            return;
        }

        KLog.info("GameAlertHelper", "onAlertUpdated, %s,this = %s", state.livingStatus, this);
        handleAlertState(state);
        super.onAlertUpdated(state);

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onQuitChannel(OnLeaveChannel logoutEvent) {
        KLog.info("GameAlertHelper", "E_QuitChannel");
        // Leaving the channel pauses the switcher, the same call clearAlerts makes.
        alertSwitcher.pause();
    }

    /**
     * 延迟隐藏提示的任务
     */
    public abstract class HideTask implements Runnable {

    }

    /**
     * 提示界面与外部交互的接口
     */
    public interface IInteractProvider {

        public View createView(Context context);

        public boolean sourceNftv();

        public void notifyLiveStopped(boolean isLiveStopped);

    }
}
