/*
 * Runs a live-channel playback screen as a fragment, either embedded in an activity of type
 * ILivePlayOnCurrentActivity or as the main content of another activity. onCreate takes the
 * external source from the LivingHelper's intent and registers for bus events, and onInitView
 * builds the video layout, activates the channel page and starts a short-lived info banner fed by
 * observers. onResume reattaches the video view and reports a page view, while onPause tears down
 * channel, media and line data and empties the player container, optionally after a delay set
 * through setOrientation. Key presses go to the helper first, then to the menu child fragment, and
 * exitRoom either removes the fragment or finishes the activity depending on the host.
 */
package com.dallevex.nftv.livingroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.nftv.common.util.PUtil;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.R;
import com.dallevex.nftv.common.GlobalVariable;
import com.dallevex.nftv.live.LiveEvent;
import com.dallevex.nftv.live.LiveRoomEntrance;
import app.core.ChannelManager;
import com.dallevex.nftv.live.room.ILiveRoomFragment;
import com.dallevex.nftv.livingroom.fragment.LiveMenuFragment;
import com.dallevex.nftv.livingroom.repositorys.ChannelRepository;
import com.dallevex.nftv.opensecond.LiveSecondHelper;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent;
import com.dallevex.nftv.player.live.api.multiline.IMultiLineModule;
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
import com.dallevex.nftv.util.AudioUtil;
import com.dallevex.nftv.util.NumberUtil;
import com.dallevex.nftv.util.module.DataCallback;
import com.dallevex.nftv.utils.ActivityNavigation;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class LiveRoomFragment extends BaseFragment implements ILiveRoomFragment {

    private static final String TAG = "LivingRoomFragment";
    /**
     * True until the first resumeAction: that first resume reports the UI-end metric, while each
     * later resume re-adds the video view that pauseAction removed.
     */
    private boolean mFirstWindowFocusChanged = true;
    /**
     * Helper receives the fragment's lifecycle calls in order (onCreate, onCreateView, onResume,
     * onPause, onDestroy) and gets the first chance at every key press routed to onKeyDown.
     */
    private final LivingHelper mChannelHelper = new LivingHelper(this);

    private ViewGroup mPlayerContainer;
    private LiveMenuFragment mMenuFragment;
    private FrameLayout mPopupWindowContainer;
    private FrameLayout mPopupWindowContainer2;
    private String mExternalSource;
    private View mFocusCatcher;
    /**
     * Set when the view is built; destroyAction subtracts it from the current time, so a 90-second
     * visit reports "90000".
     */
    private long mStartWatchTime;

    private LinearLayout mLLTempLiveInfoContainer;
    private TextView mTempAttendeeTv;
    private TextView mTempLivingGameTv;
    private TextView mTempOnlineCountTv;
    private TextView mTempTitleTv;

    /**
     * 暂停时的延时
     */
    private int mPauseActionDelayTime = 0;
    /**
     * Set from FinishPlayPage events; onDestroy passes it to resetViewFocus and keeps the last
     * play info when it is true.
     */
    private boolean mToNextPage = false;
    /**
     * Room id of the last begin-live notice shown in the banner, so a repeated notice for the same
     * room is ignored; starts at 0.
     */
    private long mLastRoomId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Recorded before super.onCreate so the timestamp marks the very start of fragment
        // creation.
        ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onFlvMetric("onCreate", System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        // Needed for the @Subscribe handlers below; undone as the last step of onDestroy.
        ArkUtils.register(this);

        // The helper must receive the arguments before its intent is read; if the intent is null,
        // mExternalSource stays null and null is passed on.
        mChannelHelper.onCreate(getArguments());
        Intent intent = mChannelHelper.getIntent();
        if (null != intent){
            mExternalSource = intent.getStringExtra("externalsource");
        }
        // Pushed here and again on every resume, so the live module sees this room's source after
        // returning from another page.
        ServiceCenter.getService(INFTVLiveModule.class).setExternalSource(mExternalSource);
        ServiceCenter.getService(IVideoModule.class).clearVideoData();
    }

    @Override
    protected View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KLog.info(TAG, "LivingRoomFragment onCreate:%s",getActivity() instanceof ILivePlayOnCurrentActivity);
        FrameLayout contentView = (FrameLayout) inflater.inflate(R.layout.huya_living_room_fragment, container, false);
        //get the focusView;
        mFocusCatcher = contentView.findViewById(R.id.focus_catcher);
        // A clickable root consumes touches that no child handles instead of letting them fall
        // through to views behind the fragment.
        contentView.setClickable(true);
        // The player view is created before the channel page is activated.
        addPlayerView(contentView);

        KLog.info(TAG, "enter tryActivateChannelPage");
        mChannelHelper.activateChannelPage();

        mStartWatchTime = System.currentTimeMillis();
        mChannelHelper.onCreateView(contentView);
        mLLTempLiveInfoContainer = (LinearLayout) contentView.findViewById(R.id.ll_temp_live_info_container);
        mTempTitleTv = (TextView) contentView.findViewById(R.id.living_temp_title_tv);
        mTempLivingGameTv = (TextView) contentView.findViewById(R.id.living_temp_game_tv);
        mTempOnlineCountTv = (TextView) contentView.findViewById(R.id.living_temp_watcher_count_tv);
        mTempAttendeeTv = (TextView) contentView.findViewById(R.id.living_temp_attendee_tv);
        mPopupWindowContainer = (FrameLayout) contentView.findViewById(R.id.popup_window_container);
        mPopupWindowContainer2 = (FrameLayout) contentView.findViewById(R.id.popup_window_left_right_down_container);

        // Must come after the lookups above, because it dereferences the banner views straight
        // away.
        showTempLiveInfoView();
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A presenter uid of 0 leaves the room right after the view is created.
        if (ChannelManager.getInstance().getTicket().getPresenterUid() == 0) {
            KLog.info(TAG, "finish cause sid && subsid=0");
            exitRoom();
            return;
        }
    }

    /**
     * Returns early when there is no activity or no media_player_area container, leaving
     * mPlayerLayout null so resumeAction never re-adds a view; all player calls use player id 0L.
     */
    private void addPlayerView(View rootView) {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        mPlayerContainer = ((ViewGroup) rootView.findViewById(R.id.media_player_area));
        if (null == mPlayerContainer) {
            KLog.error(TAG, "initView, mPlayerContainer is null!!!");
            return;
        }
        // Kept in a field so resumeAction can reattach this same layout after pauseAction has
        // emptied the container.
        mPlayerLayout = new HYMVideoLayout(activity);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().createVideoView(0L, activity, mPlayerLayout);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().switchScaleMode(0L, 0);
        mPlayerContainer.addView(mPlayerLayout);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().onPlayerCreated(0L);
    }

    /**
     * Posted with a 1000 ms delay; isFinished is checked when the task runs, so a fragment closed
     * in the meantime does not take audio focus.
     */
    private void requestAudioFocus(){
        KHandlerThread.runAsync(() -> {
            FragmentActivity activity = getActivity();
            if (!isFinished()){
                AudioUtil.requestAudioFocus(activity);
            }
        }, 1000);

    }
    private HYMVideoLayout mPlayerLayout;

    @Override
    public void refreshPage() {
        if (null == mMenuFragment && !isFinished()) {
            mMenuFragment = new LiveMenuFragment();
            mMenuFragment.setFocusCatcher(mFocusCatcher);
            FragmentManager fragmentManager = getChildFragmentManager();
            if (null != fragmentManager) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.root_layout, mMenuFragment, "LiveMenuFragment");
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public boolean isFinished() {
        Activity activity = getActivity();
        if (activity instanceof ILivePlayOnCurrentActivity) {
            if (isHidden() || isRemoving()) {
                return true;
            }
            if (null != activity && !activity.isFinishing()) {
                return false;
            }
        } else {
            if (null != activity && !activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isActive() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ILivePlayOnCurrentActivity) {
            return isResumed();
        } else {
            return activity instanceof BaseActivity && ((BaseActivity) activity).isActivityResumed();
        }
    }

    @Override
    public void exitRoom() {
        FragmentActivity activity = getActivity();
        if (null != activity && !activity.isFinishing()) {
            if (activity instanceof ILivePlayOnCurrentActivity) {
                FragmentManager fm = activity.getSupportFragmentManager();
                if (null != fm) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.remove(this);
                    transaction.commitAllowingStateLoss();
                }
            } else {
                activity.finish();
            }
        }
    }

    @Override
    public FrameLayout getPopupWindowContainer() {
        return mPopupWindowContainer;
    }

    @Override
    public FrameLayout getMainContainer() {
        return mPopupWindowContainer2;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onResume() {
        // The repository is started here and stopped in pauseAction, so each resume and pause pair
        // opens and closes it once.
        PlayerEnterRoomConfig.setLivePreviewPlay(false);
        ChannelRepository.getInstance().onCreate();
        super.onResume();
        resumeAction();
        GlobalVariable.setNeedRefreshLoginButtonState(true);
    }

    private void resumeAction() {
        KLog.info(TAG, "LivingRoomFragment onResume");
        FragmentActivity activity = getActivity();
        if (mFirstWindowFocusChanged) {
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onUiEnd(activity instanceof ILivePlayOnCurrentActivity);
            mFirstWindowFocusChanged = false;
            KLog.debug(TAG, "onWindowFocusChanged");
        }else{
            // On later resumes pauseAction has emptied the container; the child-count check stops
            // the same layout being added twice, and a new video view is created for it first.
            if (mPlayerContainer != null && mPlayerContainer.getChildCount() == 0 && activity != null) {
                if (mPlayerLayout != null) {
                    ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().createVideoView(0L, activity, mPlayerLayout);
                    mPlayerContainer.addView(mPlayerLayout);
                }
            }

        }
        ServiceCenter.getService(INFTVLiveModule.class).setExternalSource(mExternalSource);
        mChannelHelper.onResume();
        // Only an embedded host uses the focus catcher; elsewhere it is made unfocusable and
        // removed from layout so it cannot take focus.
        if(getActivity() instanceof ILivePlayOnCurrentActivity){
            mFocusCatcher.requestFocus();
        }else{
            mFocusCatcher.setFocusable(false);
            mFocusCatcher.setVisibility(View.GONE);
        }
        // A page view is reported on every resume, tagged with the presenter uid and its
        // join-channel trace id.
        long presenterUid = ChannelManager.getInstance().getTicket().getPresenterUid();
        LivingHelper.reportPageView(presenterUid,LiveRoomEntrance.getJoinChannelTraceId(presenterUid));
        requestAudioFocus();
    }

    @Override
    public void onPause() {
        if(mPauseActionDelayTime > 0) {
            ChannelManager.getInstance().justPauseMedia();
            KHandlerThread.runOnMainThread(()->{pauseAction();}, mPauseActionDelayTime);
            mPauseActionDelayTime = 0;
        } else {
            pauseAction();
        }
        super.onPause();
    }

    @Override
    public void setOrientation(int millis) {
        this.mPauseActionDelayTime = millis;
    }

    /**
     * Teardown order: stop the repository, pause the helper, cancel the watch-history task, reset
     * the channel and view, clean multi-line data, empty the player container, then announce
     * leaving the channel with zero ids.
     */
    private void pauseAction() {
        KLog.info(TAG, "onPause");
        ChannelRepository.getInstance().onDestroy();
        mChannelHelper.onPause();
        ServiceCenter.getService(INFTVLiveModule.class).cancelWatchHistoryTask();
        ChannelManager.getInstance().resetChannelAndView(true);
        ServiceCenter.getService(IMultiLineModule.class).cleanData(true);
        if (null != mPlayerContainer) {
            mPlayerContainer.removeAllViews();
        }
        ArkUtils.send(new LiveChannelEvent.OnLeaveChannel(0L, 0L, 0L));

    }

    @Override
    public void onDestroy() {
        destroyAction();
        super.onDestroy();
        LiveSecondHelper.resetViewFocus( mToNextPage );
        if(getActivity() instanceof ILivePlayOnCurrentActivity){
            ArkUtils.send(new LiveEvent.LiveRoomEvent(true));
        }
        if(!mToNextPage){
            ServiceCenter.getService(INFTVLiveModule.class).clearLastPlayInfo();
        }
        ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().unbindingOnlineCount(this);
        ServiceCenter.getService(IUserInfoModule.class).unbindSubscribeStatus(this);
        ArkUtils.unregister(this);
    }

    private void destroyAction() {
        KLog.info(TAG, "onDestroy");
        mChannelHelper.onDestroy();
        // Elapsed milliseconds since the view was built.
        long watchTime = System.currentTimeMillis() - mStartWatchTime;
        Report.event("Length/Live", String.valueOf(watchTime));
        AudioUtil.releaseAudioFocus( getActivity());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (event.getKeyCode() == KeyEvent.KEYCODE_MENU
                    || event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
            return onKeyDown(event.getKeyCode(), event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mChannelHelper.onKeyDown(keyCode)) {
            return true;
        }

        if(keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_MENU){
            hideTempLiveInfoView();
        }

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (null != mMenuFragment && mMenuFragment.onKeyDown(keyCode, event)) {
                return true;
            }

            if (mChannelHelper.currentIsLiveEndStatus()) {
                exitRoom();
                return true;
            } else {
                exitRoom();
                return true;
            }
        }
        if (null != mMenuFragment && mMenuFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getMessageLifeCycle() {
        return 5;
    }

    @Override
    public int getHandleKeyActionPriority() {
        return Integer.MAX_VALUE;
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onFinishActivity(Event.FinishPlayPage event){
        mToNextPage = (null != event && event.toNext);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void OnGetLivingInfo(LiveChannelEvent.OnGetLivingInfo event) {
        ServiceCenter.getService(IUserInfoModule.class).getSubscribeState(ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid(), true, new DataCallback<Boolean>() {
            @Override
            public void onDataResult(boolean isDataOk, Boolean isSubscribed) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNoLivingItemClick(LiveChannelEvent.NoLivingItemClick event) {
        if (null == event || null == event.item) {
            return;
        }

        // Live items switch the stream in place through URL handling; any other content type opens
        // the play room and asks the current play page to close.
        boolean isLive = event.item.iContentType == PUtil.CONTENT_LIVE ? true : false;
        if (isLive) {//直播的内容
            ArkUtils.send(new LiveChannelEvent.SwitchLive());
            StreamConfigHelper.setPullStreamReason(HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM);
            ActivityNavigation.handlerUrl(event.item);
        } else {//回看的内容
            ActivityNavigation.enterPlayRoom(null, event.item, "onNoLivingItemClick");
            Event.FinishPlayPage finishPlayPage = new Event.FinishPlayPage();
            finishPlayPage.needResetFocus = true;
            // needResetFocus and toNext mark this as a jump between rooms, which keeps the last
            // play info when this fragment is destroyed.
            finishPlayPage.toNext = true;//直播间之间跳转使用
            if(BaseApp.gStack.getTopActivity() instanceof ILivePlayOnCurrentActivity){
                // The close is delayed 500 ms only when the top activity is an embedded-play host.
                finishPlayPage.delay = 500;
            }
            ArkUtils.send(finishPlayPage);
        }
    }


    /**
     * The banner starts hidden, and the subscribe label is shown only when the subscribe feature
     * is enabled; observers then fill it and hide it again after 3000 ms.
     */
    private void showTempLiveInfoView() {
        mLLTempLiveInfoContainer.setVisibility(View.GONE);
        mTempAttendeeTv.setVisibility(ServiceCenter.getService(IAppConfig.class).subscribeFeatureEnable() ? View.VISIBLE : View.GONE);

        ChannelRepository.getInstance().getBeginLiveNotice().observe(this, beginLiveNotice -> BaseApp.runOnMainThread(() -> {

            // Skips notices that arrive while the channel is not live, null notices, and a repeat
            // of the room already shown.
            if (!ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isLiving() || null == beginLiveNotice || beginLiveNotice.iRoomId == mLastRoomId) {
                return;
            }

            //判断状态，获取系统订阅状态
            ServiceCenter.getService(IUserInfoModule.class).getSubscribeState(ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid(), true, new DataCallback<Boolean>() {
                @Override
                public void onDataResult(boolean isDataOk, Boolean isSubscribed) {
                }
            });

            // Both a description and a game name are required; mLastRoomId is left unchanged here,
            // so a later notice for the same room with full text can still be shown.
            if (TextUtils.isEmpty(beginLiveNotice.sLiveDesc) || TextUtils.isEmpty(beginLiveNotice.sGameName)) {
                return;
            }

            mLLTempLiveInfoContainer.setVisibility(View.VISIBLE);
            mTempTitleTv.setText(beginLiveNotice.sLiveDesc);
            mTempLivingGameTv.setText(beginLiveNotice.sGameName);
            // Recorded only once the banner is actually shown.
            mLastRoomId = beginLiveNotice.iRoomId;

            BaseApp.runOnMainThreadDelayed(this::hideTempLiveInfoView, 3000);
        }));

        // Online
        ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().bindingOnlineCount(this, new ViewBinder<LiveRoomFragment, Long>() {

            @Override
            public boolean bindView(LiveRoomFragment livingRoomFragment, Long onlineCount) {
                // Updates the watcher count each time the bound online count changes.
                mTempOnlineCountTv.setText(NumberUtil.getNum(onlineCount));
                return false;
            }
        });

        // Subscribe status
        ServiceCenter.getService(IUserInfoModule.class).bindingSubscribeStatus(this, new ViewBinder<LiveRoomFragment, Boolean>() {
            @Override
            public boolean bindView(LiveRoomFragment livingRoomFragment, Boolean aBoolean) {
                // True shows the already-favourited label, false shows the prompt to favourite.
                mTempAttendeeTv.setText(aBoolean ? "已收藏" : "收藏直播");
                return false;
            }
        });

        // A hide is also scheduled 3000 ms after view creation, independent of any notice.
        BaseApp.runOnMainThreadDelayed(this::hideTempLiveInfoView, 3000);

    }

    private void hideTempLiveInfoView() {
        // Called by the timers and by the Up, Down and Menu keys.
        mLLTempLiveInfoContainer.setVisibility(View.GONE);
    }

}
