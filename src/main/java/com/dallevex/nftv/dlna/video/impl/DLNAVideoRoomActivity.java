/*
 * Plays a video sent over DLNA and hosts the presenter that drives its player, barrage and
 * controllers. The static start overloads read the vid and bitrate from the URL's query, fill the
 * intent, prepare the player and the video module, launch this activity and broadcast a
 * PlayRequestEvent tagged with TAG. A running instance that receives that event sets mToNextPage
 * and finishes, so its onDestroy leaves the player and the DLNA stopped state to the new room.
 * While open, the activity takes calls that restart, seek, stop or switch playback, passes its
 * lifecycle to the presenter and DlnaController, and briefly shows an info panel for each newly
 * bound video.
 */
package com.dallevex.nftv.dlna.video.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.DebugUtils;
import com.dallevex.nftv.barrage.BarrageSettingConfig;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper;
import com.dallevex.nftv.dlna.IDLNAActivity;
import com.dallevex.nftv.dlna.video.api.IDLNAVideoModule;
import com.dallevex.nftv.dlna.video.impl.contract.DLNAVideoRoomPresenter;
import com.dallevex.nftv.dlna.video.impl.contract.IDLNAVideoRoomContract;
import com.dallevex.nftv.live.room.api.ILiveRoomActivity;
import com.dallevex.nftv.live.room.api.INFTVLiveModule;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.room.RoomModule;
import com.dallevex.nftv.setting.api.IAppConfig;
import com.dallevex.nftv.ui.app.MultiControllerActivity;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.video.room.api.IVideoRoomActivity;
import com.dallevex.nftv.video.view.VideoGuideDlnaViewHelper;
import com.dallevex.router.Router;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import app.core.VideoPositionManager;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.ActivityLauncher;
import app.core.ReportUtil2;
import com.dallevex.nftv.dlna.video.impl.util.ReportHelper;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.NoLivingItemClick;
import app.core.DlnaController;
import app.core.LoadTimeTracker;
import app.core.PlayRequestEvent;
import app.core.GlobalState;
import app.core.NumberParser;
import app.core.CountFormatter;
import app.core.AdvanceVideoPlayerManager;

/**
 * Acts both as the presenter's view and as the DLNA-facing activity; getActivity hands itself out
 * for the latter.
 */
public class DLNAVideoRoomActivity extends MultiControllerActivity implements IDLNAVideoRoomContract.IDLNAVideoRoomView, IDLNAActivity {

    public static final String TAG = "DLNAVideoRoomActivity";
    public DLNAVideoRoomPresenter mVideoRoomPresenter;
    /**
     * Set only in onFinishActivity; when true, onDestroy skips both
     * AdvanceVideoPlayerManager.release and DlnaController.setStopped.
     */
    public boolean mToNextPage = false;

    /**
     * Created in onCreate after the presenter; stays null if onCreate returns early, which is why
     * the guide delegates below check it.
     */
    public VideoGuideDlnaViewHelper guideDlnaViewHelper = null;

    /**
     * Vid whose info panel was last shown, so a repeated binding for the same vid keeps the panel
     * hidden.
     */
    public long mLastVid = 0;

    /**
     * Temporary info panel and its text views, filled by bindTempLiveInfoView and hidden again by
     * key presses or delayed runnables.
     */
    public LinearLayout mLLTempLiveInfoContainer;
    public TextView mTempTitleTv;
    public TextView mTempLivingGameTv;
    public TextView mTempOnlineCountTv;
    public TextView mTempAttendeeTv;


    /**
     * Keeps a positive incoming value. Otherwise it reads the "definition" query parameter,
     * defaulting to 0, and uses 4000 if parsing throws. A positive result is stored through
     * GlobalState.setOwnerUid. Example: value 0 with "...?definition=2000" returns 2000 and stores
     * 2000.
     */
    public static long checkBitrate(String url, long mLiveBitrate) {
        if (mLiveBitrate <= 0) {
            try {
                mLiveBitrate = NumberParser.parseLongOr(Uri.parse(url).getQueryParameter("definition"), 0);
            } catch (Throwable tr) {
                mLiveBitrate = 4000;
            }
            if (mLiveBitrate > 0) {
                GlobalState.setOwnerUid(mLiveBitrate);
            }
        } else {
            GlobalState.setOwnerUid(mLiveBitrate);
        }
        KLog.info(TAG, "checkBitrate:%s", mLiveBitrate);
        return mLiveBitrate;
    }

