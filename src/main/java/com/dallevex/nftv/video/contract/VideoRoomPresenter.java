/*
 * Drives the video room. It reads the starting VideoInfo from the launch intent and builds the
 * player and its satellite controllers. It reacts to the video module's current-video binding by
 * reporting the page view once and, for the entry video, requesting recommendations and a popup.
 * The player controller is the hub: every other controller registers a PlayerStateListener on it,
 * and key events reach it after any open popup. The event-bus handlers are active only between
 * onResume and onPause, which also bind and unbind the video list that drives the auto-opening
 * menu.
 */
package com.dallevex.nftv.video.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.nftv.common.report.ReportSource;
import com.dallevex.nftv.live.room.api.INFTVLiveModule;
import com.dallevex.nftv.room.Event;
import com.dallevex.nftv.room.RoomJumper;
import com.dallevex.nftv.room.popup.PopupWindowRequester;
import com.dallevex.nftv.ui.view.PopupWindowView;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.controller.VideoDecorationController;
import com.dallevex.nftv.video.controller.VideoPlayerController;
import com.dallevex.nftv.video.controller.VideoProgressController;
import com.dallevex.nftv.video.impl.event.VideoEvent;
import com.dallevex.nftv.video.report.VideoReportManager;
import com.dallevex.nftv.video.room.R;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import app.core.PopupDismissListener;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.ReportUtil2;
import app.core.AdStyleConfig;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.NoLivingItemClick;
import app.core.RetryPlayEvent;
import app.core.VideoMenuController;
import app.core.VideoEndController;
import app.core.HevcSupport;

public class VideoRoomPresenter implements IVideoRoomContract.IVideoRoomPresenter {

    private final IVideoRoomContract.IVideoRoomView view;
    /**
     * Fetched once at construction. showMenu reads first, which may be null, and treats a value >=
     * 0 as the case that hides the controls or opens the menu for 3 seconds.
     */
    private final Pair<Integer, String> noLivingMessage;
    private final IVideoModule videoModule;
    /**
     * Taken from the intent extra "externalsource" and pushed into the shared video module at
     * construction and again on each resume, because reportPageView reads it back from the module.
     */
    private final String externalSource;

    private VideoPlayerController playerController;
    private VideoEndController nextTipsController;
    private VideoMenuController menuController;
    /**
     * Set once the menu has been auto-opened, so that later video-list updates do not open it
     * again.
     */
    private boolean menuShown = false;
    /**
     * Initialised asynchronously from parseIntent. It receives player events once initControllers
     * registers its listener and is torn down in onDestroy.
     */
    private final VideoReportManager reportManager = new VideoReportManager(true);
    /**
     * Starts as the intent's parsed info, or null, and is replaced by each non-null info from the
     * module binding.
     */
    private VideoInfo videoInfo;
    /**
     * Keeps the page-view report to at most one per presenter.
     */
    private boolean videoReported = false;
    /**
     * Wall-clock time at which a stream-only info last arrived, or 0 when none is pending;
     * consumed by whetherShouldDelay.
     */
    private long lastVideoTime = 0;

    /**
     * The popup on screen. While it is non-null, new popup notices are dropped and key events go
     * to it first.
     */
    private PopupWindowView popupWindowView = null;

    /** Lets the popup's dismiss listener clear the presenter's popup. */
    public static void setPopupWindowView(VideoRoomPresenter presenter, PopupWindowView view) {
        presenter.popupWindowView = view;
    }

    public VideoRoomPresenter(IVideoRoomContract.IVideoRoomView view, Intent intent) {
        super();
        // Order matters: videoModule is assigned only after parseIntent, so parseIntent goes
        // through ServiceCenter directly. The external source is applied before anything else.
        this.view = view;
        this.externalSource = intent.getStringExtra("externalsource");
        ServiceCenter.getService(IVideoModule.class).setExternalSource(externalSource);
        parseIntent(intent);
        videoModule = ServiceCenter.getService(IVideoModule.class);
        noLivingMessage = ServiceCenter.getService(IVideoModule.class).getNoLivingMessage();
    }


    @Override
    public boolean isNextTipsShowing() {
        // Returns false before initControllers has created the controller.
        return nextTipsController != null && nextTipsController.isShowing();
    }

