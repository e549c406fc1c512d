/*
 * Shows the live video in a ViewGroup passed in by the caller, without a fragment. play builds a
 * fresh HYMVideoLayout, registers it with the player module under id 0 using the scale mode from
 * preferences, adds it to the container, then detaches the player if the module reports it paused.
 * stop destroys that view and empties the container.
 */
package com.duowan.kiwi.player;

import android.content.Context;
import android.view.ViewGroup;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.PreferenceUtils;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

public class PlayerHolderView {

    private static final String TAG = "PlayerHolderView";

    private long mPlayerId;

    private HYMVideoLayout mPlayerContainer;

    private Context mContext;

    private ViewGroup mContainer;

    public PlayerHolderView(Context context, ViewGroup container) {
        mContext = context;
        mContainer = container;
    }

    private void initPlayer() {
        // Tearing down any earlier layout first means two calls to play leave one video view, not
        // two.
        removePlayer();
        mPlayerContainer = new HYMVideoLayout(mContext);
        // createVideoView returns the id it was given, so mPlayerId becomes 0.
        mPlayerId = ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().createVideoView(0, mContext, mPlayerContainer);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().switchScaleMode(0, PreferenceUtils.getLiveScaleMode());
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().onPlayerCreated(0);
        mContainer.addView(mPlayerContainer);
    }

    public void play() {
        KLog.info(TAG, "onResume");
        initPlayer();
        removeAndBackupPlayerContainer();
    }

    public void stop() {
        KLog.info(TAG, "stop");
        removePlayer();
    }

    private void removePlayer() {
        // The null check makes a second stop, or a stop before any play, do nothing.
        if (mPlayerContainer != null) {
            ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().destroyVideoView(mPlayerId, mPlayerContainer);
            // Removes every child of the container, not only the video layout.
            mContainer.removeAllViews();
            mPlayerContainer = null;
        }
    }

    private void removeAndBackupPlayerContainer() {
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Detaches only when the module reports the player paused.
                if (ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().isVideoPause(mPlayerId)) {
                    KLog.info(TAG, "removeAndBackupPlayerContainer");
                    ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().detachVideoPlayer(mPlayerId);
                }
            }
        });
    }
}
