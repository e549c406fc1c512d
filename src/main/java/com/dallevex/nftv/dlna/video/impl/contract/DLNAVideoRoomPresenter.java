/*
 * Runs the DLNA cast video room: it reads the VideoInfo from the launching Intent, builds the
 * player, next-tips, decoration, barrage and menu controllers on the host activity, and passes
 * room events on to them. The player controller is the hub, because the other controllers and the
 * report manager get player state through listeners added to it. attachControllers must therefore
 * run before addPlayerStateListener, and other entry points either check playerController for null
 * or depend on attachControllers having run. videoInfo is shared state, set from intents, from the
 * module's current-video binding and from setVideoInfo2. onResume and onPause register and
 * unregister with ArkUtils, and they restore or clear the module's video data.
 */
package com.dallevex.nftv.dlna.video.impl.contract;

import android.content.Intent;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.barrage.BarrageSettingConfig;
import com.dallevex.nftv.dlna.video.api.IDLNAVideoModule;
import com.dallevex.nftv.dlna.video.impl.controller.DLNAVideoDecorationController;
import com.dallevex.nftv.dlna.video.impl.controller.DLNAVideoPlayerController;
import com.dallevex.nftv.live.room.api.INFTVLiveModule;
import com.dallevex.nftv.room.RoomJumper;
import com.dallevex.nftv.ui.app.MultiControllerActivity;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.report.VideoReportManager;
import com.dallevex.nftv.video.room.R;

import app.core.DLNAVideoRoomController;
import app.core.DlnaVideoMediaController;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.VideoEndController2;
import app.core.VideoPositionManager;

public class DLNAVideoRoomPresenter implements IDLNAVideoRoomContract.IDLNAVideoRoomPresenter {

    public final IDLNAVideoRoomContract.IDLNAVideoRoomView view;
    public final IDLNAVideoModule videoModule;
    /**
     * Set only in attachControllers. seekPlayer, reloadFromIntent, setVideoInfo2 and onKeyDown
     * check it for null, while addPlayerStateListener needs it already set.
     */
    public DLNAVideoPlayerController playerController;
    /**
     * While this is null, setBarrageMode writes the mode straight to BarrageSettingConfig and
     * applyBarrageVisibility does nothing.
     */
    public DLNAVideoRoomController barrageController;
    /**
     * Stays null if the first intent has no VideoInfo under "video_info", which is what
     * hasNoVideoInfo reports.
     */
    public VideoInfo videoInfo;
    public VideoEndController2 nextTipsController;
    public final VideoReportManager reportManager = new VideoReportManager(false);

    /**
     * The intent is read with init=true, so the report manager is started 300 ms later on another
     * thread with whatever VideoInfo was parsed, which may be null.
     */
    public DLNAVideoRoomPresenter(IDLNAVideoRoomContract.IDLNAVideoRoomView view, Intent intent) {
        this.view = view;
        // 投屏进房置为空
        ServiceCenter.getService(IVideoModule.class).setExternalSource("");

        loadVideoInfo(intent, true);

        // 获取dlna视频信息模块
        videoModule = ServiceCenter.getService(IDLNAVideoModule.class);
    }

    @Override
    public boolean isNextTipsVisible() {
        return nextTipsController != null && nextTipsController.isEndViewShowing();
    }

    /**
     * Each controller is attached to the activity so it gets lifecycle calls, and is then hooked
     * to the player through its listener. The player is created and initialised first because
     * every later step registers on it.
     */
    @Override
    public void attachControllers() {
        MultiControllerActivity activity = view.getActivity();
        View container = activity.findViewById(R.id.video_room_activity);

        // 播放器
        playerController = new DLNAVideoPlayerController(activity, container);
        playerController.initWithVideo(videoInfo);
        activity.attachViewController(playerController);

        // 下一个视频提示
        nextTipsController = new VideoEndController2(
                activity, (ViewStub) activity.findViewById(R.id.video_next_tips)
        );
        // The next-tips controller is not attached to the activity; it reacts only through its
        // player listener.
        playerController.addPlayerListener(nextTipsController.getPlayerListener());

        // 视频Decoration（Cover，Loading，Error）
        DLNAVideoDecorationController decorationController = new DLNAVideoDecorationController(
                activity, videoInfo, activity.findViewById(R.id.video_decoration)
        );
        activity.attachViewController(decorationController);
        playerController.addPlayerListener(decorationController.getPlayerListener());

        // 弹幕
        barrageController = new DLNAVideoRoomController(view);
        activity.attachViewController(barrageController);
        playerController.addPlayerListener(barrageController.getPlayerCallback());

        // 菜单
        DlnaVideoMediaController mediaController = new DlnaVideoMediaController(view, container);
        activity.attachViewController(mediaController);
        playerController.addPlayerListener(mediaController.getEventHandler());

        // 视频上报
        playerController.addPlayerListener(reportManager.getListener());

        // The subscription to module video updates is made only after every controller is in
        // place.
        bindVideoInfo();
    }

