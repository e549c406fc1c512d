/*
 * Owns the video room's player view and decides whether each new current video needs a fresh play,
 * a replay from zero, or nothing. startPlayer may seed the module's current video, then finds the
 * views, creates a VideoPlayHelper when the watermark container exists, and binds listeners. The
 * current-video binding is what calls playVideoInternal. Play-start callbacks feed the helper and
 * clear the cover image one second later, and helper auth failures stop playback and put the
 * permission hint in the decoration controller. The lifecycle methods forward to the player view,
 * and startPlayer must run before the others, since they use playerView and videoModule directly.
 */
package com.dallevex.nftv.video.controller;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.HUYA.PortraitCover;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.player.video.ICaptureFrameCallback;
import com.dallevex.nftv.ui.glide.ImageLoader;
import com.dallevex.nftv.ui.widget.TvImageView;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.api.player.IVideoPlayerApi;
import com.dallevex.nftv.video.contract.VideoRoomPresenter;
import com.dallevex.nftv.video.impl.manager.IVideoRateManager;
import com.dallevex.nftv.video.room.R;
import com.dallevex.nftv.video.view.SimpleVideoPlayerView;

import java.util.ArrayList;

import app.core.VideoPositionManager;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.VideoMenuController;
import app.core.SafeArrays;
import app.core.VideoEndController;
import app.core.ListSafeOps;
import com.duowan.base.app.BaseViewController;
import app.core.HevcSupport;
import app.core.AdvanceVideoPlayerManager;

public class VideoPlayerController extends BaseViewController {

    private static final String TAG = "VideoPlayerController";
    
    private SimpleVideoPlayerView playerView;
    private TvImageView coverImage;
    /**
     * Assigned in bindPlayerListeners; it stays null until startPlayer runs, yet onDestroy
     * dereferences it.
     */
    private IVideoModule videoModule;
    
    /**
     * Null when the layout has no fl_water_mark container; every use checks for that.
     */
    private VideoPlayHelper playHelper;

    public VideoPlayerController(Activity activity, View rootView) {
        super(activity, rootView);
    }

    public void startPlayer(VideoInfo videoInfo) {
        // The module's current video is seeded only when none is set and the given video has a
        // stream; otherwise the existing choice stands.
        if (ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo() == null
                && ServiceCenter.getService(IVideoModule.class).videoInfoHasStream(videoInfo)) {
            ServiceCenter.getService(IVideoModule.class).setCurrentVideoInfo(videoInfo);
        }
        // initViews must come first because bindPlayerListeners adds listeners to playerView and
        // binds against it.
        initViews();
        bindPlayerListeners();
    }

    private void bindPlayerListeners() {
        videoModule = ServiceCenter.getService(IVideoModule.class);
        //绑定播放位置事件
        addPlayerStateListener(VideoPositionManager.getInstance().getListener());
        addProgressListener(VideoPositionManager.getInstance().getListener());
        addPlayerStateListener(new ISimpleVideoPlayer.PlayerStateListener(VideoPlayerController.this) {

            @Override
            public void onStartAction(int playbackFlag) {
                if (playHelper == null) {
                    return;
                }
                // Play starts are ignored once the activity is finishing or destroyed, so no
                // helper work or cover task starts on a page that is closing.
                if (activity == null) {
                    return;
                }
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                playHelper.onPlay(videoModule.getCurrentVideoInfo());
                if (coverImage.getVisibility() == View.VISIBLE) {
                    // The task is scheduled only when the cover is visible at start, and it runs
                    // one second later without checking state again.
                    KHandlerThread.runOnMainThread(() -> {
                        //显示播放器后再清理封面图
                        coverImage.setImageBitmap(null);
                        coverImage.setVisibility(View.GONE);
                    }, 1000);
                }
            }
        });

        // The binding is keyed by playerView, which onDestroy also uses to unbind; only non-null
        // videos trigger playback.
        videoModule.bindingCurrentVideoInfo(playerView, new ViewBinder<SimpleVideoPlayerView, VideoInfo>() {
            @Override
            public boolean bindView(SimpleVideoPlayerView v, VideoInfo videoInfo) {
                if (videoInfo != null) {
                    playVideoInternal(videoInfo);
                }
                return false;
            }
        });
    }

