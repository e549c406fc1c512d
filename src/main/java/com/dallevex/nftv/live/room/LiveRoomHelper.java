/*
 * Drives a live room page on behalf of an ILiveRoomFragment: it keeps the page's channel Intent,
 * joins and leaves channels through ChannelManager, sends channel start and end statistics, and
 * shows popup windows and game alerts. The host calls onCreateView to create the GameAlertHelper,
 * bind the live-info listener and schedule the first popup check. onPageResume registers the
 * event-bus subscribers, and destroyPage unregisters them and ends statistics. release marks the
 * helper destroyed and unbinds the listener. The hasStartUp flag pairs reportChannelStart with
 * reportChannelEnd, so each chnStartUp sent through them is followed by at most one chnEndUp.
 */
package com.dallevex.nftv.live.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.mtp.utils.ThreadUtils;
import com.dallevex.nftv.live.LiveActivateHelper;
import com.dallevex.nftv.live.media.ChannelIntentGameLiveInfoParser;
import com.dallevex.nftv.live.media.ChannelIntentLiveInfoParser;
import com.dallevex.nftv.live.status.GameAlertHelper;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfo;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.liveinfo.LiveRoomType;
import com.dallevex.nftv.player.live.api.multiline.IMultiLineModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.player.live.impl.liveinfo.data.LiveTicket;
import com.dallevex.nftv.report.api.IReportModule;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.nftv.room.popup.PopupWindowDelayTask;
import com.dallevex.nftv.room.popup.PopupWindowRequester;
import com.dallevex.nftv.ui.view.PopupWindowView;
import com.dallevex.statistics.LiveCommonFieldProvider;
import com.dallevex.statistics.LiveStaticsicsSdk;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.core.AdStyleConfig;
import app.core.ChannelManager;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnJoinChannelSuccess;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnLiveInfoChange;
import app.core.LiveInfoHolder;
import app.core.LiveIntents;
import app.core.LivePlayLauncher;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnLeaveChannel;
import com.dallevex.nftv.room.Event.OnNFTVPopupWindowNotice;
import app.core.ReportUtil2;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnNFTVRightNowPopupWindowNotice;
import app.core.SafeMaps;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * 直播间类
 */
public class LiveRoomHelper implements LiveActivateHelper.ILiveActivateChecker {
    public final ILiveRoomFragment fragment;
    public final boolean isNftvSource;
    /**
     * Set by release and destroyPage; onPageResume reactivates the channel page only while this is
     * true.
     */
    public boolean isDestroyed = false; // 在 Resume 和 Destroy 判断,false 说明正常状态

    /**
     * Set by reportChannelStart and cleared by reportChannelEnd, so a second start is ignored
     * until an end has been reported.
     */
    public volatile boolean hasStartUp = false;
    /**
     * Set by reportPlayerInfo and cleared in onLeaveChannel, so line, definition and decode
     * statistics go out once per joined channel.
     */
    public volatile boolean lineReported = false;  //防止多次调用

    /**
     * Within this class only restoreIntent assigns this; setIntent ignores its argument, so isShow
     * stays false until a saved state provides an intent.
     */
    public Intent intent = null;
    /**
     * Lets onPageResume skip chnStartUp on the first resume, when the join path reports the start
     * instead.
     */
    public boolean isFirstResume = true;

    public GameAlertHelper gameAlertHelper;

    /**
     * Non-null while a popup is on screen; it blocks a second popup and receives key presses, and
     * its dismiss listener resets it to null.
     */
    public PopupWindowView popupWindowView = null;

    public LiveRoomHelper(@NonNull ILiveRoomFragment fragment, boolean isNftvSource) {
        this.fragment = fragment;
        this.isNftvSource = isNftvSource;
        // Installs a provider that builds the common statistics fields from the current channel
        // each time the SDK asks.
        LiveStaticsicsSdk.setLiveCommonFieldProvider(new CommonFieldProvider());//上报公共字段

    }

