/*
 * Drives a loading and error placeholder, held in a PreviewLoadingHolder, inside a holder view,
 * using LivingRoomState events and the live info's isLiving binding. Loading states show the
 * placeholder and arm a 20-second main-thread message with what 100. If nothing hides or replaces
 * the placeholder first, that message turns it into the network error tips. The constructor calls
 * connect itself only in portrait, and disconnect removes the binding and hides everything. Once
 * isLiving reports false, onAlertUpdated ignores every state until the binding reports true again.
 */
package com.dallevex.nftv.live.status;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.live.R;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfo;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import com.dallevex.nftv.live.status.BaseAlertHelper;
import app.core.LivingRoomState;
import app.core.PreviewLoadingHolder;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * holderView提示管理类
 */
public class HolderViewAlertHelper extends BaseAlertHelper {

    public DelayTask delayTask = null;
    public Handler handler;
    public final PreviewLoadingHolder alertView;
    /**
     * Starts true and is changed only by the isLiving binding; while it is false, onAlertUpdated
     * returns early and scheduleDelayedStop arms nothing.
     */
    public boolean living = true;


    public HolderViewAlertHelper(ViewGroup holderView, boolean isPortrait) {
        this.delayTask = null;
        this.alertView = new PreviewLoadingHolder();
        this.initView(holderView, isPortrait);
    }

    private void getLineFailed(@NonNull String failedTips) {
        KLog.info("HolderViewAlertHelper", "getLineFailed");
        cancelDelayedAlert();
        showIconAlert(R.drawable.huya_load_error_icon, failedTips);
    }

    @Override
    public void connect() {
        super.connect();
        KLog.info("HolderViewAlertHelper", "connect");
        showLoadingAlert();
        ILiveInfo liveInfo = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo();
        // The binder skips updates while access is denied, leaving living and the view as they
        // were, and it returns true in every case.
        liveInfo.bindingIsLiving(this, new ViewBinder<HolderViewAlertHelper, Boolean>() {
            @Override
            public boolean bindView(HolderViewAlertHelper holderViewAlertHelper, Boolean isLiving) {
                if (liveInfo.authNotAllow()) {
                    return true;
                }
                KLog.info("HolderViewAlertHelper", "Event_Axn.FullScreen  isLiving: %b", isLiving);
                living = isLiving;
                if (!isLiving) {
                    showNotLiving();
                }
                return true;
            }
        });
    }

    @Override
    public void disconnect() {
        KLog.info("HolderViewAlertHelper", "disconnect");
        // The pending timeout is cancelled and the binding removed before hiding, so neither can
        // show the placeholder again after disconnect.
        cancelDelayedStop();
        ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().unbindingIsLiving(this);
        hideAll();
        super.disconnect();
    }

    public synchronized void cancelDelayedAlert() {
        KLog.info("HolderViewAlertHelper", "cancel  delay");
        // delayTask and message 100 are cleared together, so tips shown next are not overwritten
        // by a late timeout.
        if (delayTask != null) {
            KLog.info("HolderViewAlertHelper", "really remove  delay");
            BaseApp.removeRunOnMainThread(delayTask);
            delayTask = null;
        }
        if (handler != null) {
            handler.removeMessages(100);
        }
    }

    public void clearAlertView() {
        alertView.reset();
    }

    public final void scheduleDelayedStop() {
        // Arms only when the handler exists and the room is live. Each call removes the previous
        // message first, so a Video_Stop state 15 s into loading restarts a full 20000 ms window
        // instead of firing 5 s later.
        if (handler != null && living) {
            cancelDelayedStop();
            handler.sendEmptyMessageDelayed(100, 20000L);
        }
    }

    public void hideAll() {
        KLog.info("HolderViewAlertHelper", "enter hideAll");
        alertView.hide();
        if (handler != null) {
            handler.removeMessages(100);
        }
    }

