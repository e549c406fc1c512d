/*
 * Hosts a TV video playback room. onInitView reads an Intent from the fragment arguments, builds
 * the presenter and, only if the video info is valid, creates the DLNA guide helper, initialises
 * the controllers and binds a temporary info overlay to the current video and its subscribe
 * status. Lifecycle callbacks are forwarded to a ListenerDispatcher and the presenter. Key presses
 * go first to the DLNA helper, then to back handling, then to the presenter. Event bus handlers
 * close the room on a play request, or switch to a live room or another video when a no-living
 * item is clicked.
 */
package com.dallevex.nftv.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.live.room.api.ILivePlayOnCurrentActivity;
import com.dallevex.nftv.live.room.api.INFTVLiveModule;
import com.dallevex.nftv.room.RoomModule;
import com.dallevex.nftv.setting.api.IAppConfig;
import com.dallevex.nftv.ui.app.BaseFragment;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.util.UniversalClickUtil;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.contract.IVideoRoomContract;
import com.dallevex.nftv.video.contract.VideoRoomPresenter;
import com.dallevex.nftv.video.room.R;
import com.dallevex.nftv.video.view.VideoGuideDlnaViewHelper;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import app.core.AdvanceVideoPlayerManager;
import app.core.CountFormatter;
import app.core.FragmentHost;
import app.core.GlobalState;
import app.core.ListenerDispatcher;
import com.dallevex.nftv.room.Event;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.NoLivingItemClick;
import app.core.PlayRequestEvent;
import app.core.PlayerReporter;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.VideoFragmentHelper;

