/*
 * Mutable wrapper around one popup window reference, which can be replaced after construction.
 */
package app.core;

import com.duowan.HUYA.NFTVPopupWindowBase;

public class PopupWindowHolder{
    public NFTVPopupWindowBase popupWindow;

    public PopupWindowHolder(NFTVPopupWindowBase popupWindow) {
        this.popupWindow = popupWindow;
    }
}