    @Override
    public boolean needHeartbeat() {
        return true;
    }

    @Override
    public String getTag() {
        return "LivingRoomFragment";
    }

    @Override
    public boolean isShow() {
        // The page counts as shown only while the fragment is not finished and an intent has been
        // restored.
        return !fragment.isFinished() && getIntent() != null;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public void setIntent(Intent intent) {
    }

    @Override
    public boolean sourceNftv() {
        return isNftvSource;
    }

    public void tryActivateChannelPage(boolean activate) {
        LiveActivateHelper.activateChannelPage(this, activate);
    }

    /**
     * Refreshes the page on the main handler. Removing its own callbacks first drops any other
     * queued copy, such as the delayed post from onCreateView, so one check does not trigger
     * several refreshes.
     */
    public final Runnable popupCheckTask = new Runnable() {
        @Override
        public void run() {
            if (fragment.isFinished()) {
                return;
            }

            BaseApp.gMainHandler.removeCallbacks(popupCheckTask);
            fragment.refreshPage();
        }
    };

    public void restoreIntent(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the intent stored under the same tag that getTag returns; a null bundle leaves
            // the current intent unchanged.
            intent = savedInstanceState.getParcelable("LivingRoomFragment");
        }
    }

    /**
     * 房间销毁
     */
    public void release() {
        // Marks the helper destroyed, cancels a pending popup check, destroys the alert helper and
        // undoes the binding made in bindLiveInfoListener.
        isDestroyed = true;
        BaseApp.gMainHandler.removeCallbacks(popupCheckTask);

        releaseGameAlert();
        ServiceCenter.getService(ILiveInfoModule.class).unbindingOnLiveInfoChange(this);
    }

    public void onCreateView(@NonNull FrameLayout fragment, GameAlertHelper.IInteractProvider iInteractProvider) {
        // The FrameLayout parameter shadows the fragment field; it is the view the alert helper
        // draws into.
        gameAlertHelper = new GameAlertHelper(fragment, iInteractProvider);
        bindLiveInfoListener();
        // The first popup check runs one second after the view is created.
        BaseApp.gMainHandler.postDelayed(popupCheckTask, 1000);
    }

    // 需要手动注册 greenrobot
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onJoinChannelSuccess(OnJoinChannelSuccess event) {
        // On a successful join, starts channel statistics with the live module's game id (ignored
        // if already started or the id is not positive). It then reports the player line once. One
        // second later, off the main thread, it asks for a popup for the current presenter with
        // argument 2.
        KLog.info("LivingRoomFragment", "onJoinChannelSuccess");
        reportChannelStart(ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getGameId());
        reportPlayerInfo();
        // 检测是否有弹窗
        ThreadUtils.runAsync(() ->
                PopupWindowRequester.INSTANCE.requestPopupWindow(ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid(), 2),
                1000L);
    }

