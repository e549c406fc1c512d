/*
 * Groups plain event payload classes, each holding public fields copied from its constructor
 * argument. PlayAnchorVideo and HardDecodeNotSupport carry no data, so the class of the object is
 * the whole message. The other classes wrap a pause flag, an SDK play error, an SDK play state, or
 * a decode-mode flag.
 */
package com.duowan.media.media;

import com.dallevex.sdk.live.video.media.api.MediaState;

public class Event_Axn {

    public static class PlayAnchorVideo {

    }

    public static class LiveStatusChanged {
        public boolean isPaused;

        public LiveStatusChanged(boolean isPaused) {
            this.isPaused = isPaused;
        }
    }
    public static class MediaError {
        public MediaState.PlayError mMediaError;

        public MediaError(MediaState.PlayError mediaError) {
            mMediaError = mediaError;
        }
    }
    public static class MediaStateChange {
        public MediaState.PlayState mMediaState;

        public MediaStateChange(MediaState.PlayState mediaState) {
            mMediaState = mediaState;
        }
    }
    /**
     * Unlike the primitive flags in LiveStatusChanged and UpdateManuDecode, this field is a boxed
     * Boolean, so it can also hold null.
     */
    public static class RequestHardDecode {
        public Boolean arg0;

        public RequestHardDecode(Boolean hardDecode) {
            arg0 = hardDecode;
        }
    }

    public static class HardDecodeNotSupport {

    }

    public static class UpdateManuDecode {
        public boolean isHardDecode;

        public UpdateManuDecode(boolean hardDecode) {
            isHardDecode = hardDecode;
        }
    }

}
