/*
 * Groups event classes; the private constructor keeps the holder itself from being created.
 */
package com.duowan.sdkProxy.sdkproxy;

public class Event_SdkProxy {
    private Event_SdkProxy() {
    }

    public static class UpdatePlayer {
        public UpdatePlayer() {
        }
    }

    public static class ReqCdnVpResult {
        public static final int SUCCESS = 0x00;
        public static final int FAILED = 0x01;
        /**
         * Result code, either SUCCESS (0) or FAILED (1).
         */
        public int ret;

        public ReqCdnVpResult(int ret) {
            this.ret = ret;
        }
    }
}