    /**
     * A positive vid is returned unchanged. Otherwise it reads the "vid" query parameter, e.g. 0
     * with "...?vid=123" gives 123. If parsing throws, the vid stays at its incoming value.
     */
    public static long checkVid(String url, long mLiveBitrate) {
        if (mLiveBitrate <= 0) {
            try {
                mLiveBitrate = NumberParser.parseLongOr(Uri.parse(url).getQueryParameter("vid"), 0);
            } catch (Throwable tr) {

            }
        }
        KLog.info(TAG, "checkVid:%s", mLiveBitrate);
        return mLiveBitrate;
    }

    /**
     * fake_live_item is copied from preIntent when one is given; with no preIntent it is reset to
     * an empty string, which clears any value left on a reused intent.
     */
    public static void putIntentExtra(Intent intent, VideoInfo videoInfo, long mOwnerUid, @Nullable Intent preIntent) {

        intent.putExtra("video_info", (Parcelable) videoInfo);
        intent.putExtra("dlna_uid", mOwnerUid);

        String fakeJson;
        if (preIntent == null) {
            fakeJson = "";
        } else {
            fakeJson = preIntent.getStringExtra("fake_live_item");
        }
        intent.putExtra("fake_live_item", fakeJson);
    }

    /**
     * Builds a VideoInfo holding only the resolved vid. The from argument is passed on as the full
     * overload's dlnaSeek, so a positive value is saved as the resume position.
     */
    public static void start(@NonNull String url, long vid, long from, long senderUid, long senderBitrate) {
        vid = checkVid(url, vid);
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.lVid = vid;
        senderBitrate = checkBitrate(url, senderBitrate);
        start(videoInfo, url, from, senderUid, senderBitrate, null);
    }

