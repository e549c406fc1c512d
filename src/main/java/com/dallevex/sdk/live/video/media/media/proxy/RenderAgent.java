/*
 * Base for an object that pairs a render target with a Decoder and tracks whether it is linked to
 * a stream. link and unlink set the flag and hand this agent and the stream to the decoder, while
 * subclasses implement linkToStream and unlinkToStream for the target itself. onRenderDestroy
 * notifies the lifecycle callback, drops the target and marks the decoder unused. release runs
 * onRenderDestroy and then detaches the callbacks and the decoder, so after it the agent has no
 * decoder to drive.
 */
package com.dallevex.sdk.live.video.media.media.proxy;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.media.decoder.Decoder;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;
import com.dallevex.sdk.live.video.media.media.model.YYVideoStream;

public abstract class RenderAgent<T> {

    protected static final String TAG = "[KWMediaModule]Render";

    private T mRender;                          // 渲染句柄 , 可能是FrameBuffer可能是Surface,GLSurfaceView
    private Decoder mDecoder;
    /**
     * Last non-null callback given to setDecoderCallback, kept because removal from the decoder
     * needs the same reference.
     */
    private Decoder.DecoderCallback mDecoderCallback;
    private LifeCycleCallback mLifeCycleCallback;
    private boolean mIsLinked = false;          // 标志是否关联stream

    public T getRender() {
        return mRender;
    }

    public void setRender(T render) {
        mRender = render;
    }

    public void setDecoder(Decoder decoder) {
        mDecoder = decoder;
    }

    public Decoder getDecoder() {
        return mDecoder;
    }

    public void setDecoderUsed(boolean isUsed) {

        if (mDecoder != null) {
            mDecoder.setUsed(isUsed);
        }
    }

    public boolean isLinked() {
        return mIsLinked;
    }

    /**
     * 绑定Stream逻辑层
     *
     * @param stream
     */
    public void link(VideoStream stream) {
        // The flag is set even without a decoder, so isLinked reports the requested state rather
        // than the decoder's.
        mIsLinked = true;
        if (mDecoder != null) {
            mDecoder.link(this, stream);
        }
    }


    /**
     * 解绑Stream逻辑层
     *
     * @param stream
     */
    public void unlink(VideoStream stream) {
        mIsLinked = false;
        if (mDecoder != null) {
            mDecoder.unlink(this, stream);
        }
    }


    /**
     * 绑定Stream底层渲染
     *
     * @param stream
     */
    public abstract void linkToStream(VideoStream stream);


    /**
     * 取消绑定Stream底层渲染
     *
     * @param stream
     */
    public abstract void unlinkToStream(VideoStream stream);


    /**
     * 设置解码回调, 传null则移除当前回调
     *
     * @param callback
     */
    public void setDecoderCallback(Decoder.DecoderCallback callback) {

        // With no decoder the call is ignored and the callback is not stored. Passing null removes
        // the stored callback from the decoder without clearing the field.
        if (mDecoder != null) {
            if (callback == null) {
                mDecoder.removeDecoderCallback(mDecoderCallback);
            } else {
                mDecoderCallback = callback;
                mDecoder.addDecoderCallback(callback);
            }
        }
    }

    public void setLifeCycleCallback(LifeCycleCallback callback) {
        mLifeCycleCallback = callback;
    }

    /**
     * 标志渲染目标可见
     */
    public void onRenderCreated() {

        if (mLifeCycleCallback != null) {
            mLifeCycleCallback.onRenderCreated(this);
        }
    }

    /**
     * 标志渲染目标销毁
     */
    public void onRenderDestroy() {

        // After the first destroy mRender is null, so repeated calls return here and the lifecycle
        // callback fires once per render target until setRender is called again.
        if (mRender == null) {
            YCLog.error(TAG, "mRender == null");
            return;
        }

        if (mLifeCycleCallback != null) {
            mLifeCycleCallback.onRenderDestroy();
        }

        mRender = null;

        if (mDecoder != null) {
            mDecoder.setUsed(false);
        }

    }

    public void release() {
        YCLog.info(TAG, "release");

        // Runs before the lifecycle callback is cleared, so the listener still hears the destroy.
        onRenderDestroy();

        setLifeCycleCallback(null);

        if (mDecoder != null) {
            mDecoder.removeDecoderCallback(mDecoderCallback);
            mDecoderCallback = null;
            mDecoder = null;
        }
    }


    /**
     * 获取VideoStream
     *
     * @param videoStream
     * @return
     */
    protected YYVideoStream getVideoStream(VideoStream videoStream) {

        // Unchecked cast: callers must pass YYVideoStream instances or a ClassCastException is
        // thrown; null passes through as null.
        return (YYVideoStream) videoStream;
    }


    /**
     * 渲染生命周期变化监听
     */
    public interface LifeCycleCallback {
        void onRenderCreated(RenderAgent agent);
        void onRenderDestroy();
    }


}
