/*
 * Drives a live room page for an ILiveRoomFragment, passing lifecycle, key and intent calls to a
 * LiveRoomHelper and reacting to bus events. onCreateView must run before the watermark can
 * appear, because it stores the root layout that the watermark is built from. Event handlers get
 * events only between onResume, which registers with ArkUtils, and onPause, which unregisters.
 * Living-state events arrive on a background thread and are posted to BaseApp.gMainHandler before
 * they touch views. Main-thread events close the room, switch rooms or hide the watermark.
 */
package com.dallevex.nftv.livingroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.google.gson.JsonObject;
import com.dallevex.nftv.R;
import com.dallevex.nftv.common.GlobalVariable;
import com.dallevex.nftv.common.report.ReportSource;
import com.dallevex.nftv.live.LiveEvent;
import app.core.LiveInfoHolder;
import app.core.LivingRoomState;
import app.core.ChannelManager;
import com.dallevex.nftv.live.room.ILiveRoomFragment;
import com.dallevex.nftv.live.room.LiveRoomHelper;
import com.dallevex.nftv.live.status.GameAlertHelper;
import com.dallevex.nftv.live.status.LivingStatus;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.room.Event;
import com.dallevex.nftv.room.api.INFTVLiveModule;
import com.dallevex.nftv.room.view.NoLivingView;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class LivingHelper {

    /**
     * Fragment that gets the orientation change and the exitRoom call when a finish event arrives.
     */
    private ILiveRoomFragment mFragment;
    private final LiveRoomHelper mHelper;

    LivingHelper(ILiveRoomFragment fragment) {
        mFragment = fragment;
        // The helper handles the intent restore, loading area, key handling, popup checks and
        // channel activation below, and is built with the flag true.
        mHelper = new LiveRoomHelper(fragment, true);
    }

    public void onCreate(Bundle savedInstanceState) {
        mHelper.restoreIntent(savedInstanceState);
    }

    /**
     * Set in onCreateView and null until then, so showWaterView and the keep-screen-on toggles do
     * nothing before that call.
     */
    private FrameLayout mRootLayout = null;

    void onCreateView(FrameLayout liveLayout) {
        mRootLayout = liveLayout;
        FrameLayout loadingArea = (FrameLayout) liveLayout.findViewById(R.id.media_loading_area);
        // The provider answers true to sourceNftv, supplies a NoLivingView for the loading area
        // and ignores live-stopped notices.
        mHelper.onCreateView(loadingArea, new GameAlertHelper.IInteractProvider() {
            @Override
            public boolean sourceNftv() {
                return true;
            }

            @Override
            public View createView(Context context) {
                return new NoLivingView(context);
            }

            @Override
            public void notifyLiveStopped(boolean isLive) {

            }
        });
    }

    /**
     * 水印
     */
    private LiveMaskDecorate mWaterMask = null;

    /**
     * Builds the watermark lazily on the first call, from the fl_water_mark container. It then
     * shows the watermark with the presenter uid while the live info reports living, and hides it
     * otherwise. It touches views, so callers post it to the main thread.
     */
    private void showWaterView() {
        if (mWaterMask == null && mRootLayout != null) {
            FrameLayout markLayout = (FrameLayout) mRootLayout.findViewById(R.id.fl_water_mark);
            mWaterMask = new LiveMaskDecorate(markLayout, false);
        }

        // If the root layout was never set, there is no watermark to update.
        if (mWaterMask == null) {
            return;
        }
        if (ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isLiving()) {
            mWaterMask.showMask(ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid());
        } else {
            mWaterMask.hideMask();
        }
    }

    /**
     * Registering here pairs with unregistering in onPause, so the handlers below are active only
     * while the page is resumed. The screen is also kept on while the page is resumed.
     */
    void onResume() {
        ArkUtils.register(this);
        mHelper.onPageResume();
        if (mRootLayout != null) {
            mRootLayout.setKeepScreenOn(true);
        }
    }

    void onPause() {
        ArkUtils.unregister(this);
        // Leaving the page tears down the helper's page through destroyPage, while full release
        // waits for onDestroy.
        mHelper.destroyPage();
    }

    /**
     * Releases the helper and the watermark, and lets the screen turn off again.
     */
    void onDestroy() {
        mHelper.release();
        if (mWaterMask != null) {
            mWaterMask.release();
        }
        if (mRootLayout != null) {
            mRootLayout.setKeepScreenOn(false);
        }
    }

    boolean onKeyDown(int keyCode) {
        return mHelper.onKeyDown(keyCode);
    }

    boolean currentIsLiveEndStatus() {
        return mHelper.currentIsLiveEndStatus();
    }

    /**
     * 直播状态改变的通知
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLivingStateChanged(LivingRoomState onLivingStatusChanged) {
        // Video start schedules the popup check and shows the watermark on the main thread;
        // outside DLNA mode it also records a history entry. The stopped and not-living states
        // only hide the watermark.
        if (onLivingStatusChanged.livingStatus == LivingStatus.Video_Start) {
            mHelper.schedulePopupCheck();
            BaseApp.gMainHandler.post(() -> showWaterView());

            if (!GlobalVariable.isDLNAMode()) {
                ServiceCenter.getService(INFTVLiveModule.class).addHistoryFeature();
            }
        } else if (onLivingStatusChanged.livingStatus == LivingStatus.Live_Stopped
                || onLivingStatusChanged.livingStatus == LivingStatus.No_Living) {
            BaseApp.gMainHandler.post(() -> {
                if (mWaterMask != null) {
                    mWaterMask.hideMask();
                }
            });
        }
    }

    /**
     * 关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onFinishActivity(Event.FinishPlayPage onFinishActivity) {
        KLog.debug("LivingRoomFragment", "onFinishActivity:%s, %s, %s", onFinishActivity.needResetFocus, onFinishActivity.delay, onFinishActivity.tag);
        boolean resetFocus = onFinishActivity.needResetFocus;
        // The delay is handed to setOrientation before exiting. With a positive delay, exitRoom is
        // posted to the main thread after that delay; otherwise the room closes at once.
        mFragment.setOrientation(onFinishActivity.delay);
        if (onFinishActivity.delay > 0) {
            KHandlerThread.runOnMainThread(() -> {
                mFragment.exitRoom();
            }, onFinishActivity.delay);
        } else {
            mFragment.exitRoom();
        }
    }

    /**
     * 选中其他直播间（推荐列表、未开播列表经 ActivityNavigation.handlerUrl）
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLiveSelect(LiveEvent.LivingSelectEvent event) {
        // Wraps the selected room's live info, stream list and trace id so the helper can switch
        // rooms in place.
        mHelper.onLiveSelect(new LiveInfoHolder(event.mGameLiveInfo, event.mStreamList, event.mTraceId));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEndLiveNotify(LiveChannelEvent.OnLiveEnd event) {
        if (mWaterMask != null) {
            mWaterMask.hideMask();
        }
    }

    /**
     * When already in a channel, a join-success event is sent asynchronously after a 1000 delay,
     * so tryActivateChannelPage below runs before listeners see that event.
     */
    void activateChannelPage() {
        if (ChannelManager.getInstance().isInChannel()) {
            KHandlerThread.runAsync(() -> {
                ArkUtils.send(new LiveChannelEvent.OnJoinChannelSuccess(true));
            }, 1000L);
        }
        mHelper.tryActivateChannelPage(true);
    }

    public Intent getIntent() {
        return mHelper.getIntent();
    }

    /**
     * Collects the presenter uid, external source, referring page, category, a fixed page label
     * and the trace id into JSON, and sends it as the pageview/live event. It is static and uses
     * no instance state.
     */
    public static void reportPageView(long presenterUid, String traceId) {
        JsonObject jo = new JsonObject();
        jo.addProperty("uid", presenterUid);
        jo.addProperty("externalsource", ServiceCenter.getService(INFTVLiveModule.class).getExternalSource());
        jo.addProperty("ref", ReportSource.sFromPage);
        jo.addProperty("category", ReportSource.sCategory);
        jo.addProperty("curpage", "常规直播间");
        jo.addProperty("traceid", traceId);
        KLog.info("LivingRoomFragment", "=====onResume:%s, pid=%s=======", ServiceCenter.getService(INFTVLiveModule.class).getExternalSource(), presenterUid);
        Report.event("pageview/live", jo);
    }
}
