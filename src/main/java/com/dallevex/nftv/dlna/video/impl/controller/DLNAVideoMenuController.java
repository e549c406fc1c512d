/*
 * Runs the playback menu overlay in the video room. The menu is inflated lazily from a `ViewStub`
 * by `init`. `init` can be reached from a 1-second delayed call after construction, from the first
 * start action, or from the delayed runnable in `showAuto`. Remote keys reach the controller
 * through `VideoMenuListener`, which decides whether the menu, the progress controller or the
 * default handler takes each key. Showing the menu arms `mRunnable` to hide it later, and
 * event-bus messages can show it, extend the timer or hide it. The constructor registers the
 * controller on the event bus and `onDestroy` unregisters it.
 */
package com.dallevex.nftv.dlna.video.impl.controller;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.barrage.BarrageSettingConfig;
import com.dallevex.nftv.dlna.video.impl.R;
import com.dallevex.nftv.dlna.video.impl.contract.IDLNAVideoRoomContract;
import com.dallevex.nftv.dlna.video.impl.menu.DLNAVideoRoomMenu;
import com.dallevex.nftv.room.Event;
import com.duowan.base.app.BaseViewController;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.api.player.IVideoPlayerApi;
import com.dallevex.nftv.video.api.view.MediaController;
import com.dallevex.nftv.video.controller.IVideoComponentController;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class DLNAVideoMenuController extends BaseViewController implements MediaController.MediaPlayerInfoProvider, IVideoComponentController {

    private DLNAVideoRoomMenu mMenu;

    private final VideoMenuListener mListener;

    /**
     * Auto-hide task; `delayHide` keeps at most one copy of it pending on the main handler.
     */
    private final Runnable mRunnable = this::hide;

    /**
     * Used by `showAuto` when the menu is not built yet: it inflates the menu, then shows it.
     */
    private final Runnable mDelayShowUIRunnable = () -> {
        init();
        mMenu.show(true, false);
    };

    private IDLNAVideoRoomContract.IDLNAVideoRoomView mVideoRoomView;

    public static class VideoMenuListener extends ISimpleVideoPlayer.PlayerStateListener {
        private DLNAVideoMenuController mController;

        VideoMenuListener(DLNAVideoMenuController controller) {
            super(controller);
            mController = controller;
        }

        @Override
        public void onStartAction(int playerType) {
            super.onStartAction(playerType);
            mController.init();
        }

        /**
         * 按键事件入口的全局控制
         * 是通过最高级的界面偏移Listener来实现的，
         * 因此，VideoMenu负责了全局性的按键接管、事件传递、互动界面的冲突避免等处理
         */
        @Override
        public int onKeyDown(int keyCode, KeyEvent event) {
            // Back while the menu is visible only closes the menu and returns 0 without passing
            // the key further.
            if (keyCode == KeyEvent.KEYCODE_BACK && mController.isVisibleToUser()) {
                //退出时的处理
                mController.hide();
                return 0;
            }
            if (mController.isVisibleToUser()) {
                // 当菜单已显示
                if (mController.mMenu != null && mController.mMenu.progressBarHasFocus()) {
                    // 当控制菜单显示，并且控制栏的ProgressBar已获得焦点时
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // 按键响应DOWN事件的消费
                        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                            // Enter 键，暂停播放
                            mController.mMenu.doPauseResume();
                            // Enter on a focused progress bar toggles pause, then lets the
                            // progress controller's listener decide the return value.
                            return mGetPlayer.getController(DLNAVideoProgressController.class).getProgressListener().onKeyDown(keyCode, event);
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            // Left or Right 键，结束控制状态，返回到观看状态
                            mController.hide();
                            // Left or right closes the menu and hands the key to the progress
                            // controller, which handles stepping through the video.
                            return mGetPlayer.getController(DLNAVideoProgressController.class).getProgressListener().onKeyDown(keyCode, event);
                        }
                    }
                }
                // Any other key while the menu is visible keeps it open for another 5 seconds and
                // returns 2.
                mController.delayHide(5);
                return 2;
            } else {
                // While the menu is hidden, only up, down, menu, center and enter are handled
                // here; other keys fall through to the default handler.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
                        (keyCode == KeyEvent.KEYCODE_MENU) || mController.isOKPress(keyCode)) {
                    // 对于观看状态的按压处理
                    DLNAVideoProgressController progressController = mGetPlayer.getController(DLNAVideoProgressController.class);
                    if (mController.isOKPress(keyCode)) {
                        // OK事件，直接赋予ProgressBar进行控制
                        if (progressController.isVisibleToUser()) {
                            // OK with the progress controller visible is handled entirely by that
                            // controller.
                            return progressController.getProgressListener().onKeyDown(keyCode, event);
                        } else if (!mController.isVisibleToUser() && mController.mMenu != null) {
                            mController.mMenu.doPauseResume();
                        }
                    } else {
                        if (progressController.isVisibleToUser()) {
                            // Up, down or menu close the progress controller before the menu is
                            // opened.
                            progressController.hide();
                        }
                    }
                    if (!mController.isVisibleToUser()) {
                        // 当ProgressBar屏幕不可见时，会抢夺消息，当ProgressBar屏幕可见时，将由ProgressBar自身去控制交出消费权
                        mController.show(keyCode == KeyEvent.KEYCODE_MENU);
                        if (mController.isOKPress(keyCode)) {
                            if (mController.mMenu != null) {
                                mController.mMenu.progressBarRequestFocus();
                            }
                        }
                        return 0;
                    }
                }
            }
            return super.onKeyDown(keyCode, event);
        }

        @Override
        public void onEndAction() {
            super.onEndAction();
            mController.hide();
        }
    }

    public DLNAVideoMenuController(IDLNAVideoRoomContract.IDLNAVideoRoomView roomView) {
        super(roomView.getActivity(), null);
        mVideoRoomView = roomView;
        mListener = new VideoMenuListener(this);
        ArkUtils.register(this);
        // Builds the menu after 1 second on the main thread, so the stub lookup runs after the
        // activity layout is in place.
        KHandlerThread.runOnMainThread(() -> init(), 1000);
    }

    private void init() {
        // A `ViewStub` is replaced by its layout when inflated, so this null check keeps inflation
        // to a single call.
        if (mMenu == null) {
            ViewStub vs = mActivity.findViewById(R.id.video_menu);
            View view = vs.inflate();
            mMenu = new DLNAVideoRoomMenu(mActivity, view, mListener);
            mMenu.setMediaPlayerInfoProvider(this);
        }
    }

    public boolean changeBitrate(long presentId, boolean BDAuto) {
        if (mMenu != null) {
            return mMenu.changeBitrate(presentId, BDAuto);
        }
        return false;
    }

    public void switchBarrage(boolean on) {
        if (mMenu != null) {
            KHandlerThread.runOnMainThread(() -> mMenu.switchBarrage(on));
        } else {
            // With no menu yet, the barrage choice is written straight to the setting instead of
            // going through the menu.
            BarrageSettingConfig.setVideoBarrageMode(on);
        }
    }

    @Override
    public void onResume() {
        if (mMenu != null) {
            mMenu.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mMenu != null) {
            mMenu.onPause();
            // Pending auto-hide is cancelled only when the menu exists.
            BaseApp.gMainHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void onDestroy() {
        if (mMenu != null) {
            mMenu.release();
        }
        // Cancels a `showAuto` show still waiting in its 800 ms delay.
        BaseApp.gMainHandler.removeCallbacks(mDelayShowUIRunnable);

        ArkUtils.unregister(this);
    }

    @Override
    public boolean isVisibleToUser() {
        return mMenu != null && mMenu.isShowing();
    }

    @Override
    public void show() {
        show(false);
    }

    public void show(Boolean isMorePressed) {
        if (mMenu != null) {
            mMenu.show(false, isMorePressed);
            // Each call restarts the 5-second hide timer.
            delayHide(5);
        }
    }

    @Override
    public void hide() {
        if (mMenu != null) {
            mMenu.hide();
            BaseApp.gMainHandler.removeCallbacks(mRunnable);
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onShowMenuEvent(Event.ShowMenuEvent event) {
        if (mMenu == null) {
            return;
        }
        // Ignored when the menu is not built or already showing, so repeated events do not restart
        // its timer.
        if (mMenu.isShowing()) {
            return;
        }
        show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDelayHideMenuEvent(Event.DelayHideMenuEvent event) {
        if (mMenu == null) {
            return;
        }
        delayHide(5);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHideMenuEvent(Event.HideMenuEvent event) {
        if (mMenu == null) {
            return;
        }
        // Hides the menu directly and leaves any pending auto-hide posted.
        mMenu.hide();
    }


    /**
     * Converts `delay` from seconds to milliseconds and adds 500 ms: `delay` 5 gives 5500 ms. The
     * earlier pending hide is removed first.
     */
    private void delayHide(float delay) {
        BaseApp.gMainHandler.removeCallbacks(mRunnable);
        BaseApp.gMainHandler.postDelayed(mRunnable, (int) (delay * 1000) + 500);
    }

    public ISimpleVideoPlayer.PlayerStateListener getListener() {
        return mListener;
    }

    @Override
    public IVideoPlayerApi getPlayer() {
        return mListener.mGetPlayer.getPlayer();
    }

    public void showAuto(int delay) {
        DLNAVideoProgressController progressController = mListener.mGetPlayer.getController(DLNAVideoProgressController.class);
        if (progressController != null && progressController.isVisibleToUser()) {
            progressController.hide();
        }
        // With no menu, the show waits 800 ms, so the hide delay grows by 0.8 s to keep the
        // visible time the same. For example, `delay` 3 gives (3 + 0.8) × 1000 + 500 = 4300 ms.
        if (mMenu == null) {
            KLog.debug("VideoMenuController", "==showAuto, delay 800==");
            BaseApp.gMainHandler.postDelayed(mDelayShowUIRunnable, 800);
            delayHide(delay + 0.8f);
        } else {
            mMenu.show(true, false);
            delayHide(delay);
        }
    }

    public boolean isOKPress(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
    }
}