    /**
     * Used for in-app navigation: the sender uid is the logged-in uid or 0, DLNA mode is switched
     * off before launching, and the stored owner uid serves as the bitrate.
     */
    public static void start(VideoInfo info, @Nullable Intent preIntent) {
        long senderUid = 0;
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            senderUid = ServiceCenter.getService(ILoginModule.class).getUid();
        }
        GlobalState.setDlnaEnabled(false);
        start(info, "", 0, senderUid, GlobalState.getOwnerUid(), preIntent);
        ReportHelper.reportPageView(info.lVid, "", info.sTraceId);
    }

    /**
     * Order matters: module data is cleared first, then the seek position is saved, the player is
     * pre-attached and the info request starts, all before the activity is launched.
     */
    public static void start(VideoInfo info, String dlnaUrl, long dlnaSeek, long senderUid, long senderBitrate, @Nullable Intent preIntent) {
        Context context = ActivityLauncher.getStartActivityContext();
        Intent intent = new Intent(context, DLNAVideoRoomActivity.class);
        senderBitrate = checkBitrate(dlnaUrl, senderBitrate);
        putIntentExtra(intent, info, senderUid, preIntent);
        ActivityLauncher.prepareIntent(context, intent);
        ServiceCenter.getService(IDLNAVideoModule.class).clearVideoData();
        // Only positive seeks are saved; 0 keeps whatever position VideoPositionManager already
        // holds for the vid.
        if (dlnaSeek > 0) {
            VideoPositionManager.getInstance().savePosition(info.lVid, dlnaSeek);
        }
        AdvanceVideoPlayerManager.preAttach(info, false, senderBitrate);
        ServiceCenter.getService(IDLNAVideoModule.class).requestVideoInfo(info);
        try {
            context.startActivity(intent);
            // Sent after startActivity; any registered DLNAVideoRoomActivity handles it in
            // onFinishActivity and finishes as a page hand-off.
            ArkUtils.send(new PlayRequestEvent(TAG));
            // A live or video room that launched this one is finished so the rooms do not stack;
            // one already finishing is left alone.
            if ((context instanceof ILiveRoomActivity || context instanceof IVideoRoomActivity) && !((Activity) context).isFinishing()) {
                ((Activity) context).finish();
            }
        } catch (Throwable throwable) {
            // Launch failures are caught; crashIfDebug surfaces them in debug builds.
            DebugUtils.crashIfDebug(throwable, "start activity failure");
        }
    }

    public void seekTo(long position) {
        mVideoRoomPresenter.seekPlayer(position);
    }

    /**
     * Restarts playback in this instance. It rewrites the current intent's extras (fake_live_item
     * is cleared), applies the line id, then lets the presenter reload from that intent.
     */
    public void startPlay(String url, long vid, long from, long uid, long bitrate) {
        vid = checkVid(url, vid);
        bitrate = checkBitrate(url, bitrate);
        Intent intent = getIntent();
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.lVid = vid;
        putIntentExtra(intent, videoInfo, uid, null);
        AdvanceVideoPlayerManager.setLineId(bitrate);
        mVideoRoomPresenter.reloadFromIntent(intent, vid, from, bitrate);
        ReportUtil2.reportEventWithProperty("sys/pageshow/dlnavideoplay", "vid", vid + "");
        // With DLNA enabled, the barrage state is reported back to the sender just as onCreate
        // does.
        if (GlobalState.isDlnaEnabled()) {
            KLog.info(TAG, "startPlay, callback video barrage switch");
            DlnaController.reportPlayState(false, DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(false), BarrageSettingConfig.getVideoBarrageMode());
        }
    }

    @Override
    public void stopPlay() {
        KLog.info(TAG, "stopPlay");
        DlnaController.finishDlnaActivity(this);
    }

    /**
     * Does nothing before the presenter exists; the line id and barrage visibility are applied
     * together.
     */
    public void switchBitrate(int bitrate) {
        if (mVideoRoomPresenter != null) {
            AdvanceVideoPlayerManager.setLineId(bitrate);
            mVideoRoomPresenter.applyBarrageVisibility(bitrate);
        }
    }

    /**
     * Without a presenter the mode is only saved to BarrageSettingConfig, which the presenter can
     * read later.
     */
    public void switchBarrage(int barrageResolution) {
        if (mVideoRoomPresenter != null) {
            mVideoRoomPresenter.setBarrageMode(barrageResolution);
        } else {
            BarrageSettingConfig.setVideoBarrageMode(barrageResolution);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        KLog.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        LoadTimeTracker.logElapsed("super onCreate:");
        PUtil.setHardwareAcceleratedIfNeed(this, false);
        setContentView(R.layout.activity_dlna_video_room);
        LoadTimeTracker.logElapsed("setContentView:");
        ArkUtils.register(this);
        // The event bus is registered before this point, so an early finish below still relies on
        // onDestroy to unregister.
        mVideoRoomPresenter = new DLNAVideoRoomPresenter(this, getIntent());
        // Early exit leaves guideDlnaViewHelper and the temp views unset, though onDestroy still
        // calls presenter teardown.
        if (mVideoRoomPresenter.hasNoVideoInfo()) {
            KLog.info(TAG, "mVideoInfo is error");
            finish();
            return;
        }
        mVideoRoomPresenter.attachControllers();
        guideDlnaViewHelper = new VideoGuideDlnaViewHelper(mVideoRoomPresenter);
        // Marks DLNA as transitioning here; onResume moves it to playing and onDestroy to stopped
        // unless a next page is being opened.
        DlnaController.setTransitioning();
        if (GlobalState.isDlnaEnabled()) {
            KLog.info(TAG, "callback video barrage switch");
            DlnaController.reportPlayState(false, DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(false), BarrageSettingConfig.getVideoBarrageMode());
        }
        mLLTempLiveInfoContainer = findViewById(com.dallevex.nftv.video.room.R.id.ll_temp_live_info_container);
        mTempTitleTv = findViewById(com.dallevex.nftv.video.room.R.id.living_temp_title_tv);
        mTempLivingGameTv = findViewById(com.dallevex.nftv.video.room.R.id.living_temp_game_tv);
        mTempOnlineCountTv = findViewById(com.dallevex.nftv.video.room.R.id.living_temp_watcher_count_tv);
        mTempAttendeeTv = findViewById(com.dallevex.nftv.video.room.R.id.living_temp_attendee_tv);
        // The helper needs the decor view and the launch intent, so it is initialised after
        // setContentView and after the panel views are found.
        guideDlnaViewHelper.init(getWindow().getDecorView(), getIntent());
        bindTempLiveInfoView();
    }

    @Override
    public void onDestroy() {
        // The player is released only when no next DLNA room takes over (see mToNextPage).
        super.onDestroy();
        mVideoRoomPresenter.onDestroy();
        if (!mToNextPage) {
            AdvanceVideoPlayerManager.release();
        }
        ArkUtils.unregister(this);
        if (!mToNextPage) {
            DlnaController.setStopped();
        }
        ServiceCenter.getService(IDLNAVideoModule.class).unbindingCurrentVideoInfo(this);
        ServiceCenter.getService(IUserInfoModule.class).unbindSubscribeStatus(this);
    }

    /**
     * Runs on the main thread for every PlayRequestEvent; a tag other than TAG still finishes the
     * activity but leaves mToNextPage false, so teardown releases the player.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onFinishActivity(PlayRequestEvent playRequestEvent) {
        KLog.info(TAG, "onFinishActivity:%s, %s, %s",
                playRequestEvent.enabled,
                playRequestEvent.priority,
                playRequestEvent.tag
        );
        // Recorded before finish so that teardown can tell whether a next page is being opened:
        // start() sends this event with this class's tag when it opens the new room.
        mToNextPage = TAG.equals(playRequestEvent.tag);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNoLivingItemClick(NoLivingItemClick event) {
        // Live items leave this room through the router; other items are played here in place.
        if (event != null && event.item != null) {
            if (PUtil.isLiveType(event.item)) {
                String action = event.item.sAction;
                // A null action is swapped for an empty string before Uri.parse.
                if (action == null) {
                    action = "";
                }
                Router.instance().send(Uri.parse(action));
                RoomModule.INSTANCE.setCurrentPlayItem(event.item, TAG);
                finish();
            } else {
                RoomModule.INSTANCE.setCurrentPlayItem(event.item, TAG);
                VideoInfo videoInfo = ServiceCenter.getService(IDLNAVideoModule.class).getCurrentVideoInfo();
                // The recommend list is refreshed only when there is no current video or the
                // clicked vid differs from it.
                if (videoInfo == null || videoInfo.lVid != event.item.lVid) {
                    ServiceCenter.getService(INFTVLiveModule.class).requestRecommendList(event.item.lVid, false, false);
                }
                // Copies the list item's fields into a new VideoInfo; the item's attendee count
                // becomes the play count shown by the info panel.
                VideoInfo videoInfo1 = new VideoInfo();
                videoInfo1.lVid = event.item.lVid;
                videoInfo1.sTraceId = event.item.sTraceId;
                videoInfo1.vDefinitions = event.item.vDefinitions;
                videoInfo1.sVideoTitle = event.item.sTitle;
                videoInfo1.sCategory = event.item.sGameName;
                videoInfo1.lVideoPlayNum = event.item.iAttendeeCount;
                videoInfo1.mMiscData = event.item.mMiscData;
                // The presenter gets the new info first, then the module is asked to load it and
                // is given it as current.
                mVideoRoomPresenter.setVideoInfo2(videoInfo1);
                ServiceCenter.getService(IDLNAVideoModule.class).requestVideoInfo(videoInfo1);
                ServiceCenter.getService(IDLNAVideoModule.class).setVideoInfo(videoInfo1);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoRoomPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoRoomPresenter.onResume();
        // Moves the DLNA state to playing on every resume and sets the pending flag.
        DlnaController.setPlaying();
        GlobalState.setPendingFlag(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The guide overlay gets first chance at each key press; keys it consumes never reach the
        // info panel or the presenter.
        if (event.getAction() == KeyEvent.ACTION_DOWN && guideDlnaViewHelper.handleKeyDown(event.getKeyCode())) {
            return true;
        }
        // Any event the guide did not consume hides the info panel, key-up events included.
        hideTempLiveInfoView();
        // The presenter handles key presses only while its next-video tip is hidden; anything it
        // declines goes to the base activity.
        boolean handled = event.getAction() == KeyEvent.ACTION_DOWN && mVideoRoomPresenter != null && !mVideoRoomPresenter.isNextTipsVisible() && mVideoRoomPresenter.onKeyDown(event.getKeyCode(), event);
        if (!handled) {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    public void checkDlnaGuideView(@NonNull NFTVListItem item) {
        if (guideDlnaViewHelper != null) {
            guideDlnaViewHelper.checkDlnaGuideView(item);
        }
    }

    /**
     * Before the guide helper exists this reports not fake and fakeItemId returns 0.
     */
    @Override
    public boolean checkIsFakeLive(String from) {
        if (guideDlnaViewHelper != null) {
            return guideDlnaViewHelper.checkIsFakeLive(from);
        }
        return false;
    }

    @Override
    public long fakeItemId() {
        if (guideDlnaViewHelper != null) {
            return guideDlnaViewHelper.fakeId();
        }
        return 0;
    }

    @Override
    public MultiControllerActivity getActivity() {
        return this;
    }

    /**
     * Also called from the delayed runnables below.
     */
    public final void hideTempLiveInfoView() {
        mLLTempLiveInfoContainer.setVisibility(View.GONE);
        KLog.info(TAG, "hideTempLiveInfoView");
    }

    /**
     * Starts with the panel hidden; the attendee label is shown only when the subscribe feature is
     * enabled.
     */
    public final void bindTempLiveInfoView() {
        mLLTempLiveInfoContainer.setVisibility(View.GONE);
        mTempAttendeeTv.setVisibility(ServiceCenter.getService(IAppConfig.class).subscribeFeatureEnable() ? View.VISIBLE : View.GONE);
        ServiceCenter.getService(IDLNAVideoModule.class).bindingCurrentVideoInfo(this, new ViewBinder<DLNAVideoRoomActivity, VideoInfo>() {
            @Override
            public boolean bindView(DLNAVideoRoomActivity DLNAVideoRoomActivity, VideoInfo videoInfo) {
                // The panel hides for missing info, an empty title, vid 0 or the vid already
                // shown. Example: vid 42 is shown and mLastVid becomes 42; a second binding for 42
                // hides it.
                if (videoInfo == null || TextUtils.isEmpty(videoInfo.sVideoTitle) || videoInfo.lVid == 0 || videoInfo.lVid == mLastVid) {
                    mLLTempLiveInfoContainer.setVisibility(View.GONE);
                    KLog.info(TAG, "bindingCurrentVideoInfo hideTempLiveInfoView");
                } else {
                    // For a fake live item the panel stays hidden, but its text is still filled
                    // and the subscribe state is requested with the fake id.
                    boolean checkFake = checkIsFakeLive("dlnaActivity");
                    if (checkFake) {
                        mLLTempLiveInfoContainer.setVisibility(View.GONE);
                    } else {
                        mLLTempLiveInfoContainer.setVisibility(View.VISIBLE);
                    }
                    // A title held by RoomModule takes precedence over the video's own title.
                    String playTitle = RoomModule.INSTANCE.getVideoTitle();
                    if (!TextUtils.isEmpty(playTitle)) {
                        mTempTitleTv.setText(playTitle);
                    } else {
                        mTempTitleTv.setText(videoInfo.sVideoTitle);
                    }
                    if (!TextUtils.isEmpty(videoInfo.sCategory)) {
                        mTempLivingGameTv.setVisibility(View.VISIBLE);
                        mTempLivingGameTv.setText(videoInfo.sCategory);
                    } else {
                        mTempLivingGameTv.setVisibility(View.GONE);
                    }
                    mTempOnlineCountTv.setText(CountFormatter.format(videoInfo.lVideoPlayNum));
                    mLastVid = videoInfo.lVid;
                    ServiceCenter.getService(IUserInfoModule.class).getSubscribeState(checkFake ? fakeItemId() : videoInfo.lVid, checkFake,
                            (success, data) -> {

                            });
                    if (!checkFake) {
                        // Only a shown panel schedules its own hide, 3000 ms after this binding.
                        BaseApp.runOnMainThreadDelayed(() -> hideTempLiveInfoView(), 3000);
                    }
                    KLog.info(TAG, "bindingCurrentVideoInfo showTempLiveInfoView");
                }
                return false;
            }
        });

        ServiceCenter.getService(IUserInfoModule.class).bindingSubscribeStatus(this, new ViewBinder<DLNAVideoRoomActivity, Boolean>() {
            @Override
            public boolean bindView(DLNAVideoRoomActivity DLNAVideoRoomActivity, Boolean aBoolean) {
                // Picks one of two fixed labels from the subscribe state.
                mTempAttendeeTv.setText(aBoolean ? "已收藏" : "收藏视频");
                return false;
            }
        });
        // Independent of any binding, the panel is hidden again 3000 ms after setup.
        BaseApp.runOnMainThreadDelayed(() -> hideTempLiveInfoView(), 3000);
    }
}
