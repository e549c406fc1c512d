/*
 * Base class for video decoders that DecoderPool keeps by type and hard-decode flag, and that pass
 * decoder events on to a list of listeners. Each instance owns a DecoderCallbackAgent, an inner
 * relay that subclasses register with OMXAgent. Every event the agent receives, except the
 * temporary-error one, is forwarded under the decoder's monitor to each callback in
 * mDecoderCallbackList. link and unlink notify the same listeners directly, so a subclass that
 * overrides them calls super to keep the listeners informed. DecoderPool reads the used flag, type
 * and hard-decode flag to decide whether an instance can be reused.
 */
package com.dallevex.sdk.live.video.media.media.decoder;

import com.dallevex.sdk.live.video.media.OMXAgent;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;

import java.util.ArrayList;

public abstract class Decoder {
    protected static final String TAG = "[KWMediaModule]Decoder";
    protected DecoderCallback mDecoderCallback;
    protected DecoderCallbackAgent mDecoderCallbackAgent;
    /**
     * Guarded by this decoder's monitor: add, remove and every iteration synchronize on the
     * instance, including the inner agent's loops through Decoder.this.
     */
    protected ArrayList<DecoderCallback> mDecoderCallbackList = new ArrayList<>();
    /**
     * Set by the constructor from the subclass (0 or 3); DecoderPool compares it with the
     * requested type when looking for a reusable decoder.
     */
    private int mDecoderType = -1;
    /**
     * True while a caller holds this decoder; DecoderPool reuses and closes only instances whose
     * flag is false.
     */
    private boolean mIsused;
    /**
     * Set by DecoderPool when the decoder is created and part of its reuse match, so a soft and a
     * hard decoder of the same type are never swapped for each other.
     */
    protected boolean mEnableHardDecode = false;

    public Decoder(int type) {
        mIsused = false;
        mDecoderType = type;
        mDecoderCallbackAgent = new DecoderCallbackAgent();
    }

    public int getDecoderType() {
        return mDecoderType;
    }

    public void setUsed(boolean used) {
        this.mIsused = used;
    }

    public boolean isUsed() {
        return mIsused;
    }

    public abstract int getDecodeWidth();

    public abstract int getDecodeHeight();

    public boolean isEnableHardDecode() {
        return mEnableHardDecode;
    }

    public void setEnableHardDecode(boolean enable) {
        mEnableHardDecode = enable;
    }

    public void addDecoderCallback(DecoderCallback callback) {
        synchronized (this) {
            // A listener that is already registered is skipped, so it is notified once per event
            // however often it is added.
            if (!mDecoderCallbackList.contains(callback)) {
                mDecoderCallbackList.add(callback);
            }
        }
    }

    public void removeDecoderCallback(DecoderCallback callback) {
        synchronized (this) {
            mDecoderCallbackList.remove(callback);
        }
    }

    public void setDecoderCallback(DecoderCallback callback) {
        this.mDecoderCallback = callback;
    }

    /**
     * This base version ignores the render agent and stream and only tells listeners; subclasses
     * act on those arguments around the super call.
     */
    public void link(RenderAgent renderAgent, VideoStream videoStream) {
        synchronized (this) {
            if (mDecoderCallbackList != null) {
                for (DecoderCallback callback : mDecoderCallbackList) {
                    callback.onDecoderLink();
                }
            }
        }
    }

    public void unlink(RenderAgent renderAgent, VideoStream videoStream) {
        synchronized (this) {
            if (mDecoderCallbackList != null) {
                for (DecoderCallback callback : mDecoderCallbackList) {
                    callback.onDecoderUnlink();
                }
            }
        }
    }

    public abstract void closeDecoder();

    public interface DecoderCallback extends OMXAgent.OMXCallback {
        void onDecoderLink();

        void onDecoderUnlink();
    }

    /**
     * An inner class, so it reaches the enclosing decoder's listener list and lock; subclasses
     * hand this object to OMXAgent as their OMX callback.
     */
    public class DecoderCallbackAgent implements DecoderCallback {
        @Override
        public void onHardDecoderTemporaryError() {

        }

        @Override
        public void onDecoderStart(int color, boolean omx_soft_render) {
            synchronized (Decoder.this) {
                for (DecoderCallback callback : mDecoderCallbackList) {
                    callback.onDecoderStart(color, omx_soft_render);
                }
            }
        }

        @Override
        public void onDecoderStop() {
            synchronized (Decoder.this) {
                for (DecoderCallback callback : mDecoderCallbackList) {
                    callback.onDecoderStop();
                }
            }
        }

        @Override
        public void onDecoderOpen(int width, int height) {
            synchronized (Decoder.this) {
                for (DecoderCallback callback : mDecoderCallbackList) {
                    callback.onDecoderOpen(width, height);
                }
            }
        }

        @Override
        public void onDecoderClose() {
            synchronized (Decoder.this) {
                for (DecoderCallback callback : mDecoderCallbackList) {
                    callback.onDecoderClose();
                }
            }
        }

        @Override
        public void onDecoderLink() {
            synchronized (Decoder.this) {
                for (DecoderCallback callback : mDecoderCallbackList) {
                    callback.onDecoderLink();
                }
            }
        }

        @Override
        public void onDecoderUnlink() {
            synchronized (Decoder.this) {
                for (DecoderCallback callback : mDecoderCallbackList) {
                    callback.onDecoderUnlink();
                }
            }
        }

        @Override
        public void onHardDecoderError(int errorType, int errorCode, boolean isQuit) {
            synchronized (Decoder.this) {
                for (DecoderCallback callback : mDecoderCallbackList) {
                    callback.onHardDecoderError(errorType, errorCode, isQuit);
                }
            }
        }

        @Override
        public void onHardDecoderCloseError() {
            synchronized (Decoder.this) {
                for (DecoderCallback callback : mDecoderCallbackList) {
                    callback.onHardDecoderCloseError();
                }
            }
        }

        @Override
        public void onHardDecoderSlow() {
            synchronized (Decoder.this) {
                for (DecoderCallback callback : mDecoderCallbackList) {
                    callback.onHardDecoderSlow();
                }
            }
        }
    }
}
