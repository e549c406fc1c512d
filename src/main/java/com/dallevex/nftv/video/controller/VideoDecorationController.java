/*
 * Drives an overlay above the video player made of a cover, a loading animation and an error panel
 * with a refresh button, all inside one root view whose visibility it switches. Player state
 * callbacks reach it through the nested listener: start and end hide the overlay, while seek, slow
 * playback and new data show loading, and errors show the error panel. The constructor registers
 * two video-module bindings, one for error codes and one for the current video, and onDestroy
 * removes them. The current-video binding remembers the last non-null video so that the refresh
 * button can play it again.
 */
package com.dallevex.nftv.video.controller;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ui.widget.LottieAnimationStateView;
import com.dallevex.nftv.util.ClickUtil;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.room.R;

import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.duowan.base.app.BaseViewController;

public class VideoDecorationController extends BaseViewController implements IVideoDecorationController {

    private static final String TAG = "VideoDecorationController";

    /**
     * Video passed in at construction; refresh requests it again only when the module reports that
     * loading failed at entry.
     */
    private final VideoInfo entryVideoInfo;
    /**
     * Last non-null video pushed by the current-video binding; it stays null until the first push,
     * and in that case refresh hands null to the module.
     */
    private VideoInfo mCurPlayVideo;

    private View rootView;
    private View coverView;
    private LottieAnimationStateView loadingView;
    private View errorView;
    private TextView errorTextView;

    private View refreshView;

    /**
     * The owner has to register this listener with the player, which it can get from
     * getPlayerListener, before the overlay follows playback.
     */
    private final DecorationPlayerListener playerListener = new DecorationPlayerListener(this);

    /**
     * Each override calls the base implementation first and then switches the overlay through the
     * held controller reference.
     */
    private static class DecorationPlayerListener extends ISimpleVideoPlayer.PlayerStateListener {
        private VideoDecorationController controller;

        private DecorationPlayerListener(VideoDecorationController controller) {
            super(controller);
            this.controller = controller;
        }

        @Override
        public void onStartAction(int playbackFlag) {
            super.onStartAction(playbackFlag);
            controller.hideContent();
        }

        @Override
        public void onSeekAction(long seekPosition) {
            super.onSeekAction(seekPosition);
            controller.showLoading();
        }

        @Override
        public void onAfterSetDataAction() {
            super.onAfterSetDataAction();
            controller.showLoading();
            // The cover is shown only when the module's current video has a non-empty cover URL;
            // otherwise the loading state stays as it is.
            VideoInfo currentVideoInfo = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
            if (currentVideoInfo != null) {
                String cover = currentVideoInfo.sVideoCover;
                if (!FP.empty(cover)) {
                    controller.showCover(cover);
                }
            }
        }

        @Override
        public void onErrorAction(int errorCode) {
            super.onErrorAction(errorCode);
            controller.showError(errorCode);
        }

        @Override
        public void onEndAction() {
            super.onEndAction();
            controller.hideContent();
        }

        @Override
        public int onKeyDown(int keyCode, KeyEvent event) {
            return super.onKeyDown(keyCode, event);
        }

        @Override
        public void onSlowAction() {
            super.onSlowAction();
            controller.showLoading();
        }
    }

    /**
     * The views must be looked up before bindServiceCallbacks, because that method calls
     * showLoading, which touches all of them.
     */
    public VideoDecorationController(Activity activity, VideoInfo entryVideoInfo, View rootView) {
        super(activity, rootView);
        this.entryVideoInfo = entryVideoInfo;
        initViews(rootView);
        bindServiceCallbacks();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both unbinds are keyed by this, matching the registrations made in bindServiceCallbacks.
        ServiceCenter.getService(IVideoModule.class).unbindErrorVideoInfo(this);
        ServiceCenter.getService(IVideoModule.class).unbindingCurrentVideoInfo(this);
    }

    public ISimpleVideoPlayer.PlayerStateListener getPlayerListener() {
        return playerListener;
    }

    
    public void hideContent() {
        // The animation is stopped before its view is hidden so that it does not keep running
        // while off screen; the root is hidden too, so the whole overlay disappears.
        loadingView.cancelAnimation();

        coverView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        rootView.setVisibility(View.GONE);

    }