    @Override
    public void initControllers() {
        // Must run before addPlayerStateListener and onSwitchTo264, which use playerController
        // without a null check.
        Activity activity = view.getActivity2();
        View rootView = view.getRootView();

        // The player controller is created and started first because every later controller
        // registers its PlayerStateListener on it.
        playerController = new VideoPlayerController(activity, rootView);
        playerController.startPlayer(videoInfo);
        view.getControllerManager().addListener(playerController);

        ViewStub stub = (ViewStub) rootView.findViewById(R.id.video_next_tips);
        nextTipsController = new VideoEndController(activity, stub);
        playerController.addPlayerStateListener(nextTipsController.getEndAction());

        VideoDecorationController decorationController = new VideoDecorationController(activity, videoInfo, rootView.findViewById(R.id.video_decoration));
        view.getControllerManager().addListener(decorationController);
        playerController.addPlayerStateListener(decorationController.getPlayerListener());
        menuController = new VideoMenuController(view);
        view.getControllerManager().addListener(menuController);
        playerController.addPlayerStateListener(menuController.getMenuPlayerCallback());

        VideoProgressController componentController = new VideoProgressController(view, rootView);
        view.getControllerManager().addListener(componentController);
        playerController.addPlayerStateListener(componentController.getProgressListener());

        // The report manager listens as well, so its data follows the same player events as the UI
        // controllers.
        playerController.addPlayerStateListener(reportManager.getListener());

        // Starts receiving the module's current video info only after all controllers exist.
        bindVideoInfo();
    }

    @Override
    public void stopPlayback() {
        // Detaches every state listener from the player controller and leaves its destruction to
        // onDestroy; does nothing before initControllers.
        if (playerController != null) {
            playerController.removeAllStateListeners();
        }
    }

    @Override
    public boolean isVideoInfoEmpty() {
        return videoInfo == null;
    }

    @Override
    public void addPlayerStateListener(ISimpleVideoPlayer.PlayerStateListener stateListener) {
        // Requires initControllers to have run, since playerController is null before that.
        playerController.addPlayerStateListener(stateListener);
    }

    @Override
    public Pair<Integer, String> getNoLivingMessage() {
        return noLivingMessage;
    }

    private void bindVideoInfo() {
        videoModule.bindingCurrentVideoInfo(this, new ViewBinder<VideoRoomPresenter, VideoInfo>() {
            @Override
            public boolean bindView(VideoRoomPresenter vidRoomPresenter, VideoInfo videoInfo) {
                // Null infos from the binding are ignored, so the last non-null info stays
                // current.
                if (videoInfo != null) {
                    // handleVideoInfo runs first, so this.videoInfo is already updated by the time
                    // the view is given the info.
                    handleVideoInfo(videoInfo);
                    view.setVideoInfo(videoInfo);
                }
                return false;
            }
        });
    }

