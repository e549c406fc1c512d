package com.dallevex.nftv.player.video.event;

/**
 * Video EventBus
 */

public class VideoEvent {
    /**
     * kiwi player on video first frame arrived
     */
    public static class OnRenderStart { }

    /**
     * 切换264解码
     */
    public static class SwitchTo264{ }

}
