/*
 * Handles the end of playback in the video room. EndActionListener's onEndAction reaches
 * handleVideoEnd through onPlaybackEnded. handleVideoEnd plays the next collection item through
 * VideoMenuController when the entry vid is a collection; otherwise it hides the menu and shows
 * the end panel. show inflates the ViewStub once into a container holding a NoLivingView whose
 * recommended items start playback through VideoMenuController, and later calls only make the
 * existing views visible. Controllers are looked up through endAction.mGetPlayer, a member of the
 * base listener.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.live.room.api.INFTVLiveModule;
import com.dallevex.nftv.room.view.NoLivingView;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.controller.IVideoComponentController;
import com.dallevex.nftv.video.controller.VideoProgressController;
import com.dallevex.nftv.video.room.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class VideoEndController implements IVideoComponentController {
    /**
     * The listener keeps this controller so that its end callback can be routed to handleVideoEnd.
     */
    public final EndActionListener endAction = new EndActionListener(this);
    public final ViewStub stub;
    public FrameLayout container;
    public NoLivingView noLivingView;
    public View noLivingRoot;

    // 视频播放结束组件
    public VideoEndController(Activity activity, ViewStub stub) {
        this.stub = stub;
    }

    public EndActionListener getEndAction() {
        return endAction;
    }

    /**
     * Does nothing before the first show, while container is still null.
     */
    public void hide() {
        if (container == null) {
            return;
        }
        if (container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * A ViewStub can be inflated only once; the null checks send every call after the first to the
     * visibility branch.
     */
    public final void show() {
        if (container != null && noLivingView != null) {
            container.setVisibility(View.VISIBLE);
            noLivingView.setVisibility(View.VISIBLE);
            return;
        }
        noLivingRoot = stub.inflate();
        container = (FrameLayout) noLivingRoot.findViewById(R.id.fl_no_living_container);
        noLivingView = new NoLivingView(noLivingRoot.getContext());
        noLivingView.isVideoRoom(true, false);
        // Non-video items are ignored. An item whose misc data gives a positive collection id is
        // recorded with its collection and played as a segment. Otherwise it plays alone, and the
        // original vid is reset only when the entry vid was a collection.
        noLivingView.setOnItemClickListener((item, idx) -> {
            if (!PUtil.isVideoType(item)) {
                return;
            }
            int collectionId = ServiceCenter.getService(IVideoModule.class).getCollectionId(item.mMiscData);
            if (collectionId > 0) {
                ServiceCenter.getService(IVideoModule.class).setOriginalVid(item.lVid);
                ServiceCenter.getService(IVideoModule.class).setVidCollectionId(item.lVid, collectionId);
                playItem(item, true);
            } else {
                if (ServiceCenter.getService(IVideoModule.class).entryVidIsCollection()) {
                    ServiceCenter.getService(IVideoModule.class).setOriginalVid(item.lVid);
                }
                playItem(item, false);
            }
        });
        noLivingView.setTitle("视频已结束");
        container.addView(noLivingView);
    }

    public boolean isShowing() {
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing when the player has no VideoMenuController.
     */
    public final void playItem(NFTVListItem item, boolean isPlaySegment) {
        VideoMenuController menuController = endAction.mGetPlayer.getController(VideoMenuController.class);
        if (menuController != null) {
            menuController.playRecommendItem(item, isPlaySegment);
        }
    }

    /**
     * In a collection with a menu controller, the next item plays and the progress bar is hidden
     * 100 ms later on the main thread. A collection without a menu controller falls to the else
     * branch and shows the end panel.
     */
    public final void handleVideoEnd() {
        VideoMenuController menuController = endAction.mGetPlayer.getController(VideoMenuController.class);

        boolean isPlaySegment = ServiceCenter.getService(IVideoModule.class).entryVidIsCollection();
        if (isPlaySegment && menuController != null) {
            menuController.playNextCollectionItem();
            VideoProgressController controller = endAction.mGetPlayer.getController(VideoProgressController.class);
            if (controller != null) {
                KHandlerThread.runOnMainThread(controller::hide, 100);
            }
        } else {
            if (menuController != null) {
                menuController.hideMenu();
            }
            show();
        }
    }

    /**
     * Shows the panel 500 ms after requesting recommendations for the current vid, on the main
     * thread.
     */
    public void loadRecommend() {
        ServiceCenter.getService(INFTVLiveModule.class).requestRecommendList(ServiceCenter.getService(IVideoModule.class).getCurrentVid(), false, true);
        KHandlerThread.runOnMainThread(this::show, 500);
    }

    public static class EndActionListener extends ISimpleVideoPlayer.PlayerStateListener {
        public final VideoEndController controller;

        public EndActionListener(VideoEndController videoEndController) {
            super(videoEndController);
            controller = videoEndController;
        }

        @Override
        public void onEndAction() {
            // The base listener's handling runs before the end panel logic.
            super.onEndAction();
            onPlaybackEnded(controller);
        }
    }

    public static void onPlaybackEnded(VideoEndController that) {
        that.handleVideoEnd();
    }
}
