/*
 * A live-room fragment that hosts the video player, barrage, room controls, a menu child fragment
 * and a light login page, and routes TV remote keys among them. onCreate parses the arguments and
 * registers for bus events, onInitView builds the player and binds the live-info observers, and
 * onResume restarts playback and focus. Playback is released in one of three ways: at once in
 * onPause, after pauseDelay milliseconds, or in onStop when RoomJumper's ignore flag is set. A
 * one-minute timer can raise a login guide whose IntPair event opens the login page, which shrinks
 * every overlay into a preview rectangle until it closes. The match data panel resizes the same
 * views to a fixed right-hand panel.
 */
package com.dallevex.nftv.live.room;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.live.LiveRoomImpl;
import com.dallevex.nftv.live.LiveRoomJumper;
import com.dallevex.nftv.live.R;
import com.dallevex.nftv.live.helper.LiveLoginGuideHelper;
import com.dallevex.nftv.live.helper.LiveNoLoginRateHelper;
import com.dallevex.nftv.live.helper.LiveReportHelper;
import com.dallevex.nftv.live.match.ai.TeamWindAiPredictionHelper;
import com.dallevex.nftv.live.room.api.ILivePlayOnCurrentActivity;
import com.dallevex.nftv.live.room.api.INFTVLiveModule;
import com.dallevex.nftv.live.room.repositorys.ChannelRepository;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILiveLoginPageModule;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.multiline.IMultiLineModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.room.PlayerEnterRoomConfig;
import com.dallevex.nftv.room.RoomJumper;
import com.dallevex.nftv.room.dlna.menu.data.MenuRepository;
import com.dallevex.nftv.setting.api.IAppConfig;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.ui.app.BaseFragment;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.util.AudioUtil;
import com.dallevex.nftv.util.module.DataCallback;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.SwitchLive;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;
import app.core.ReportUtil2;
import com.dallevex.nftv.player.live.api.line.MultiBitrateInfo;
import app.core.ActivityStateChecker;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.NoLivingItemClick;
import app.core.DlnaController;
import app.core.BitrateChoiceEvent;
import app.core.FragmentHost;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnLeaveChannel;
import app.core.LiveInfoHolder;
import app.core.ReservedPlaceholder;
import app.core.BitrateManager;
import com.duowan.base.widget.TvToast;
import app.core.PlayRequestEvent;
import app.core.GlobalState;
import app.core.IntPair;
import com.dallevex.nftv.room.Event.HideMenuEvent;
import app.core.LivePlayLauncher;
import app.core.CountFormatter;
import app.core.ShowMenuEvent;
import app.core.ChannelManager;
import app.core.RoomController;
import app.core.LivingInfoEvent;

public class LiveRoomFragment extends BaseFragment implements ILiveRoomFragment {

    private static final String TAG = "LivingRoomFragment";
    /**
     * Read once when the class loads, from the app context's resources; adjustView applies these
     * three values to each overlay while the match data panel is selected.
     */
    public static final int PANEL_WIDTH = BaseApp.gContext.getResources()
            .getDimensionPixelSize(R.dimen.dpw948);
    public static final int PANEL_HEIGHT = BaseApp.gContext.getResources()
            .getDimensionPixelSize(R.dimen.dph533);
    public static final int PANEL_RIGHT_MARGIN = BaseApp.gContext.getResources()
            .getDimensionPixelSize(R.dimen.dph30);

    /**
     * Emptied by releasePlayback; onResumePlayback adds videoLayout back when it finds this
     * container with no children.
     */
    public ViewGroup playerContainer;//播放器容器
    public HYMVideoLayout videoLayout;//播放器View
    public FrameLayout popupWindowContainer;//弹窗容器
    public FrameLayout popupWindowLeftRightDownContainer;//弹窗左右下容器
    /**
     * Takes focus on resume when the room is embedded in an ILivePlayOnCurrentActivity; otherwise
     * onResumePlayback makes it unfocusable and hides it.
     */
    public View focusCatcher;
    public LinearLayout liveInfoContainer;//主播标题信息
    public TextView titleTv;
    public TextView gameTv;
    public TextView watcherCountTv;
    public TextView attendeeTv;
    public LiveMenuFragment menuFragment;
    /**
     * Set in onInitView; releaseResources reports the milliseconds elapsed since this moment.
     */
    public long enterTimeMillis;
    /**
     * Created in onCreate, so its use in onInitView, onPause, onResume and onKeyDown relies on
     * onCreate having run first.
     */
    public TeamWindAiPredictionHelper aiPredictionHelper;

    /** 直播轻登录页容器*/
    public FrameLayout loginContainer;
    /** 直播轻登录页内容容器*/
    public ViewGroup loginPageContainer;
    /** 直播轻登录页View*/
    public View loginPage;
    /** 登录页对应码率*/
    public int loginBitrate = Integer.MIN_VALUE;
    /**
     * Paired with loginBitrate: both are kept by showLoginPage so a successful login can pick the
     * matching bitrate entry, and resetLoginRate puts them back to Integer.MIN_VALUE and 0, where
     * MIN_VALUE means no pending rate.
     */
    public int loginCompatibleFlag;
    /**
     * Cache filled lazily by getRoomKey; once it is non-empty it is returned as is.
     */
    public String roomKey;

