/*
 * Runs one decodeVideoByIdle step on the worker each time its message queue goes idle.
 */
package com.dallevex.sdk.live.video.deprecate.OMXRealDecoder;

import android.os.MessageQueue;

public class OMXDecoderIdle implements MessageQueue.IdleHandler {
    public OMXDecoderThread mWorker = null;

    public OMXDecoderIdle(OMXDecoderThread worker) {
        mWorker = worker;
    }

    @Override
    public boolean queueIdle() {
        mWorker.decodeVideoByIdle();
        // Returning true keeps this handler registered for later idles.
        return true;
    }
}
