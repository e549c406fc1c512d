/*
 * Declares the DLNA video room contract in two parts. The presenter side extends the base video
 * room presenter with player, barrage, key and lifecycle calls. The view side supplies the hosting
 * MultiControllerActivity plus checks on list items and live ids. DLNAVideoRoomPresenter
 * implements the presenter and builds its controllers on the activity that the view returns.
 */
package com.dallevex.nftv.dlna.video.impl.contract;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.VideoInfo;
import com.dallevex.nftv.ui.app.MultiControllerActivity;
import com.dallevex.nftv.video.contract.IVideoRoomContract;

public interface IDLNAVideoRoomContract extends IVideoRoomContract {

    interface IDLNAVideoRoomPresenter extends IVideoRoomContract.IBaseVideoRoomPresenter {
        boolean isNextTipsVisible();

        void attachControllers();

        void seekPlayer(long position);

        void reloadFromIntent(Intent intent, long lastVid, long currentPosition, long barrageOn);

        void setBarrageMode(int mode);

        void applyBarrageVisibility(int barrageOn);

        void setVideoInfo2(VideoInfo videoInfo2);

        boolean onKeyDown(int keyCode, KeyEvent event);

        void onResume();

        void onPause();

        void onDestroy();
    }

    interface IDLNAVideoRoomView {

        MultiControllerActivity getActivity();

        void checkDlnaGuideView(@NonNull NFTVListItem item);

        boolean checkIsFakeLive(String sPid);

        long fakeItemId();
    }

}
