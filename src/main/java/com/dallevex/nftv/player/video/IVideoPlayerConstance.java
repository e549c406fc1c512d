/*
 * Shared player constants: the M3U8 duration update kind with its integer code (full is 2, append
 * is 1), and the player states reported to state listeners.
 */
package com.dallevex.nftv.player.video;

public interface IVideoPlayerConstance {

    enum LiveVodUpdateDurationType {
        FULL(2), // 全量更新
        APPEND(1); // 增量更新

        public final int type;

        LiveVodUpdateDurationType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 播放器状态
     */
    enum PlayerStatus {
        IDLE, PREPARING, PREPARED, BUFFERING_PLAY, BUFFERING_PAUSE, PLAY, PAUSE, COMPLETED, ERROR_IDLE
    }

    interface Extra {

    }

}
