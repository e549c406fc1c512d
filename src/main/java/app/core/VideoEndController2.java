/*
 * Shows an end-of-video page when the player reports that playback ended. The nested listener,
 * handed to the player by getPlayerListener, calls triggerShowEnd, which calls showEndView. The
 * first call inflates the ViewStub and adds a NoLivingView titled for an ended video to its
 * container. Later calls only make the existing views visible again.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.dallevex.nftv.dlna.video.impl.R;
import com.dallevex.nftv.room.view.NoLivingView;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.controller.IVideoComponentController;

public class VideoEndController2 implements IVideoComponentController{

    /**
     * 播放结束时展示结束页
     */
    public static class EndActionListener extends ISimpleVideoPlayer.PlayerStateListener {

        /**
         * Kept so that onEndAction can reach the controller after calling the base handler.
         */
        public final VideoEndController2 controller;

        public EndActionListener(VideoEndController2 controller) {
            super(controller);
            this.controller = controller;
        }

        @Override
        public void onEndAction() {
            super.onEndAction();

            VideoEndController2.triggerShowEnd(controller);
        }
    }

    public Activity activity;
    public final ViewStub viewStub;
    public View inflatedView;
    public NoLivingView noLivingView;
    /**
     * Created with the controller, so the same listener instance is returned on every call.
     */
    public final EndActionListener playerListener = new EndActionListener(this);
    public FrameLayout container;

    public VideoEndController2(Activity activity, ViewStub viewStub) {
        this.activity = activity;
        this.viewStub = viewStub;
    }

    public static void triggerShowEnd(VideoEndController2 controller) {
        controller.showEndViewNow();
    }

    public ISimpleVideoPlayer.PlayerStateListener getPlayerListener() {
        return playerListener;
    }

    public final void showEndView() {
        // Both views exist after the first inflation, so later calls only make them visible again.
        if (container != null && noLivingView != null) {
            container.setVisibility(View.VISIBLE);
            noLivingView.setVisibility(View.VISIBLE);
        } else {
            // A ViewStub can be inflated only once, so a second inflation is never attempted.
            if (inflatedView != null) {
                return;
            }
            inflatedView = viewStub.inflate();
            // The container is looked up in the inflated layout, and the end view is added to it
            // by code rather than declared in the layout.
            container = (FrameLayout) inflatedView.findViewById(R.id.fl_no_living_container);
            noLivingView = new NoLivingView(inflatedView.getContext());
            noLivingView.isVideoRoom(true, true);
            noLivingView.setTitle("视频已结束");
            container.addView(noLivingView);
        }
    }

    public boolean isEndViewShowing(){
        // Checks only the container, so it returns false until the end view has been shown once.
        return (container != null && container.getVisibility() == View.VISIBLE);
    }
    public final void showEndViewNow() {

        showEndView();

    }
}
