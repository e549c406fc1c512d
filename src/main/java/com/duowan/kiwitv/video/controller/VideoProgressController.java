/*
 * Shows and hides the video room's progress bar (MediaController) and supplies it with the player.
 * ProgressListener, built in the constructor and exposed by getProgressListener, reacts to player
 * events. It shows the bar on start and on end unless the menu is visible, and hides it on error.
 * Once setup succeeds it hands this controller to the bar as its player provider. It also decides
 * which keys the bar consumes. The room title follows the bar: shown with it, and hidden with it
 * unless the menu is still on screen.
 */
package com.duowan.kiwitv.video.controller;

import android.view.KeyEvent;
import android.view.View;

import com.duowan.base.app.BaseViewController;
import com.duowan.kiwitv.video.contract.IVideoRoomContract;
import com.duowan.kiwitv.video.player.ISimpleVideoPlayer;
import com.duowan.kiwitv.view.MediaController;
import com.dallevex.nftv.R;

public class VideoProgressController extends BaseViewController implements MediaController.MediaPlayerProvider, IVideoComponentController {
    private ProgressListener mProgressListener;
    private MediaController mMediaController;


    public VideoProgressController(IVideoRoomContract.IVideoRoomView videoRoomView, View rootLayout) {
        super(videoRoomView.getActivity(), rootLayout);
        // The listener is created before initView because the visibility callback reads
        // mProgressListener.mGetOkPlayer.
        mProgressListener = new ProgressListener((this));
        initView(videoRoomView, rootLayout);
    }

    public ProgressListener getProgressListener(){
        return mProgressListener;
    }

    private void initView(IVideoRoomContract.IVideoRoomView videoRoomView, View rootLayout) {

        mMediaController = (MediaController) rootLayout.findViewById(R.id.video_controller);
        mMediaController.setOnVisibilityChangeListener(visible -> {
            if(visible) {
                videoRoomView.setTitleVisible(true);
                return;
            }

            // The title is hidden only when no menu controller exists or the menu is not visible
            // to the user.
            VideoMenuController videoMenuController = mProgressListener.mGetOkPlayer.getController(VideoMenuController.class);
            if(videoMenuController == null || !videoMenuController.isVisibleToUser()) {
                videoRoomView.setTitleVisible(false);
            }
        });
    }

    @Override
    public ISimpleVideoPlayer getPlayer() {
        return mProgressListener.mGetOkPlayer.getPlayer();
    }

    @Override
    public boolean isVisibleToUser() {
        return mMediaController.isShowing();
    }

    @Override
    public void show() {
        mMediaController.show();
    }

    @Override
    public void hide() {
        mMediaController.hide();
    }

    public static class ProgressListener extends ISimpleVideoPlayer.SimpleVideoPlayerStateListener{
        VideoProgressController mController;
        public ProgressListener(VideoProgressController controller) {
            super(controller);
            this.mController = controller;
        }

        @Override
        public void onStartAction(int position) {
            super.onStartAction(position);
            //显示
            showWithoutMenu();
        }


        @Override
        public void onEndAction() {
            super.onEndAction();
            showWithoutMenu();
        }

        @Override
        public void onErrorAction(int error) {
            super.onErrorAction(error);
            mController.hide();
        }

        @Override
        public void onSetUpSuccess() {
            super.onSetUpSuccess();
            // The only place the provider is set, so the bar gets a player source once setup
            // succeeds.
            mController.mMediaController.setMediaPlayerProvider(mController);
        }

        /**
         * Returns 0 when the bar or a hide consumes the key, and 1 when the bar declines it or
         * left/right arrive in error state. Every other key is left to the superclass.
         */
        @Override
        public int onKeyDown(int keyCode, KeyEvent event) {
            // Back with the bar showing only hides it.
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                if (mController.isVisibleToUser()) {
                    mController.hide();
                    return 0;
                }
            }

            // While the bar is shown, or for an OK press, every key goes to the bar.
            if(mController.isVisibleToUser() || mController.mMediaController.isOKPress(keyCode)) {
                //由进度条处理
                return mController.mMediaController.dispatchMediaKeyEvent(event) ? 0 : 1;
            } else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Left or right on a hidden bar opens it unless the decoration reports an error.
                // If the menu is visible, the key falls through to the superclass.
                if(judgeIsErrorState()){
                    return 1;
                }
                if(showWithoutMenu()){
                    return 0;
                }
            }
            return super.onKeyDown(keyCode, event);
        }

        private boolean judgeIsErrorState(){
            VideoDecorationController videoDecorationController = mGetOkPlayer.getController(VideoDecorationController.class);
            if(videoDecorationController != null){
                return videoDecorationController.isErrorState();
            }
            return false;
        }

        //不允许显示菜单的情况下才显示progress and return true
        private boolean showWithoutMenu() {
            // Returns true when the bar was shown, that is when the menu controller is absent or
            // hidden. Returns false when the menu is visible.
            VideoMenuController videoMenuController = mGetOkPlayer.getController(VideoMenuController.class);
            if (videoMenuController != null) {
                if(!videoMenuController.isVisibleToUser()) {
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
