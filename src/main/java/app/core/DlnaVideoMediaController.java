/*
 * Connects a player's state and key events to an on-screen media controller view inside a video
 * room. The constructor finds the controller view under root. The nested event handler, built with
 * this object as its owner, hands the owner to the controller as its info provider once setup
 * succeeds. It shows the controller when playback ends and hides it on error. Its onKeyDown
 * decides whether the controller takes a key, shows itself, or leaves the key to the default path,
 * looking up a decoration controller and a room controller on the same player.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;

import com.dallevex.nftv.dlna.video.impl.R;
import com.dallevex.nftv.dlna.video.impl.contract.IDLNAVideoRoomContract;
import com.dallevex.nftv.dlna.video.impl.controller.DLNAVideoDecorationController;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.api.player.IVideoPlayerApi;
import com.dallevex.nftv.video.api.view.MediaController;
import com.dallevex.nftv.video.controller.IVideoComponentController;
import com.duowan.base.app.BaseViewController;

public class DlnaVideoMediaController extends BaseViewController implements MediaController.MediaPlayerInfoProvider, IVideoComponentController {

    /**
     * Built during field initialisation, before the constructor body, so the owner's
     * mediaController is still null until initMediaController runs.
     */
    public PlayerEventHandler eventHandler = new PlayerEventHandler(this);

    public MediaController mediaController;

    public PlayerEventHandler getEventHandler() {
        return eventHandler;
    }

    public DlnaVideoMediaController(IDLNAVideoRoomContract.IDLNAVideoRoomView videoRoomView, View root) {
        super(videoRoomView.getActivity(), root);
        initMediaController(videoRoomView,root);
    }

    @Override
    public IVideoPlayerApi getPlayer() {
        // Delegates through mGetPlayer, a member inherited by the handler from its listener base
        // class.
        return eventHandler.mGetPlayer.getPlayer();
    }

    public void hideController() {
        mediaController.hide();
    }

    public boolean isControllerShowing() {
        return mediaController.isShowing();
    }

    public void showController() {
        mediaController.show();
    }

    /**
     * 播放器事件
     */
    public static class PlayerEventHandler extends ISimpleVideoPlayer.PlayerStateListener {

        public DlnaVideoMediaController owner;

        public PlayerEventHandler(DlnaVideoMediaController owner) {
            super(owner);
            this.owner = owner;
        }

        @Override
        public void onSetUpSuccess() {
            super.onSetUpSuccess();
            // The controller gets this owner as its provider only after setup succeeds.
            getMediaController(owner).setMediaPlayerInfoProvider(this.owner);
        }

        @Override
        public void onStartAction(int currentState) {
            super.onStartAction(currentState);
        }

        @Override
        public void onEndAction() {
            super.onEndAction();
            // After playback ends the controller is shown unless a room menu is open.
            showControllerIfAllowed();
        }

        @Override
        public void onErrorAction(int type) {
            super.onErrorAction(type);
            this.owner.hideController();
        }

        @Override
        public int onKeyDown(int keyCode, KeyEvent event) {
            // Back while the controller is showing hides it and returns 0. If the controller is
            // showing or the key is an OK press, the controller gets the event: 0 if it handled
            // it, else 1. When hidden, left/right returns 1 during a decoration error, 0 once
            // shown; e.g. DPAD_LEFT with no error and no menu shows it and returns 0.
            if (keyCode == KeyEvent.KEYCODE_BACK && owner.isControllerShowing()) {
                owner.hideController();
                return 0;
            }
            if (this.owner.isControllerShowing() || getMediaController(owner).isOKPress(keyCode)) {
                if(getMediaController(owner).dispatchMediaKeyEvent(event)){
                    return 0;
                }else {
                    return 1;
                }
            } else {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (isDecorationShowing()) {
                        return 1;
                    }
                    if (showControllerIfAllowed()) {
                        return 0;
                    }
                }
            }
            return super.onKeyDown(keyCode, event);
        }

        /**
         * True only when a decoration controller exists and reports that its error is showing.
         */
        public final boolean isDecorationShowing() {
            DLNAVideoDecorationController decorationController = mGetPlayer.getController(DLNAVideoDecorationController.class);
            return decorationController != null && decorationController.isErrorShowing();
        }

        /**
         * With no room controller found, the controller is always shown. With one, it is shown
         * only while that controller's menu is hidden. Returns whether it was shown.
         */
        public final boolean showControllerIfAllowed() {
            DLNAVideoRoomController dlnaVideoRoomController = mGetPlayer.getController(DLNAVideoRoomController.class);
            if (dlnaVideoRoomController != null) {
                if (!dlnaVideoRoomController.isMenuShowing()) {
                    this.owner.showController();
                    return true;
                }
                return false;
            } else {
                this.owner.showController();
                return true;
            }
        }
    }

    public final void initMediaController(IDLNAVideoRoomContract.IDLNAVideoRoomView videoRoomView,View root) {
        // The layout under root must contain the video_controller id, since every show, hide and
        // key path calls through this field.
        mediaController = root.findViewById(R.id.video_controller);
    }

    /**
     * Static accessor the nested handler uses to reach the field through its owner.
     */
    public static MediaController getMediaController(DlnaVideoMediaController DlnaVideoMediaController) {
        return DlnaVideoMediaController.mediaController;
    }

}
