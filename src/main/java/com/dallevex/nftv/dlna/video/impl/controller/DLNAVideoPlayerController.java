/*
 * Owns the cast video player view, its cover image and an optional barrage presenter, which is
 * created only when the DLNA barrage feature is enabled. initWithVideo must run before the other
 * calls. It finds the views, attaches the player and registers listeners, including a module
 * binding that sends each new current VideoInfo through playVideoInternal. Starting playback uses
 * AdvanceVideoPlayerManager's rate key and definition, with a position from VideoPositionManager
 * or from the player. Lifecycle calls are forwarded to the player view and the barrage presenter,
 * and the selected definition is reported once after a start.
 */
package com.dallevex.nftv.dlna.video.impl.controller;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.PortraitCover;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper;
import com.dallevex.nftv.dlna.video.api.IDLNAVideoModule;
import com.dallevex.nftv.dlna.video.impl.R;
import com.dallevex.nftv.player.video.ICaptureFrameCallback;
import com.dallevex.nftv.ui.app.MultiControllerActivity;
import com.dallevex.nftv.ui.glide.ImageLoader;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.impl.manager.IVideoRateManager;
import com.dallevex.nftv.video.view.SimpleVideoPlayerView;

import java.util.ArrayList;

import app.core.AdvanceVideoPlayerManager;
import com.duowan.base.app.BaseViewController;
import app.core.DlnaVideoMediaController;
import app.core.ListSafeOps;
import app.core.ReportUtil2;
import app.core.SafeArrays;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.ShowMenuEvent;
import app.core.VideoBarragePresenter;
import app.core.VideoPositionManager;

public class DLNAVideoPlayerController extends BaseViewController {

    /**
     * Set in findViews; most methods use it without a null check, so initWithVideo has to run
     * first.
     */
    public SimpleVideoPlayerView playerView;
    public TvImageView coverView;
    public VideoBarragePresenter dlnaBarrageController;
    /**
     * Set to true once the definition is reported and never reset, so each controller reports at
     * most once.
     */
    public boolean definitionReported = false;

    public DLNAVideoPlayerController(MultiControllerActivity activity, View root) {
        super(activity, root);
        DLNAFeatureConfigHelper.INSTANCE.dlnaAction();
        if (DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(false)) {
            dlnaBarrageController = new VideoBarragePresenter(activity, root);
        }
    }

