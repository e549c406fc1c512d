/*
 * Groups event payloads that say what is playing. The live info is fixed at construction and
 * carries presenter, game and room ids, while the video info holds a single changeable video id.
 */
package com.dallevex.nftv.common.event;

/**
 * 记录通用事件
 *
 */
@SuppressWarnings("WeakerAccess")
public class CommonEvent {

    /**
     * 直播播放信息
     */
    public static class LivePlayInfo {
        public final long presenterId;
        public final int gameId;
        public final int roomId;

        public LivePlayInfo(long presenterId, int gameId, int roomId) {
            this.presenterId = presenterId;
            this.gameId = gameId;
            this.roomId = roomId;
        }
    }

    /**
     * 视频播放信息
     */
    public static class VideoPlayInfo {
        /**
         * Not final, unlike the live fields, so holders of the event can change it.
         */
        public long vid;

        public VideoPlayInfo(long vid) {
            this.vid = vid;
        }
    }
}
