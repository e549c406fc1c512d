/*
 * Shows one video view inside a given ViewGroup, always using player id 0 of the shared live
 * player module. play() tears down any earlier view and creates a new HYMVideoLayout. It then
 * registers the layout with the module, sets scale mode 1, adds the layout to the container and
 * posts a main-thread check that detaches the player if it is paused. stop() destroys the view and
 * clears the container.
 */
package com.dallevex.nftv.player.live.impl.player;

import android.content.Context;
import android.view.ViewGroup;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

public class PlayerHolderView {
    private static final String TAG = "PlayerHolderView";
    /**
     * createVideoView returns the id it is passed, and initPlayer passes 0L, so this is 0.
     */
    private long mPlayerId;
    private Context mContext;
    private ViewGroup mContainer;

    /**
     * Null when no view is shown. removePlayer uses this to skip the teardown when it has nothing
     * to remove.
     */
    private HYMVideoLayout mPlayerContainer;

    public PlayerHolderView(Context context,ViewGroup container) {
        this.mContext = context;
        this.mContainer = container;
    }

    private void initPlayer() {
        // Destroys any earlier view first, so calling play twice does not stack two layouts in the
        // container.
        removePlayer();
        mPlayerContainer = new HYMVideoLayout(mContext);
        mPlayerId = ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().createVideoView(0L, mContext, mPlayerContainer);
        // The scale mode and created calls use 0L directly, which matches mPlayerId.
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().switchScaleMode(0L, 1);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().onPlayerCreated(0L);
        mContainer.addView(mPlayerContainer);
    }


    public void play() {
        KLog.info(TAG, "onResume");
        initPlayer();
        // This runs after initPlayer, so the posted check sees the player id and view that were
        // just set up.
        removeAndBackupPlayerContainer();
    }

    public void stop() {
        KLog.info(TAG, "stop");
        removePlayer();
    }

    private void removePlayer() {
        if (mPlayerContainer != null) {
            ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().destroyVideoView(mPlayerId, mPlayerContainer);
            // Removes every child of the container, not only the player layout.
            mContainer.removeAllViews();
            mPlayerContainer = null;
        }
    }


    private void removeAndBackupPlayerContainer() {
            // The paused check and the detach run later on the main thread, not inside play().
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().isPaused(mPlayerId)) {
                        KLog.info(TAG, "removeAndBackupPlayerContainer");
                        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().detachVideoPlayer(mPlayerId);
                    }
                }
            });
    }
}