    private void playVideoInternal(@NonNull VideoInfo videoInfo) {
        VideoInfo attachedInfo = AdvanceVideoPlayerManager.getVideoInfo();
        // Case one is the very same object, already attached with no error. Playback is not
        // restarted; the helper only resets scale and runs the auth check again.
        if (attachedInfo == videoInfo && !playerView.isErrorStatus()) {
            if (playHelper != null) {
                playHelper.resetScaleState();
                playHelper.checkHyAuth(videoInfo);
            }
            KLog.error(TAG, "====pre has play, no need to play it=====");
            return;
        }
        // Case two is the same vid in a different object, where the attached one had only a stream
        // and the new one is complete. An initialized player seeks to 0 and notifies the progress
        // controller; otherwise nothing happens.
        if (attachedInfo != null && attachedInfo.lVid == videoInfo.lVid && !playerView.isErrorStatus()
                && videoModule.videoInfoJustHasStream(attachedInfo) && videoModule.videoInfoIsComplete(videoInfo)) {
            if (playerView.getPlayer().isInitialized()) {
                playerView.getPlayer().seekTo(0L);
                VideoProgressController controllerComponent = playerView.getController(VideoProgressController.class);
                if (controllerComponent != null) {
                    controllerComponent.onReplay();
                }
                KLog.error(TAG, "====playVideoInternal, replay the same video=====");
                return;
            }
            KLog.error(TAG, "====playVideoInternal, no need to play it=====");
            return;
        }
        // Case three attaches and plays. The scale is reset before playVideo so that the helper's
        // next onPlay applies scale and mask for this video.
        AdvanceVideoPlayerManager.attach(playerView.getPlayer(), videoInfo);
        if (playHelper != null) {
            playHelper.resetScaleState();
        }
        KLog.info(TAG, "playVideoInternal, playVideo");
        // Playback resumes from the position VideoPositionManager stored for this vid.
        playerView.playVideo(AdvanceVideoPlayerManager.getRateKey(), AdvanceVideoPlayerManager.getVideoDefinition(),
                VideoPositionManager.getInstance().getPosition(videoInfo.lVid), videoInfo);
        VideoRoomPresenter.reportPageView(videoInfo);
        if (playHelper != null) {
            playHelper.checkHyAuth(videoInfo);
        }
    }
    
