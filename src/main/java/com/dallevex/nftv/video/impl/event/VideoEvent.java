/*
 * Holds the event posted when playback reaches the interval of a recommendation popup; it carries
 * the popup data to whoever receives it.
 */
package com.dallevex.nftv.video.impl.event;

import com.duowan.HUYA.NFTVIntervalPopupWindow;

/**
 * 视频点播事件
 */
public class VideoEvent {

    /**
     * 视频播放到指定区间，显示推荐窗口
     */
    public static class OnNFTVIntervalPopupWindowNotice {
        public NFTVIntervalPopupWindow mNFTVIntervalPopupWindow;

        /**
         * Stores the popup data as given, without checking it.
         */
        public OnNFTVIntervalPopupWindowNotice(NFTVIntervalPopupWindow nftvIntervalPopupWindow) {
            mNFTVIntervalPopupWindow = nftvIntervalPopupWindow;
        }
    }
}
