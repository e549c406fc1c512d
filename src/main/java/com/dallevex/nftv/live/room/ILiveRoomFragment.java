/*
 * Contract a live room page provides to LiveRoomHelper: host activity, main and popup containers,
 * finished and active state, orientation, refresh and exit.
 */
package com.dallevex.nftv.live.room;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * 直播间
 */
public interface ILiveRoomFragment {

    Activity getHostActivity();

    boolean isFinished();

    boolean isActive();

    FrameLayout getMainContainer();

    FrameLayout getPopupWindowContainer();

    void setOrientation(int orientation);

    void refreshPage();

    void exitRoom();
}