    public boolean hasNoVideoInfo() {
        return videoInfo == null;
    }

    @Override
    public void addPlayerStateListener(ISimpleVideoPlayer.PlayerStateListener listener) {
        playerController.addPlayerListener(listener);
    }

    public final void bindVideoInfo() {
        // A module update replaces videoInfo only and is not pushed to the player here; a null
        // update is ignored.
        videoModule.bindingCurrentVideoInfo(this, new ViewBinder<DLNAVideoRoomPresenter, VideoInfo>() {
            @Override
            public boolean bindView(DLNAVideoRoomPresenter presenter, VideoInfo videoInfo) {
                if (videoInfo != null) {
                    updateVideoInfo(videoInfo);
                }
                return false;
            }
        });
    }

    /**
     * A missing extra, or one of another type, leaves videoInfo unchanged rather than setting it
     * to null, so a reload keeps the previous video. Only init=true schedules the report init.
     */
    public final void loadVideoInfo(Intent intent, boolean init) {
        Parcelable pa = intent.getParcelableExtra("video_info");
        if (pa instanceof VideoInfo) {
            videoInfo = (VideoInfo) pa;
        }
        if (init) {
            KHandlerThread.runAsync(() -> reportManager.init(videoInfo), 300);
        }
    }

    public final void updateVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    @Override
    public void seekPlayer(long position) {
        if (playerController != null) {
            playerController.seekTo2(position);
        }
    }

    @Override
    public void reloadFromIntent(Intent intent, long lastVid, long currentPosition, long barrageOn) {
        VideoInfo lastInfo = videoInfo;
        loadVideoInfo(intent, false);
        // 和视频ID不一样，代表切换了视频
        if (lastVid != lastInfo.lVid) {
            ServiceCenter.getService(IDLNAVideoModule.class).clearVideoData();

            if (currentPosition > 0) {
                VideoPositionManager.getInstance().savePosition(lastVid, currentPosition);
            }
            ServiceCenter.getService(IDLNAVideoModule.class).requestVideoInfo(videoInfo);
        } else {
            applyBarrageVisibility((int) barrageOn);
        }
        if (playerController != null) {
            playerController.updateBarrageInfo(videoInfo);
        }

    }

    @Override
    public void setBarrageMode(int mode) {
        if (barrageController != null) {
            barrageController.setBarrageMode(mode);
        } else {
            BarrageSettingConfig.setVideoBarrageMode(mode);
        }
    }

    @Override
    public void applyBarrageVisibility(int barrageOn) {
        if (barrageController != null) {
            KHandlerThread.runOnMainThread(() -> {
                if (barrageController.changeBitrate(barrageOn, true)) {
                    playerController.reloadCurrentVideo();
                }
            });
        }
    }

    @Override
    public void setVideoInfo2(VideoInfo videoInfo2) {
        videoInfo = videoInfo2;
        if (playerController != null) {
            playerController.updateBarrageInfo(videoInfo);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return playerController != null && playerController.dispatchKeyDown(keyCode, event);
    }

    /**
     * Puts this presenter's video back into the module if the module's current video is null. It
     * also clears the RoomJumper flag, so the next onPause clears data unless the flag is set
     * again.
     */
    @Override
    public void onResume() {
        ArkUtils.register(this);

        // 当前视频信息已被清空时，重新设置
        if (ServiceCenter.getService(IDLNAVideoModule.class).getCurrentVideoInfo() == null && videoInfo != null) {
            ServiceCenter.getService(IDLNAVideoModule.class).setCurrentVideoInfo(videoInfo);
        }
        RoomJumper.setIgnoreActivityPauseAction(false);
    }

    @Override
    public void onPause() {
        ArkUtils.unregister(this);

        // While RoomJumper's ignore flag is set, the DLNA video data and the live room data are
        // both kept.
        if (!RoomJumper.getIgnoreActivityPauseAction()) {
            ServiceCenter.getService(IDLNAVideoModule.class).clearVideoData();
            ServiceCenter.getService(INFTVLiveModule.class).clearLivingRoomData();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the binding made in bindVideoInfo and shuts down the report manager.
        videoModule.unbindingCurrentVideoInfo(this);
        reportManager.onDestroy();
    }

}
