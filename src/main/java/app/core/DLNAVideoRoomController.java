/*
 * Drives a TV video room's menu overlay and routes remote-control keys between that menu and the
 * player's media controller. The menu is inflated from a ViewStub once, either 1 second after
 * construction or when playback starts, and the methods check roomMenu for null before touching
 * it. Showing the menu posts hideMenuTask on the main handler so it hides 5.5 s later, and key
 * presses or bus events restart that countdown. The controller registers with ArkUtils on
 * construction for its @Subscribe handlers and unregisters in onDestroy.
 */
package app.core;

import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.barrage.BarrageSettingConfig;
import com.dallevex.nftv.dlna.video.impl.R;
import com.dallevex.nftv.dlna.video.impl.contract.IDLNAVideoRoomContract;
import com.dallevex.nftv.dlna.video.impl.controller.DLNAVideoPlayerController;
import com.dallevex.nftv.dlna.video.impl.menu.DLNAVideoRoomMenu;
import com.dallevex.nftv.player.video.ICaptureFrameCallback;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.api.player.IVideoPlayerApi;
import com.dallevex.nftv.video.api.view.MediaController;
import com.dallevex.nftv.video.controller.IVideoComponentController;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import com.duowan.base.app.BaseViewController;
import com.dallevex.nftv.room.Event.HideMenuEvent;

public class DLNAVideoRoomController extends BaseViewController implements MediaController.MediaPlayerInfoProvider, IVideoComponentController {

    public IDLNAVideoRoomContract.IDLNAVideoRoomView roomView;
    public DLNAVideoRoomMenu roomMenu;
    public final PlayerCallback playerCallback;

    public DLNAVideoRoomController(@NonNull IDLNAVideoRoomContract.IDLNAVideoRoomView roomView) {
        super(roomView.getActivity(), null);

        this.roomView = roomView;
        playerCallback = new PlayerCallback(this);
        ArkUtils.register(this);

        // The delay postpones inflating the menu after construction; onStartAction may build it
        // earlier.
        KHandlerThread.runOnMainThread(() -> {
            ensureMenu();
        }, 1000);
    }

    public final void ensureMenu() {
        // The null check matters because a ViewStub can be inflated only once and is removed from
        // the layout afterwards.
        if (roomMenu == null) {
            ViewStub roomMenuStub = (ViewStub) activity.findViewById(R.id.video_menu);
            View menuView = roomMenuStub.inflate();
            roomMenu = new DLNAVideoRoomMenu(activity, menuView, playerCallback);
            roomMenu.setMediaPlayerInfoProvider(this);
        }
    }

    @Override
    public void onDestroy() {
        if (roomMenu != null) {
            roomMenu.release();
        }
        // Drops a pending showMenuTask so it cannot call show on the released menu after
        // destruction.
        BaseApp.gMainHandler.removeCallbacks(showMenuTask);

        ArkUtils.unregister(this);
    }



    @Override
    public void onPause() {
        if (roomMenu != null) {
            roomMenu.onPause();
            // Also cancels the auto-hide so it does not fire while the screen is paused.
            BaseApp.gMainHandler.removeCallbacks(hideMenuTask);
        }
    }

    @Override
    public void onResume() {
        if (roomMenu != null) {
            roomMenu.onResume();
        }
    }

    @androidx.annotation.NonNull
    public IDLNAVideoRoomContract.IDLNAVideoRoomView getVideoRoomView() {
        return roomView;
    }

    public boolean changeBitrate(long bitrate, boolean firstShow) {
        if (roomMenu != null) {
            return roomMenu.changeBitrate(bitrate, firstShow);
        }
        return false;
    }

    /**
     * 隐藏菜单栏
     */
    public void hideMenu() {
        if (roomMenu != null) {
            roomMenu.hide();
            // Cancels any pending auto-hide, which would otherwise call hide again later.
            BaseApp.gMainHandler.removeCallbacks(hideMenuTask);
        }
    }

    public final Runnable hideMenuTask = new Runnable() {
        @Override
        public void run() {
            hideMenu();
        }
    };

    public final void scheduleHide(float showTime) {
        // Removing first restarts the countdown instead of stacking several hides; the delay is
        // showTime seconds plus 500 ms, so 5.0f gives 5500 ms.
        BaseApp.gMainHandler.removeCallbacks(hideMenuTask);
        BaseApp.gMainHandler.postDelayed(hideMenuTask, (int) (showTime * 1000) + 500);
    }

    /**
     * 是否正在展示菜单栏
     */
    public boolean isMenuShowing() {
        return roomMenu != null && roomMenu.isShowing();
    }

    public final Runnable showMenuTask = new Runnable() {
        @Override
        public void run() {
            ensureMenu();
            // Passes true as the first flag, unlike showMenuWith, and schedules no auto-hide.
            roomMenu.show(true, false);
        }
    };

    public void showMenu() {
        showMenuWith(false);
    }

    /**
     * 展示菜单栏
     */
    public void showMenuWith(Boolean requestFocusForDebug) {
        // Before the menu is inflated this does nothing, and no auto-hide is scheduled.
        if (roomMenu != null) {
            roomMenu.show(false, requestFocusForDebug);
            scheduleHide(5.0f);
        }
    }

    /**
     * 设置弹幕模式
     */
    public void setBarrageMode(int mode) {
        // With a menu the change goes through it on the main thread; otherwise the mode is written
        // straight to BarrageSettingConfig.
        if (roomMenu != null) {
            KHandlerThread.runOnMainThread(() -> {
                roomMenu.switchBarrage(mode);
            });
        }
        else {
            BarrageSettingConfig.setVideoBarrageMode(mode);
        }
    }

