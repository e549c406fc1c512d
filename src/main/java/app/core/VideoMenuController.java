/*
 * Owns the video room's on-screen menu. It inflates the menu lazily from a ViewStub, shows and
 * hides it together with the room view's controls, and schedules auto-hide on the main handler.
 * The nested MenuPlayerCallback receives player start and end actions and remote key presses and
 * turns them into menu calls. It reaches other player components through the lookup it inherits.
 * Event bus subscriptions let other code show, hide or extend the menu. The constructor registers
 * on the bus and builds the menu a second later; onRelease unregisters and cancels a pending show.
 */
package app.core;

import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.ViewStub;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.player.video.ICaptureFrameCallback;
import com.dallevex.nftv.room.RoomReport;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.api.player.IVideoPlayerApi;
import com.dallevex.nftv.video.api.view.MediaController;
import com.dallevex.nftv.video.contract.IVideoRoomContract;
import com.dallevex.nftv.video.controller.IVideoComponentController;
import com.dallevex.nftv.video.controller.VideoPlayerController;
import com.dallevex.nftv.video.controller.VideoProgressController;
import com.dallevex.nftv.video.menu.VideoRoomMenu;
import com.dallevex.nftv.video.room.R;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import com.duowan.base.app.BaseViewController;
import com.dallevex.nftv.room.Event.HideMenuEvent;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class VideoMenuController extends BaseViewController implements MediaController.MediaPlayerInfoProvider, IVideoComponentController {

    /**
     * Created in the constructor and handed to the menu, which reaches the player through it.
     */
    public final MenuPlayerCallback menuPlayerCallback;
    public IVideoRoomContract.IVideoRoomView roomView;
    public VideoRoomMenu menu;

    public VideoMenuController(@NonNull IVideoRoomContract.IVideoRoomView roomView) {
        super(roomView.getActivity2(), null);
        this.roomView = roomView;
        menuPlayerCallback = new MenuPlayerCallback(this);

        ArkUtils.register(this);

        // Creation is deferred 1000 ms. Methods that need the menu earlier call ensureMenuCreated
        // themselves.
        KHandlerThread.runOnMainThread(this::ensureMenuCreated, 1000);
    }

    public void onRelease() {
        if (menu != null) {
            menu.release();
        }
        // Drops a show queued by showMenuAuto, so it cannot run after release.
        BaseApp.gMainHandler.removeCallbacks(showMenuTask);
        ArkUtils.unregister(this);
    }

    @Override
    public void onPause() {
        if (menu != null) {
            menu.onPause();
            // Cancels the auto-hide timer; onResume does not restart it.
            BaseApp.gMainHandler.removeCallbacks(hideMenuTask);
        }
    }

    @Override
    public void onResume() {
        if (menu != null) {
            menu.onResume();
        }
    }

    @Override
    public IVideoPlayerApi getPlayer() {
        // The player comes from the lookup that menuPlayerCallback inherits from its listener
        // base.
        return menuPlayerCallback.mGetPlayer.getPlayer();
    }

    @androidx.annotation.NonNull
    public IVideoRoomContract.IVideoRoomView getVideoRoomView() {
        return roomView;
    }


    /**
     * Bridges the player listener to the controller: key presses and start and end actions arrive
     * here and become menu calls. The other methods fetch player components on demand and act only
     * when the component is present.
     */
    public static class MenuPlayerCallback extends ISimpleVideoPlayer.PlayerStateListener {

        public VideoMenuController controller;

        public MenuPlayerCallback(@androidx.annotation.NonNull VideoMenuController controller) {
            super(controller);
            this.controller = controller;
        }

        public boolean isCollectionPlaying() {
            VideoPlayerController component = mGetPlayer.getController(VideoPlayerController.class);
            if (component != null) {
                // Returns what the player component's resumePlayback returns, or false when no
                // such component is registered.
                return component.resumePlayback();
            }
            return false;
        }

        public void pauseCollection() {
            VideoEndController component = mGetPlayer.getController(VideoEndController.class);
            if (component != null) {
                component.loadRecommend();
            }
        }

        public void captureFrame(ICaptureFrameCallback listener) {
            VideoPlayerController component = mGetPlayer.getController(VideoPlayerController.class);
            if (component != null) {
                component.captureFrame(listener);
            } else {
                // Without a player component the callback still fires, with null, so callers
                // always get an answer.
                listener.onCaptureFrame(null);
            }
        }


        @androidx.annotation.NonNull
        public VideoMenuController getController() {
            return controller;
        }

        @Override
        public void onEndAction() {
            super.onEndAction();
            controller.hideMenu();
        }

        @Override
        public int onKeyDown(int keyCode, KeyEvent event) {
            // Back closes an open menu and returns 0.
            if (keyCode == KeyEvent.KEYCODE_BACK && controller.isMenuShowing()) {
                controller.hideMenu();
                return 0;
            } else {
                // While the menu is open, a key either goes to a focused progress bar or just
                // pushes the auto-hide out to 5 s and returns 2.
                if (controller.isMenuShowing()) {
                    //进度条拖动时
                    if (controller.menu != null && controller.menu.progressBarHasFocus()
                            && event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                            || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                            || keyCode == KeyEvent.KEYCODE_ENTER)) {
                        // Centre or Enter on the focused progress bar runs
                        // restartCollectionPlayback, while Left or Right hides the menu. In both
                        // cases the key then goes to the progress component's listener.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                            controller.restartCollectionStatic(controller);
                        } else {
                            controller.hideMenu();
                        }
                        return mGetPlayer.getController(VideoProgressController.class).getProgressListener().onKeyDown(keyCode, event);
                    }
                    controller.delayHideMenu(controller, 5);

                    return 2;
                }


                // With the menu closed, Up, Down, Menu, Centre and Enter open it. Centre or Enter
                // first go to the progress component when it is visible, and Up or Down hide that
                // component.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                        || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                        || keyCode == KeyEvent.KEYCODE_MENU
                        || controller.isMenuKey(keyCode)) {
                    boolean isOpenController = false;
                    VideoProgressController component
                            = mGetPlayer.getController(VideoProgressController.class);

                    if (controller.isMenuKey(keyCode)) {
                        // menu key
                        isOpenController = component.isVisibleToUser();
                        if (isOpenController) {
                            return component.getProgressListener().onKeyDown(keyCode, event);
                        }

                        if (!controller.isMenuShowing() && controller.menu != null) {
                            controller.restartCollectionStatic(controller);
                        }

                    } else {
                        // up down key
                        if (component.isVisibleToUser()) {
                            component.hide();
                        }
                    }

                    if (!controller.isMenuShowing()) {
                        // isSetting is true only for the Menu key, and Centre or Enter also focus
                        // the progress bar. The opening is reported with the current video id, or
                        // with 0 when there is none.
                        controller.showMenuInternal(keyCode == KeyEvent.KEYCODE_MENU);
                        if (controller.isMenuKey(keyCode) && controller.menu != null) {
                            controller.menu.progressBarRequestFocus();
                        }

                        long vid = 0;
                        VideoInfo currentVideoInfo = ServiceCenter.getService(IVideoModule.class).getCurrentVideoInfo();
                        if (currentVideoInfo != null) {
                            vid = currentVideoInfo.lVid;
                        }
                        RoomReport.INSTANCE.showPlayManagementModule(0, vid, keyCode);
                        return 0;
                    }
                }
            }

            return super.onKeyDown(keyCode, event);
        }

        @Override
        public void onStartAction(int actionCode) {
            super.onStartAction(actionCode);
            // Ensures the menu exists as soon as playback starts, ahead of the delayed creation.
            controller.ensureMenu(controller);
        }
    }

    public static void ensureMenu(VideoMenuController controller) {
        controller.ensureMenuCreated();
    }

    public MenuPlayerCallback getMenuPlayerCallback() {
        return menuPlayerCallback;
    }

    public void hideMenu() {
        if (menu != null) {
            menu.hide();
            BaseApp.gMainHandler.removeCallbacks(hideMenuTask);

            // The room background is hidden only when the progress component exists and is not
            // visible, so it stays behind a visible progress bar.
            VideoProgressController component = menuPlayerCallback.mGetPlayer.getController(VideoProgressController.class);
            if (component != null && !component.isVisibleToUser()) {
                roomView.setBackgroundVisible(false);
            }
            roomView.setControlsVisible(false);
        }
    }

    /**
     * Kept as fields so the same Runnable instance can later be removed from the main handler.
     */
    public final Runnable hideMenuTask = this::hideMenu;
    public final Runnable showMenuTask = () -> {
        ensureMenuCreated();
        menu.show(true, false);
        roomView.setControlsVisible(true);
    };

    public final void ensureMenuCreated() {
        if (menu == null) {
            // A ViewStub inflates only once, and the null check limits this to a single inflation.
            // The root view must contain the video_menu stub.
            ViewStub stub = roomView.getRootView().findViewById(R.id.video_menu);
            menu = new VideoRoomMenu(stub.inflate(), menuPlayerCallback);
            menu.setMediaPlayerInfoProvider(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDelayHideMenuEvent(SpareHolder event) {
        if (menu == null) {
            return;
        }
        delayHideMenu(this, 5);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHideMenuEvent(HideMenuEvent event) {
        if (menu == null) {
            return;
        }
        // Hides only the menu itself; unlike hideMenu, it leaves the timer and the room view's
        // controls unchanged.
        menu.hide();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onShowMenuEvent(ShowMenuEvent event) {
        if (menu == null) {
            return;
        }
        if (menu.isShowing()) {
            return;
        }
        // showMenu starts the usual 5 s auto-hide.
        showMenu();
    }

    public boolean isMenuShowing() {
        return menu != null && menu.isShowing();
    }


    public void playRecommendItem(NFTVListItem item, boolean isCanPlayNext) {
        ensureMenuCreated();

        menu.onPlayEndRecommendItemClick(item, isCanPlayNext);
    }

    public boolean playNextCollectionItem() {
        ensureMenuCreated();
        return menu.playCollectionNextItem();
    }

    public void showMenu() {
        showMenuInternal(false);
    }

    public void showMenuInternal(Boolean isSetting) {
        if (menu != null) {
            menu.show(false, isSetting);
            roomView.setControlsVisible(true);
            postHideMenu(5);
            KLog.info("VideoMenuController", "show menu");
        }
    }

    public final void postHideMenu(float time) {
        BaseApp.gMainHandler.removeCallbacks(hideMenuTask);
        // Any pending hide is replaced. The delay is time seconds plus 500 ms, so 5 gives 5500 ms.
        BaseApp.gMainHandler.postDelayed(hideMenuTask, (int)(1000 *time) + 500);
    }

    public static void delayHideMenu(VideoMenuController controller, float time) {
        controller.postHideMenu(time);
    }

    public void showMenuAuto(int time) {
        VideoProgressController controllerComponent = menuPlayerCallback.mGetPlayer.getController(VideoProgressController.class);
        if (controllerComponent != null) {
            if (controllerComponent.isVisibleToUser()) {
                controllerComponent.hide();
            }
        }

        if (menu == null) {
            KLog.debug("VideoMenuController", "==showAuto, delay 800==");
            // The menu is not built yet, so it is shown after 800 ms and the hide is pushed back
            // by 0.8 s to match. With time 3 the menu hides after about 4300 ms.
            BaseApp.gMainHandler.postDelayed(showMenuTask, 800);
            postHideMenu((float) (time + 0.8));
        } else {
            menu.show(true, false);
            roomView.setControlsVisible(true);
            postHideMenu(time);
        }
    }

    public static void restartCollectionStatic(VideoMenuController controller) {
        controller.restartCollectionPlayback();
    }
    public final void restartCollectionPlayback() {
        if (menu != null) {
            boolean isCollectionPlaying = false;
            // doPauseResume gets true only for a collection entry whose player exists and is
            // initialised; otherwise it gets false.
            if (ServiceCenter.getService(IVideoModule.class).entryVidIsCollection()) {
                ISimpleVideoPlayer player = menuPlayerCallback.mGetPlayer.getPlayer();
                if (player != null && player.isInitialized()) {
                    isCollectionPlaying = true;
                    KLog.info("VideoMenuController", "restart it");
                }
            }

            menu.doPauseResume(isCollectionPlaying);
        }
    }

    /**
     * Centre and Enter count as the menu key; onKeyDown handles the Menu key itself separately.
     */
    public boolean isMenuKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER;
    }

    public static VideoRoomMenu getMenu(VideoMenuController controller) {
        return controller.menu;
    }

}
