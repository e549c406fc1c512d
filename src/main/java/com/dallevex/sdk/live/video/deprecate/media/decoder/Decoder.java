/*
 * Base for decoders handed out by DecoderPool. It holds the type, hard-decode flag and in-use flag
 * that the pool matches on, plus a listener list guarded by the decoder's own monitor. Subclasses
 * register the inner DecoderCallbackAgent with the OMX agent, and the agent relays every OMX event
 * to each listener in the list. link and unlink notify the listeners, and subclasses attach or
 * detach the render output around those calls.
 */
package com.dallevex.sdk.live.video.deprecate.media.decoder;

import com.dallevex.sdk.live.video.deprecate.OMXAgent;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;
import com.dallevex.sdk.live.video.deprecate.media.proxy.RenderAgent;

import java.util.ArrayList;

public abstract class Decoder {

    public final static String TAG = "[KWMediaModule]Decoder";

    /**
     * Set by DecoderPool when the decoder is handed out; a false value lets the pool reuse the
     * decoder, or close and drop it.
     */
    public boolean mIsused = false;
    public boolean mEnableHardDecode;
    public int mDecoderType;

    public DecoderCallback mDecoderCallback;
    public DecoderCallbackAgent mDecoderCallbackAgent;

    /**
     * Every access to this list, dispatch included, holds the lock on this decoder, so an add or
     * remove from another thread waits until a dispatch loop ends.
     */
    public ArrayList<DecoderCallback> mDecoderCallbackList = new ArrayList<>();

    public Decoder(int type) {
        mDecoderType = type;
        mDecoderCallbackAgent = new DecoderCallbackAgent();
    }

    public void addDecoderCallback(DecoderCallback callback) {
        synchronized (Decoder.this) {
            // Adding the same callback twice keeps one entry, because contains compares with
            // equals; remove likewise drops the first equal entry.
            if (!mDecoderCallbackList.contains(callback)) {
                mDecoderCallbackList.add(callback);
            }
        }
    }

    public abstract int getDecodeHeight();

    public abstract int getDecodeWidth();

    public int getDecoderType() {
        return mDecoderType;
    }

    public boolean isEnableHardDecode() {
        return mEnableHardDecode;
    }

    public boolean isUsed() {
        return mIsused;
    }

    /**
     * Only notifies listeners with onDecoderLink; the render and stream arguments are used by the
     * subclasses, which call this before attaching output.
     */
    public void link(RenderAgent render, VideoStream videoStream) {
        synchronized (Decoder.this) {
            if (mDecoderCallbackList != null) {
                for (DecoderCallback callback : mDecoderCallbackList) {
                    callback.onDecoderLink();
                }
            }
        }
    }

    public void removeDecoderCallback(DecoderCallback callback) {
        synchronized (Decoder.this) {
            mDecoderCallbackList.remove(callback);
        }
    }

    /**
     * Stores a single callback apart from the list; the dispatch in this class reads only the
     * list, so a callback set here is not reached by it.
     */
    public void setDecoderCallback(DecoderCallback callback) {
        mDecoderCallback = callback;
    }

    public void setEnableHardDecode(boolean isEnableHardDecode) {
        this.mEnableHardDecode = isEnableHardDecode;
    }

    public void setUsed(boolean isUsed) {
        this.mIsused = isUsed;
    }

    /**
     * Notifies onDecoderUnlink; subclasses call this after detaching their output, the reverse of
     * the order used in link.
     */
    public void unlink(RenderAgent render, VideoStream videoStream) {

        synchronized (Decoder.this) {
            if (mDecoderCallbackList != null) {
                for (DecoderCallback callback : mDecoderCallbackList) {
                    callback.onDecoderUnlink();
                }
            }
        }
    }

    public abstract void closeDecoder();

    /**
     * Subclasses register this agent with the OMX agent. Each method copies one OMX event to every
     * listener, in insertion order, while holding this decoder's lock.
     */
    public class DecoderCallbackAgent implements DecoderCallback {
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
        public void onDecoderOpen(int w, int h) {
            synchronized (Decoder.this) {
                for (DecoderCallback callback : mDecoderCallbackList) {
                    callback.onDecoderOpen(w, h);
                }
            }
        }

        @Override
        public void onDecoderStart(int decoderType, boolean enableHardDecode) {
            synchronized (Decoder.this) {
                for (DecoderCallback callback : mDecoderCallbackList) {
                    // Forwards the event's own decoderType and hard flag, which need not match
                    // this decoder's fields.
                    callback.onDecoderStart(decoderType, enableHardDecode);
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
        public void onDecoderUnlink() {
            synchronized (Decoder.this) {
                for (DecoderCallback callback : mDecoderCallbackList) {
                    callback.onDecoderUnlink();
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
        public void onHardDecoderError(int errorCode, int subErrorCode, boolean isFromJni) {
            synchronized (Decoder.this) {
                for (DecoderCallback callback : mDecoderCallbackList) {
                    callback.onHardDecoderError(errorCode, subErrorCode, isFromJni);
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

    public interface DecoderCallback extends OMXAgent.OMXCallback {
        void onDecoderLink();

        void onDecoderUnlink();

    }
}
