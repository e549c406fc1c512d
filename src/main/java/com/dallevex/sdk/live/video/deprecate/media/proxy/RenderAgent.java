/*
 * Holds a renderer of type T together with the decoder that feeds it, and forwards link and unlink
 * requests, the decoder-used flag and callback registration to that decoder. Lifecycle callbacks
 * report render creation and destruction. release tears down the render, then the lifecycle
 * callback, then the decoder callback. Subclasses supply linkToStream and unlinkToStream.
 */
package com.dallevex.sdk.live.video.deprecate.media.proxy;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.media.decoder.Decoder;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;
import com.dallevex.sdk.live.video.media.media.model.YYVideoStream;

abstract public class RenderAgent<T>{
    public static final String TAG = "[KWMediaModule]Render";
    public T mRender;
    public Decoder mDecoder;
    public LifeCycleCallback mLifeCycleCallback;
    public Decoder.DecoderCallback mDecoderCallback;
    public boolean mIsLinked = false;

    public Decoder getDecoder() {
        return mDecoder;
    }

    public T getRender()
    {
        return mRender;
    }

    public void setRender(T mRender) {
        this.mRender = mRender;
    }

    public void setDecoder(Decoder mDecoder) {
        this.mDecoder = mDecoder;
    }

    /**
     * Does nothing without a decoder, so setDecoder must come first; passing null removes the
     * stored callback from the decoder.
     */
    public void setDecoderCallback(Decoder.DecoderCallback mDecoderCallback) {
        if (mDecoder != null) {
            if (mDecoderCallback == null) {
                mDecoder.removeDecoderCallback(this.mDecoderCallback);
            } else {

                this.mDecoderCallback = mDecoderCallback;
                mDecoder.addDecoderCallback(mDecoderCallback);
            }
        }
    }

    public void setDecoderUsed(boolean isUsed) {
        if (null != mDecoder) {
            mDecoder.setUsed(isUsed);
        }
    }

    /**
     * This is a plain cast, so a stream of any other VideoStream subtype throws
     * ClassCastException.
     */
    public YYVideoStream getVideoStream(VideoStream stream) {

        return (YYVideoStream)stream;
    }

    // 操作两个关联组件关系
    public void link(VideoStream videoStream) {
        // The flag is set even when no decoder is attached, so isLinked reflects the last request
        // rather than the decoder's state.
        mIsLinked = true;
        if (null != mDecoder) {
            mDecoder.link(this, videoStream);
        }
    }

    public abstract void linkToStream(VideoStream videoStream);

    public abstract void unlinkToStream(VideoStream videoStream);

    public void unlink(VideoStream videoStream) {
        mIsLinked = false;
        if (null != mDecoder) {
            mDecoder.unlink(this, videoStream);
        }
    }

    public boolean isLinked() {
        return mIsLinked;
    }


    public void setLifeCycleCallback(LifeCycleCallback cb)
    {
        mLifeCycleCallback = cb;
    }


    public void onRenderDestroy()
    {
        // The guard limits destruction to once per render: a second call only logs an error and
        // leaves the callback and decoder untouched.
        if (mRender == null) {
            YCLog.error(TAG, "mRender == null");
            return;
        }
        if (mLifeCycleCallback != null) {
            mLifeCycleCallback.onRenderDestroy();
        }
        mRender = null;
        // Clears the same decoder-used flag that RenderChannel.setConnected drives.
        if (null != mDecoder)
            mDecoder.setUsed(false);
    }

    public void onRenderCreated()
    {
        if (mLifeCycleCallback != null) {
            mLifeCycleCallback.onRenderCreated(this);
        }
    }

    public void release() {
        YCLog.info(TAG,"release");
        // Runs before the lifecycle callback is cleared so the listener still receives
        // onRenderDestroy.
        onRenderDestroy();
        setLifeCycleCallback(null);
        if (null != mDecoder) {
            mDecoder.removeDecoderCallback(mDecoderCallback);
            mDecoderCallback = null;
            mDecoder = null;
        }
    }

    public interface LifeCycleCallback{
        void onRenderDestroy();
        void onRenderCreated(RenderAgent agent);
    }
}
