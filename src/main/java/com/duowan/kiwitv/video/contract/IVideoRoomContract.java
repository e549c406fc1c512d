/*
 * Sets out the contract between the video room screen and its presenter. The view exposes its
 * activity, the title and the page hint. The presenter handles setup, key events, lifecycle calls
 * and the no-living message. EXTRA_VIDEO_INFO is the intent extra that holds the video.
 */
package com.duowan.kiwitv.video.contract;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.view.KeyEvent;

import com.duowan.base.app.MultiControllerActivity;

public interface IVideoRoomContract {

    public static final String EXTRA_VIDEO_INFO = "video_info";

    interface IVideoRoomView {
        MultiControllerActivity getActivity();

        void setVideoTitle(String title);

        void setTitleVisible(boolean visible);

        void setPageHint(boolean visible);
    }

    interface IVideoRoomPresenter {
        boolean checkVideoInfo();

        void initController();

        boolean onKeyDown(int keyCode, KeyEvent event);

        void onPause();

        void onResume();

        void onDestroy();

        @NonNull
        Pair<Integer, String> getNoLivingMessage();
    }
}
