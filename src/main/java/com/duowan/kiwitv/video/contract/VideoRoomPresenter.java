/*
 * Drives the video room. It reads the video and the external source from the launching intent,
 * then builds the player with next-tips, decoration, menu and progress controllers, and registers
 * each of them, plus the report manager, as player-state listeners. When the video module pushes
 * the current video info, the presenter updates the title, sends a single page-view report and
 * schedules the author, recommendation and presenter-live requests. Resume and pause register and
 * unregister network events and the presenter video list binding, and that binding may open the
 * menu automatically once.
 */
package com.duowan.kiwitv.video.contract;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.util.Pair;
import android.view.KeyEvent;
import android.view.ViewStub;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.biz.video.api.IVideoModule;
import com.duowan.kiwitv.livingroom.module.INFTVLiveModule;
import com.duowan.kiwitv.report.ReportUtil;
import com.duowan.kiwitv.video.controller.VideoDecorationController;
import com.duowan.kiwitv.video.controller.VideoMenuController;
import com.duowan.kiwitv.video.controller.VideoNextTipsController;
import com.duowan.kiwitv.video.controller.VideoPlayerController;
import com.duowan.kiwitv.video.controller.VideoProgressController;
import com.duowan.kiwitv.video.report.VideoReportManager;
import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class VideoRoomPresenter implements IVideoRoomContract.IVideoRoomPresenter {

    public static final String TAG = "VideoRoomPresenter";
    private VideoPlayerController mPlayerController;
    private final IVideoRoomContract.IVideoRoomView mVideoRoomView;
    private VideoInfo mVideoInfo;
    private VideoMenuController mMenuController;
    /**
     * Set once the menu has opened automatically, so later list updates never reopen it.
     */
    private boolean mHasShownMenu = false;
    /**
     * Guards reportIfNeed so the page-view event is sent at most once per presenter.
     */
    private boolean mHasReport = false;
    /**
     * Time the stream-only info arrived; zero means no delay window is pending.
     */
    private long mFirstEnterTime = 0L;
    private final IVideoModule mVideoModule;

    private final VideoReportManager mReportManager = new VideoReportManager();
    private final String mExternalSource;
    private final Pair<Integer, String> mNoLivingMessage;

    public VideoRoomPresenter(IVideoRoomContract.IVideoRoomView videoRoomView, Intent intent) {
        mVideoRoomView = videoRoomView;
        mExternalSource = intent.getStringExtra("externalsource");
        // Pushes the external source to the module straight away; onResume pushes it again.
        ServiceCenter.getService(IVideoModule.class).setExternalSource(mExternalSource);
        initVideoInfo(intent);
        mVideoModule = ServiceCenter.getService(IVideoModule.class);
        mNoLivingMessage = ServiceCenter.getService(IVideoModule.class).getNoLivingMessage();
    }

    private void initVideoInfo(Intent intent) {
        Parcelable parcelableExtra = intent.getParcelableExtra(IVideoRoomContract.EXTRA_VIDEO_INFO);
        if (parcelableExtra instanceof VideoInfo) {
            mVideoInfo = (VideoInfo) parcelableExtra;
            ServiceCenter.getService(IVideoModule.class).setOriginalVid(mVideoInfo.lVid);
        }

        // Scheduled with a 300 ms delay; mVideoInfo is still null here if the extra is missing or
        // is not a VideoInfo.
        KHandlerThread.runAsync(() -> mReportManager.init(mVideoInfo), 300);
    }

    @Override
    public boolean checkVideoInfo() {
        // True when the intent carried no video.
        return mVideoInfo == null;
    }

    @Override
    public void initController() {
        MultiControllerActivity activity = mVideoRoomView.getActivity();
        // The player is created first because every other controller then hooks in through a
        // listener on it. The next-tips controller is never attached to the activity, only added
        // as a listener.
        mPlayerController = new VideoPlayerController(activity, activity.findViewById(R.id.video_room_activity));
        mPlayerController.init(mVideoInfo);
        activity.attachViewController(mPlayerController);

        VideoNextTipsController nextTipsController = new VideoNextTipsController((ViewStub) activity.findViewById(R.id.video_next_tips));
        mPlayerController.addPlayerStateListener(nextTipsController.getNextTipsListener());

        VideoDecorationController decorationController = new VideoDecorationController(activity, mVideoInfo, activity.findViewById(R.id.video_decoration));
        activity.attachViewController(decorationController);
        mPlayerController.addPlayerStateListener(decorationController.getDecorationListener());

        mMenuController = new VideoMenuController(mVideoRoomView);
        activity.attachViewController(mMenuController);
        mPlayerController.addPlayerStateListener(mMenuController.getListener());

        VideoProgressController videoProgressController = new VideoProgressController(mVideoRoomView, activity.findViewById(R.id.video_room_activity));
        activity.attachViewController(videoProgressController);
        mPlayerController.addPlayerStateListener(videoProgressController.getProgressListener());

        mPlayerController.addPlayerStateListener(mReportManager.getListener());

        // Bound only after all listeners are registered.
        bindVideoInfo();
    }

    private void bindVideoInfo() {
        mVideoModule.bindingCurrentVideoInfo(this, new ViewBinder<VideoRoomPresenter, VideoInfo>() {
            @Override
            public boolean bindView(VideoRoomPresenter presenter, VideoInfo videoInfo) {
                if (videoInfo != null) {
                    whetherShouldDelay(videoInfo);
                    mVideoRoomView.setVideoTitle(videoInfo.sVideoTitle);
                }
                return false;
            }
        });
    }

    private void whetherShouldDelay(final VideoInfo videoInfo) {
        mVideoInfo = videoInfo;
        // Stream-only info: note when it arrived and report, but hold back the follow-up requests
        // until fuller info is bound.
        if (mVideoModule.videoInfoJustHasStream(videoInfo)) {
            mFirstEnterTime = System.currentTimeMillis();
            KHandlerThread.runAsync(() -> reportIfNeed(videoInfo));
            return;
        }

        // keep follow-up requests at least about one second after the stream-only info arrived
        int delayTime = 0;
        if (mFirstEnterTime != 0) {
            // If fuller info comes 400 ms after stream-only info, the delay is 600 ms. At 950 ms
            // the delay would be 50 ms, so it is cleared to 0. Anything past one second goes
            // negative and is cleared too.
            delayTime = (int) (1000 - (System.currentTimeMillis() - mFirstEnterTime));
            if (delayTime <= 100) {
                delayTime = 0;
            }
            // Reset so that only the first follow-up after stream-only info is delayed.
            mFirstEnterTime = 0;
        }

        KLog.debug(TAG, "=====whetherShouldDelay, delayTime=%s", delayTime);

        KHandlerThread.runAsync(() -> {
            reportIfNeed(videoInfo);
            if (mVideoModule.requireRequestAddition()) {
                mVideoModule.requestAuthorInfo();
            }
            ServiceCenter.getService(IVideoModule.class).requestRecommendVideoListIfNeed();
            long originalVid = ServiceCenter.getService(IVideoModule.class).getOriginalVid();
            // Because && binds tighter than ||, this matches the video from the intent, or any
            // video while neither the original vid nor the original pid is set. The lUid is then
            // saved as the pid and live recommendations are requested for it.
            if (videoInfo.lVid == originalVid || originalVid == 0 && ServiceCenter.getService(IVideoModule.class).getOriginalPid() == 0) {
                ServiceCenter.getService(IVideoModule.class).setOriginalPid(videoInfo.lUid);
                ServiceCenter.getService(INFTVLiveModule.class).requestPresenterRecommendLiveList(videoInfo.lUid, false);
            }
        }, delayTime);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys are ignored until initController has created the player.
        return mPlayerController != null && mPlayerController.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        ServiceCenter.getService(IVideoModule.class).setExternalSource(mExternalSource);

        // Subscribes networkChange; onPause unsubscribes it.
        ArkUtils.register(this);

        mVideoModule.bindingPresenterVideoList(this, new ViewBinder<VideoRoomPresenter, IVideoModule.PresenterVideoList>() {
            @Override
            public boolean bindView(VideoRoomPresenter presenter, IVideoModule.PresenterVideoList videoList) {
                showMenu(videoList);
                return false;
            }
        });
    }

    @Override
    public Pair<Integer, String> getNoLivingMessage() {
        return mNoLivingMessage;
    }

    private void showMenu(IVideoModule.PresenterVideoList videoList) {
        // Returns early if the menu has already shown or the list is empty. In that case the page
        // hint is hidden only when the menu never showed and the no-living code is present and
        // non-negative.
        if (mHasShownMenu || videoList == null || FP.empty(videoList.mAllList)) {
            KLog.debug(TAG, "====showMenu, return=====");
            if (!mHasShownMenu && mNoLivingMessage.first != null && mNoLivingMessage.first >= 0) {
                mVideoRoomView.setPageHint(false);
            }
            return;
        }

        if (mMenuController != null) {
            // An external start always opens the menu with showAuto(10). Otherwise a video and a
            // non-negative no-living code are needed, and the value is 3, which the log treats as
            // seconds.
            if (ServiceCenter.getService(IVideoModule.class).isStartByExternal()) {
                mHasShownMenu = true;
                mMenuController.showAuto(10);
            } else {
                if (mVideoInfo != null && mNoLivingMessage.first != null && mNoLivingMessage.first >= 0) {
                    mHasShownMenu = true;
                    KLog.debug(TAG, "==showMenu, showAuto 3 second==");
                    mMenuController.showAuto(3);
                }
            }
        }
    }

    private void reportIfNeed(VideoInfo videoInfo) {
        if (mHasReport) {
            return;
        }

        mHasReport = true;
        JsonObject param = new JsonObject();
        // The referring page and category come from static ReportUtil fields as they stand when
        // the report runs.
        param.addProperty("vid", videoInfo.lVid);
        param.addProperty("externalsource", mExternalSource);
        param.addProperty("ref", ReportUtil.sFromPage);
        param.addProperty("category", ReportUtil.sCategory);
        KLog.info(TAG, "=====onResume->mExternalSource=%s, vid=%s=======", mExternalSource, videoInfo.lVid);
        Report.event("pageview/videoroom", param);
    }

    @Override
    public void onPause() {
        ArkUtils.unregister(this);
        mVideoModule.unbindingPresenterVideoList(this);
        // Video and living-room data are cleared on every pause, not just on destroy.
        ServiceCenter.getService(IVideoModule.class).clearVideoData();
        ServiceCenter.getService(INFTVLiveModule.class).clearLivingRoomData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void networkChange(ArkProperties.NetworkAvailableSet<Boolean> networkAvailableSet) {
        // Acts only when the network returns. It re-requests the info if entry failed, and
        // otherwise sets the module's current info again.
        if (networkAvailableSet.newValue) {
            if (mVideoModule.errorHappenedAtEntry()) {
                mVideoModule.requestVideoInfo(mVideoInfo);
            } else {
                mVideoModule.setVideoInfo(mVideoModule.getCurrentVideoInfo());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the binding from initController; the video list binding is undone in onPause.
        mVideoModule.unbindingCurrentVideoInfo(this);
        mReportManager.onDestroy();
    }

}
