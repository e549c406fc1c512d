/*
 * Controls the video room menu and hides it on its own after a timeout. The menu view comes from a
 * ViewStub and is inflated lazily, either one second after construction or when playback starts.
 * Until then most calls do nothing. Keys from the player reach the nested listener. It opens the
 * menu with up, down or MENU, restarts the hide timer while the menu is open, and closes it with
 * BACK. An EventBus subscription opens the menu too. Opening and closing also switch the page hint
 * and title through the room view.
 */
package com.duowan.kiwitv.video.controller;

import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.ViewStub;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.base.app.BaseViewController;
import com.duowan.kiwitv.event.LiveEvent;
import com.duowan.kiwitv.video.contract.IVideoRoomContract;
import com.duowan.kiwitv.video.menu.VideoRoomMenu;
import com.duowan.kiwitv.video.player.ISimpleVideoPlayer;
import com.dallevex.nftv.R;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class VideoMenuController extends BaseViewController implements IVideoComponentController {
    private IVideoRoomContract.IVideoRoomView mVideoRoomView;

    private VideoRoomMenu mMenu;
    private final VideoMenuListener mListener;

    /**
     * Posted on the main handler by delayHide; hide removes it again.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Key and playback events from the player for the menu: playback start makes sure the menu
     * exists, and playback end closes it.
     */
    public static class VideoMenuListener extends ISimpleVideoPlayer.SimpleVideoPlayerStateListener {

        private VideoMenuController mController;

        VideoMenuListener(VideoMenuController context) {
            super(context);
            mController = context;
        }

        @Override
        public void onStartAction(int arg1) {
            super.onStartAction(arg1);
            mController.init();
        }

        @Override
        public int onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mController.isVisibleToUser()) {
                    mController.hide();
                    return 0;
                }
            }
            if (mController.isVisibleToUser()) {
                mController.delayHide(5.f);
                return 2;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    || keyCode == KeyEvent.KEYCODE_MENU) {
                VideoProgressController progressController = mGetOkPlayer.getController(VideoProgressController.class);
                if (progressController.isVisibleToUser()) {
                    progressController.hide();
                }
                if (!mController.isVisibleToUser()) {
                    // Returns 0 even when the menu is not inflated yet and show does nothing.
                    mController.show();
                    return 0;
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

    /**
     * Used by showAuto when the menu does not exist yet; it inflates the menu and then shows it
     * with true.
     */
    private final Runnable mDelayShowUIRunnable = () -> {
        init();
        mMenu.show(true);
        mVideoRoomView.setPageHint(true);
    };


    public VideoMenuController(@NonNull IVideoRoomContract.IVideoRoomView videoRoomView) {
        super(videoRoomView.getActivity(), null);
        mVideoRoomView = videoRoomView;
        mListener = new VideoMenuListener(this);
        // Registers for the EventBus event handled by onShowMenuEvent; onDestroy unregisters.
        ArkUtils.register(this);

        // Inflates the menu one second later on the main thread, even if the player has not
        // started yet.
        KHandlerThread.runOnMainThread(this::init, 1000);
    }

    private void init() {
        // The null check keeps the ViewStub from being inflated a second time, which makes
        // repeated calls from the constructor, the listener and the delayed show harmless.
        if (mMenu == null) {
            ViewStub stubMenu = (ViewStub) mActivity.findViewById(R.id.video_menu);
            mMenu = new VideoRoomMenu(mActivity, stubMenu.inflate(), mListener);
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
            // Drops a pending auto-hide only when a menu exists.
            BaseApp.gMainHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void onDestroy() {
        if (mMenu != null) {
            mMenu.release();
        }
        // Removes a pending delayed show so it cannot inflate or show the menu after destroy.
        BaseApp.gMainHandler.removeCallbacks(mDelayShowUIRunnable);
        ArkUtils.unregister(this);
    }

    @Override
    public boolean isVisibleToUser() {
        return mMenu != null && mMenu.isShowing();
    }

    @Override
    public void show() {
        if (mMenu != null) {
            mMenu.show(false);
            mVideoRoomView.setPageHint(true);
            // A manual show stays up for 5 s plus the fixed 500 ms, 5500 ms in all, unless a key
            // restarts the timer.
            delayHide(5.f);
        }
    }

    @Override
    public void hide() {
        if (mMenu != null) {
            mMenu.hide();
            BaseApp.gMainHandler.removeCallbacks(mRunnable);
            VideoProgressController controller = mListener.mGetOkPlayer.getController(VideoProgressController.class);
            // The title is hidden only when the progress controller exists and is not showing, so
            // an open progress bar keeps it.
            if (controller != null && !controller.isVisibleToUser()) {
                mVideoRoomView.setTitleVisible(false);
            }
            mVideoRoomView.setPageHint(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onShowMenuEvent(LiveEvent.ShowMenuEvent event) {
        if (mMenu == null) {
            return;
        }
        if (mMenu.isShowing()) {
            return;
        }
        show();
    }

    /**
     * Replaces any pending auto-hide. The delay in seconds becomes milliseconds plus 500: 5.0
     * gives 5500 ms.
     */
    private void delayHide(float delay) {
        BaseApp.gMainHandler.removeCallbacks(mRunnable);
        BaseApp.gMainHandler.postDelayed(mRunnable, (int) (1000 * delay) + 500);
    }

    /**
     * 自动显示菜单
     * @param secToHide 显示后自动隐藏的秒数
     */
    public void showAuto(int secToHide) {
        VideoProgressController controller = mListener.mGetOkPlayer.getController(VideoProgressController.class);
        if (controller != null && controller.isVisibleToUser()) {
            controller.hide();
        }

        // 菜单尚未初始化时，延迟800ms再显示
        if (mMenu == null) {
            KLog.debug("VideoMenuController", "==showAuto, delay 800==");
            BaseApp.gMainHandler.postDelayed(mDelayShowUIRunnable, 800);
            delayHide((float) (secToHide + 0.8));
        } else {
            mMenu.show(true);
            mVideoRoomView.setPageHint(true);
            delayHide(secToHide);
        }
    }

    public VideoMenuListener getListener() {
        return mListener;
    }
}
