/*
 * Defines the view and presenter sides of the video room. The view exposes its containers, root
 * view, activity and a ListenerDispatcher that the presenter fills with controllers, plus setters
 * for video info and control visibility. IBaseVideoRoomPresenter only lets other code hook
 * PlayerStateListeners into playback. IVideoRoomPresenter adds controller setup, key handling, the
 * no-live message and the pause, resume and destroy steps.
 */
package com.dallevex.nftv.video.contract;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.VideoInfo;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;

import app.core.ListenerDispatcher;

/**
 * 点播间Mvp模式的契约接口类
 */
public interface IVideoRoomContract {


    interface IVideoRoomView {
        FrameLayout getVideoContainer();

        void setBackgroundVisible(boolean backgroundVisible);

        View getRootView();

        ListenerDispatcher getControllerManager();

        Activity getActivity2();

        void setVideoInfo(VideoInfo videoInfo);

        void setControlsVisible(boolean show);

        FrameLayout getPopupWindowContainer();

        boolean checkIsFakeLive(String source);

        void checkDlnaGuideView(@androidx.annotation.NonNull NFTVListItem liveRoomData);

        long fakeItemId();
    }

    /**
     * 添加播放器状态监听
     */
    interface IBaseVideoRoomPresenter {
        void addPlayerStateListener(ISimpleVideoPlayer.PlayerStateListener stateListener);
    }

    /**
     * 业务处理类接口
     */
    interface IVideoRoomPresenter extends IBaseVideoRoomPresenter {


        boolean isNextTipsShowing();

        void initControllers();

        void stopPlayback();

        boolean isVideoInfoEmpty();

        /**
         * Must not be null; the presenter checks first for null and for a value >= 0.
         */
        @NonNull
        Pair<Integer, String> getNoLivingMessage();

        void onDestroy();

        boolean onKeyDown(int keyCode, KeyEvent event);

        void onPause();

        void onResume();
    }

}