    public final void initView(ViewGroup holderView, boolean isPortrait) {
        KLog.info("HolderViewAlertHelper", "enter HolderViewAlertHelper");
        alertView.bind(holderView);
        if (isPortrait) {
            holderView.setBackgroundColor(BaseApp.gContext.getResources().getColor(R.color.color_001128));
        }

        // Created before the portrait connect below, because connect calls showLoadingAlert, whose
        // timeout needs the handler; with the order reversed, the first loading in portrait would
        // never time out.
        this.handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    KLog.info("HolderViewAlertHelper", "MSG_DELAY_STOP And showLoadFail");
                    // A loading that is not hidden or replaced within 20 s ends on the network
                    // error tips.
                    HolderViewAlertHelper.this.showNetworkError(false);
                }

            }
        };

        if (isPortrait) {
            this.connect();
        }
    }

    public final void showLiveEnded() {
        KLog.info("HolderViewAlertHelper", "enter liveStop");
        cancelDelayedAlert();
        showIconAlert(R.mipmap.huya_live_end_icon, "直播已结束，看看其他直播吧");
    }

    public final void showLoadingAlert() {
        alertView.show();
        scheduleDelayedStop();
    }

    public void cancelDelayedStop() {
        if (null != handler) {
            handler.removeMessages(100);
        }
    }

    public void showText(String url) {
        alertView.loadImage(url);
    }

    public void showNetworkError(boolean mobile) {
        cancelDelayedAlert();
        showIconAlert(R.drawable.huya_load_error_icon, "请检查网络~");
    }

    public void showNoSupport() {
        cancelDelayedAlert();
        showIconAlert(R.drawable.huya_load_error_icon, BaseApp.gContext.getString(R.string.alert_no_support));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onAlertUpdated(LivingRoomState state) {
        // Checked before the switch, so No_Living and Live_Stopped also have no effect once the
        // room is not live; the not-living tips then come only from the isLiving binding.
        if (state == null || !living) {
            KLog.info("HolderViewAlertHelper", "return cause mIsLiving = " + living);
            return;
        }
        KLog.info("HolderViewAlertHelper", "onAlertUpdated, %s", state.livingStatus);
        switch (state.livingStatus) {
            case Hidden:
            case Video_Start:
                this.hideAll();
                break;
            case Channel_Starting:
            case Video_Loading:
            case Live_Anchor_Diving:
                this.showLoadingAlert();
                break;
            case No_Living:
                this.showNotLiving();
                break;
            case Live_Stopped:
                this.showLiveEnded();
                break;
            case Video_Stop_Mobile:
            case Video_Stop_Not_Mobile:
                // Mobile and non-mobile stops only restart the timeout and leave the current view
                // as it is.
                this.scheduleDelayedStop();
                break;
            case NetWorkUnavailable:
                this.showNetworkError(true);
                break;
            case NoSupport:
                this.showNoSupport();
                break;
            case GET_LINE_FAILED:
                // Line failure and denied access both go through getLineFailed and differ only in
                // the string resource shown.
                this.getLineFailed(BaseApp.gContext.getString(R.string.alert_get_line_failed));
                break;
            case AUTH_NOT_ALLOW:
                this.getLineFailed(BaseApp.gContext.getString(R.string.alert_auth_not_allow));
                break;
            case Video_Loading_from_user:
                // A user-started load only cancels the timeout, so the placeholder stays up with
                // no failure deadline.
                cancelDelayedStop();
        }
    }

    public final void showIconAlert(int res, String tips) {
        alertView.showTips(res, tips);
    }

    public void showNotLiving() {
        // Every tips method cancels pending timeouts first; otherwise a loading shown 10 s earlier
        // would replace these tips with the network error 10 s later.
        cancelDelayedAlert();
        showIconAlert(R.mipmap.huya_live_no_launch, "主播暂未开播");
    }

    /**
     * 延迟执行的任务
     */
    public abstract class DelayTask implements Runnable {

    }

}
