/*
 * Dismiss listener for a popup that clears the presenter's stored popup reference when the popup
 * closes. Any action string passed to doAction is ignored.
 */
package app.core;

import androidx.annotation.Nullable;

import com.dallevex.nftv.ui.view.PopupWindowView;
import com.dallevex.nftv.video.contract.VideoRoomPresenter;

public class PopupDismissListener implements PopupWindowView.OnDismissListener{

    public final VideoRoomPresenter presenter;

    public PopupDismissListener(VideoRoomPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onDismiss() {
        // Clearing the reference means the presenter no longer holds the closed popup.
        VideoRoomPresenter.setPopupWindowView(presenter, null);
    }

    @Override
    public void doAction(@Nullable String action) {

    }
}
