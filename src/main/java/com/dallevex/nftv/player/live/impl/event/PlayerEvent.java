/*
 * Defines two small event payloads for the live player: one carries a playback status as an int
 * code (SUCCESS or FAILED), the other the boolean outcome of a stream switch.
 */
package com.dallevex.nftv.player.live.impl.event;

public class PlayerEvent {

    public static class OnPlayerStatus {

        /**
         * The FAILED default is always overwritten by the only constructor.
         */
        public int mResult = FAILED;

        public static final int SUCCESS = 1;
        public static final int FAILED = 2;

        /**
         * @param result PlayerEvent$OnPlayerStatus.FAILED 或 PlayerEvent$OnPlayerStatus.SUCCESS
         */
        public OnPlayerStatus(int result) {
            mResult = result;
        }
    }

    public static class OnSwitchStreamResult {
        public boolean mResult = false;

        /**
         * 线路切换结果
         * @param result true-成功 false-失败
         */
        public OnSwitchStreamResult(boolean result) {
            mResult = result;
        }
    }

}
