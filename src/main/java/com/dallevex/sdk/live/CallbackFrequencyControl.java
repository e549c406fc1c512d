/*
 * Keeps one Controller per stream registered with startControl. callback looks the Controller up,
 * takes a slot, and posts the event to HYMedia with the slot index and the Controller, so the
 * receiver can free the slot through feedback. Unregistered streams and full controllers drop the
 * event silently.
 */
package com.dallevex.sdk.live;

import java.util.HashMap;
import java.util.Map;

/**
 * Throttles the decoded-data callbacks: per channel key and stream id, a Controller lets at most
 * MAX_PENDING callbacks be outstanding (handed out and not yet released); further ones are dropped
 * until the receiver releases one. Only streams started with startControl are delivered.
 */
public class CallbackFrequencyControl {
    /**
     * With 3, a receiver that never calls feedback gets exactly three events per stream and then
     * nothing until it does.
     */
    public static final int MAX_PENDING = 3;

    public static class Controller {
        /**
         * mNextIndex only grows, one step per slot handed out; feedback ignores the index it is
         * given and frees a single slot.
         */
        private long mNextIndex = 0;
        private int mPending = 0;

        /**
         * Returns -1 when all slots are taken, else the next index: after 0, 1 and 2 with no
         * feedback a fourth call returns -1, and after one feedback the next call returns 3.
         */
        synchronized long acquire() {
            if (mPending >= MAX_PENDING) {
                return -1;
            }
            mPending++;
            return mNextIndex++;
        }

        public synchronized void feedback(long index) {
            // Clamped at zero, so an extra or repeated feedback cannot drive the count negative
            // and let more than MAX_PENDING events be outstanding.
            if (mPending > 0) {
                mPending--;
            }
        }
    }

    private final Map<String, Controller> mControllers = new HashMap<String, Controller>();

    /**
     * Type and stream id joined by a colon; for example, type 1 and stream 42 give "1:42".
     */
    private static String key(int type, long streamId) {
        return type + ":" + streamId;
    }

    public synchronized void startControl(int type, long streamId) {
        String k = key(type, streamId);
        // A repeated start keeps the existing Controller and its pending count.
        if (!mControllers.containsKey(k)) {
            mControllers.put(k, new Controller());
        }
    }

    public synchronized void stopControl(int type, long streamId) {
        // Removal does not reach a Controller already attached to posted events; their later
        // feedback only updates that detached object.
        mControllers.remove(key(type, streamId));
    }

    public void callback(int type, long streamId, Object event) {
        Controller controller;
        // Only the map lookup holds this lock; acquire locks the Controller itself, so one
        // stream's posting does not block the others.
        synchronized (this) {
            controller = mControllers.get(key(type, streamId));
        }
        if (controller == null) {
            return;
        }
        long index = controller.acquire();
        if (index < 0) {
            return;
        }
        if (type == ChannelSessionCallbackImp.kMedia2Video) {
            HYMedia.getInstance().sendMessage(YCMessage.MsgType.onDecodedVideoData, new YCMessage.DecodedVideoData((MediaEvent.METDecodedVideoData) event, index, controller));
        } else if (type == ChannelSessionCallbackImp.kMedia2Audio) {
            MediaEvent.METDecodedAudioData a = (MediaEvent.METDecodedAudioData) event;
            HYMedia.getInstance().sendMessage(YCMessage.MsgType.onDecodedAudioData, new YCMessage.DecodedAudioData(a.streamId, a.sampleRate, a.channels, a.bitsPerSample, a.data, index, controller));
        } else {
            // Types other than video and audio are not posted, so the slot is returned at once to
            // keep it from staying taken.
            controller.feedback(index);
        }
    }
}
