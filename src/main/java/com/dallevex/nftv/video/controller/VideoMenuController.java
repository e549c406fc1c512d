/*
 * Runs the video room's on-screen menu, a VideoRoomMenu inflated from a ViewStub one second after
 * construction, or earlier when a caller or playback start needs it; most methods therefore check
 * for a null menu first. Showing the menu turns the page hint on and schedules an auto-hide
 * through one shared runnable on the main handler, which later shows and key presses reschedule.
 * Show, hide and delay-hide requests also arrive as event-bus events, registered in the
 * constructor and unregistered in onDestroy. The nested VideoMenuListener takes player callbacks
 * and remote keys and works with the progress, next-tips and player controllers obtained from the
 * same player.
 */
package com.dallevex.nftv.video.controller;

import android.view.KeyEvent;
import android.view.ViewStub;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.player.video.ICaptureFrameCallback;
import com.dallevex.nftv.room.Event;
import com.dallevex.nftv.room.RoomReport;
import com.dallevex.nftv.ui.app.BaseViewController;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.api.player.IVideoPlayerApi;
import com.dallevex.nftv.video.api.view.MediaController;
import com.dallevex.nftv.video.contract.IVideoRoomContract;
import com.dallevex.nftv.video.menu.VideoRoomMenu;
import com.dallevex.nftv.video.room.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class VideoMenuController extends BaseViewController implements MediaController.MediaPlayerInfoProvider, IVideoComponentController {

    private final VideoMenuListener mListener;
    private IVideoRoomContract.IVideoRoomView mVideoRoomView;
    private VideoRoomMenu mMenu;
    /**
     * The single hide task; delayHide removes it before posting it again, so at most one auto-hide
     * is pending.
     */
    private final Runnable mRunnable = () -> hide();
    /**
     * Posted by showAuto while the menu is not built yet: it builds the menu, then shows it with
     * the same arguments as showAuto's ready path and sets the page hint.
     */
    private final Runnable mDelayShowUIRunnable = () -> {
        init();
        mMenu.show(true, false);
        mVideoRoomView.setPageHint(true);
    };

    public VideoMenuController(IVideoRoomContract.IVideoRoomView videoView) {
        super(videoView.getVideoActivity(), null);
        mVideoRoomView = videoView;
        mListener = new VideoMenuListener(this);
        ArkUtils.register(this);

        //菜单延迟一秒初始化
        KHandlerThread.runOnMainThread(() -> init(), 1000);
    }

    /**
     * Inflates the stub only while mMenu is null, so repeated calls are harmless; methods that
     * dereference mMenu directly call this first.
     */
    private void init() {
        if (mMenu == null) {
            ViewStub stub = mVideoRoomView.getRootView().findViewById(R.id.video_menu);
            mMenu = new VideoRoomMenu(stub.inflate(), mListener);
            mMenu.setMediaPlayerInfoProvider(this);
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
            // The pending auto-hide is dropped on pause only when the menu exists, and onResume
            // does not post it again.
            BaseApp.gMainHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void onDestroy() {
        if (mMenu != null) {
            mMenu.release();
        }
        // Cancels a showAuto display still waiting out its 800 ms.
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

    /**
     * Does nothing until init has built the menu. Each call restarts the timer, so the menu hides
     * about 5500 ms after the latest show.
     */
    public void show(Boolean isMenuLongPress) {
        if (mMenu != null) {
            mMenu.show(false, isMenuLongPress);
            mVideoRoomView.setPageHint(true);

            delayHide(5);
            KLog.info("VideoMenuController", "show menu");
        }
    }

    @Override
    public void hide() {
        if (mMenu != null) {
            mMenu.hide();
            BaseApp.gMainHandler.removeCallbacks(mRunnable);

            // The title is turned off only when the progress bar is hidden too; while the bar
            // shows, the title stays.
            VideoProgressController progressController = mListener.mGetPlayer.getController(VideoProgressController.class);
            if (progressController != null && !progressController.isVisibleToUser()) {
                //播放进度控制条已经隐藏的情况下，视频播放详情开关也一并隐藏
                mVideoRoomView.setTitleVisible(false);
            }
            mVideoRoomView.setPageHint(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onShowMenuEvent(Event.ShowMenuEvent event) {
        if (mMenu == null) {
            return;
        }
        // An open menu is left alone so the event does not restart its hide timer.
        if (mMenu.isShowing()) {
            return;
        }
        show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHideMenuEvent(Event.HideMenuEvent event) {
        if (mMenu == null) {
            return;
        }
        // Unlike hide(), this hides only the menu view and leaves the hide timer, title and page
        // hint as they are.
        mMenu.hide();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDelayHideMenuEvent(Event.DelayHideMenuEvent event) {
        if (mMenu == null) {
            return;
        }
        delayHide(5);
    }

    /**
     * Adds 500 ms to the requested time: 5 seconds gives a delay of 5500 ms.
     */
    private void delayHide(float showSecond) {
        BaseApp.gMainHandler.removeCallbacks(mRunnable);
        BaseApp.gMainHandler.postDelayed(mRunnable, (int) (showSecond * 1000F) + 500);
    }

    public void showAuto(int showSecond) {

        //如果进度条展示，则需要隐藏
        VideoProgressController progressController = mListener.mGetPlayer.getController(VideoProgressController.class);
        // The progress bar is hidden first, so it is not on screen together with the menu.
        if (progressController != null && progressController.isVisibleToUser()) {
            progressController.hide();
        }

        // With no menu yet, showing waits 800 ms and the hide is pushed back by the same 0.8 s:
        // showSecond 3 becomes 3.8 s, about 4300 ms in all.
        if (mMenu == null) {
            KLog.debug("VideoMenuController", "==showAuto, delay 800==");
            BaseApp.gMainHandler.postDelayed(mDelayShowUIRunnable, 800);
            delayHide((float) (showSecond + 0.8));
        } else {
            mMenu.show(true, false);
            mVideoRoomView.setPageHint(true);
            delayHide(showSecond);
        }
    }

    public VideoMenuListener getListener() {
        return mListener;
    }

    @Override
    public IVideoPlayerApi getPlayer() {
        return mListener.mGetPlayer.getPlayer();
    }

    public boolean playCollectionNextItem() {
        // Builds the menu if needed so this works before the one-second delayed init has run.
        init();
        return mMenu.playCollectionNextItem();
    }

    private void doPauseResume() {
        if (mMenu != null) {

            boolean forceResume = false;
            // forceResume is set only for a collection entry whose player reports completion, so
            // toggling a finished collection item plays it again.
            if (ServiceCenter.getService(IVideoModule.class).entryVidIsCollection()) {
                ISimpleVideoPlayer player = mListener.mGetPlayer.getPlayer();
                if (player != null && player.isPlayComplete()) {
                    //合集播放完成后重新播放
                    forceResume = true;
                    KLog.info("VideoMenuController", "restart it");
                }
            }
            mMenu.doPauseResume(forceResume);
        }
    }

    public void onPlayEndRecommendItemClick(NFTVListItem item, boolean isForceStop) {
        init();
        mMenu.onPlayEndRecommendItemClick(item, isForceStop);
    }

    /**
     * Both D-pad center and Enter count as OK.
     */
    public boolean isOKPress(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER;
    }


    /**
     * Player-state listener tied to the controller; mGetPlayer from the base listener is how both
     * reach the other controllers of the same player.
     */
    public static class VideoMenuListener extends ISimpleVideoPlayer.PlayerStateListener {

        private VideoMenuController mController;

        VideoMenuListener(VideoMenuController contrller) {
            super(contrller);
            this.mController = contrller;
        }

        @Override
        public void onStartAction(int mode) {
            super.onStartAction(mode);
            // Makes sure the menu exists as soon as playback starts, ahead of the delayed init.
            mController.init();
        }

        @Override
        public int onKeyDown(int keyCode, KeyEvent event) {
            // Back closes a visible menu and returns 0 without passing the key on.
            if (keyCode == KeyEvent.KEYCODE_BACK && mController.isVisibleToUser()) {
                mController.hide();
                return 0;
            }

            if (mController.isVisibleToUser()) {
                // While the menu's progress bar has focus, action-down left, right and OK act here
                // first: OK toggles pause, left and right close the menu, and the key is then
                // still forwarded to the progress controller's listener, whose result is returned.
                if (mController.mMenu != null && mController.mMenu.progressBarHasFocus()) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && (
                            keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                                    || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                                    || keyCode == KeyEvent.KEYCODE_ENTER
                                    || keyCode == KeyEvent.KEYCODE_DPAD_CENTER

                    )) {
                        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                            mController.doPauseResume();
                        } else {
                            //左右
                            mController.hide();
                        }
                        VideoProgressController progressController = mGetPlayer.getController(VideoProgressController.class);
                        return progressController.getProgressListener().onKeyDown(keyCode, event);
                    }
                }

                // Any other key while the menu is visible restarts the 5-second auto-hide and
                // returns 2.
                mController.delayHide(5);


                return 2;
            } else {
                // With the menu hidden, only up, down, menu and OK can open it. OK goes to a
                // visible progress bar and returns there, or else toggles pause once the menu
                // exists; up, down and menu close the progress bar instead.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                        || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                        || keyCode == KeyEvent.KEYCODE_MENU
                        || mController.isOKPress(keyCode)) {
                    VideoProgressController progressController = mGetPlayer.getController(VideoProgressController.class);

                    if (mController.isOKPress(keyCode)) {
                        if (progressController.isVisibleToUser()) {
                            return progressController.getProgressListener().onKeyDown(keyCode, event);
                        } else if (!mController.isVisibleToUser() && mController.mMenu != null) {
                            mController.doPauseResume();
                        }
                    } else {
                        if (progressController.isVisibleToUser()) {
                            progressController.hide();
                        }

                    }

                    if (!mController.isVisibleToUser()) {
                        // The long-press flag is true only for the menu key, and OK also moves
                        // focus to the menu's progress bar. The report gets vid 0 when there is no
                        // current video info.
                        mController.show(keyCode == KeyEvent.KEYCODE_MENU);

                        if (mController.isOKPress(keyCode) && mController.mMenu != null) {
                            mController.mMenu.progressBarRequestFocus();
                        }

                        VideoInfo videoInfo = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
                        RoomReport.INSTANCE.showPlayManagementModule(0, (videoInfo == null ? 0 : videoInfo.lVid), keyCode);
                        return 0;
                    }
                }
            }

            // Keys not handled above fall through to the base listener.
            return super.onKeyDown(keyCode, event);
        }

        @Override
        public void onEndAction() {
            super.onEndAction();
            // The end of playback closes the menu.
            mController.hide();

        }

        public void showPlayEndRecommendView() {
            VideoNextTipsController controller = mGetPlayer.getController(VideoNextTipsController.class);
            if (controller != null) {
                controller.showPlayEndRecommendView();
            }
        }

        public void videoCapture(ICaptureFrameCallback callback) {
            VideoPlayerController player = mGetPlayer.getController(VideoPlayerController.class);
            if (player != null) {
                player.videoCapture(callback);
            } else {
                // With no player controller the callback is still called, with null, so the caller
                // gets an answer.
                callback.onCaptureFrame(null);
            }
        }

        public boolean resumeIfOnPauseState() {
            VideoPlayerController player = mGetPlayer.getController(VideoPlayerController.class);
            // False when there is no player controller.
            return player != null && player.resumeIfOnPauseState();
        }
    }
}
