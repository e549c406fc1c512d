/*
 * Hosts a DLNA live room: it builds the player view and an optional barrage overlay, forwards
 * lifecycle calls to DLNALiveHelper, and adds the menu child fragment once refreshPage is called.
 * Cast commands arrive through updateDlnaInfo, switchBarrage and switchBitrate. They either send a
 * LivingSelectEvent or act through the menu on the main thread. Pausing resets the channel and
 * removes the video view, and the next resume puts it back into the empty container. A temporary
 * info strip is bound to presenter, online-count and subscribe data, and delayed tasks hide it
 * three seconds after it is shown or bound.
 */
package com.dallevex.nftv.dlna.live.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.GameLiveInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.barrage.BarrageComponent;
import com.dallevex.nftv.barrage.BarrageSettingConfig;
import com.dallevex.nftv.common.GlobalVariable;
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper;
import com.dallevex.nftv.dlna.DLNAUtil;
import com.dallevex.nftv.dlna.live.impl.menu.DLNALiveMenuFragment;
import com.dallevex.nftv.dlna.menu.data.MenuRepository;
import com.dallevex.nftv.live.LiveEvent;
import app.core.ChannelManager;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.PresenterInfo;
import com.dallevex.nftv.live.room.ILiveRoomFragment;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.room.Event;
import com.dallevex.nftv.room.PlayerEnterRoomConfig;
import com.dallevex.nftv.room.api.INFTVLiveModule;
import com.dallevex.nftv.room.api.live.ILivePlayOnCurrentActivity;
import com.dallevex.nftv.setting.api.IAppConfig;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.ui.app.BaseFragment;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.util.NumberUtil;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class DLNALiveRoomFragment extends BaseFragment implements ILiveRoomFragment {

    private static final String TAG = "DLNALiveRoomFragment";

    /**
     * Intent extra key read in initView for the uid handed to the barrage component; it defaults
     * to 0 when absent, which updateDLNAUid replaces with the logged-in uid.
     */
    static final String KEY_UID = "key_dlna_uid";

    private ViewGroup mPlayerContainer;
    private HYMVideoLayout mPlayerLayout;

    private LinearLayout mLLTempLiveInfoContainer;
    private TextView mTempTitleTv;
    private TextView mTempLivingGameTv;
    private TextView mTempOnlineCountTv;
    private TextView mTempAttendeeTv;

    private long mLastPressBackKeyTime = 0;// 上次按下返回键的时间
    /**
     * True until the first resumeAction; that first resume reports the UI end to the monitor, and
     * later resumes instead re-add the player view that pauseAction removed.
     */
    private boolean mFirstWindowFocusChanged = true; // 第一次WindowFocusChanged结束

    /**
     * Receives this fragment's onCreate, onCreateView, onResume, onPause and onDestroy calls, and
     * supplies the intent that initView reads the uid from.
     */
    private final DLNALiveHelper mChannelHelper = new DLNALiveHelper(this);

    /**
     * Null until refreshPage adds it; while null, switchBarrage stores the setting directly,
     * switchBitrate does nothing and updateDlnaInfo always sends a live-select event.
     */
    private DLNALiveMenuFragment mMenuFragment;
    private BarrageComponent mBarrageComponent = null;

    private long mStartWatchTime;
    /**
     * Set from FinishPlayPage events; if it is still false at onDestroy, the last play info is
     * cleared.
     */
    private boolean mToNextPage = false;

    /**
     * Room id last shown in the temporary strip, so repeated presenter updates for the same room
     * do not show it again.
     */
    private long mLastRoomId = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Records the load metric before super.onCreate, so the timestamp covers the whole
        // creation path.
        ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onFlvMetric("onCreate", System.currentTimeMillis());
        super.onCreate(savedInstanceState);

        mChannelHelper.onCreate(getArguments());
    }

    @Override
    protected View onInitView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        KLog.info(TAG, "DLNALiveRoomFragment onCreate");

        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.fragment_dlna_live, viewGroup, false);
        view.setClickable(true);
        initView(view);

        KLog.info(TAG, "enter tryActivateChannelPage");
        mChannelHelper.activateChannelPage(true);
        mStartWatchTime = System.currentTimeMillis();

        // The helper gets the root view only after initView has attached the player and barrage
        // views.
        mChannelHelper.onCreateView(view);

        mLLTempLiveInfoContainer = view.findViewById(R.id.ll_temp_live_info_container);
        mTempTitleTv = view.findViewById(R.id.living_temp_title_tv);
        mTempLivingGameTv = view.findViewById(R.id.living_temp_game_tv);
        mTempOnlineCountTv = view.findViewById(R.id.living_temp_watcher_count_tv);
        mTempAttendeeTv = view.findViewById(R.id.living_temp_attendee_tv);
        // The strip views must be looked up first, because showTempLiveInfoView and its binders
        // write to them right away.
        showTempLiveInfoView();
        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A presenter uid of 0 means the ticket names no channel to play, so the room is left at
        // once.
        if (ChannelManager.getInstance().getTicket().getPresenterUid() == 0L) {
            KLog.info(TAG, "finish cause sid && subsid=0");
            exitRoom();
        }
    }
    /**
     * Creates an HYMVideoLayout, registers it with the live player module under index 0, sets
     * scale mode 0 and adds it to the container. If the activity or container is missing it
     * returns early, leaving mPlayerLayout and mBarrageComponent null, and the later null checks
     * skip that work.
     */
    private void initView(View view) {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            KLog.info(TAG, "LivingRoomFragment initView, activity is null");
            return;
        }

        // 播放控件
        mPlayerContainer = (ViewGroup) view.findViewById(R.id.media_player_area);
        if (mPlayerContainer == null) {
            KLog.error(TAG, "initView, mPlayerContainer is null!!!");
            return;
        }
        mPlayerLayout = new HYMVideoLayout(activity);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().createVideoView(0, activity, mPlayerLayout);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().switchScaleMode(0, 0);
        mPlayerContainer.addView(mPlayerLayout);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().onPlayerCreated(0);

        DLNAFeatureConfigHelper.INSTANCE.dlnaAction();
        // 弹幕控件
        if (DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(true)) {
            mBarrageComponent = new BarrageComponent(activity, (ViewGroup) view.findViewById(R.id.barrage_area));
            Intent intent = mChannelHelper.getIntent();
            if (intent != null) {
                updateDLNAUid(intent.getLongExtra(KEY_UID, 0L));
            }
        }
        // In DLNA mode, reports the barrage switch state back along with the feature flag and the
        // user's barrage setting.
        if(GlobalVariable.isDLNAMode()) {
            KLog.info(TAG, "callback live barrage switch");
            DLNAUtil.notifyBarrageSwitch(true, DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(true), BarrageSettingConfig.barrageModeIsOpen());
        }
    }

    /**
     * Handles a cast request for presenter toPid, passing secondPid to the barrage as the uid. A
     * new presenter, a stopped player 0 or a missing menu sends a select event so the room
     * switches or restarts; otherwise only the bitrate changes. Example: with current uid 100 and
     * toPid 100, while playing with the menu added, it calls changeBitrate; with toPid 200 it
     * sends the event.
     */
    void updateDlnaInfo(long toPid, long secondPid, long bitrate,String from) {
        long currentPid = ChannelManager.getInstance().getTicket().getPresenterUid();
        KLog.info(TAG, "==currentPid:%s, toPid:%s, uid:%s, bitrate:%s", currentPid, toPid, secondPid, bitrate);
        updateDLNAUid(secondPid);
        if (currentPid != toPid || !ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().isPlaying(0) || mMenuFragment == null) {
            GameLiveInfo liveInfo = new GameLiveInfo();
            liveInfo.setLUid(toPid);
            ArkUtils.send(new LiveEvent.LivingSelectEvent(liveInfo,from));
        } else {
            // The menu call is posted to the main thread rather than run on the caller's thread.
            KHandlerThread.runOnMainThread(() -> mMenuFragment.changeBitrate(bitrate));
        }
    }

    /**
     * With the menu present, the menu applies the switch on the main thread; without it, only the
     * stored barrage setting changes.
     */
    void switchBarrage(boolean isOpen) {
        if (mMenuFragment != null) {
              KHandlerThread.runOnMainThread(() -> {
                   mMenuFragment.switchBarrage(isOpen);
              });
        } else {
             BarrageSettingConfig.setBarrageMode(isOpen);
        }
    }

    void switchBitrate(int bitrate) {
        if (mMenuFragment != null) {
            KHandlerThread.runOnMainThread(() -> {
                mMenuFragment.changeBitrate(bitrate);
            });
        }
    }

    /**
     * A non-positive uid falls back to the logged-in user's uid; when nobody is logged in the
     * value passes through unchanged.
     */
    private void updateDLNAUid(long uid) {
        if (uid <= 0 && ServiceCenter.getService(ILoginModule.class).isLogin()) {
            uid = ServiceCenter.getService(ILoginModule.class).getUid();
        }
        if (mBarrageComponent != null) {
            mBarrageComponent.updateDLNAUid(uid);
        }
    }

    @Override
    public void refreshPage() {
        // Adds the menu at most once, and never after the page has finished.
        if (mMenuFragment != null || isFinished()) {
            return;
        }
        mMenuFragment = new DLNALiveMenuFragment();
        FragmentTransaction fg = getChildFragmentManager().beginTransaction();
        fg.add(R.id.root_layout, mMenuFragment, "DLNALiveMenuFragment");
        // commitAllowingStateLoss keeps the add from throwing if the host state is already saved.
        fg.commitAllowingStateLoss();
    }

    /**
     * When hosted by an ILivePlayOnCurrentActivity, the fragment also counts as finished while
     * hidden or being removed; otherwise only a missing or finishing activity counts.
     */
    @Override
    public boolean isFinished() {
        Activity activity = getActivity();
        if (activity instanceof ILivePlayOnCurrentActivity) {
            return isHidden() || isRemoving() || activity.isFinishing();
        } else {
            return activity == null || activity.isFinishing();
        }
    }

    /**
     * Embedded hosts use this fragment's own resumed state, and BaseActivity hosts use the
     * activity's; any other host reports inactive.
     */
    @Override
    public boolean isActive() {
        Activity activity = getActivity();
        if (activity instanceof ILivePlayOnCurrentActivity) {
            return isResumed();
        } else if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).isActivityResumed();
        } else {
            return false;
        }
    }

    @Override
    public void exitRoom() {
        // The helper is called before the host activity finishes.
        DLNAUtil.startToMainIfNeed();
        // 返回大厅
        Activity hostActivity = getActivity();
        if (hostActivity != null && !hostActivity.isFinishing()) {
            hostActivity.finish();
        }
    }

    @Override
    public void setOrientation(int delay) {
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public FrameLayout getPopupWindowContainer() {
        return null;
    }

    @Override
    public FrameLayout getMainContainer() {
        return null;
    }

    @Override
    public void onResume() {
        // The preview-play flag is cleared before super.onResume runs.
        PlayerEnterRoomConfig.setLivePreviewPlay(false);
        super.onResume();
        resumeAction();
        if (mBarrageComponent != null) {
            mBarrageComponent.start();
        }
        GlobalVariable.setNeedRefreshLoginButtonState(true);
    }

    private void resumeAction() {
        KLog.info(TAG, "LivingRoomFragment onResume");
        FragmentActivity activity = getActivity();
        // 第一次WindowFocusChanged结束
        if (mFirstWindowFocusChanged) {
            // 渲染结束
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onUiEnd(activity instanceof ILivePlayOnCurrentActivity);
            mFirstWindowFocusChanged = false;
            KLog.info(TAG, "onWindowFocusChanged");
        } else {
            // An empty container means pauseAction removed the view, so the same layout is
            // registered again under index 0 and re-added.
            if (mPlayerContainer != null && mPlayerContainer.getChildCount() == 0) {
                // 完全从后台切换到前台 待播放的流程
                if (activity != null && mPlayerLayout != null) {
                    ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().createVideoView(0, activity, mPlayerLayout);
                    mPlayerContainer.addView(mPlayerLayout);
                }
            }
        }
        mChannelHelper.onResume();
    }

    @Override
    public void onPause() {
        pauseAction();
        super.onPause();
    }

    /**
     * The helper pauses first, then the channel is reset, the video view is removed, a
     * leave-channel event is sent and the barrage stops.
     */
    private void pauseAction() {
        KLog.info(TAG, "onPause");

        mChannelHelper.onPause();
        // reset pid and sid
        ChannelManager.getInstance().resetChannelAndView(true);

        if (mPlayerContainer != null) {
            mPlayerContainer.removeAllViews();
        }
        ArkUtils.send(new LiveChannelEvent.OnLeaveChannel(0, 0, 0));

        if (mBarrageComponent != null) {
            mBarrageComponent.end();
        }
    }

    @Override
    public void onDestroy() {
        destroyAction();
        super.onDestroy();
        if (!mToNextPage) {
            ServiceCenter.getService(INFTVLiveModule.class).clearLastPlayInfo();
        }
    }

    private void destroyAction() {
        KLog.info(TAG, "onDestroy");

        mChannelHelper.onDestroy();
        // Reports the watch length in milliseconds, measured from the time set in onInitView.
        Report.event("Length/Live", String.valueOf(System.currentTimeMillis() - mStartWatchTime));
        if (mBarrageComponent != null) {
            mBarrageComponent.release();
        }
        // Releases the three binders registered in showTempLiveInfoView.
        ServiceCenter.getService(ILiveInfoModule.class).unbindingPresenterLivingInfo(this);
        ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().unbindingOnlineCount(this);
        ServiceCenter.getService(IUserInfoModule.class).unbindSubscribeStatus(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLiveSelect(LiveEvent.LivingSelectEvent event) {
        if (mBarrageComponent != null) {
            mBarrageComponent.reset();
        }
        if (mMenuFragment != null) {
            mMenuFragment.playNextLive();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onFinishActivity(Event.FinishPlayPage event) {
        if (event != null) {
            mToNextPage = event.toNext;
        } else {
            mToNextPage = false;
        }
    }

    /**
     * Up, Down and Menu hide the strip but still go to the menu below. Back and Escape are always
     * consumed: the menu handles them first, and otherwise the room is exited.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                || keyCode == KeyEvent.KEYCODE_MENU) {
            hideTempLiveInfoView();
        }
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE){
            if (mMenuFragment != null && mMenuFragment.onKeyDown(keyCode, event)) {
                return true;
            } else {
                exitRoom();
                return true;
            }
        }
        if (mMenuFragment != null && mMenuFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The strip starts hidden and becomes visible only when the presenter binder sees a new room
     * with both a description and a game name. The attendee label shows only when the subscribe
     * feature is enabled.
     */
    private void showTempLiveInfoView() {
        mLLTempLiveInfoContainer.setVisibility(View.GONE);
        mTempAttendeeTv.setVisibility(ServiceCenter.getService(IAppConfig.class).subscribeFeatureEnable() ? View.VISIBLE : View.GONE);
        ServiceCenter.getService(ILiveInfoModule.class)
                .bindPresenterLivingInfo(this, new ViewBinder<DLNALiveRoomFragment, PresenterInfo>() {
                    @Override
                    public boolean bindView(DLNALiveRoomFragment dlnaLiveRoomFragment, PresenterInfo presenterInfo) {
                        // Reacts only while live, with a notice whose room id differs from
                        // mLastRoomId.
                        if (ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isLiving() &&
                                presenterInfo != null && presenterInfo.notice != null &&
                                presenterInfo.notice.iRoomId != mLastRoomId) {
                            // Requests the subscribe state for the presenter; the callback here
                            // ignores the result.
                            ServiceCenter.getService(IUserInfoModule.class).getSubscribeState(presenterInfo.notice.getLPresenterUid(),
                                    true, (res, count) -> { });
                            if (!TextUtils.isEmpty(presenterInfo.notice.sLiveDesc) && !TextUtils.isEmpty(presenterInfo.notice.sGameName)) {
                                mLLTempLiveInfoContainer.setVisibility(View.VISIBLE);
                                mTempTitleTv.setText(presenterInfo.notice.sLiveDesc);
                                mTempLivingGameTv.setText(presenterInfo.notice.sGameName);
                                mLastRoomId = presenterInfo.notice.iRoomId;
                                // Each display schedules its own hide three seconds later; an
                                // earlier pending hide may close it sooner.
                                BaseApp.runOnMainThreadDelayed(() -> hideTempLiveInfoView(), 3000);
                            }
                        }
                        return false;
                    }
                });
        ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().bindingOnlineCount(this, new ViewBinder<DLNALiveRoomFragment, Long>() {
            @Override
            public boolean bindView(DLNALiveRoomFragment room, Long onlineCount) {
                // Formats the online count with NumberUtil before showing it.
                mTempOnlineCountTv.setText(NumberUtil.getNum(onlineCount));
                return false;
            }
        });
        ServiceCenter.getService(IUserInfoModule.class).bindingSubscribeStatus(this, new ViewBinder<DLNALiveRoomFragment, Boolean>() {
            @Override
            public boolean bindView(DLNALiveRoomFragment dlnaLiveRoomFragment, Boolean subscribe) {
                // Labels the attendee view by subscribe state and refreshes the menu's subscribe
                // list on each update.
                mTempAttendeeTv.setText(subscribe ? "已收藏" : "收藏直播");
                MenuRepository.getInstance().requestSubscribeList();
                return false;
            }
        });
        // Hides the strip three seconds after binding, even if no room info has arrived yet.
        BaseApp.runOnMainThreadDelayed(() -> hideTempLiveInfoView(), 3000);
    }

    private void hideTempLiveInfoView() {
        mLLTempLiveInfoContainer.setVisibility(View.GONE);
    }
}