    private void initViews() {
        playerView = rootView.findViewById(R.id.video_player_container);
        coverImage = rootView.findViewById(R.id.iv_video_cover);
        
        playerView.attachToContainer(ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo());

        FrameLayout container = rootView.findViewById(R.id.fl_water_mark);

        if (container != null) {
            // The method reference adapts onAuthFailed to VideoPlayListener, so auth results from
            // either helper stage land there.
            playHelper = new VideoPlayHelper(container, this::onAuthFailed);
        }

        // Only in debuggable builds, clicking the player opens the menu controller if one is
        // attached.
        if (ArkValue.debuggable()) {
            playerView.setOnClickListener(v -> {
                VideoMenuController menuController = playerView.getController(VideoMenuController.class);
                if (menuController != null) {
                    menuController.showMenu();
                }
            });
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return playerView.onKeyDown(keyCode, event);
    }

    //无权播放时显示提示并停止播放
    private void onAuthFailed(String tip) {
        if (playerView != null) {
            // The hint is set before forbidPlay; the end controller is then hidden and its end
            // action run, so the player leaves its end screen.
            applyPermissionHint(tip);
            playerView.forbidPlay();

            VideoEndController endController = playerView.getController(VideoEndController.class);
            if (endController != null) {
                endController.hide();
                endController.getEndAction().onEndAction();
            }
        }
    }
    
    private String applyPermissionHint(String message) {
        VideoDecorationController decorationController = playerView.getController(VideoDecorationController.class);
        if (decorationController != null) {
            return decorationController.showPermissionHint(message);
        }
        // Without a decoration controller the message comes back unchanged and nothing is
        // displayed.
        return message;
    }

    public void removeProgressListener(ISimpleVideoPlayer.IVideoProgressChangeListener progressChangeListener) {
        playerView.removeVideoProgressUpdateListener(progressChangeListener);
    }

    public void addProgressListener(ISimpleVideoPlayer.IVideoProgressChangeListener progressChangeListener) {
        playerView.addVideoProgressUpdateListener(progressChangeListener);
    }

    public IVideoRateManager getRateManager() {
        return AdvanceVideoPlayerManager.getRateManager();
    }

    public boolean resumePlayback() {
        IVideoPlayerApi playerApi = playerView.getPlayer();
        if (playerApi == null) {
            return false;
        }
        // Returns true only when a prepared player was resumed, and false when the player is
        // missing or not yet prepared.
        if (playerApi.isPrepared()) {
            playerApi.resume();
            return true;
        }

        return false;
    }

    public void addPlayerStateListener(ISimpleVideoPlayer.PlayerStateListener listener) {
        playerView.addPlayerStateListener(listener);
    }


    //切换264
    public void switchTo264() {
        // HEVC is disabled through the HevcSupport singleton before the current video is played
        // again from the player's current position.
        HevcSupport.getInstance().setDisabled(true);
        VideoInfo videoInfo = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
        if (videoInfo != null) {
            KLog.info(TAG, "switchH265To264, playVideo");
            playerView.playVideo(AdvanceVideoPlayerManager.getRateKey(), AdvanceVideoPlayerManager.getVideoDefinition(),
                    playerView.getPlayer().getPosition(), videoInfo);
        }
    }

    /** 切换清晰度 */
    public void changeRate() {
        VideoInfo videoInfo = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
        if (videoInfo != null) {
            KLog.info(TAG, "changeRate, playVideo");
            playerView.playVideo(AdvanceVideoPlayerManager.getRateKey(), AdvanceVideoPlayerManager.getVideoDefinition(),
                    playerView.getPlayer().getPosition(), videoInfo);
        }
    }

    /** 监听截帧函数 */
    public void captureFrame(ICaptureFrameCallback captureFrameCallback) {
        
        ISimpleVideoPlayer player = playerView.getPlayer();
        if (player == null || coverImage == null) {
            deliverEmptyCapture(captureFrameCallback);
            return;
        }
        if (!player.isReleased()) {
            deliverEmptyCapture(captureFrameCallback);
            return;
        }
        IVideoModule videoService = ServiceCenter.getService(IVideoModule.class);
        VideoInfo videoInfo = videoService.getCurrentVideoInfo();
        if (videoInfo == null) {
            deliverEmptyCapture(captureFrameCallback);
            return;
        }
        ArrayList<PortraitCover> vPortraitCovers = videoInfo.vPortraitCovers;
        String coverUrl;
        // The cover is chosen in this order: the first portrait cover, then the big cover, then
        // the regular cover.
        if (!FP.empty(vPortraitCovers)) {
            //vPortraitCovers图集
            PortraitCover portraitCover = ListSafeOps.get(vPortraitCovers, 0, null);
            if (portraitCover != null) {
                coverUrl = portraitCover.url;
            } else {
                if (FP.empty(videoInfo.sVideoBigCover)) {
                    coverUrl = videoInfo.sVideoCover;
                } else {
                    coverUrl = videoInfo.sVideoBigCover;
                }
            }
        } else {
            if (FP.empty(videoInfo.sVideoBigCover)) {
                coverUrl = videoInfo.sVideoCover;
            } else {
                coverUrl = videoInfo.sVideoBigCover;
            }
        }
        if (FP.empty(coverUrl)) {
            deliverEmptyCapture(captureFrameCallback);
            return;
        }

        // Positions are read as [x0, y0, x1, y1], with any missing entry taken as 0. For example,
        // {0, 60, 1920, 1020} gives a width of 1920 and a height of 960.
        int[] videoPosition = player.getVideoPosition();
        if (videoPosition == null) {
            deliverEmptyCapture(captureFrameCallback);
            return;
        }

        int x0 = SafeArrays.getInt(videoPosition, 0, 0);
        int x1 = SafeArrays.getInt(videoPosition, 2, 0);

        int y0 = SafeArrays.getInt(videoPosition, 1, 0);
        int y1 = SafeArrays.getInt(videoPosition, 3, 0);
        int videoWidth = x1 - x0;
        int videoHeight = y1 - y0;

        KLog.info(TAG, "videoCapture, video position, width=%s, height=%s, x0=%s, x1=%s, y0=%s, y1=%s, coverUrl=%s",
                videoWidth, videoHeight, x0, x1, y0, y1, coverUrl);

        //按视频区域更新封面尺寸
        ViewGroup.LayoutParams coverImageParams = coverImage.getLayoutParams();
        if (coverImageParams != null) {
            // A zero or negative size falls back to MATCH_PARENT for both dimensions.
            if (videoWidth > 0 && videoHeight > 0) {
                coverImageParams.width = videoWidth;
                coverImageParams.height = videoHeight;
            } else {
                //和视频容器保持一致
                coverImageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                coverImageParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        coverImage.setVisibility(View.VISIBLE);
        // The cover is made visible before its image loads, and the delayed task in the play-start
        // listener hides it again.
        ImageLoader.display(activity, coverImage, coverUrl);
        deliverEmptyCapture(captureFrameCallback);
    }

    private void deliverEmptyCapture(ICaptureFrameCallback captureFrameCallback) {
        if (captureFrameCallback != null) {
            captureFrameCallback.onCaptureFrame(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The helper is called first, then the binding keyed by playerView is removed, and then
        // the player view is destroyed.
        if (playHelper != null) {
            playHelper.resumeMask();
        }
        videoModule.unbindingCurrentVideoInfo(playerView);
        playerView.onDestroy();
        removeProgressListener(VideoPositionManager.getInstance().getListener());
        VideoPositionManager.getInstance().resetListener();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The controller is unregistered from ArkUtils while paused and registered again in
        // onResume.
        ArkUtils.unregister(this);
        playerView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ArkUtils.register(this);
        playerView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        playerView.onStop();
    }

    public void removeAllStateListeners() {
        playerView.removeAllPlayerStateListener();
    }

    public void updateDecodeType() {
        // The global application context and the module's current video are passed to the player
        // view's changeDecodeType.
        playerView.changeDecodeType(BaseApp.gContext, playerView, ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo());
    }
}