    /**
     * Shows a cover image sized to the video area over the player instead of grabbing a frame. The
     * callback always gets null: right away on each early exit, and after the cover is shown
     * otherwise. The cover is shown only when a player exists and reports released, coverView
     * exists, and the module has a current video with a cover URL.
     */
    public void captureFrame(ICaptureFrameCallback callback) {
        ISimpleVideoPlayer player = playerView.getPlayer();
        if (player == null || coverView == null) {
            notifyCaptureFrame(callback);
            return;
        }

        if (!player.isReleased()) {
            notifyCaptureFrame(callback);
            return;
        }

        VideoInfo videoInfo = ServiceCenter.getService(IDLNAVideoModule.class).getCurrentVideoInfo();
        if (videoInfo == null) {
            notifyCaptureFrame(callback);
            return;
        }

        String coverUrl = null;
        // Cover order: the first portrait cover's url when the list is non-empty and its first
        // entry is non-null, otherwise sVideoBigCover, and otherwise sVideoCover.
        ArrayList<PortraitCover> portraitInfo = videoInfo.vPortraitCovers;
        if (!FP.empty(portraitInfo)) {
            PortraitCover portraitCover = ListSafeOps.get(portraitInfo, 0, null);
            if (portraitCover != null) {
                coverUrl = portraitCover.url;
            } else {
                coverUrl = FP.empty(videoInfo.sVideoBigCover) ? videoInfo.sVideoCover : videoInfo.sVideoBigCover;
            }
        } else {
            coverUrl = FP.empty(videoInfo.sVideoBigCover) ? videoInfo.sVideoCover : videoInfo.sVideoBigCover;
        }
        if (FP.empty(coverUrl)) {
            notifyCaptureFrame(callback);
            return;
        }

        int[] videoPosition = player.getVideoPosition();
        if (videoPosition == null) {
            notifyCaptureFrame(callback);
            return;
        }
        // The position array is read as x0, y0, x1, y1, and missing entries count as 0. For
        // example, [100, 50, 1380, 770] gives a 1280 by 720 cover.
        int x0 = SafeArrays.getInt(videoPosition, 0, 0);
        int x1 = SafeArrays.getInt(videoPosition, 2, 0);
        int y0 = SafeArrays.getInt(videoPosition, 1, 0);
        int y1 = SafeArrays.getInt(videoPosition, 3, 0);
        int width = x1 - x0;
        int height = y1 - y0;
        KLog.info("VideoPlayerController", "videoCapture, video position, width=%s, height=%s, x0=%s, x1=%s, y0=%s, y1=%s, coverUrl=%s",
                width, height, x0, x1, y0, y1, coverUrl);

        ViewGroup.LayoutParams lp = coverView.getLayoutParams();
        if (lp != null) {
            // A zero or negative size, for example from an all-zero or short array, falls back to
            // filling the parent.
            if (width > 0 && height > 0) {
                lp.width = width;
                lp.height = height;
            } else {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        coverView.setVisibility(View.VISIBLE);
        ImageLoader.display(activity, coverView, coverUrl);

        notifyCaptureFrame(callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding keyed on playerView that bindPlayerListeners made, then the player
        // and barrage presenter, and resets VideoPositionManager's listener.
        ServiceCenter.getService(IDLNAVideoModule.class).unbindingCurrentVideoInfo(playerView);
        playerView.onDestroy();
        if (dlnaBarrageController != null) {
            dlnaBarrageController.onDestroy();
        }
        VideoPositionManager.getInstance().resetListener();
    }

    /**
     * 界面退到后台动作
     */
    @Override
    public void onPause() {
        super.onPause();
        // Event registration lasts from onResume to onPause.
        ArkUtils.unregister(this);
        playerView.onPause();
        if (dlnaBarrageController != null) {
            dlnaBarrageController.onPause();
        }
    }

    /**
     * 界面进入前台动作
     */
    @Override
    public void onResume() {
        super.onResume();
        ArkUtils.register(this);
        playerView.onResume();
        if (dlnaBarrageController != null) {
            dlnaBarrageController.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        playerView.onStop();
    }

    public void addPlayerListener(ISimpleVideoPlayer.PlayerStateListener listener) {
        playerView.addPlayerStateListener(listener);
    }

    public void changeDecodeType() {
        // Uses the module's current video, not the one passed to initWithVideo.
        playerView.changeDecodeType(BaseApp.gContext, playerView, ServiceCenter.getService(IDLNAVideoModule.class).getCurrentVideoInfo());
    }

    /**
     * Uses AdvanceVideoPlayerManager's present rate key and definition, so a rate chosen there
     * takes effect. Nothing happens when the module has no current video.
     */
    public void reloadCurrentVideo() {
        // 从当前进度重新播放当前视频
        VideoInfo current = ServiceCenter.getService(IDLNAVideoModule.class).getCurrentVideoInfo();
        if (current != null) {
            KLog.info("VideoPlayerController", "changeRate, playVideo");
            playerView.playVideo(
                    AdvanceVideoPlayerManager.getRateKey(),
                    AdvanceVideoPlayerManager.getVideoDefinition(),
                    playerView.getPlayer().getPosition(), current);
        }
    }

    public final void notifyCaptureFrame(ICaptureFrameCallback cb) {
        if (cb != null) {
            cb.onCaptureFrame(null);
        }
    }

    public IVideoRateManager getRateManager() {
        return AdvanceVideoPlayerManager.getRateManager();
    }

    /**
     * 初始化播放器并绑定弹幕组件
     */
    public void initWithVideo(VideoInfo videoInfo) {
        findViews(videoInfo);
        bindPlayerListeners();
    }

    /**
     * The position listener is added before the start listener and the module binding, so a start
     * triggered by the binding is already tracked.
     */
    public final void bindPlayerListeners() {
        // 注册视频位置监听
        addPlayerListener(VideoPositionManager.getInstance().getListener());

        addPlayerListener(new ISimpleVideoPlayer.PlayerStateListener(this) {
            @Override
            public void onStartAction(int onStartType) {
                // Nothing is done once the activity is missing, finishing or destroyed, so no
                // cover work is posted to a screen that is going away.
                if (getActivity(DLNAVideoPlayerController.this) == null || getActivityForFinishCheck(DLNAVideoPlayerController.this).isFinishing() || getActivityForDestroyCheck(DLNAVideoPlayerController.this).isDestroyed()) {
                    return;
                }
                // A visible cover, such as the one set by captureFrame, has its bitmap cleared and
                // is hidden 1500 ms after the start.
                if (getCoverView(DLNAVideoPlayerController.this).getVisibility() == View.VISIBLE) {
                    // 延迟隐藏封面
                    KHandlerThread.runOnMainThread(() -> {
                        getCoverView(DLNAVideoPlayerController.this).setImageBitmap(null);
                        getCoverView(DLNAVideoPlayerController.this).setVisibility(View.GONE);
                    }, 1500);
                }
                checkDefinitionReport(DLNAVideoPlayerController.this);
            }
        });

        // Each non-null current video that the module publishes goes to playVideoInternal, which
        // decides whether to ignore it, seek back to the start, or begin playback.
        ServiceCenter.getService(IDLNAVideoModule.class).bindingCurrentVideoInfo(playerView, new ViewBinder<SimpleVideoPlayerView, VideoInfo>() {
            @Override
            public boolean bindView(SimpleVideoPlayerView presenter, VideoInfo videoInfo) {
                if (videoInfo != null) {
                    replayVideo(DLNAVideoPlayerController.this, videoInfo);
                }
                return false;
            }
        });
    }

    /**
     * The player is attached with the module's current video, while the barrage presenter is bound
     * with the VideoInfo passed in. Clicks on the player send a ShowMenuEvent.
     */
    public final void findViews(VideoInfo videoInfo) {
        playerView = rootView.findViewById(R.id.video_player_container);
        coverView = rootView.findViewById(R.id.iv_video_cover);
        playerView.attachToContainer(ServiceCenter.getService(IDLNAVideoModule.class).getCurrentVideoInfo());
        if (dlnaBarrageController != null) {
            dlnaBarrageController.bindPlayer(playerView, videoInfo);
        }
        playerView.setOnClickListener(v -> ArkUtils.send(new ShowMenuEvent()));
    }

    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        return playerView.onKeyDown(keyCode, event);
    }

    /**
     * Resumes from the position VideoPositionManager holds for this lVid; the room presenter saves
     * it there when the video changes.
     */
    public void restartPlay(VideoInfo videoInfo) {
        KLog.info("VideoPlayerController", "reStartPlay, playVideo");
        playerView.playVideo(AdvanceVideoPlayerManager.getRateKey(), AdvanceVideoPlayerManager.getVideoDefinition(), VideoPositionManager.getInstance().getPosition(videoInfo.lVid), videoInfo);
    }

    public static void checkDefinitionReport(DLNAVideoPlayerController self) {
        self.reportDefinition();
    }

    /**
     * If no rate is selected yet, the flag stays false and the next start tries again.
     */
    public final void reportDefinition() {
        if (definitionReported) {
            return;
        }
        IVideoRateManager.RateInfo rateInfo = AdvanceVideoPlayerManager.getRateManager().getSelectedRateInfo();
        if (rateInfo != null) {
            definitionReported = true;
            // 默认上报当前视频画质档次
            ReportUtil2.reportEventWithTwoProperties(
                    "sys/status/videoroom/definition",
                    "label", rateInfo.rateName, "curpage",
                    "投屏视频播放页");
        }
    }

    public void seekTo2(long position) {
        playerView.getPlayer().seekTo(position);
    }

    public static void replayVideo(DLNAVideoPlayerController self, VideoInfo videoInfo) {
        self.playVideoInternal(videoInfo);
    }

    /**
     * Static accessors that the anonymous start listener uses to reach this controller's activity
     * and cover view.
     */
    public static Activity getActivity(DLNAVideoPlayerController self) {
        return self.activity;
    }

    public static Activity getActivityForFinishCheck(DLNAVideoPlayerController self) {
        return self.activity;
    }

    public static Activity getActivityForDestroyCheck(DLNAVideoPlayerController rc) {
        return rc.activity;
    }

    public static TvImageView getCoverView(DLNAVideoPlayerController controller) {
        return controller.coverView;
    }

    private void playVideoInternal(@NonNull VideoInfo videoInfo) {
        VideoInfo pre = AdvanceVideoPlayerManager.getVideoInfo();
        // The same VideoInfo object, compared by identity, is left alone while the player shows no
        // error.
        if (pre == videoInfo && !playerView.isErrorStatus()) {
            KLog.error("VideoPlayerController", "====pre has play, no need to play it=====");
        } else if (pre != null && pre.lVid == videoInfo.lVid && !playerView.isErrorStatus() && ServiceCenter.getService(IVideoModule.class).videoInfoJustHasStream(pre) && ServiceCenter.getService(IVideoModule.class).videoInfoIsComplete(videoInfo)) {
            if (playerView.getPlayer().isInitialized()) {
                playerView.getPlayer().seekTo(0);
                DlnaVideoMediaController decorationController =
                        playerView.getController(DlnaVideoMediaController.class);
                if (decorationController != null) {
                    decorationController.hideController();
                }
                KLog.error("VideoPlayerController", "====playVideoInternal, replay the same video=====");
            } else {
                KLog.error("VideoPlayerController", "====playVideoInternal, no need to play it=====");
            }
        } else {
            // Any other case binds the new info to the manager before its rate key is read, then
            // plays from the position saved for this lVid.
            AdvanceVideoPlayerManager.attach(playerView.getPlayer(), videoInfo);
            KLog.info("VideoPlayerController", "playVideoInternal, playVideo, vid=" + videoInfo.lVid);
            String url = AdvanceVideoPlayerManager.getRateKey();
            // An empty rate key after attach means there is no URL to play, so playback is skipped
            // and only a log line is written.
            if (FP.empty(url)) {
                KLog.info("VideoPlayerController", "playVideoInternal, playVideo error, play url is empty");
                return;
            }

            playerView.playVideo(url, AdvanceVideoPlayerManager.getVideoDefinition(), VideoPositionManager.getInstance().getPosition(videoInfo.lVid), videoInfo);
        }
    }

    public void updateBarrageInfo(VideoInfo videoInfo) {
        // Does nothing when the barrage feature is off.
        if (dlnaBarrageController != null) {
            dlnaBarrageController.onVideoChanged(videoInfo);
        }
    }

}
