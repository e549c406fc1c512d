/*
 * Hosts one live-stream video layout and ties the player's attachment to the fragment lifecycle.
 * onInitView registers a new layout with the live player module, keeps the returned id and applies
 * the scale mode; resumePlayer re-registers the layout on later resumes. Both then schedule a
 * check that detaches the player while it is paused. Resume runs from onResume, or from onStart in
 * multi-window mode on Android N and later, and onDestroyView tears the view down with the same id
 * and layout.
 */
package com.dallevex.nftv.player.live.impl.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.ui.app.BaseFragment;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

import com.dallevex.oak.componentkit.service.ServiceCenter;

public class PlayerFragment extends BaseFragment {
    /**
     * Id returned by the first createVideoView call; every later re-attach, paused check, detach
     * and destroy uses it.
     */
    public long playerId;
    public HYMVideoLayout videoLayout;
    public int scaleMode;
    /**
     * Cleared by the first resumePlayer call, so only that call skips createVideoView.
     */
    public boolean firstResume = true;

    @Override
    public View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Scale mode stays 0 when there are no arguments or no "scale_mode" entry.
        if (getArguments() != null) {
            scaleMode = getArguments().getInt("scale_mode", 0);
        }

        videoLayout = new HYMVideoLayout(getActivity());
        // Creation passes 0 as the first argument; later calls pass the stored id instead.
        playerId = ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().createVideoView(0, getActivity(), videoLayout);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().switchScaleMode(0, scaleMode);
        removeAndBackupPlayerContainer();

        return videoLayout;
    }

    @Override
    public void onResume() {
        // In multi-window mode onStart and onStop drive the player instead, so only one of the two
        // paths fires for a given mode.
        if (!isInMultiWindowMode(getActivity())) {
            resumePlayer();
        }
        super.onResume();
    }

    public void resumePlayer() {
        KLog.info("PlayerFragment", "onResume");
        // the first resume follows onInitView, which has already attached the player
        if (!firstResume) {
            ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().createVideoView(playerId, getActivity(), videoLayout);
        }
        firstResume = false;
        removeAndBackupPlayerContainer();
    }

    @Override
    public void onPause() {
        if (!isInMultiWindowMode(getActivity())) {
            pausePlayer();
        }
        super.onPause();
    }

    public void pausePlayer() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().onPlayerCreated(0);
    }

    @Override
    public void onStart() {
        if (isInMultiWindowMode(getActivity())) {
            resumePlayer();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (isInMultiWindowMode(getActivity())) {
            pausePlayer();
        }
        super.onStop();
    }

    /**
     * The paused check runs inside the main-thread task, so it sees the player's state when the
     * task runs, not when it is scheduled; a player that is not paused stays attached.
     */
    public final void removeAndBackupPlayerContainer() {
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().isPaused(getPlayerId(PlayerFragment.this))) {
                    KLog.info("PlayerFragment", "removeAndBackupPlayerContainer");
                    ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().detachVideoPlayer(getPlayerId(PlayerFragment.this));
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.N)
    private boolean isInMultiWindowMode(Activity activity) {
        // A null activity or an API level below N counts as single-window, so onResume and onPause
        // take over.
        if (activity != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return activity.isInMultiWindowMode();
        }
        return false;
    }

    public static long getPlayerId(PlayerFragment playerFragment) {
        return playerFragment.playerId;
    }

    @Override
    public void onDestroyView() {
        KLog.info("PlayerFragment", "onDestroyView");
        // Tears down with the same id and layout that were used at creation.
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().destroyVideoView(playerId, videoLayout);
        super.onDestroyView();
    }
}
