package com.dallevex.nftv.dlna.video.impl.contract;

import androidx.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.dallevex.nftv.ui.app.MultiControllerActivity;
import com.dallevex.nftv.video.contract.IVideoRoomContract;

public interface IDLNAVideoRoomContract extends IVideoRoomContract {

    interface IDLNAVideoRoomPresenter extends IVideoRoomContract.IBaseVideoRoomPresenter {
    }

    /**
     * View side of the DLNA room, given to the controllers.
     */
    interface IDLNAVideoRoomView {

        /**
         * Host activity; the presenter looks up its layout views and attaches controllers through
         * it.
         */
        MultiControllerActivity getActivity();

        void checkDlnaGuideView(@NonNull NFTVListItem item);

        boolean checkIsFakeLive(String sPid);

        long fakeItemId();
    }

}