    private void parseIntent(Intent intent) {
        String videoInfoJson = intent.getStringExtra("video_info");
        VideoInfo parseVideoInfo = JsonUtils.parseJson(videoInfoJson, VideoInfo.class);
        // When parsing yields null, videoInfo stays null and no original vid is stored.
        if (parseVideoInfo != null) {
            videoInfo = parseVideoInfo;
            ServiceCenter.getService(IVideoModule.class).setOriginalVid(videoInfo.lVid);
        }
        // The lambda reads the videoInfo field when it runs, 300 ms later on a background thread,
        // so an info that the binding delivers within that window is the one passed to init.
        KHandlerThread.runAsync(() -> reportManager.init(videoInfo), 300);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void networkChange(ArkProperties.NetworkAvailableSet<Boolean> networkAvailable) {
        // Only the change to available does anything; loss of network is ignored.
        if (networkAvailable.newValue) {
            // After an entry error the info is requested again. Otherwise the entry info is pushed
            // back into the module, as the current info if none is set yet.
            if (videoModule.errorHappenedAtEntry()) {
                videoModule.requestVideoInfo(videoInfo);
            } else {
                if (videoModule.getCurrentVideoInfo() == null) {
                    videoModule.setCurrentVideoInfo(videoInfo);
                } else {
                    videoModule.setVideoInfo(videoInfo);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Teardown runs in this order: reporting, then the binding and the module's shared video
        // data, then the controllers. The controller steps are null-guarded because
        // initControllers may never have run.
        reportManager.onDestroy();
        videoModule.unbindingCurrentVideoInfo(this);
        ServiceCenter.getService(IVideoModule.class).clearVideoData();
        if (playerController != null) {
            playerController.onDestroy();
        }
        if (menuController != null) {
            menuController.onRelease();
        }
        // HEVC support state lives in a singleton, so it is reset when the room is destroyed.
        HevcSupport.getInstance().reset();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open popup gets the key first; if it consumes the key, the player never sees it.
        // Without a player controller the key is reported as unhandled.
        if (popupWindowView != null && popupWindowView.onKeyDown(keyCode)) {
            return true;
        }
        return playerController != null && playerController.onKeyDown(keyCode, event);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNFTVIntervalPopupWindowNotice(VideoEvent.OnNFTVIntervalPopupWindowNotice inter) {
        if (inter == null || inter.mNFTVIntervalPopupWindow == null) {
            return;
        }
        // An interval notice carries the same base data, so it is wrapped and passed to the
        // general handler.
        onNFTVPopupWindowNotice(new Event.OnNFTVPopupWindowNotice(inter.mNFTVIntervalPopupWindow.tBase));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNFTVPopupWindowNotice(Event.OnNFTVPopupWindowNotice popupNotice) {
        // Notices without an image URL are dropped before any UI work.
        if (popupNotice == null || popupNotice.tBase == null ||
                TextUtils.isEmpty(popupNotice.tBase.sImageUrl)) {
            return;
        }
        // The UI work is posted to the main thread and checks the view and activity again, since
        // the activity may be finishing by the time it runs.
        BaseApp.runOnMainThread(() -> {
            IVideoRoomContract.IVideoRoomView dnView = view;
            if (dnView == null) {
                return;
            }
            Activity activity = dnView.getActivity2();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            FrameLayout container = view.getPopupWindowContainer();
            int location = popupNotice.tBase.iLocation;
            // locations 4 and 5 are shown inside the video container
            if (location == 4 || location == 5) {
                container = view.getVideoContainer();
            }

            if (container == null) {
                return;
            }

            // Only one popup at a time: a notice that arrives while one is shown is dropped, not
            // queued.
            if (popupWindowView != null) {
                return;
            }

            // The chosen container is emptied first, so the popup replaces whatever was in it.
            container.removeAllViews();
            popupWindowView = new PopupWindowView(activity);
            container.addView(popupWindowView);
            popupWindowView.setTitle(popupNotice.tBase.sTitle);
            popupWindowView.setImage(popupNotice.tBase.sImageUrl);
            popupWindowView.setCountDown(popupNotice.tBase.iAutoCloseSeconds);

            // The style config carries two fixed labels and, when known, the current vid as a
            // string. The current info is taken from the module, not from this.videoInfo.
            AdStyleConfig config = new AdStyleConfig();
            config.text = "播放页";
            config.color = "二维码弹窗";
            VideoInfo videoInfo = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
            if (videoInfo != null) {
                config.height = String.valueOf(videoInfo.lVid);
            }
            popupWindowView.setLocation(popupNotice.tBase.iLocation, config);

            // Inside the lambda, this is the presenter, and that is what the dismiss listener
            // receives.
            popupWindowView.setDismissListener(new PopupDismissListener(this));
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNoLivingItemClick(NoLivingItemClick requestVideoInfo) {
        // Does nothing before initControllers has created the tips controller.
        if (nextTipsController != null) {
            nextTipsController.hide();
        }
    }

    @Override
    public void onPause() {
        // Unregisters from the event bus, so every @Subscribe handler here stays inactive until
        // onResume registers again.
        ArkUtils.unregister(this);
        videoModule.unbindingPresenterVideoList(this);
        // RoomJumper's flag lets one pause skip clearing the living-room data; onResume sets it
        // back to false.
        if (!RoomJumper.getIgnoreActivityPauseAction()) {
            ServiceCenter.getService(INFTVLiveModule.class).clearLivingRoomData();
        }
    }

    @Override
    public void onResume() {
        // Reapplied on each resume because the video module holds a single shared value.
        ServiceCenter.getService(IVideoModule.class).setExternalSource(externalSource);
        ArkUtils.register(this);
        videoModule.bindingPresenterVideoList(this, new ViewBinder<VideoRoomPresenter, IVideoModule.PresenterVideoList>() {
            @Override
            public boolean bindView(VideoRoomPresenter livingRoomPresenter, IVideoModule.PresenterVideoList presenterVideoList) {
                // Each video-list update gives showMenu a chance to open the menu, which it does
                // at most once.
                showMenu(presenterVideoList);
                return false;
            }
        });
        // 当前没有视频信息时，用进入时带流的视频信息补上
        if (videoModule.getCurrentVideoInfo() == null &&
                videoInfo != null && videoModule.videoInfoHasStream(videoInfo)) {
            videoModule.setCurrentVideoInfo(videoInfo);
        }
        // Resetting the flag here limits its effect to the pause just before this resume.
        RoomJumper.setIgnoreActivityPauseAction(false);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSwitchTo264(RetryPlayEvent retryPlayEvent) {
        KLog.info("VideoRoomPresenter", "onSwitchTo264");
        // Assumes initControllers has run; playerController is used without a null check.
        playerController.switchTo264();
    }

    private void reportVideoPlay(VideoInfo videoInfo) {
        // Called on a background thread from handleVideoInfo.
        if (videoReported) {
            return;
        }
        // Returns without setting videoReported, so a later info with a positive vid can still be
        // reported.
        if (videoInfo.lVid <= 0) {
            return;
        }

        videoReported = true;
        reportPageView(videoInfo);
    }

    /**
     * Static, so it can report without a presenter. The external source is read from the module,
     * not from an instance.
     */
    public static void reportPageView(VideoInfo videoInfo) {
        String externalSource = ServiceCenter.getService(IVideoModule.class).getExternalSource();
        JsonObject ext = new JsonObject();
        ext.addProperty("vid", videoInfo.lVid);
        ext.addProperty("externalsource", externalSource);
        // ref and category are read from ReportSource's static fields at the moment of reporting.
        ext.addProperty("ref", ReportSource.sFromPage);
        ext.addProperty("category", ReportSource.sCategory);
        ext.addProperty("curpage", "常规点播间");
        ext.addProperty("traceid", videoInfo.sTraceId);
        KLog.info(TAG, "=====onResume->mExternalSource=%s, vid=%s, traceId=%s, category=%s",
                externalSource, videoInfo.lVid, videoInfo.sTraceId, ReportSource.sCategory);
        ReportUtil2.reportEventWithPage("pageview/videoroom", ext);
    }

    private void showMenu(IVideoModule.PresenterVideoList presenterVideoList) {
        // Returns early when the menu has already opened or the list is null or empty.
        if (menuShown || presenterVideoList == null || FP.empty(presenterVideoList.videos)) {
            KLog.debug(TAG, "====showMenu, return=====");
            // In that early-return case, if the menu has never opened and first is non-null and >=
            // 0, the controls are hidden instead.
            if (!menuShown && noLivingMessage.first != null && noLivingMessage.first >= 0) {
                view.setControlsVisible(false);
            }
            return;
        }

        // Before initControllers there is no menu controller, and menuShown stays false so a later
        // list can still open the menu.
        if (menuController != null) {
            // Externally started rooms open the menu with 10. Otherwise it opens for 3 seconds,
            // but only when there is a video info and first is non-negative. menuShown is set only
            // when showMenuAuto is actually called.
            if (ServiceCenter.getService(IVideoModule.class).isStartByExternal()) {
                menuShown = true;
                menuController.showMenuAuto(10);
            } else if (videoInfo != null && noLivingMessage.first != null && noLivingMessage.first >= 0) {
                menuShown = true;
                KLog.debug(TAG, "==showMenu, showAuto 3 second==");
                menuController.showMenuAuto(3);
            }
        }
    }

    private void handleVideoInfo(final VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        // For a stream-only info, only the arrival time is recorded and the page view reported.
        // Any other info runs the report and the entry-video follow-ups after the delay from
        // whetherShouldDelay.
        if (videoModule.videoInfoJustHasStream(videoInfo)) {
            lastVideoTime = System.currentTimeMillis();
            KHandlerThread.runAsync(() -> reportVideoPlay(videoInfo));
        } else {
            int delayTime = whetherShouldDelay();
            KHandlerThread.runAsync(() -> {
                reportVideoPlay(videoInfo);
                long vid = ServiceCenter.getService(IVideoModule.class).getOriginalVid();
                // The follow-ups run only for the entry video: lVid equals the stored original
                // vid, or neither an original vid nor an original pid has been stored yet. In that
                // case lUid becomes the original pid.
                if (videoInfo.lVid == vid
                        || (vid == 0 && ServiceCenter.getService(IVideoModule.class).getOriginalPid() == 0)) {
                    ServiceCenter.getService(IVideoModule.class).setOriginalPid(videoInfo.lUid);
                    // Recommendations are keyed by lVid, or by lUid when lVid is 0; for example,
                    // lVid 0 and lUid 88 give curVid 88. The popup request always uses lVid.
                    long curVid = videoInfo.lVid == 0 ? videoInfo.lUid : videoInfo.lVid;
                    ServiceCenter.getService(INFTVLiveModule.class).requestRecommendList(curVid, false, false);
                    PopupWindowRequester.INSTANCE.requestPopupWindow(videoInfo.lVid, 3);
                }
            }, delayTime);
        }

    }

    private int whetherShouldDelay() {
        // Delays the next info so that a full second passes after the last stream-only info. For
        // example, 400 ms ago gives 1000 - 400 = 600. 950 ms ago gives 50, which is 100 or less
        // and becomes 0. More than a second ago gives a negative value, which also becomes 0.
        int delayTime = 0;
        if (lastVideoTime != 0) {
            int needDelay = 1;
            long nowDelaySimulation = System.currentTimeMillis() - lastVideoTime;
            delayTime = (int) (needDelay * 1000L - nowDelaySimulation);
            if (delayTime <= 100) {
                delayTime = 0;
            }
            // Clearing the timestamp means only the first info after a stream-only one can be
            // delayed; with no pending time the result is 0.
            lastVideoTime = 0;
        }
        KLog.debug(TAG, "=====whetherShouldDelay, delayTime=%s", delayTime);
        return delayTime;
    }

    private static final String TAG = "VideoRoomPresenter";
}
