/*
 * Holds an SDK FlvOverHttpLinkStatus value in a public field set through the constructor.
 */
package com.duowan.media.media;

import com.dallevex.sdk.live.YCMessage;

public class MediaEvent {
    public static class FlvLinkStatus {
        public YCMessage.FlvOverHttpLinkStatus mFlvOverHttpLinkStatus;

        public FlvLinkStatus(YCMessage.FlvOverHttpLinkStatus flvOverHttpLinkStatus) {
            mFlvOverHttpLinkStatus = flvOverHttpLinkStatus;
        }
    }

}