    private void bindServiceCallbacks() {
        showLoading();
        ServiceCenter.getService(IVideoModule.class).
                bindErrorVideoInfo(this, new ViewBinder<VideoDecorationController, Integer>() {
                    @Override
                    public boolean bindView(VideoDecorationController videoDecorationController, Integer integer) {
                        // Only positive codes show the error panel; zero and negative codes are
                        // ignored.
                        if (integer > 0) {
                            showError(integer);
                        }
                        return false;
                    }
                });
        ServiceCenter.getService(IVideoModule.class).
                bindingCurrentVideoInfo(this, new ViewBinder<VideoDecorationController, VideoInfo>() {
                    @Override
                    public boolean bindView(VideoDecorationController videoDecorationController, VideoInfo info) {
                        if (info != null) {
                            mCurPlayVideo = info;
                        }
                        return false;
                    }
                });
    }

    private void initViews(View rootView) {
        this.rootView = rootView;
        coverView = rootView.findViewById(R.id.video_decoration_cover);
        loadingView = rootView.findViewById(R.id.video_decoration_loading);
        errorView = rootView.findViewById(R.id.video_decoration_error);
        errorTextView = rootView.findViewById(R.id.tv_video_error);
        refreshView = rootView.findViewById(R.id.video_decoration_refresh);
        // ClickUtil.canClick gates repeated presses, and loading is shown before either reload
        // path runs.
        refreshView.setOnClickListener(v -> {
            if (ClickUtil.canClick()) {
                showLoading();
                IVideoModule videoModule = ServiceCenter.getService(IVideoModule.class);
                boolean isLoadEntryError = videoModule.errorHappenedAtEntry();
                // An entry failure with a known entry video asks the module to fetch that video
                // again; every other case replays the remembered mCurPlayVideo.
                if (isLoadEntryError && entryVideoInfo != null) {
                    KLog.info(TAG, "click mRefreshView, requestVideoInfo");
                    videoModule.requestVideoInfo(entryVideoInfo);
                } else {
                    KLog.info(TAG, "click mRefreshView, setVideoInfo");
                    // With no current video the module is seeded through setCurrentVideoInfo;
                    // otherwise setVideoInfo replaces the existing one.
                    if (videoModule.getCurrentVideoInfo() == null) {
                        videoModule.setCurrentVideoInfo(mCurPlayVideo);
                    } else {
                        videoModule.setVideoInfo(mCurPlayVideo);
                    }
                }
            }
        });
    }

    public boolean isErrorShowing() {
        // This stays true after showError until showLoading, showCover or hideContent hides the
        // error view.
        return errorView.getVisibility() == View.VISIBLE;
    }

    public void showError(int errCode) {
        KLog.debug("ISimpleVideoPlayer", "===showError:%s===", errCode);
        rootView.setVisibility(View.VISIBLE);
        loadingView.cancelAnimation();
        loadingView.setVisibility(View.GONE);
        coverView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);

        // For -20000 the refresh button is hidden and the error text is left untouched, so
        // whatever text was set last, for example by showPermissionHint, stays on screen.
        if (errCode == -20000) {
            refreshView.setVisibility(View.GONE);
        } else {
            refreshView.setVisibility(View.VISIBLE);
            errorTextView.setText(R.string.video_load_fail_hint);
            // Every other code shows refresh with the generic failure text and gives it focus so
            // that key navigation lands on it.
            refreshView.requestFocus();
        }
    }

    /**
     * The cover string is not read here; only the visibility of the root, error and cover views
     * changes.
     */
    public void showCover(String cover) {
        rootView.setVisibility(View.VISIBLE);
        if (errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
        coverView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        if (errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
        rootView.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        // Starting the animation only when it is not already playing keeps repeated calls, such as
        // several seeks, from restarting it.
        if (!loadingView.isPlaying()) {
            loadingView.playAnimation();
        }
    }

    
    /**
     * A null or empty message falls back to the permission-failure string. The method returns the
     * text as it is displayed and leaves visibility unchanged.
     */
    public String showPermissionHint(String message) {
        if (FP.empty(message)) {
            errorTextView.setText(R.string.video_permission_fail_hint);
        } else {
            errorTextView.setText(message);
        }
        return errorTextView.getText().toString();
    }

}