    public String externalSource;
    /**
     * onCreate overwrites this from the intent and puts "0" back when the extra is missing or
     * empty, so the page-view report never gets null.
     */
    public String triggerMode = "0";
    /** 是否首此播放	 */
    public boolean firstResumePending = true;
    public final LiveBarrageHelper barrageHelper = new LiveBarrageHelper(this);
    public final RoomController roomController = new RoomController(this);
    /**
     * Milliseconds, stored by setOrientation; onPause consumes it and resets it to 0.
     */
    public int pauseDelay = 0;
    /**
     * True from a delayed pause until the delayed release runs or onResume cancels it.
     */
    private boolean releasePending = false;
    /**
     * Clears the flag before releasing, so a later onResume does not try to resume media that has
     * already been released.
     */
    private final Runnable delayedReleaseRunnable = () -> {
        releasePending = false;
        releasePlayback();
    };
    /**
     * Updated from PlayRequestEvent and passed to ActivityStateChecker.resetViewFocus in
     * onDestroy.
     */
    public boolean finishOnExit = false;

    public View matchPanelBackground = null;
    /**
     * Room id of the last BeginLiveNotice whose title was shown, so a repeated notice for the same
     * room does not show the info strip again.
     */
    public long lastNoticeRoomId = 0L;

    /**
     * Asks IUserInfoModule for the current presenter's subscribe state whenever a LivingInfoEvent
     * arrives; attendeeTv is updated by the bindingSubscribeStatus binder registered in
     * bindLiveInfoObservers.
     */
    @Subscribe(threadMode= ThreadMode.MainThread)
    public void OnGetLivingInfo(LivingInfoEvent event){
        ServiceCenter.getService(IUserInfoModule.class).getSubscribeState(ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid(), true, new DataCallback<Boolean>() {
            @Override public void onDataResult(boolean result, @Nullable Boolean aBoolean) {

            }
        });
    }

    @Override
    public FrameLayout getMainContainer() {
        return popupWindowLeftRightDownContainer;
    }

