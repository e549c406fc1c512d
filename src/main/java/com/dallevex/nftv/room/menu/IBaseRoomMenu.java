/*
 * Declares what a room menu must offer: showing and hiding it, adding, selecting and focusing
 * BaseMenuItem entries, deciding whether an item may appear, and reporting whether the room is
 * live.
 */
package com.dallevex.nftv.room.menu;

import android.support.annotation.Nullable;
import android.view.View;

public interface IBaseRoomMenu {
    void onLoginBtnClick(View.OnClickListener listener);
    boolean isShowing();
    void hide();
    void addMenuItem(BaseMenuItem baseMenuItem);
    String defaultMenuTag();
    @Nullable
    BaseMenuItem getCurrentFocusItem();
    void selectMenuItem(BaseMenuItem baseMenuItem);
    void showNextFocus();
    boolean menuItemCanShow(BaseMenuItem baseMenuItem);
    // 当前是否是直播
    boolean isLive();
}