public class VideoRoomFragment extends BaseFragment
        implements IVideoRoomContract.IVideoRoomView {

    /**
     * Inflated in onInitView; setControlsVisible returns early while this is still null.
     */
    private View rootView;
    /**
     * Created in onInitView before any early return, so onStart, onStop, onResume, onPause and
     * onDestroy can notify it even when the room closed without a presenter.
     */
    private ListenerDispatcher playLifecycle;
    /**
     * Stays null when onInitView ended early, which is why the lifecycle and key paths check it
     * before use.
     */
    private IVideoRoomContract.IVideoRoomPresenter presenter;
    private TextView hintView;
    /**
     * Set only by hideHintTask; once true, setControlsVisible never shows the hint again for this
     * fragment instance.
     */
    private boolean hintDismissed = false;
    // 强制关闭Activity
    private boolean forceFinish = false;

    /**
     * Overlay with title, category, play count and subscribe label; bindVideoInfo shows it, and it
     * is hidden after 3 seconds or by any key the DLNA helper does not consume.
     */
    LinearLayout mTempLiveInfoViewContainer;
    private TextView mTempTitleTv;
    private TextView mTempGameTv;
    private TextView mTempWatcherTv;
    private TextView mTempSubscribeTv;

    private FrameLayout popupContainer;
    private FrameLayout popupContainer2;
    /**
     * Created in onInitView only after the presenter reports valid video info, so the wrapper
     * methods below fall back to defaults while it is null.
     */
    private VideoGuideDlnaViewHelper dlnaHelper = null;

    /**
     * Posted on the main handler 10 seconds after the hint becomes visible; it also latches
     * hintDismissed, so the hint is hidden for good.
     */
    final Runnable hideHintTask = () -> {
        if (hintView != null){
            hintDismissed = true;
            hintView.setVisibility(View.GONE);
        }
    };

    /**
     * Vid last shown in the overlay. A later binding with the same vid hides the overlay instead
     * of showing it again; 0 means nothing shown yet, and a vid of 0 is treated as invalid.
     */
    private long mCurrentVid = 0;
    /**
     * Registers two binders with the service modules; both are released in onDestroy, and the
     * current video binder is also released in onPause.
     */
    private void bindVideoInfo() {

        mTempLiveInfoViewContainer.setVisibility(View.GONE);
        mTempSubscribeTv.setVisibility(ServiceCenter.getService(IAppConfig.class).subscribeFeatureEnable() ? View.VISIBLE : View.GONE);
        ServiceCenter.getService(IVideoModule.class).bindingCurrentVideoInfo(this, new ViewBinder<VideoRoomFragment, VideoInfo>() {
            @Override
            public boolean bindView(VideoRoomFragment videoRoomFragment, VideoInfo videoInfo) {
                // Example: the first binding with lVid 42 shows the overlay and stores 42; a
                // second binding with lVid 42 takes this branch and hides it.
                if (videoInfo == null || TextUtils.isEmpty(videoInfo.sVideoTitle) || videoInfo.lVid == 0
                        || videoInfo.lVid == mCurrentVid) {
                    mTempLiveInfoViewContainer.setVisibility(View.GONE);
                    KLog.info("VideoRoomFragment", "bindingCurrentVideoInfo hideTempLiveInfoView");

                } else {
                    // For a fake live the overlay stays hidden, but its fields are still filled
                    // and the subscribe lookup uses fakeItemId instead of the video's vid.
                    boolean isFake = dlnaHelper.checkIsFakeLive("fragmentGet");
                    if (isFake){
                        mTempLiveInfoViewContainer.setVisibility(View.GONE);
                    } else {
                        mTempLiveInfoViewContainer.setVisibility(View.VISIBLE);
                    }
                    // The title held by RoomModule takes precedence over the title in the video
                    // info.
                    String title = RoomModule.INSTANCE.getVideoTitle();
                    if (!TextUtils.isEmpty(title)) {
                        mTempTitleTv.setText(title);
                    } else {
                        mTempTitleTv.setText(videoInfo.sVideoTitle);
                    }

                    if (!TextUtils.isEmpty(videoInfo.sCategory)) {
                        mTempGameTv.setVisibility(View.VISIBLE);
                        mTempGameTv.setText(videoInfo.sCategory);
                    } else {
                        mTempGameTv.setVisibility(View.GONE);
                    }
                    mTempWatcherTv.setText(CountFormatter.format(videoInfo.lVideoPlayNum));
                    mCurrentVid = videoInfo.lVid;
                    // The callback ignores its result; the label text is set only by the subscribe
                    // status binder below.
                    ServiceCenter.getService(IUserInfoModule.class).getSubscribeState(isFake?fakeItemId():videoInfo.lVid, isFake, (aBoolean, s) -> {

                    });
                    if (!isFake) {
                        // Each time a new video is shown, another hide is scheduled 3 seconds
                        // later.
                        BaseApp.runOnMainThreadDelayed(() -> {
                            hideTempLiveInfo();
                        }, 3000);
                    }
                    KLog.info("VideoRoomFragment", "bindingCurrentVideoInfo showTempLiveInfoView");
                }
                return false;
            }
        });
        ServiceCenter.getService(IUserInfoModule.class).bindingSubscribeStatus(this, new ViewBinder<VideoRoomFragment, Boolean>() {
            @Override
            public boolean bindView(VideoRoomFragment videoRoomFragment, Boolean aBoolean) {
                mTempSubscribeTv.setText(aBoolean ? "已收藏" : "收藏视频");
                return false;
            }
        });

        // Hides the overlay 3 seconds after binding is set up, whether or not video info has
        // arrived by then.
        BaseApp.runOnMainThreadDelayed(() -> {
            hideTempLiveInfo();
        }, 3000);
    }

    private void hideTempLiveInfo() {
        mTempLiveInfoViewContainer.setVisibility(View.GONE);
    }

    @Override
    public int getHandleKeyActionPriority() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMessageLifeCycle() {
        return 5;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public ListenerDispatcher getControllerManager() {
        return playLifecycle;
    }

    @Override
    public FrameLayout getVideoContainer() {
        // The video container is the second popup container, not a separate view.
        return popupContainer2;
    }

    @Override
    public void checkDlnaGuideView(@NonNull NFTVListItem nftvListItem) {
        if (dlnaHelper != null) {
            dlnaHelper.checkDlnaGuideView(nftvListItem);
        }
    }

    @Override
    public boolean checkIsFakeLive(String from) {
        // Before the helper exists, nothing is treated as fake live.
        if (dlnaHelper != null) {
            return dlnaHelper.checkIsFakeLive(from);
        }
        return false;
    }

    @Override
    public Activity getActivity2() {
        return getActivity();
    }

    @Override
    public FrameLayout getPopupWindowContainer() {
        return popupContainer;
    }

    @Override
    public void setControlsVisible(boolean showBottom) {

        // The hint comes from the presenter and is skipped when its code is null or negative or
        // its text is empty.
        if (hintDismissed){
            return;
        }

        if (rootView == null) {
            return;
        }

        Pair<Integer, String> hint = presenter.getNoLivingMessage();

        if (hint.first == null || hint.first < 0  || FP.empty(hint.second)){
            return;
        }

        if (hintView == null){
            hintView = (TextView) rootView.findViewById(R.id.video_from_page_hint);
        }

        hintView.setText(hint.second);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) hintView.getLayoutParams();
        // A larger bottom offset is used when the bottom controls are shown.
        if (showBottom) {
            params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dph560);
        }else {
            params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dph25);
        }
        hintView.setLayoutParams(params);

        // The hide timer is restarted only on this transition, so repeated calls while the hint is
        // visible do not extend its 10 seconds.
        if (hintView.getVisibility() != View.VISIBLE){ //从不可见状态，切换到可见状态

            // Clearing any pending task first keeps at most one hide pending.
            BaseApp.gMainHandler.removeCallbacks(hideHintTask);
            BaseApp.gMainHandler.postDelayed(hideHintTask, 10 * DateUtils.SECOND_IN_MILLIS);

            hintView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVideoInfo(VideoInfo videoInfo) {

    }

    @Override
    public void setBackgroundVisible(boolean visible) {

    }

    /**
     * Does nothing when detached or already finishing. When embedded in an
     * ILivePlayOnCurrentActivity, only this fragment is removed; commitAllowingStateLoss allows
     * this even after state has been saved. Otherwise the whole activity finishes.
     */
    public void finishRoom(){
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (activity instanceof ILivePlayOnCurrentActivity) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                fragmentManager
                        .beginTransaction()
                        .remove((this)).commitAllowingStateLoss();
            }
        } else {
            activity.finish();
        }
    }

    @Override
    public long fakeItemId() {
        // Returns 0 while the helper is absent.
        if (dlnaHelper != null) {
            return dlnaHelper.fakeId();
        }
        return 0;
    }

    // ----------------------------------------------------------------
    // fragment
    // ----------------------------------------------------------------
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        KLog.info("VideoRoomFragment", "onCreate");
        super.onCreate(savedInstanceState);
        // Enables the @Subscribe handlers below; undone in onDestroy.
        ArkUtils.register(this);
        PlayerReporter.getInstance().onVideoRoomCreate();
    }

    @Nullable
    @Override
    public View onInitView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.video_room_activity, container, false);
        // When embedded in another activity, the root takes focus so key events reach this room.
        if (getActivity() instanceof ILivePlayOnCurrentActivity) {
            rootView.setFocusable(true);
            rootView.requestFocus();
        }
        playLifecycle = new ListenerDispatcher();
        // Any missing argument, intent or video info ends the room and returns no view. The
        // lifecycle callbacks below then find no presenter and skip it.
        Bundle dataBundle = getArguments();
        if (dataBundle == null) {
            KLog.info("VideoRoomFragment", "dataBundle is null");
            finishRoom();
            return null;
        }
        // The Intent is stored under this class's simple name as the key.
        Intent dataIntent = dataBundle.getParcelable(VideoRoomFragment.class.getSimpleName());
        if (dataIntent == null) {
            KLog.info("VideoRoomFragment", "dataIntent is null");
            finishRoom();
            return null;
        }

        presenter = new VideoRoomPresenter(this, dataIntent);
        if (presenter.isVideoInfoEmpty()) {
            KLog.info("VideoRoomFragment", "mVideoInfo is error");
            finishRoom();
            return null;
        }

        // The helper needs the validated presenter, so it is built only after the check above.
        dlnaHelper = new VideoGuideDlnaViewHelper(presenter);
        presenter.initControllers();

        mTempLiveInfoViewContainer = rootView.findViewById(R.id.ll_temp_live_info_container);
        mTempTitleTv = rootView.findViewById(R.id.living_temp_title_tv);
        mTempGameTv = rootView.findViewById(R.id.living_temp_game_tv);
        mTempWatcherTv = rootView.findViewById(R.id.living_temp_watcher_count_tv);
        mTempSubscribeTv = rootView.findViewById(R.id.living_temp_attendee_tv);

        popupContainer = rootView.findViewById(R.id.popup_window_container);
        popupContainer2 = rootView.findViewById(R.id.popup_window_container2);
        // The helper is initialised after the views are looked up, and bindVideoInfo runs last
        // because its binder uses both the helper and the overlay views.
        dlnaHelper.init(rootView, dataIntent);
        bindVideoInfo();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        playLifecycle.notifyStart();
    }

    @Override
    public void onStop() {
        // Listeners are stopped before the framework stop, the reverse of onStart.
        playLifecycle.notifyStop();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        playLifecycle.notifyResume();
        if (presenter != null) {
            presenter.onResume();
        }

        // Marks the video room as active in the shared global state.
        GlobalState.setVideoRoomActive(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        playLifecycle.notifyPause();
        if (presenter != null) {
            presenter.onPause();
        }
        // The current video binder is dropped when paused; bindVideoInfo runs only from
        // onInitView.
        ServiceCenter.getService(IVideoModule.class).unbindingCurrentVideoInfo(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        playLifecycle.notifyDestroy();
        // Releases the shared player manager, then releases focus, forced if the last play request
        // asked for a refresh.
        AdvanceVideoPlayerManager.release();
        // 释放焦点
        VideoFragmentHelper.releaseFocus(forceFinish);
        if (getActivity() instanceof ILivePlayOnCurrentActivity) {
            // When embedded, broadcasts FragmentHost(true) on the event bus as the room goes away.
            ArkUtils.send(new FragmentHost(true));
        }
        ServiceCenter.getService(IVideoModule.class).unbindingCurrentVideoInfo(this);
        ServiceCenter.getService(IUserInfoModule.class).unbindSubscribeStatus(this);
        ArkUtils.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {

        // The DLNA guide gets first chance; a key it consumes leaves the overlay as it is.
        if (dlnaHelper.handleKeyDown(keyCode)){
            return true;
        }

        hideTempLiveInfo();

        // Back is always consumed. If the next-video tips are showing it leaves at once; otherwise
        // the presenter may handle it, and if it does not, the room closes.
        if (UniversalClickUtil.INSTANCE.isBackKeyPress(keyCode)) {
            if (presenter != null && presenter.isNextTipsShowing()) {
                finishRoom();
                return true;
            }

            if (presenter != null && presenter.onKeyDown(event.getKeyCode(), event)) {
                return true;
            }

            finishRoom();
            return true;
        }

        // Other keys reach the presenter only while the next-video tips are hidden; otherwise they
        // fall through to the base class.
        if (presenter != null && !presenter.isNextTipsShowing() && presenter.onKeyDown(keyCode, event)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only down events for menu, enter, centre and the four directions are forwarded to
        // onKeyDown; every other event takes the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return onKeyDown(event.getKeyCode(), event);
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onFinishActivity(PlayRequestEvent event) {
        KLog.info("VideoRoomFragment", "onFinishActivity:%s, %s, %s, %s", event.enabled, event.priority, event.tag, event.forceRefresh);
        // Stored before closing so onDestroy can pass it to releaseFocus.
        forceFinish = event.forceRefresh;
        finishRoom();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNoLivingItemClick(NoLivingItemClick event) {
        if (event == null || event.item == null) {
            return;
        }
        // For a live item, playback stops, the room closes with forceRefresh set, and then a
        // ToLiveRoomEvent asks for the live room.
        if (PUtil.isLiveType(event.item)) {
            if (null != presenter) {
                presenter.stopPlayback();
            }
            PlayRequestEvent requestEvent = new PlayRequestEvent();
            requestEvent.enabled = true;
            requestEvent.forceRefresh = true;
            onFinishActivity(requestEvent);
            ArkUtils.send(new Event.ToLiveRoomEvent(event.item));
        } else {
            // For a video item, the room stays open and switches content by replacing the current
            // video info.
            VideoInfo currentInfo = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();

            RoomModule.INSTANCE.setCurrentPlayItem(event.item, "onNoLivingItemClick");

            // Example: current lVid 10 and clicked lVid 10 keep the existing recommendations;
            // clicked lVid 11, or no current info, resets the list and requests one for vid 11.
            if (currentInfo == null || currentInfo.lVid != event.item.lVid) {
                /*当前vid不是点击的vid. 需要请求相关视频推荐*/
                ServiceCenter.getService(INFTVLiveModule.class).resetRecommendList();
                ServiceCenter.getService(INFTVLiveModule.class).requestRecommendList(event.item.lVid, false, false);
            }

            // Maps list item fields onto VideoInfo: sTitle to sVideoTitle, sGameName to sCategory
            // and iAttendeeCount to lVideoPlayNum. The current video binder then shows the overlay
            // for the new vid.
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.lVid = event.item.lVid;
            videoInfo.sTraceId = event.item.sTraceId;
            videoInfo.vDefinitions = event.item.vDefinitions;
            videoInfo.sVideoTitle = event.item.sTitle;
            videoInfo.sCategory = event.item.sGameName;
            videoInfo.lVideoPlayNum = event.item.iAttendeeCount;
            videoInfo.mMiscData = event.item.mMiscData;
            ServiceCenter.getService(IVideoModule.class).setVideoInfo(videoInfo);
        }
    }

}
