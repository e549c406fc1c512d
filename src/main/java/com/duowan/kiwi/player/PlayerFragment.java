/*
 * Hosts the live video surface in a fragment. Setting up the view builds a HYMVideoLayout,
 * registers it with the player module under id 0, applies the scale mode from the arguments, and
 * reports the player as created. Resume work follows onResume and pause work follows onPause
 * normally, but in multi-window mode they follow onStart and onStop instead, since an activity can
 * be paused while still visible there. The initial setup and each resume end by detaching the
 * player when the module reports it paused.
 */
package com.duowan.kiwi.player;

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
import com.duowan.base.app.BaseFragment;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

public class PlayerFragment extends BaseFragment {

    public static final String TAG = "PlayerFragment";

    public static final String ARGUMENT_SCALE_MODE = "scale_mode";

    private HYMVideoLayout mPlayerContainer;

    /**
     * Set from createVideoView, which returns the id it was given, so it holds 0 here.
     */
    private long mPlayerId;

    private int mScaleMode;

    /**
     * Lets the first resume skip registering the view again, since onInitView already did.
     */
    private boolean mFirstResume = true;

    @Override
    protected View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The scale mode falls back to 0 when the argument is missing.
            mScaleMode = getArguments().getInt(ARGUMENT_SCALE_MODE, 0);
        }
        mPlayerContainer = new HYMVideoLayout(getActivity());
        mPlayerId = ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().createVideoView(0, getActivity(), mPlayerContainer);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().switchScaleMode(0, mScaleMode);
        removeAndBackupPlayerContainer();
        return mPlayerContainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onInitView has called createVideoView, so a player for id 0 already exists
        // when it is notified.
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().onPlayerCreated(0);
    }

    @Override
    public void onDestroyView() {
        KLog.info(TAG, "onDestroyView");
        // Unregisters the container before the base class tears down the view.
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().destroyVideoView(mPlayerId, mPlayerContainer);
        super.onDestroyView();
    }

    public void resume() {
        KLog.info(TAG, "onResume");
        if (!mFirstResume) {
            // Later resumes register the same container again under mPlayerId.
            ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().createVideoView(mPlayerId, getActivity(), mPlayerContainer);
        }
        mFirstResume = false;
        removeAndBackupPlayerContainer();
    }

    @Override
    public void onResume() {
        if (!isInMultiWindowMode(getActivity())) {
            resume();
        }
        super.onResume();
    }

    public void pause() {
    }

    @Override
    public void onPause() {
        if (!isInMultiWindowMode(getActivity())) {
            pause();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        if (isInMultiWindowMode(getActivity())) {
            resume();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (isInMultiWindowMode(getActivity())) {
            pause();
        }
        super.onStop();
    }

    @TargetApi(Build.VERSION_CODES.N)
    private boolean isInMultiWindowMode(Activity activity) {
        // The multi-window check needs API 24. Older devices and a null activity count as not in
        // multi-window mode.
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
    }

    private void removeAndBackupPlayerContainer() {
        // Checks the paused state and detaches the player on the main thread; a player that is not
        // paused stays attached.
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().isVideoPause(mPlayerId)) {
                    KLog.info(TAG, "removeAndBackupPlayerContainer");
                    ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().detachVideoPlayer(mPlayerId);
                }
            }
        });

    }
}