    @Override
    public void refreshPage() {
        // Adds the menu child fragment at most once, and only while the room is not finished;
        // commitAllowingStateLoss lets the add go through even after the host's state has been
        // saved.
        if (menuFragment == null && !isFinished()) {
            menuFragment = new LiveMenuFragment();
            menuFragment.setFocusCatcher(this, focusCatcher);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.root_layout, menuFragment, LiveMenuFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // The value is kept as pauseDelay, not as an orientation; onPause uses it as a delay in
        // milliseconds.
        pauseDelay = orientation;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Priority on key-down: the login guide gets the key first, then an open login page. The
        // page consumes Back and Escape by closing itself and swallows Menu; any other key is
        // handed to the page view and its result returned, so nothing reaches the room beneath.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (LiveLoginGuideHelper.isGuideShowing() && LiveLoginGuideHelper.onKeyEvent(keyCode)) {
                return true;
            }
            if (isLoginPageShowing()) {
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    closeLoginPage();
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    return true;
                }
                return loginPage != null && loginPage.dispatchKeyEvent(event);
            }
        }
        // Menu, Enter and D-pad center key-downs go straight to onKeyDown; every other event,
        // including all key-ups, goes to the base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_MENU || event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
            return onKeyDown(event.getKeyCode(), event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void exitRoom() {
        // With DLNA enabled, a start request is sent before leaving. When the host is an
        // ILivePlayOnCurrentActivity, the room only removes itself from the host's fragment
        // manager; any other host is finished. Nothing more happens if the activity is gone or
        // already finishing.
        if (GlobalState.isDlnaEnabled()) {
            DlnaController.sendStartDlna();
        }
        FragmentActivity activity = this.getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof ILivePlayOnCurrentActivity) {
                FragmentManager fm = activity.getSupportFragmentManager();
                if (fm != null) {
                    fm.beginTransaction().remove(this).commitAllowingStateLoss();
                }
            } else {
                activity.finish();
            }

        }
    }

    @Override
    public FrameLayout getPopupWindowContainer() {
        return this.popupWindowContainer;
    }

    @Override
    public View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        KLog.info(TAG, "LivingRoomFragment onCreate:%s", getActivity() instanceof ILivePlayOnCurrentActivity);
        // Order matters: initPlayer needs the inflated layout, roomController.init runs before its
        // onCreateView, and bindLiveInfoObservers uses the TextViews looked up just above, so it
        // must come after them.
        FrameLayout layout = (FrameLayout)inflater.inflate(R.layout.huya_living_room_fragment, container, false);
        focusCatcher = layout.findViewById(R.id.focus_catcher);
        layout.setClickable(true);
        initPlayer(layout);
        KLog.info(TAG, "enter tryActivateChannelPage");
        roomController.init();
        enterTimeMillis = System.currentTimeMillis();
        roomController.onCreateView(layout, LiveRoomImpl.barrageMode());
        liveInfoContainer = layout.findViewById(R.id.ll_temp_live_info_container);
        titleTv = layout.findViewById(R.id.living_temp_title_tv);
        gameTv = layout.findViewById(R.id.living_temp_game_tv);
        watcherCountTv = layout.findViewById(R.id.living_temp_watcher_count_tv);
        attendeeTv = layout.findViewById(R.id.living_temp_attendee_tv);
        popupWindowContainer = layout.findViewById(R.id.popup_window_container);
        popupWindowLeftRightDownContainer = layout.findViewById(R.id.popup_window_left_right_down_container);
        loginContainer = layout.findViewById(R.id.fl_live_login_container);
        matchPanelBackground = layout.findViewById(R.id.match_panel_background);
        bindLiveInfoObservers();
        aiPredictionHelper.init(layout);
        // Starts the one-minute login guide countdown for this room.
        startLoginGuideTimer();
        return layout;
    }

    public final void bindLiveInfoObservers() {
        // The info strip starts hidden and only the notice observer shows it. The attendee label
        // appears only when the subscribe feature is enabled in IAppConfig.
        liveInfoContainer.setVisibility(View.GONE);
        attendeeTv.setVisibility(ServiceCenter.getService(IAppConfig.class).subscribeFeatureEnable() ? View.VISIBLE : View.GONE);

        // Observing with this fragment as owner ties the observer to the fragment's lifecycle. The
        // strip is shown only while the room is living, only for a notice whose room id differs
        // from lastNoticeRoomId, and only when both the description and the game name are
        // non-empty. lastNoticeRoomId changes only in that case. Example: notices for rooms 100,
        // 100 and 200 show the strip for the first and the third.
        ChannelRepository.getInstance().getBeginLiveNotice().observe(this, notice -> BaseApp.runOnMainThread(()->{
            if(ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isLiving()){
                if(notice != null && notice.iRoomId!= lastNoticeRoomId){
                    ServiceCenter.getService(IUserInfoModule.class).getSubscribeState(ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid(), true, new DataCallback<Boolean>() {
                        @Override public void onDataResult(boolean result, @Nullable Boolean aBoolean) {

                        }
                    });

                    if(!TextUtils.isEmpty(notice.sLiveDesc) && !TextUtils.isEmpty(notice.sGameName)){
                        liveInfoContainer.setVisibility(View.VISIBLE);
                        titleTv.setText(notice.sLiveDesc);
                        gameTv.setText(notice.sGameName);
                        lastNoticeRoomId = notice.iRoomId;
                        // Hides the strip again 3000 ms after it was shown.
                        BaseApp.runOnMainThreadDelayed(this::hideTempLiveInfo, 3000);
                    }
                }
            }
        }));
        ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().bindingOnlineCount(this, new ViewBinder<LiveRoomFragment, Long>() {
            @Override
            public boolean bindView(LiveRoomFragment liveRoomFragment, Long aLong) {
                // CountFormatter turns the online count into the watcher label text.
                watcherCountTv.setText(CountFormatter.format(aLong));
                return false;
            }
        });
        ServiceCenter.getService(IUserInfoModule.class).bindingSubscribeStatus(this, new ViewBinder<LiveRoomFragment, Boolean>() {
            @Override
            public boolean bindView(LiveRoomFragment liveRoomFragment, Boolean aBoolean) {
                // In barrage mode, each subscribe status change also refreshes the menu's
                // subscribe list.
                attendeeTv.setText(aBoolean?"已收藏":"加入收藏");
                if(LiveRoomImpl.barrageMode()){
                    MenuRepository.getInstance().requestSubscribeList();
                }
                return false;
            }
        });

        //3秒后自动隐藏主播基本信息
        BaseApp.runOnMainThreadDelayed(this::hideTempLiveInfo, 3000);
    }

    public final void startLoginGuideTimer() {
        // Reapplies the not-logged-in bitrate limit and tells the guide helper that the room was
        // entered. The callback is removed before posting, so only one check is pending when this
        // runs again, for instance from onHiddenChanged(false) after onInitView. The check fires
        // after 60000 ms.
        LiveNoLoginRateHelper.applyLimitToPlayer();
        LiveLoginGuideHelper.onEnterRoom(getRoomKey());
        BaseApp.gMainHandler.removeCallbacks(loginGuideRunnable);
        BaseApp.gMainHandler.postDelayed(loginGuideRunnable, 60000);
    }

    public final void stopLoginGuideTimer() {
        // Mirror of startLoginGuideTimer: drops the pending check, tells the guide helper the room
        // was left and clears the limit.
        BaseApp.gMainHandler.removeCallbacks(loginGuideRunnable);
        LiveLoginGuideHelper.onExitRoom(getRoomKey());
        LiveNoLoginRateHelper.clearLimit();
    }

    public final void hideTempLiveInfo() {
        liveInfoContainer.setVisibility(View.GONE);
    }

    public final Runnable loginGuideRunnable = this::checkLoginGuideOnWatchTime;

    public final void checkLoginGuideOnWatchTime() {
        // Returns silently in three cases: the room is hidden or finishing, there is no popup
        // container yet, or the login page is already up. Any exception from the guide helper is
        // logged rather than thrown, because this runs on the main handler.
        if (isFinished() || isHidden()) {
            return;
        }
        if (popupWindowLeftRightDownContainer == null) {
            return;
        }
        if (isLoginPageShowing()) {
            return;
        }
        try {
            //观看时长达到后尝试展示轻登录引导弹窗
            if (!LiveLoginGuideHelper.shouldTriggerByWatchTime(getRoomKey())) {
                return;
            }
            LiveLoginGuideHelper.tryShowGuideOnWatchTimeReached(getRoomKey(), popupWindowLeftRightDownContainer,
                    () -> ArkUtils.send(new IntPair()));
        } catch (Throwable e) {
            KLog.error(TAG, "checkLoginGuideOnWatchTimeReached fail:%s", e);
        }
    }

    /**
     * Showing means a page view is held. closeLoginPage nulls it first, so this turns false even
     * when the rest of the close fails.
     */
    public final boolean isLoginPageShowing() {
        return loginPage != null;
    }

    public final String getRoomKey() {
        // Built once and cached. The intent's presenterUid is tried first, then the channel's
        // presenter uid, and "live_room" is used when neither is positive. Example: an intent with
        // presenterUid 12345 gives "live_12345"; no extra and a channel uid of 0 give "live_room".
        if (FP.empty(roomKey)) {
            String key = null;
            Intent intent = roomController.getIntent();
            if (intent != null) {
                long presenterUid = intent.getLongExtra("presenterUid", 0);
                if (presenterUid > 0) {
                    key = "live_" + presenterUid;
                }
            }
            if (FP.empty(key)) {
                long presenterUid = ChannelManager.getInstance().getChannelInfo().getPresenterUid();
                key = presenterUid > 0 ? ("live_" + presenterUid) : "live_room";
            }
            roomKey = key;
        }
        return roomKey;
    }

    public final void closeLoginPage() {
        // The fields are copied and cleared before anything that can throw, so the room counts as
        // not showing the page even if restoring layouts or removing the view fails. When no page
        // is shown, layouts are still restored, the container is hidden and the pending rate is
        // reset.
        View page = loginPage;
        ViewGroup container = loginPageContainer;
        loginPage = null;
        loginPageContainer = null;
        try {
            restoreFullScreenAll();
        } catch (Throwable e) {
            KLog.error(TAG, "closeLoginPage, restore player fail:%s", e);
        }
        // The view is removed only if it is still a child of the container it was added to.
        if (page != null && container != null && page.getParent() == container) {
            try {
                container.removeView(page);
            } catch (Throwable e) {
                KLog.error(TAG, "closeLoginPage, remove login page fail:%s", e);
            }
        }
        if (loginContainer != null) {
            loginContainer.setVisibility(View.GONE);
        }
        // Drops the saved bitrate, so onLoginSuccessFromPage must read it before calling this.
        resetLoginRate();
    }

    public final void showLoginPage(int bitrate, int compatibleFlag) {
        // Guards in order: page already showing or room finishing, room not living, no activity,
        // no container, no login module. Each returns without changing any state.
        if (isLoginPageShowing() || isFinished()) {
            return;
        }
        if (!LiveLoginGuideHelper.isCurrentRoomLiving()) {
            KLog.info(TAG, "showLoginPage ignore, room is not living");
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (loginContainer == null) {
            KLog.error(TAG, "showLoginPage, login page container is unavailable");
            return;
        }
        ILiveLoginPageModule module = ServiceCenter.getService(ILiveLoginPageModule.class);
        if (module == null) {
            KLog.error(TAG, "showLoginPage, ILiveLoginPageModule is null");
            return;
        }
        // Hides the menu and dismisses the guide before the page appears.
        if (isMenuShowing()) {
            ArkUtils.send(new HideMenuEvent());
        }
        LiveLoginGuideHelper.dismissGuide(getRoomKey());
        View page;
        String roomTitle = currentRoomTitle();
        // Cancelling closes the page; a successful login applies the saved bitrate through
        // onLoginSuccessFromPage.
        try {
            page = module.createLiveLoginPage(activity, roomTitle, new ILiveLoginPageModule.LiveLoginCallback() {
                @Override
                public void onCancel() {
                    closeLoginPage();
                }

                @Override
                public void onLoginSuccess() {
                    onLoginSuccessFromPage();
                }
            });
        } catch (Throwable e) {
            KLog.error(TAG, "showLoginPage, createLiveLoginPage fail:%s", e);
            return;
        }
        // A failed or null creation leaves the fragment unchanged.
        if (page == null) {
            return;
        }
        loginPage = page;
        // Kept so onLoginSuccessFromPage can switch to the rate that prompted the login.
        loginBitrate = bitrate;
        loginCompatibleFlag = compatibleFlag;
        ViewGroup container = loginContainer;
        loginPageContainer = container;
        loginContainer.setVisibility(View.VISIBLE);
        // bringToFront puts the login container above the overlays that are shrunk next.
        loginContainer.bringToFront();
        container.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        //展示登录页后，直播内容缩小为预览
        layoutAllForLoginPreview();
        // The first layout can fall back to display metrics because the container has not been
        // measured yet. The posted pass repeats it with the measured size, unless the page was
        // closed in the meantime.
        if (loginPageContainer != null) {
            loginPageContainer.post(() -> {
                if (loginPage != null) {
                    layoutAllForLoginPreview();
                }
            });
        }
        KLog.info(TAG, "showLoginPage");
    }

    @Nullable
    private String currentRoomTitle() {
        try {
            BeginLiveNotice notice = ChannelRepository.getInstance().getBeginLiveNotice().getValue();
            if (notice != null && !TextUtils.isEmpty(notice.sLiveDesc)) {
                return notice.sLiveDesc;
            }
        } catch (Throwable e) {
            KLog.error(TAG, "currentRoomTitle, read BeginLiveNotice fail:%s", e);
        }
        return null;
    }

    public final void resetLoginRate() {
        // Integer.MIN_VALUE is the no-pending-rate marker that switchToPendingLoginRate checks.
        loginBitrate = Integer.MIN_VALUE;
        loginCompatibleFlag = 0;
    }

    public final void onLoginSuccessFromPage() {
        // The saved values are read before closeLoginPage because that call resets them. The limit
        // is lifted first, then the saved rate is applied and a toast reports success; a throw
        // anywhere there is logged, and the page stays closed.
        KLog.info(TAG, "onLiveLoginSuccess");
        int bitrate = loginBitrate;
        int flag = loginCompatibleFlag;
        closeLoginPage();
        try {
            LiveNoLoginRateHelper.clearLimit();
            switchToPendingLoginRate(bitrate, flag);
            TvToast.text(BaseApp.gContext.getString(R.string.login_success_unlock_all_rate_toast));
        } catch (Throwable e) {
            KLog.error(TAG, "onLiveLoginSuccess fail:%s", e);
        }
    }

    public final void switchToPendingLoginRate(int bitrate, int flag) {
        // Among the current living bitrate entries, an exact bitrate-and-flag match wins; failing
        // that, the first entry with the same bitrate is used. Example: with entries (2000,0) and
        // (2000,1), flag 1 picks the second and flag 7 the first. No entry at 2000 means a warning
        // and no switch.
        if (bitrate == Integer.MIN_VALUE) {
            return;
        }
        MultiBitrateInfo matched = null;
        for (MultiBitrateInfo info : BitrateManager.getCurrentLivingBitrateInfo()) {
            if (info.getBitrate() != bitrate) {
                continue;
            }
            if (info.getCompatibleFlag() == flag) {
                matched = info;
                break;
            }
            if (matched == null) {
                matched = info;
            }
        }
        if (matched == null) {
            KLog.warn(TAG, "switchToPendingLoginRate, target no longer exists, bitrate=%d", bitrate);
            return;
        }
        // BitrateManager can still refuse the matched entry, in which case nothing is switched.
        if (!BitrateManager.canSwitchTo(matched)) {
            KLog.warn(TAG, "switchToPendingLoginRate rejected, bitrate=%d", bitrate);
            return;
        }
        // The bitrate is stored through GlobalState.setDlnaUid and then announced with
        // BitrateChoiceEvent.
        GlobalState.setDlnaUid(matched.getBitrate());
        ArkUtils.send(new BitrateChoiceEvent(matched.getBitrate()));
        KLog.info(TAG, "switchToPendingLoginRate success, bitrate=%d, compatibleFlag=%d",
                matched.getBitrate(), matched.getCompatibleFlag());
    }

    public final int getContainerWidth() {
        // Falls back to the display width while loginPageContainer is null or not yet measured
        // (width 0).
        if (loginPageContainer != null && loginPageContainer.getWidth() > 0) {
            return loginPageContainer.getWidth();
        }
        return BaseApp.gContext.getResources().getDisplayMetrics().widthPixels;
    }

    public final int getContainerHeight() {
        // Same fallback as getContainerWidth, using the display height.
        if (loginPageContainer != null && loginPageContainer.getHeight() > 0) {
            return loginPageContainer.getHeight();
        }
        return BaseApp.gContext.getResources().getDisplayMetrics().heightPixels;
    }

    public final void layoutAllForLoginPreview() {
        // Applies the preview rectangle to the same seven overlays that restoreFullScreenAll later
        // restores; the two lists must stay in step, or a view would stay shrunk.
        layoutAsLiveLoginPreview(playerContainer);
        layoutAsLiveLoginPreview(barrageHelper.getBarrageContainer());
        layoutAsLiveLoginPreview(roomController.getWaterMaskContainer());
        layoutAsLiveLoginPreview(popupWindowLeftRightDownContainer);
        layoutAsLiveLoginPreview(roomController.getLoadingContainer());
        layoutAsLiveLoginPreview(liveInfoContainer);
        layoutAsLiveLoginPreview(popupWindowContainer);
    }

    private void layoutAsLiveLoginPreview(@Nullable View view) {
        if (view == null) {
            return;
        }
        // The rectangle is a fixed fraction of the container. Example: for 1920x1080, left =
        // round(1920*0.5104167) = 980, top = round(1080*0.21296297) = 230, width = 910 and height
        // = 512.
        int containerWidth = getContainerWidth();
        int containerHeight = getContainerHeight();
        int left = Math.round(containerWidth * 0.5104167f);
        int top = Math.round(containerHeight * 0.21296297f);
        int width = Math.round(containerWidth * 0.47395834f);
        int height = Math.round(containerHeight * 0.47407407f);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            // Margins are measured from the parent's on-screen position, so the rectangle lands at
            // the same screen spot whatever the parent's offset; with no parent, the location
            // stays (0,0). Example: a parent at x = 100 gives leftMargin 880.
            View parent = view.getParent() instanceof View ? (View) view.getParent() : null;
            int[] parentLocation = new int[2];
            if (parent != null) {
                parent.getLocationOnScreen(parentLocation);
            }
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) lp;
            margins.leftMargin = left - parentLocation[0];
            margins.rightMargin = 0;
            margins.topMargin = top - parentLocation[1];
        }
        // Top-left gravity makes the margins act as an absolute offset inside a FrameLayout.
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.TOP | Gravity.LEFT;
        }
        view.setLayoutParams(lp);
    }

    /**
     * Used when the match panel is deselected. It resets the size and the right margin that
     * adjustView set, and leaves gravity and the other margins as they are.
     */
    private void fullScreenView(@Nullable View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).rightMargin = 0;
        }
        view.setLayoutParams(lp);
    }

    /**
     * Gives the view the fixed panel size from the PANEL_ constants, centered vertically against
     * the right edge with PANEL_RIGHT_MARGIN.
     */
    private void adjustView(@Nullable View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = PANEL_WIDTH;
        lp.height = PANEL_HEIGHT;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).rightMargin = PANEL_RIGHT_MARGIN;
        }
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }
        view.setLayoutParams(lp);
    }

    public final void restoreFullScreenAll() {
        restoreFullScreenAfterLiveLogin(playerContainer);
        restoreFullScreenAfterLiveLogin(barrageHelper.getBarrageContainer());
        restoreFullScreenAfterLiveLogin(roomController.getWaterMaskContainer());
        restoreFullScreenAfterLiveLogin(popupWindowLeftRightDownContainer);
        restoreFullScreenAfterLiveLogin(roomController.getLoadingContainer());
        restoreFullScreenAfterLiveLogin(liveInfoContainer);
        restoreFullScreenAfterLiveLogin(popupWindowContainer);
    }

    /**
     * Undoes every field that layoutAsLiveLoginPreview sets: size, the left, right and top
     * margins, and gravity.
     */
    private void restoreFullScreenAfterLiveLogin(@Nullable View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = 0;
            ((ViewGroup.MarginLayoutParams) lp).rightMargin = 0;
            ((ViewGroup.MarginLayoutParams) lp).topMargin = 0;
        }
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.NO_GRAVITY;
        }
        view.setLayoutParams(lp);
    }

    public final void restoreLoginPageFocus() {
        // Posted so it runs after the current layout pass. It does nothing if the page was closed
        // or replaced, is not shown, or a child already has focus. If the page view itself holds
        // focus, that focus is cleared first and then requested again.
        final View preview = loginPage;
        if (preview == null) {
            return;
        }
        preview.post(new Runnable() {
            @Override
            public void run() {
                if (preview != loginPage || !preview.isShown()) {
                    return;
                }
                View focus = preview.findFocus();
                if (focus != null && focus != preview) {
                    return;
                }
                if (focus == preview) {
                    preview.clearFocus();
                }
                if (!preview.requestFocus()) {
                    KLog.warn(TAG, "restoreLoginPageFocus, request focus failed");
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open login page consumes every key here. While the menu exists but is hidden, the AI
        // prediction helper and then the room controller get the key first.
        if (isLoginPageShowing()) {
            return true;
        }
        if (menuFragment != null && !menuFragment.isShowing() && aiPredictionHelper.handleKeyDown(keyCode)) {
            return true;
        } else if (menuFragment != null && !menuFragment.isShowing() && roomController.handleKeyDown(keyCode)) {
            return true;
        }

        // Up, Down and Menu hide the temporary info strip even when the key is handled further on.
        if(keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode ==KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_MENU){
            hideTempLiveInfo();
        }

        // Non-Back keys go to the menu, then to the base class. Back and Escape go to the menu
        // first, so an open menu can handle them; only if it declines does the room exit, and the
        // key is consumed either way.
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
            if(menuFragment != null && menuFragment.onKeyDown(keyCode, event)){
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else if(menuFragment != null && menuFragment.onKeyDown(keyCode, event)){
            return true;
        } else {
            KLog.info(TAG, "onBackClick, finish current live");
            exitRoom();
            return true;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A presenter uid of 0 on the current channel makes the room exit right after its view is
        // built.
        if (ChannelManager.getInstance().getChannelInfo().getPresenterUid() == 0L) {
            KLog.info(TAG, "finish cause sid && subsid=0");
            exitRoom();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Records the onCreate timestamp for the video load statistics before the base class runs.
        ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onFlvMetric("onCreate", System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        // Registering on the bus here pairs with the unregister at the end of onDestroy.
        ArkUtils.register(this);
        roomController.parseArguments(getArguments());
        // The intent is read only after parseArguments has processed the fragment arguments.
        Intent intent = roomController.getIntent();
        if (intent != null) {
            externalSource = intent.getStringExtra("externalsource");
            triggerMode = intent.getStringExtra("trigger_mode");
        }

        if (FP.empty(triggerMode)){
            triggerMode = "0";//一定要有个默认值
        }

        ServiceCenter.getService(INFTVLiveModule.class).setExternalSource(externalSource);

        ServiceCenter.getService(IVideoModule.class).clearVideoData();
        aiPredictionHelper = new TeamWindAiPredictionHelper(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the guide timer and closes any login page. Showing again restarts the
        // timer, which also reapplies the rate limit.
        if (hidden) {
            stopLoginGuideTimer();
            closeLoginPage();
        } else {
            startLoginGuideTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Completes the release that onPause skipped while RoomJumper's ignore flag was set.
        if (RoomJumper.getIgnoreActivityPauseAction()) {
            this.releasePlayback();
        }
        //停止后清除未登录码率限制
        LiveNoLoginRateHelper.clearLimit();
    }

    /**
     * A positive pauseDelay, set by setOrientation, pauses the channel now and releases playback
     * after that many milliseconds unless the fragment resumes first, then resets to 0 so it
     * applies once. With the ignore flag set, release moves to onStop.
     */
    @Override
    public void onPause() {
        if (this.pauseDelay > 0) {
            ChannelManager.getInstance().pause();
            releasePending = true;
            BaseApp.gMainHandler.postDelayed(delayedReleaseRunnable, pauseDelay);
            this.pauseDelay = 0;
        } else if (RoomJumper.getIgnoreActivityPauseAction()) {
            KLog.info(TAG, "do onPause action in onStop");
        } else {
            this.releasePlayback();
        }
        // The AI helper pauses on every path, including the delayed one.
        aiPredictionHelper.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // A release still pending from a delayed pause is dropped, and the media paused then
        // plays on.
        if (releasePending) {
            releasePending = false;
            BaseApp.gMainHandler.removeCallbacks(delayedReleaseRunnable);
            ChannelManager.getInstance().resumeMediaStatus();
        }
        PlayerEnterRoomConfig.setLivePreviewPlay(false);
        if (!LiveRoomImpl.barrageMode()) {
            // Outside barrage mode, the channel repository is set up again here; releasePlayback
            // calls its onDestroy under the matching condition.
            ChannelRepository.getInstance().onCreate();
        }
        super.onResume();

        onResumePlayback();

        barrageHelper.onResume();
        GlobalState.setPendingFlag(true);
        // The ignore flag is cleared once the resume work is done, so the next onPause releases
        // playback normally.
        RoomJumper.setIgnoreActivityPauseAction(false);
        aiPredictionHelper.onResume();
        //恢复时重新应用未登录码率限制
        LiveNoLoginRateHelper.applyLimitToPlayer();

        ArkUtils.send(new ReservedPlaceholder());
    }

    @Override
    public boolean isFinished() {
        // When embedded in an ILivePlayOnCurrentActivity, the room counts as over once it is
        // hidden or being removed, even while the activity lives. Otherwise only a missing or
        // finishing activity counts.
        Activity activity = getActivity();
        if (activity instanceof ILivePlayOnCurrentActivity) {
            return isHidden() || isRemoving() || activity.isFinishing();
        }
        return activity == null || activity.isFinishing();
    }

    @Override
    public boolean isActive() {
        // Follows the fragment's resumed state when embedded and the activity's resumed state for
        // a BaseActivity host; any other host gives false.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof ILivePlayOnCurrentActivity) {
            return isResumed();
        } else if (fragmentActivity instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity)fragmentActivity;
            return activity.isActivityResumed();
        }
        return false;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public int getHandleKeyActionPriority() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMessageLifeCycle() {
        return 5;
    }

    public final void onResumePlayback() {
        KLog.info("LivingRoomFragment", "LivingRoomFragment onResume");
        Activity act = this.getActivity();
        // The first resume only reports that the UI is ready, because initPlayer already attached
        // the video view. Later resumes re-create the video view when releasePlayback has emptied
        // the container.
        if (firstResumePending) {
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onUiEnd(act instanceof ILivePlayOnCurrentActivity);
            firstResumePending = false;
            KLog.debug(TAG, "onWindowFocusChanged");
        } else if (this.playerContainer != null && this.playerContainer.getChildCount() == 0 && act != null && this.videoLayout != null) {
            ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().createVideoView(0, act, this.videoLayout);
            this.playerContainer.addView(videoLayout);
        }

        ServiceCenter.getService(INFTVLiveModule.class).setExternalSource(this.externalSource);

        roomController.resume();
        // Focus goes to the login page when it is shown and to the focus catcher when embedded; a
        // standalone host disables the catcher.
        if(isLoginPageShowing()){
            restoreLoginPageFocus();
        } else if(getActivity() instanceof ILivePlayOnCurrentActivity){
            focusCatcher.requestFocus();
        } else {
            focusCatcher.setFocusable(false);
            focusCatcher.setVisibility(View.GONE);
        }
        // Each resume reports a page view with the presenter's join trace id and the trigger mode.
        long presenter = ChannelManager.getInstance().getChannelInfo().getPresenterUid();
        String pageLocation = LivePlayLauncher.getJoinChannelTraceId(presenter);
        LiveReportHelper.INSTANCE.reportPageView(presenter, pageLocation, triggerMode);
        this.requestAudioFocusAsync();
    }

    public final void requestAudioFocusAsync() {
        // Runs on a background thread 1000 ms later, and skips the request if the room has
        // finished by then.
        KHandlerThread.runAsync(() -> {
            FragmentActivity act = LiveRoomFragment.this.getActivity();
            if (!LiveRoomFragment.this.isFinished()) {
                AudioUtil.requestAudioFocus(act);
            }
        }, 1000);
    }

    public final void initPlayer(View rootView) {
        // With no activity or no player area, the method stops without a player, and
        // barrageHelper.init is skipped as well.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        playerContainer = rootView.findViewById(R.id.media_player_area);
        if (playerContainer == null) {
            KLog.error(TAG, "initView, mPlayerContainer is null!!!");
            return;
        }
        videoLayout = new HYMVideoLayout(activity);
        // The video view is bound to the player before it is added to the container, and
        // onPlayerCreated follows the add.
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().createVideoView(0, activity, videoLayout);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().switchScaleMode(0, 0);
        playerContainer.addView(videoLayout);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().onPlayerCreated(0);

        barrageHelper.init(activity, rootView, roomController);
        // In debuggable builds, a long press on the player opens the menu through ShowMenuEvent.
        if (ArkValue.debuggable()) {
            playerContainer.setOnLongClickListener(view -> {
                ArkUtils.send(new ShowMenuEvent());
                return true;
            });
        }
    }

    public final void releasePlayback() {
        KLog.info(TAG, "onPause");


        // The repository is kept in barrage mode or while RoomJumper's ignore flag is set.
        if (!LiveRoomImpl.barrageMode() && !RoomJumper.getIgnoreActivityPauseAction()) {
            //清空所有缓存
           ChannelRepository.getInstance().onDestroy();
        }
        roomController.release();
        //取消上报
        ServiceCenter.getService(INFTVLiveModule.class).cancelWatchHistoryTask();

        ChannelManager.getInstance().setStopped(true);
        ServiceCenter.getService(IMultiLineModule.class).cleanData(true);

        // Removing the video view here is what makes onResumePlayback rebuild it on the next
        // resume.
        if (playerContainer != null) {
            playerContainer.removeAllViews();
        }

        ArkUtils.send(new OnLeaveChannel(0L, 0L, 0L));
        this.barrageHelper.pauseAction();
    }

    public LiveMenuFragment getMenuFragment() {
        return menuFragment;
    }

    public boolean isMenuShowing() {
        return menuFragment != null && menuFragment.isShowing();
    }

    public void onMenuHidden() {
        // Closing the menu returns the views to full screen, whatever panel was selected.
        onMatchDataPanelSelectChanged(false);
        aiPredictionHelper.onMenuHided();
    }

    public void onMatchDataPanelSelectChanged(boolean selected) {
        // When selected, the panel background is set and every overlay gets the fixed right-hand
        // panel size; when deselected, the background is removed and every overlay goes back to
        // full size. In both branches, the room controller refreshes its layout right after the
        // water-mask container changes.
        if (selected) {
            matchPanelBackground.setBackgroundResource(R.drawable.bg_match_panel);
            adjustView(playerContainer);
            adjustView(barrageHelper.getBarrageContainer());
            adjustView(roomController.getWaterMaskContainer());
            roomController.refreshLayout();
            adjustView(popupWindowLeftRightDownContainer);
            adjustView(roomController.getLoadingContainer());
            adjustView(liveInfoContainer);
            adjustView(popupWindowContainer);
        } else {
         //退出数据面板，恢复全屏播放
            matchPanelBackground.setBackground(null);
            fullScreenView(playerContainer);
            fullScreenView(barrageHelper.getBarrageContainer());
            fullScreenView(roomController.getWaterMaskContainer());
            roomController.refreshLayout();
            fullScreenView(popupWindowLeftRightDownContainer);
            fullScreenView(roomController.getLoadingContainer());
            fullScreenView(liveInfoContainer);
            fullScreenView(popupWindowContainer);
        }
    }

    public void openMatchDataPanel() {
        if (menuFragment != null) {
            menuFragment.openMatchDataPanel();
        }
    }

    @Override
    public void onDestroy() {
        // The guide timer and the login page are torn down before the resources are released, so
        // no delayed guide check fires into a destroyed room.
        stopLoginGuideTimer();
        closeLoginPage();

        releaseResources();
        super.onDestroy();
        // finishOnExit comes from the last PlayRequestEvent this room received.
        ActivityStateChecker.resetViewFocus(finishOnExit);
        if (getActivity() instanceof ILivePlayOnCurrentActivity) {
            ArkUtils.send(new FragmentHost(true));
        }
        ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().unbindingOnlineCount(this);
        ServiceCenter.getService(IUserInfoModule.class).unbindSubscribeStatus(this);
        ArkUtils.unregister(this);
    }

    public final void releaseResources() {
        KLog.info(TAG, "onDestroy");
        // The reported length is the milliseconds since onInitView set enterTimeMillis. Example:
        // entering at 1000 and leaving at 61000 reports "60000".
        roomController.destroy();
        long closeTimeMillis = System.currentTimeMillis();
        long length = closeTimeMillis - this.enterTimeMillis;
        ReportUtil2.reportEventWithArg("Length/Live", String.valueOf(length));
        AudioUtil.releaseAudioFocus(this.getActivity());
        this.barrageHelper.destroyAction();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onFinishActivity(PlayRequestEvent event) {
        // A null event, or one with enabled false, clears the flag.
        finishOnExit = event != null && event.enabled;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLiveSelect(LiveInfoHolder liveInfoHolder) {
        // On a new live selection, the barrage switches over and the menu, if it exists, plays the
        // next live.
        barrageHelper.changeLive();
        if (menuFragment != null) {
            menuFragment.playNextLive();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginOut(EventLogin.LoginOut event) {
        //未登录控制
        LiveNoLoginRateHelper.applyLimitToPlayer();
    }

    //显示登录页
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onShowLiveLoginPageEvent(IntPair pair) {
        // The pair's key is used as the bitrate and its value as the compatible flag kept for
        // after login.
        if (pair == null) {
            return;
        }
        showLoginPage(pair.key, pair.value);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNoLivingItemClick(NoLivingItemClick event) {
        // A live item switches streams in place with the default pull reason. Any other item
        // enters a room and sends a forced, enabled PlayRequestEvent, with priority 500 when the
        // top activity embeds the room. This fragment's own onFinishActivity also receives that
        // event and sets finishOnExit.
        if (event == null || event.item == null) {
            return;
        }
        if(PUtil.isLiveType(event.item)){ //发的是直播项
            ArkUtils.send(new SwitchLive());
            StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM);// 拉流原因
            LiveRoomJumper.INSTANCE.handlerUrl(event.item);
        }else {
            RoomJumper.enterRoom(null, event.item, "onNoLivingItemClick");
            PlayRequestEvent playRequestEvent = new PlayRequestEvent();
            playRequestEvent.forceRefresh = true;
            playRequestEvent.enabled = true;
            Activity activity = (Activity) BaseApp.gStack.getTopActivity();
            if (activity instanceof ILivePlayOnCurrentActivity) {
                playRequestEvent.priority = 500;
            }
            ArkUtils.send(playRequestEvent);
        }

    }

    public LiveBarrageHelper getBarrageHelper() {
        return this.barrageHelper;
    }
}
