/*
 * Drives the video progress bar, a MediaController found in the room layout, and decides when it
 * appears. The nested ProgressListener gets player callbacks and keys: it shows the bar at
 * playback end except for collections, hides it on errors, gives it its player-info provider once
 * setup succeeds, and opens it on left or right when neither the menu nor an error view is
 * showing. While the bar is visible, keys go to the MediaController first. The bar's visibility
 * also drives the room's controls, which stay on while the menu is showing.
 */
package com.dallevex.nftv.video.controller;

import android.view.KeyEvent;
import android.view.View;

import com.duowan.base.app.BaseViewController;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.api.player.IVideoPlayerApi;
import com.dallevex.nftv.video.api.view.MediaController;
import com.dallevex.nftv.video.contract.IVideoRoomContract;
import com.dallevex.nftv.video.room.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import app.core.VideoMenuController;

public class VideoProgressController extends BaseViewController implements MediaController.MediaPlayerInfoProvider, IVideoComponentController {

    private MediaController mMediaController;
    private ProgressListener mProgressListener;

    public VideoProgressController(IVideoRoomContract.IVideoRoomView videoRoomView, View parent) {
        super(videoRoomView.getActivity2(), parent);
        mProgressListener = new ProgressListener(this);
        initView(videoRoomView, parent);
    }

    public ProgressListener getProgressListener() {
        return mProgressListener;
    }

    /**
     * A finished video is played again from the start: the progress bar is shown for it.
     */
    public void onReplay() {
        show();
    }

    private void initView(IVideoRoomContract.IVideoRoomView videoRoomView, View parent) {
        mMediaController = parent.findViewById(R.id.video_controller);

        // Hiding the bar turns the room controls off only when no menu is showing, so an open menu
        // keeps them.
        mMediaController.setOnVisibilityChangeListener(isShow -> {
            if (isShow) {
                videoRoomView.setControlsVisible(true);
            } else {
                VideoMenuController menuController = mProgressListener.mGetPlayer.getController(VideoMenuController.class);
                if (menuController != null && menuController.isMenuShowing()) {
                    return;
                }

                videoRoomView.setControlsVisible(false);
            }
        });
    }

    @Override
    public IVideoPlayerApi getPlayer() {
        return mProgressListener.mGetPlayer.getPlayer();
    }

    public boolean isVisibleToUser() {
        // Reads the MediaController directly, so it relies on initView having found it in the
        // constructor.
        return mMediaController.isShowing();
    }

    public void show() {
        mMediaController.show();
    }

    public void hide() {
        mMediaController.hide();
    }

    public static class ProgressListener extends ISimpleVideoPlayer.PlayerStateListener {

        VideoProgressController mController;

        public ProgressListener(VideoProgressController controller) {
            super(controller);
            this.mController = controller;
        }

        @Override
        public void onStartAction(int mode) {
            super.onStartAction(mode);
        }

        @Override
        public void onEndAction() {
            super.onEndAction();
            // A collection goes on to its next item at the end, so the bar is not shown for it.
            if (ServiceCenter.getService(IVideoModule.class).entryVidIsCollection()){
                return;
            }
            showWithoutMenu();
        }

        @Override
        public void onErrorAction(int mode) {
            super.onErrorAction(mode);
            mController.hide();
        }

        @Override
        public void onSetUpSuccess() {
            super.onSetUpSuccess();
            // The MediaController gets its player-info provider only once setup has succeeded.
            mController.mMediaController.setMediaPlayerInfoProvider(mController);
        }

        @Override
        public int onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && mController.isVisibleToUser()) {
                mController.hide();
                return 0;
            }
            if (mController.isVisibleToUser()) {
                // While the bar is visible the MediaController takes the key: 1 when it declines
                // it, 0 when it handles it.
                if (!mController.mMediaController.dispatchMediaKeyEvent(event)) {
                    return 1;
                }
                return 0;

            } else {
                //左右键唤起进度条
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // With the error view showing, left and right return 1 and the bar stays
                    // hidden.
                    if (judgeIsErrorState()) {
                        return 1;
                    }

                    // Returns 0 only when the bar was actually shown; with the menu open the key
                    // falls to the base listener.
                    if (showWithoutMenu()) {
                        return 0;
                    }
                }
            }
            return super.onKeyDown(keyCode, event);
        }

        private boolean judgeIsErrorState() {
            VideoDecorationController decorationController = mGetPlayer.getController(VideoDecorationController.class);
            if (decorationController != null) {
                return decorationController.isErrorShowing();
            }
            return false;
        }

        /**
         * Shows the bar unless a menu controller exists and reports its menu showing; a missing
         * menu controller counts as no menu. The result tells whether the bar was shown.
         */
        private boolean showWithoutMenu() {
            VideoMenuController menuController = mGetPlayer.getController(VideoMenuController.class);
            if (menuController != null) {
                if (!menuController.isMenuShowing()) {
                    mController.show();
                    return true;
                }
            } else {
                mController.show();
                return true;
            }
            return false;
        }
    }
}
