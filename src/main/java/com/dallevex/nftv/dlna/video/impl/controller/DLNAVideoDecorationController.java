/*
 * Draws the cover, loading animation and error panel that lie over the cast video. Its
 * DecorationPlayerListener, which the room presenter registers on the player, turns player events
 * into these states. Setting data, seeking or a slow player shows loading, plus the module's cover
 * when there is one; a start hides everything; an error shows the error panel. The module's error
 * binding can also show the error panel for positive codes. The refresh button shows loading and
 * asks the DLNAVideoPlayerController to restart play with the VideoInfo given at construction.
 */
package com.dallevex.nftv.dlna.video.impl.controller;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.dlna.video.api.IDLNAVideoModule;
import com.dallevex.nftv.dlna.video.impl.R;
import com.dallevex.nftv.ui.app.MultiControllerActivity;
import com.dallevex.nftv.ui.util.ImageUtils;
import com.dallevex.nftv.ui.widget.LottieAnimationStateView;
import com.dallevex.nftv.util.ClickUtil;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.controller.IVideoDecorationController;

import com.duowan.base.app.BaseViewController;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class DLNAVideoDecorationController extends BaseViewController implements IVideoDecorationController {

    /**
     * Fixed at construction, so refresh always restarts this video even if the module's current
     * video has changed since.
     */
    public final VideoInfo videoInfo;

    public final DecorationPlayerListener playerListener = new DecorationPlayerListener(this);

    public View rootView;
    public ImageView coverView;
    public LottieAnimationStateView loadingView;
    public View errorView;
    public TextView errorText;
    public View refreshView;

    /**
     * Views must be bound before initErrorBinding, because it calls showLoading on them.
     */
    public DLNAVideoDecorationController(MultiControllerActivity activity, VideoInfo videoInfo, View root) {
        super(activity, root);
        this.videoInfo = videoInfo;
        bindViews(root);
        initErrorBinding();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the error binding made in initErrorBinding.
        ServiceCenter.getService(IDLNAVideoModule.class).unbindErrorVideoInfo(this);
    }

    public ISimpleVideoPlayer.PlayerStateListener getPlayerListener() {
        return playerListener;
    }

    /**
     * Hides the whole decoration root, including the cover and loading views, not just the error
     * panel; the listener calls it when playback starts.
     */
    public void hideErrorViews() {
        loadingView.cancelAnimation();
        coverView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        rootView.setVisibility(View.GONE);
    }

    public final void initErrorBinding() {
        showLoading();
        ServiceCenter.getService(IDLNAVideoModule.class).bindErrorVideoInfo(this, new ViewBinder<DLNAVideoDecorationController, Integer>() {
            @Override
            public boolean bindView(DLNAVideoDecorationController presenter, Integer code) {
                // Only positive codes show the error panel; a code of zero or below leaves the
                // decoration as it is.
                if (code > 0) {
                    showError(code);
                }
                return false;
            }
        });
    }

    public final void bindViews(View root) {
        rootView = root;
        coverView = root.findViewById(R.id.video_decoration_cover);
        loadingView = root.findViewById(R.id.video_decoration_loading);
        errorView = root.findViewById(R.id.video_decoration_error);
        errorText = root.findViewById(R.id.tv_video_error);
        refreshView = root.findViewById(R.id.video_decoration_refresh);

        // A click acts only when ClickUtil.canClick returns true. The player controller is found
        // through the listener's player, so the loading state is shown but play is not restarted
        // if that lookup returns null.
        refreshView.setOnClickListener(view -> {
            if (ClickUtil.canClick()) {
                showLoading();
                DLNAVideoPlayerController pc = playerListener.mGetPlayer.getController(DLNAVideoPlayerController.class);
                if (pc != null) {
                    pc.restartPlay(videoInfo);
                }
            }
        });
    }


    public boolean isErrorShowing() {
        return errorView.getVisibility() == View.VISIBLE;
    }

    /**
     * Code -20000 shows the permission hint and hides the refresh button. Any other code shows the
     * load-failure hint and moves focus to refresh so that a retry is one key press away.
     */
    public void showError(int errorCode) {
        KLog.debug("ISimpleVideoPlayer", "===showError:%s===", errorCode);
        rootView.setVisibility(View.VISIBLE);
        loadingView.cancelAnimation();
        coverView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);

        if (errorCode == -20000) {
            errorText.setText(R.string.video_permission_fail_hint);
            refreshView.setVisibility(View.GONE);
        } else {
            refreshView.setVisibility(View.VISIBLE);
            errorText.setText(R.string.video_load_fail_hint);
            refreshView.requestFocus();
        }
    }

    public void showCover(String coverUrl) {
        rootView.setVisibility(View.VISIBLE);
        if (errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
        coverView.setVisibility(View.VISIBLE);
        ImageUtils.displayFixedSizeCover(coverView, coverUrl);
    }

    public void showLoading() {
        rootView.setVisibility(View.VISIBLE);
        if (errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
        coverView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.playAnimation();
    }

    public static class DecorationPlayerListener extends ISimpleVideoPlayer.PlayerStateListener {

        public DLNAVideoDecorationController controller;

        public DecorationPlayerListener(DLNAVideoDecorationController controller) {
            super(controller);
            this.controller = controller;
        }


        /**
         * Loading is shown first, then the cover when the module's current video has a non-empty
         * sVideoCover. showCover does not stop the loading animation, so both stay visible.
         */
        @Override
        public void onAfterSetDataAction() {
            super.onAfterSetDataAction();
            controller.showLoading();
            VideoInfo videoInfo = ServiceCenter.getService(IDLNAVideoModule.class).getCurrentVideoInfo();
            if (videoInfo != null) {
                String cover = videoInfo.sVideoCover;
                if (!FP.empty(cover)) {
                    controller.showCover(cover);
                }
            }
        }

        @Override
        public void onSeekAction(long position) {
            super.onSeekAction(position);
            controller.showLoading();
        }

        @Override
        public void onSlowAction() {
            super.onSlowAction();
            controller.showLoading();
        }

        @Override
        public void onStartAction(int type) {
            super.onStartAction(type);
            controller.hideErrorViews();
        }

        @Override
        public void onErrorAction(int errorCode) {
            super.onErrorAction(errorCode);
            controller.showError(errorCode);
        }

        @Override
        public int onKeyDown(int keyCode, KeyEvent event) {
            // 如果error页面显示，消息不再向其他层级传递
            if (controller.isErrorShowing() && keyCode != KeyEvent.KEYCODE_BACK) {
                return 2;
            }

            return super.onKeyDown(keyCode, event);
        }
    }
}
