/*
 * Groups small message classes for moving to the user center or a live room, playing the next live
 * item, showing or hiding the remote-control menu, finishing the play page, and carrying a popup
 * window notice.
 */
package com.dallevex.nftv.room;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVPopupWindowBase;

public class Event {

    //跳转到个人中心
    public static class ToUserCenterEvent {

    }

    //跳转到直播房间
    public static class ToLiveRoomEvent {
        public final NFTVListItem item;

        public ToLiveRoomEvent(NFTVListItem item) {
            this.item = item;
        }
    }

    //播放下一个
    public static class PlayNextLiveEvent {
        public final NFTVListItem item;

        public PlayNextLiveEvent(NFTVListItem item) {
            this.item = item;
        }
    }

    //延时隐藏遥控器操作
    public static class DelayHideMenuEvent {

    }

    //隐藏遥控器操作
    public static class HideMenuEvent {

    }

    //显示遥控器操作
    public static class ShowMenuEvent {

    }

    /**
     * Both constructors set delay 0, needResetFocus true and toNext false. They differ only in
     * tag, which is null in the no-argument form. The fields are public and not final, so a sender
     * can change them after construction.
     */
    public static class FinishPlayPage {
        public int delay;
        public boolean needResetFocus;
        public String tag;
        public boolean toNext;

        public FinishPlayPage() {
            delay = 0;
            needResetFocus = true;
            tag = null;
            toNext = false;
        }

        public FinishPlayPage(String tag) {
            delay = 0;
            needResetFocus = true;
            toNext = false;
            this.tag = tag;
        }
    }

    /**
     * Wraps a popup window base; unlike the list-item events, its field is not final.
     */
    public static class OnNFTVPopupWindowNotice {
        public NFTVPopupWindowBase tBase;

        public OnNFTVPopupWindowNotice(NFTVPopupWindowBase tBase) {
            this.tBase = tBase;
        }
    }
}