    /**
     * 离开频道
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onLeaveChannel(@NotNull OnLeaveChannel logoutEvent) {
        // Allows reportPlayerInfo to report again on the next join and cancels any popup still
        // waiting on a delay.
        lineReported = false;
        PopupWindowDelayTask.INSTANCE.removeDelayPopupWindow();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLiveSelect(LiveInfoHolder holder) {
        // A null info only fails loudly in debug builds and is otherwise ignored.
        GameLiveInfo gameLiveInfo = holder.liveInfo;
        if (gameLiveInfo == null) {
            ArkUtils.crashIfDebug("changeChannel, info is null");
            return;
        }

        KLog.info("LivingRoomFragment", "onChangeChannel liveId=%d, pid=%d, sid=%d, subSid=%d",
            gameLiveInfo.lLiveId, gameLiveInfo.lUid, gameLiveInfo.lChannelId, gameLiveInfo.lSubchannel);

        // The intent is updated even when the app is in the background; with no intent the parser
        // changes nothing.
        new ChannelIntentGameLiveInfoParser().fill(getIntent(), gameLiveInfo);

        if (!BaseApp.isForeGround()) {
            KLog.debug("LivingRoomFragment", "isAppForeground is false");
            return;
        }
        // Selecting the presenter already being played stops here, so a join does not trigger
        // another selection in a loop.
        if (gameLiveInfo.getLUid() == ChannelManager.getInstance().getLiveInfo().getPresenterUid()) {
            KLog.debug("LivingRoomFragment", "the same uid, to avoid call in circle , so return");
            return;
        }

        // Ends statistics for the current channel before the new join starts; the join's success
        // handler then starts them again.
        reportChannelEnd(); // 离开原频道

        LivePlayLauncher.setJoinChannelTraceId(gameLiveInfo.lUid, holder.sourceTag);
        ChannelManager.getInstance().updateIntent(getIntent());
        ChannelManager.getInstance().joinChannel(false, sourceNftv(), true);
        // The stream list is attached to the ticket ChannelManager holds after joinChannel has
        // been called.
        LivePlayLauncher.setStreamInfoList(ChannelManager.getInstance().getLiveTicket(), holder.streams);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNFTVPopupWindowNotice(final OnNFTVPopupWindowNotice event) {
        // A notice is handled only when it has an image URL. The view work is posted to the main
        // thread, where the host activity must still be alive and not finishing.
        if (event != null && event.tBase != null && !TextUtils.isEmpty(event.tBase.sImageUrl))
            BaseApp.runOnMainThread(() -> {
                Activity activity = fragment.getHostActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                FrameLayout popupWindowContainer = fragment.getPopupWindowContainer();
                if (event.tBase.iLocation == 4 || event.tBase.iLocation == 5) {
                    /*位置为 4 或 5 时使用主容器*/
                    popupWindowContainer = fragment.getMainContainer();
                }
                if (popupWindowContainer == null) {
                    return;
                }
                // Only one popup at a time: a notice that arrives while one is showing is dropped,
                // not queued.
                if (popupWindowView != null) {//正在展示时不再重复创建
                    return;
                }

                // The chosen container is emptied before the new popup is added, so leftover views
                // from earlier popups do not stack.
                popupWindowContainer.removeAllViews();
                popupWindowView = new PopupWindowView(fragment.getHostActivity());
                popupWindowContainer.addView(popupWindowView);
                popupWindowView.setTitle(event.tBase.sTitle);
                popupWindowView.setImage(event.tBase.sImageUrl);
                popupWindowView.setCountDown(event.tBase.iAutoCloseSeconds);
                // The AdStyleConfig fields carry, as strings, the page label (play page), the
                // popup label (QR-code popup) and the current presenter uid, whatever the field
                // names suggest.
                AdStyleConfig adStyleConfig = new AdStyleConfig();
                adStyleConfig.text = "播放页";
                adStyleConfig.color = "二维码弹窗";
                adStyleConfig.width = String.valueOf(ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid());
                popupWindowView.setLocation(event.tBase.iLocation, adStyleConfig);

                popupWindowView.setDismissListener(new PopupWindowView.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Clearing the field here is what lets the next notice show a popup again.
                        popupWindowView = null;
                    }

                    @Override
                    public void doAction(String action) {
                    }
                });
            });

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNFTVRightNowPopupWindowNotice(final OnNFTVRightNowPopupWindowNotice event) {
        if (event == null) {
            return;
        }

        // An immediate notice reuses the normal notice path, so the same image, activity,
        // container and one-at-a-time checks apply.
        onNFTVPopupWindowNotice(new OnNFTVPopupWindowNotice(event.tBase));
    }

    /**
     * 网络监听
     */
    @Subscribe
    public void onNetworkChange(ArkProperties.NetworkAvailableSet<Boolean> event) {
        // Reacts only when the network becomes available while the page is active, then rejoins
        // through the activation helper.
        if (event.newValue && fragment.isActive()) {
            KLog.info("LivingRoomFragment", "enter tryActivateChannelPage");
            tryActivateChannelPage(true);
        }
    }

    /**
     * 按键事件交给弹窗处理
     */
    public boolean onKeyDown(int keyCode) {
        // Returns whether the open popup consumed the key, and false when no popup is shown.
        if (popupWindowView != null) {
            return popupWindowView.onKeyDown(keyCode);
        }
        return false;
    }

    /**
     * 销毁
     */
    public void destroyPage() {
        // Unregisters from the event bus first so no handler runs during teardown. The alert
        // helper is only disconnected here, because onPageResume reconnects it; release is what
        // destroys it.
        ArkUtils.unregister(this);
        isDestroyed = true;

        if (gameAlertHelper != null) {
            gameAlertHelper.disconnect();
        }

        hideGameAlert();
        reportChannelEnd();
    }

    /**
     * Resume
     */
    public void onPageResume() {
        // On every resume after the first, chnStartUp is sent directly when the game id is
        // positive; this path does not change hasStartUp.
        if (!isFirstResume) {
            int gameId = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getGameId();
            KLog.info("checkChn", "checkReportStartUp onResume:%s", gameId);
            if (gameId > 0) {
                LiveStaticsicsSdk.chnStartUp();
            }
        }

        isFirstResume = false;
        ArkUtils.register(this);
        // The alert helper is reconnected unless it is showing the not-living alert.
        if (gameAlertHelper != null && !gameAlertHelper.isShowingNotLiving()) {
            gameAlertHelper.connect();
        }
        // Rejoins only after destroyPage or release has run; a fresh page relies on its normal
        // join instead.
        if (isDestroyed) {
            // 需要重新加入频道,只在是否销毁为true 时操作
            KLog.info("LivingRoomFragment", "enter tryActivateChannelPage false");
            tryActivateChannelPage(false);
        }
    }

    /**
     * True while the alert area shows the live-ended (not living) alert.
     */
    public boolean currentIsLiveEndStatus() {
        return gameAlertHelper != null && gameAlertHelper.isShowingNotLiving();
    }

    /**
     * 页面消失
     */
    public final void hideGameAlert() {
        if (gameAlertHelper != null) {
            gameAlertHelper.clearAlerts();
        }
    }

    /**
     * 离开频道统计
     */
    public final void reportChannelEnd() {
        // chnEndUp is sent only when a start was recorded and the game id is positive. The flag is
        // cleared before sending, so a repeat call sends nothing.
        int gameId = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getGameId();
        KLog.info("checkChn", "checkReportEndUp, gameId is:%s, hasStartUp:%s", gameId, hasStartUp);

        if (gameId > 0 && hasStartUp) {
            hasStartUp = false;
            LiveStaticsicsSdk.chnEndUp(ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid(), gameId);
        }
    }

    /**
     * Builds a new field map on every call from ChannelManager's live info and returns it empty
     * when there is no live info.
     */
    static public class CommonFieldProvider implements LiveCommonFieldProvider {
        @Override
        public Map<String, String> getLiveCommonField() {
            Map<String, String> fieldMap = new HashMap<>();
            SafeMaps.clear(fieldMap);
            ILiveInfo info = ChannelManager.getInstance().getLiveInfo();
            if (info == null) {
                return fieldMap;
            }
            String ref = ServiceCenter.getService(IReportModule.class).getRef();
            KLog.info("ref", "ref is:%s, gameId is:%s, ayyuid is:%s", ref, info.getGameId(), info.getPresenterUid());
            SafeMaps.put(fieldMap, "ref", ref);
            SafeMaps.put(fieldMap, "ayyuid", String.valueOf(info.getPresenterUid()));
            SafeMaps.put(fieldMap, "gameid", String.valueOf(info.getGameId()));
            // Live ids of zero or less are reported as the text null rather than a number.
            SafeMaps.put(fieldMap, "liveid", info.getLiveId() > 0 ? String.valueOf(info.getLiveId()) : "null");
            SafeMaps.put(fieldMap, "video_line", String.valueOf(ServiceCenter.getService(IMultiLineModule.class).getCurrentLineIndex()));
            // Channel id is reported as sid/subSid, for example 123/456.
            SafeMaps.put(fieldMap, "cid", info.getSid() + "/" + info.getSubSid());
            SafeMaps.put(fieldMap, "isanchorplay", String.valueOf(info.isLiving() ? 1 : 0));
            SafeMaps.put(fieldMap, "traceid", LivePlayLauncher.getJoinChannelTraceId(info.getPresenterUid()));
            return fieldMap;
        }
    }

    /**
     * Nulling the field makes later alert calls such as hideGameAlert and currentIsLiveEndStatus
     * no-ops.
     */
    public final void releaseGameAlert() {
        if (gameAlertHelper != null) {
            gameAlertHelper.destroy();
            gameAlertHelper = null;
        }
    }

    /**
     * 绑定播放信息变化监听
     */
    public final void bindLiveInfoListener() {
        // Each live-info change is applied unless the event is null or the fragment has finished;
        // the binder returns false in every case.
        ServiceCenter.getService(ILiveInfoModule.class).bindingOnLiveInfoChange(this, new ViewBinder<LiveRoomHelper, OnLiveInfoChange>() {
            @Override
            public boolean bindView(LiveRoomHelper liveRoomHelper, OnLiveInfoChange liveInfoChangeEvent) {
                if (liveInfoChangeEvent != null) {
                    if (fragment.isFinished()) {
                        KLog.error("LivingRoomFragment", "isFinished return");
                        return false;
                    }

                    applyLiveInfo(liveInfoChangeEvent);
                }
                return false;
            }
        });
    }

    /**
     * 处理直播信息变化
     */
    public final void applyLiveInfo(OnLiveInfoChange liveInfoChangeEvent) {
        // Statistics start with the game id the module holds, not the one in the event. Rooms of
        // type SJ_ROOM or STAR_SHOW_ROOM also switch the player scale mode with arguments 0 and 0.
        reportChannelStart(ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getGameId());
        final ILiveInfo newLiveInfo = liveInfoChangeEvent.liveInfo;
        if (isSpecialRoom(LiveRoomType.getType(newLiveInfo.getTNotice()))) {
            ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().switchScaleMode(0, 0);
        }
        // Joining or leaving a channel on a status change happens only while the page is active.
        if (fragment.isActive()) {
            enterChannelWhenBeginLiveNotice(liveInfoChangeEvent.mOldInfo, newLiveInfo);
        }
    }

    /**
     * 直播状态变化时进入或退出频道
     *
     * @param oldLiveInfo
     * @param newLiveInfo
     */
    public void enterChannelWhenBeginLiveNotice(ILiveInfo oldLiveInfo, final ILiveInfo newLiveInfo) {
        boolean isNewLiving = newLiveInfo.isLiving();
        boolean isOldLiving = oldLiveInfo.isLiving();
        long oldSid = oldLiveInfo.getSid();
        long newSid = newLiveInfo.getSid();
        long oldSubsid = oldLiveInfo.getSubSid();
        long newSubsid = newLiveInfo.getSubSid();
        long newLiveUid = newLiveInfo.getPresenterUid();
        long oidLiveUid = oldLiveInfo.getPresenterUid();

        KLog.info("EasyLiveTag", "[enterChannelWhenBeginLiveNotice], isNewLiving:%b, newSid:%d, newSubSid:%d, newPresenterUid:%d, isOldLiving:%b, oldSid:%d, oldSubSid:%d, oldPresenterUid:%d"
            , isNewLiving, newSid, newSubsid, newLiveUid, isOldLiving, oldSid, oldSubsid, oidLiveUid);

        // Rules: old and new living with a different, non-zero old presenter means refill and
        // join; living to not living, or not living on both sides, means leave. Not living to
        // living means refill and join. For example, old uid 0 to new uid 88 with both living does
        // nothing.
        if (isOldLiving) {
            if (isNewLiving) {
                if (oidLiveUid != newLiveUid) {
                    if (oidLiveUid != 0) {
                        new ChannelIntentLiveInfoParser().fill(getIntent(), newLiveInfo);
                        tryJoinChannel();
                    }
                }
            } else {// 停止直播
                stopQualityReport();
            }
        } else {
            if (isNewLiving) {
                new ChannelIntentLiveInfoParser().fill(getIntent(), newLiveInfo);
                tryJoinChannel();
            } else {
                stopQualityReport();
            }
        }
    }

    public final void stopQualityReport() {
        // Leaves the channel first, then cancels video quality reporting.
        ChannelManager.getInstance().leaveChannel();//退出频道
        //取消质量上报
        ServiceCenter.getService(IVideoQualityReport.class).cancelReport();
    }

    /**
     * 进入频道上报
     */
    public final void reportChannelStart(int gameId) {

        // Both onJoinChannelSuccess and applyLiveInfo call this, so with game id 12 the first call
        // sends chnStartUp and later calls are ignored until reportChannelEnd clears the flag.
        if (gameId <= 0) {
            KLog.info("checkChn", "gameId is < 0, ignore it");
            return;
        }
        if (hasStartUp) {
            KLog.info("checkChn", "hasStartUp, ignore it");
            return;
        }
        hasStartUp = true;
        KLog.info("checkChn", "checkReportStartUp, gameId is:%s", gameId);
        LiveStaticsicsSdk.chnStartUp();
    }

    public final void tryJoinChannel() {
        // Without network nothing happens; onNetworkChange retries through the activation helper
        // once the network returns.
        if (NetworkUtils.isNetworkAvailable()) {
            // The exchanged ticket is used only for the log line.
            LiveTicket ticket = LiveIntents.exchangeTicket(getIntent());
            KLog.info("EasyLiveTag", "intent to enter tryJoinChannel isLiving =%b, pid=%s", ticket.isLiving(), ticket.getPresenterUid());

            // The video-load join event is recorded before the intent is handed over and the join
            // starts.
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onVideoJoinChannel();

            ChannelManager.getInstance().updateIntent(getIntent());
            ChannelManager.getInstance().joinChannel(false, sourceNftv(), true);
        } else {
            KLog.info("EasyLiveTag", "network unavailable tryJoinChannel return");
        }
    }

    /**
     * True only for SJ_ROOM and STAR_SHOW_ROOM.
     */
    public static boolean isSpecialRoom(LiveRoomType roomType) {
        return LiveRoomType.SJ_ROOM == roomType || LiveRoomType.STAR_SHOW_ROOM == roomType;
    }

    public void schedulePopupCheck() {
        // Removing before posting leaves exactly one pending check, which runs on the next
        // main-loop pass instead of after the one-second delay.
        BaseApp.gMainHandler.removeCallbacks(popupCheckTask);
        BaseApp.gMainHandler.post(popupCheckTask);
    }

    public final void reportPlayerInfo() {
        // Sends the line index, bitrate title and decode mode once per channel. Hardware or
        // software decode comes from isHardDecoding(0), and the page label is regular room when
        // isNftvSource is true and screen-cast room otherwise.
        if (!lineReported) {
            lineReported = true;
            ReportUtil2.reportEventWithArg("State/Live/Line", "线路" + ServiceCenter.getService(IMultiLineModule.class).getCurrentLineIndex());

            String clar = ServiceCenter.getService(IMultiLineModule.class).getCurrentBitrateTitle();
            String decode = ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().isHardDecoding(0) ? "硬解" : "软解";
            String curPage = isNftvSource ? "常规直播间" : "投屏直播间";
            ReportUtil2.reportEventWithTwoProperties("sys/status/live/definition", "label", clar, "curpage", curPage);
            ReportUtil2.reportEventWithTwoProperties("sys/status/live/decode", "label", decode, "curpage", curPage);
        }
    }

}
