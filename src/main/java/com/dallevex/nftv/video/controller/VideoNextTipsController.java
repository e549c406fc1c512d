/*
 * Handles what the video room shows once playback ends. When the player reports the end, a
 * collection entry moves straight to its next item through the menu controller and the progress
 * bar is hidden 100 ms later; otherwise the menu is hidden and a "video ended" recommendation view
 * is shown in a container inflated from a ViewStub on first use. Choosing a recommended video in
 * that view passes it to the menu controller, first setting collection state when the item belongs
 * to one. showPlayEndRecommendView shows the same view on request after refreshing the
 * recommendation list.
 */
package com.dallevex.nftv.video.controller;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.room.api.INFTVLiveModule;
import com.dallevex.nftv.room.view.NoLivingView;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.room.R;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class VideoNextTipsController implements IVideoComponentController {

    private final ViewStub mStubParent;
    private View mParent;
    private NoLivingView mNoLivingView;
    private final NextTipsListener mNextTipsListener;
    private FrameLayout mNoLivingContainer;

    public VideoNextTipsController(Activity activity, ViewStub stubParent) {
        mNextTipsListener = new NextTipsListener(this);
        mStubParent = stubParent;
    }

    public NextTipsListener getNextTipsListener() {
        return mNextTipsListener;
    }

    @Override
    public boolean isVisibleToUser() {
        // False until the container has been inflated.
        return mNoLivingContainer != null && mNoLivingContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
        if (mNoLivingContainer == null) {
            return;
        }

        if (mNoLivingContainer.getVisibility() == View.VISIBLE) {
            mNoLivingContainer.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // The first call inflates the stub and builds the view; later calls only make the
        // container and the view visible again. Either reference still being null counts as a
        // first call.
        if (mNoLivingContainer == null || mNoLivingView == null) {
            mParent = mStubParent.inflate();

            mNoLivingContainer = mParent.findViewById(R.id.fl_no_living_container);
            mNoLivingView = new NoLivingView(mParent.getContext());
            mNoLivingView.isVideoRoom(true);
            mNoLivingView.setOnItemClickListener((item, position) -> {
                // Only items with content type 2 react to a click; other items are ignored.
                if (item.iContentType == 2) {
                    int collectionId = ServiceCenter.getService(IVideoModule.class).getCollectionId(item.mMiscData);
                    // A positive collection id enters collection mode: this vid is stored as the
                    // original vid with its collection id, and the item is played with isForceStop
                    // true.
                    if (collectionId > 0) {
                        //进入合集模式
                        ServiceCenter.getService(IVideoModule.class).setOriginalVid(item.lVid);
                        ServiceCenter.getService(IVideoModule.class).setVidCollectionId(item.lVid, collectionId);
                        onPlayEndRecommendItemClick(item, true);
                    } else {
                        // A plain video picked while in a collection becomes the new original vid,
                        // and the item is then played with isForceStop false.
                        if (ServiceCenter.getService(IVideoModule.class).entryVidIsCollection()) {
                            //重置开口Vid
                            ServiceCenter.getService(IVideoModule.class).setOriginalVid(item.lVid);
                        }
                        onPlayEndRecommendItemClick(item, false);
                    }
                }
            });
            mNoLivingView.setTitle("视频已结束");
            mNoLivingContainer.addView(mNoLivingView);
        } else {
            mNoLivingContainer.setVisibility(View.VISIBLE);
            mNoLivingView.setVisibility(View.VISIBLE);
        }
    }

    private void onPlayEndRecommendItemClick(NFTVListItem item, boolean isForceStop) {
        VideoMenuController controller = mNextTipsListener.mGetPlayer.getController(VideoMenuController.class);
        if (controller != null) {
            controller.onPlayEndRecommendItemClick(item, isForceStop);
        }
    }

    private void showNoLivingView() {
        //播放结束
        VideoMenuController controller = mNextTipsListener.mGetPlayer.getController(VideoMenuController.class);
        // A collection keeps playing its next item instead of showing recommendations; this path
        // needs the menu controller to exist.
        if (ServiceCenter.getService(IVideoModule.class).entryVidIsCollection() && controller != null) {
            controller.playCollectionNextItem();
            VideoProgressController progressController = mNextTipsListener.mGetPlayer.getController(VideoProgressController.class);
            if (progressController != null) {
                //延迟隐藏进度条
                KHandlerThread.runOnMainThread(progressController::hide, 100);
            }
            return;
        }

        if (controller != null) {
            //确保视频暂停菜单已经隐藏
            controller.hide();
        }

        initView();
    }

    public void showPlayEndRecommendView() {
        //先主动更新一次推荐列表
        ServiceCenter.getService(INFTVLiveModule.class).requestPresenterRecommendLiveList(
                ServiceCenter.getService(IVideoModule.class).getCurrentVid(), false, true);


        // The view is built 500 ms later; the refresh request is not waited on before that.
        KHandlerThread.runOnMainThread(this::initView, 500);
    }

    public static class NextTipsListener extends ISimpleVideoPlayer.PlayerStateListener {

        private final VideoNextTipsController mController;

        public NextTipsListener(VideoNextTipsController controller) {
            super(controller);
            this.mController = controller;
        }

        @Override
        public void onEndAction() {
            super.onEndAction();
            // Runs after the base listener's end handling and decides between the next collection
            // item and the end view.
            mController.showNoLivingView();
        }
    }
}
