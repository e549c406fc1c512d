/*
 * Connects the MediaController progress bar found in the DLNA video room layout to the player, and
 * shows or hides it. The nested ProgressListener gets the player's state callbacks and shares the
 * outer controller's MediaController. It shows the bar when playback ends, hides it on error, and
 * registers the outer controller as the bar's info provider once setup succeeds. It also decides
 * how remote keys are handled. The player and the sibling decoration and menu controllers are
 * reached through mGetPlayer, which is inherited from PlayerStateListener.
 */
package com.dallevex.nftv.dlna.video.impl.controller;

import android.view.KeyEvent;
import android.view.View;

import com.dallevex.nftv.dlna.video.impl.R;
import com.dallevex.nftv.dlna.video.impl.contract.IDLNAVideoRoomContract;
import com.duowan.base.app.BaseViewController;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.api.player.IVideoPlayerApi;
import com.dallevex.nftv.video.api.view.MediaController;
import com.dallevex.nftv.video.controller.IVideoComponentController;

/**
 * Description : DLNA视频进度条控制器
 */
public class DLNAVideoProgressController extends BaseViewController implements MediaController.MediaPlayerInfoProvider,
        IVideoComponentController {

    /**
     * Built during field initialisation with a reference back to this controller, so getPlayer
     * works through it for the controller's whole life.
     */
    private ProgressListener mProgressListener = new ProgressListener(this);
    private MediaController mMediaController;

    public DLNAVideoProgressController(IDLNAVideoRoomContract.IDLNAVideoRoomView view, View rootView) {
        super(view.getActivity(), rootView);
        initView(view, rootView);
    }

    public ProgressListener getProgressListener() {
        return mProgressListener;
    }

    private void initView(IDLNAVideoRoomContract.IDLNAVideoRoomView view, View parent) {
        // Every show, hide and visibility call goes to this view, so the layout must contain the
        // video_controller id.
        mMediaController = parent.findViewById(R.id.video_controller);
    }

    @Override
    public IVideoPlayerApi getPlayer() {
        // The player comes from the listener's inherited mGetPlayer and not from a field of this
        // class.
        return mProgressListener.mGetPlayer.getPlayer();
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

    public static class ProgressListener extends ISimpleVideoPlayer.PlayerStateListener {

        DLNAVideoProgressController mController;
        public ProgressListener(DLNAVideoProgressController controller) {
            super(controller);
            mController = controller;
        }

        @Override
        public void onStartAction(int offset) {
            super.onStartAction(offset);
        }

        @Override
        public void onEndAction() {
            super.onEndAction();
            showWithoutMenu();
        }

        @Override
        public void onErrorAction(int errCode) {
            super.onErrorAction(errCode);
            mController.hide();
        }

        @Override
        public void onSetUpSuccess() {
            super.onSetUpSuccess();
            // The bar gets this controller as its info provider only after setup succeeds, so it
            // asks for player info only once a player is ready.
            mController.mMediaController.setMediaPlayerInfoProvider(mController);
        }

        @Override
        public int onKeyDown(int keyCode, KeyEvent event) {
            // Keys are checked in order. Back while the bar is visible hides it. Any key while the
            // bar is visible, or an OK press, goes to the bar: 0 if the bar handled it, 1 if not.
            // Left or right while the bar is hidden shows it. Everything else goes to the
            // superclass.
            if (keyCode == KeyEvent.KEYCODE_BACK && mController.isVisibleToUser()) {
                mController.hide();
                return 0;
            } else if (mController.isVisibleToUser() || mController.mMediaController.isOKPress(keyCode)) {
                return mController.mMediaController.dispatchMediaKeyEvent(event) ? 0 : 1;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // In the error state, left and right return 1 and the bar stays hidden.
                if (judgeIsErrorState()) {
                    return 1;
                } else if (showWithoutMenu()) {
                    return 0;
                }
            }
            return super.onKeyDown(keyCode, event);
        }

        /**  判断是否播放错误
         * @return true if error happen*/
        private boolean judgeIsErrorState() {
            DLNAVideoDecorationController controller = mGetPlayer.getController(DLNAVideoDecorationController.class);
            return controller != null && controller.isErrorState();
        }

        /**
         * 展示播放工具栏
         * @return false: 分集没有展示才展示看点工具栏
         */
        private boolean showWithoutMenu() {
            // The bar is shown when there is no menu controller, or when the menu is hidden. If
            // the menu is visible, nothing is shown and the method returns false.
            DLNAVideoMenuController menuController = mGetPlayer.getController(DLNAVideoMenuController.class);
            if (menuController != null) {
                if (!menuController.isVisibleToUser()) {
                    mController.show();
                    return true;
                }
                return false;
            }
            mController.show();
            return true;
        }
    }
}