    public ISimpleVideoPlayer.PlayerStateListener getPlayerCallback() {
        return playerCallback;
    }

    /**
     * 当前播放器
     */
    @Override
    public IVideoPlayerApi getPlayer() {
        // Reads through mGetPlayer, inherited from PlayerStateListener, not through the menu.
        return playerCallback.mGetPlayer.getPlayer();
    }

    /**
     * 播发器事件处理
     */
    public static class PlayerCallback extends ISimpleVideoPlayer.PlayerStateListener {

        public DLNAVideoRoomController controller;

        public PlayerCallback(DLNAVideoRoomController controller) {
            super(controller);
            this.controller = controller;
        }

        @Override
        public void onStartAction(int isFirst) {
            super.onStartAction(isFirst);
            // Makes sure the menu exists once playback starts, even if the constructor's 1 s delay
            // has not run yet.
            controller.ensureMenu();
        }

        @Override
        public void onEndAction() {
            super.onEndAction();
            controller.hideMenu();
        }

        @androidx.annotation.NonNull
        public DLNAVideoRoomController getController() {
            return controller;
        }


        @Override
        public int onKeyDown(int keyCode, KeyEvent event) {
            // Key handling falls into three cases: Back while the menu shows hides it and returns
            // 0; other keys while it shows stay with the menu; with no menu shown, Up, Down, Menu
            // and confirm keys open it.
            if (keyCode == KeyEvent.KEYCODE_BACK && controller.isMenuShowing()) {
                controller.hideMenu();
                return 0;
            }
            if (controller.isMenuShowing()) {
                // Only a key-down of Left, Right, Enter or Center on the focused progress bar is
                // forwarded to the DlnaVideoMediaController handler, after Enter or Center toggles
                // pause and Left or Right hides the menu.
                if (controller.getMenuOf() != null && controller.getMenuOf().progressBarHasFocus() && event.getAction() == KeyEvent.ACTION_DOWN
                        && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                        || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        controller.getMenuOf().doPauseResume();
                    }
                    else {
                        controller.hideMenu();
                    }
                    return mGetPlayer.getController(DlnaVideoMediaController.class).getEventHandler().onKeyDown(keyCode, event);
                }
                // Any other key while the menu shows, including key-up events, restarts the 5.5 s
                // auto-hide and returns 2.
                controller.scheduleHideOf(5.0f);
                return 2;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_MENU || controller.isConfirmKey(keyCode)) {
                DlnaVideoMediaController videoMediaController = mGetPlayer.getController(DlnaVideoMediaController.class);
                // Example: Center with nothing on screen toggles pause, then opens the menu,
                // focuses its progress bar, schedules the hide at 5500 ms and returns 0. If the
                // media controller is showing, the key goes to its handler instead and the menu
                // stays closed.
                if (controller.isConfirmKey(keyCode)) {
                    if (videoMediaController.isControllerShowing()) {
                        return videoMediaController.getEventHandler().onKeyDown(keyCode, event);
                    }
                    else {
                        if (!controller.isMenuShowing() && controller.getMenuOf() != null) {
                            controller.getMenuOf().doPauseResume();
                        }
                    }
                }
                else {
                    // Up, Down and Menu first hide a visible media controller, so it and the menu
                    // are not shown together.
                    if (videoMediaController.isControllerShowing()) {
                        videoMediaController.hideController();
                    }
                }
                if (!controller.isMenuShowing()) {
                    // The debug focus flag is true only for the Menu key.
                    controller.showMenuWith(keyCode == KeyEvent.KEYCODE_MENU);
                    if (controller.isConfirmKey(keyCode) && controller.getMenuOf() != null) {
                        controller.getMenuOf().progressBarRequestFocus();
                    }
                    return 0;
                }
            }
            return super.onKeyDown(keyCode, event);
        }

        public void captureFrame(ICaptureFrameCallback captureFrameCallback) {
            DLNAVideoPlayerController playerController = mGetPlayer.getController(DLNAVideoPlayerController.class);
            // Without a DLNAVideoPlayerController the callback still fires, with null, so callers
            // always get an answer.
            if (playerController != null) {
                playerController.captureFrame(captureFrameCallback);
            }
            else {
                captureFrameCallback.onCaptureFrame(null);
            }
        }
    }

    private DLNAVideoRoomMenu getMenuOf() {
        return roomMenu;
    }

    private void scheduleHideOf(float showTime) {
        scheduleHide(showTime);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onShowMenuEvent(ShowMenuEvent event) {
        if (roomMenu == null) {
            return;
        }
        // Skipping an already visible menu keeps the pending hide time unchanged, since showMenu
        // would reschedule it.
        if (roomMenu.isShowing()) {
            return;
        }
        showMenu();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHideMenuEvent(HideMenuEvent event) {
        if (roomMenu == null) {
            return;
        }
        roomMenu.hide();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDelayHideMenuEvent(SpareHolder event) {
        if (roomMenu == null) {
            return;
        }
        // Restarts the 5.5 s auto-hide countdown without showing the menu.
        scheduleHideOf(5.0f);
    }

    public boolean isConfirmKey(final int keyCode) {
        // Enter and D-pad Center are the confirm keys used by onKeyDown.
        return KeyEvent.KEYCODE_ENTER == keyCode
                || KeyEvent.KEYCODE_DPAD_CENTER == keyCode;
    }

}
