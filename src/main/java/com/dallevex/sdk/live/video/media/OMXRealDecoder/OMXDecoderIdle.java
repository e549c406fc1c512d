/*
 * Acts as a message-queue idle handler that asks the given decoder thread to decode whenever the
 * queue goes idle; returning true keeps it registered for every later idle.
 */
package com.dallevex.sdk.live.video.media.OMXRealDecoder;

import android.os.MessageQueue;

public class OMXDecoderIdle implements MessageQueue.IdleHandler {

    private OMXDecoderThread mWorker = null;

    public OMXDecoderIdle(OMXDecoderThread worker) {
        mWorker = worker;
    }

    @Override
    public boolean queueIdle() {
        mWorker.decodeVideoByIdle();
        return true;
    }

}
