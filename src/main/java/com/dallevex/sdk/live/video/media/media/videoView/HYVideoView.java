/*
 * Shows video in a GLSurfaceView driven by an HYRender, to which nearly every player call is
 * forwarded. init creates the render with the given decode way and stored render type, installs an
 * EGL context factory for OpenGL ES 2 that notifies the render before its context is destroyed,
 * and applies any video style set earlier. start, stop, pause and resume pair GLSurfaceView's
 * onResume or onPause with the matching render call. Rotation, offset and frame capture are queued
 * onto the GL thread, and queued events are dropped while no render exists.
 */
package com.dallevex.sdk.live.video.media.media.videoView;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.HYRender;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class HYVideoView extends GLSurfaceView implements IVideoView {
    private static final String TAG = "[KWMediaModule]Render";

    private HYRender mRender;
    /**
     * Read by HYRender only when init creates it; switchRenderType updates just this field, so it
     * affects only a later init.
     */
    private int mRenderType;
    /**
     * Kept so a style set before init is still applied when init creates the render.
     */
    private long mVideoStyle = 0;

    public HYVideoView(Context context) {
        super(context);
    }

    /**
     * Must be called first: getRenderAgent, release, setScale, setVideoRotate,
     * switchHardwareDecode and setLifeCycleCallback use mRender without a null check.
     */
    @Override
    public void init(final boolean hardDecode) {

        mRender = new HYRender(this, hardDecode, mRenderType);
        // GLSurfaceView requires the client version and context factory to be set before
        // setRenderer, which starts the GL thread.
        setEGLContextClientVersion(2);

        setEGLContextFactory(new EGLContextFactory() {

            @Override
            public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
                YCLog.info(TAG, "destroyContext");
                // The render is notified while the context still exists, before eglDestroyContext;
                // a failed destroy is only logged.
                if (mRender != null)
                    mRender.onGLContextDestroy();
                if (!egl.eglDestroyContext(display, context)) {
                    YCLog.error(TAG, "display:" + display + " context: " + context);
                }
            }

            @Override
            public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
                YCLog.info(TAG, "createContext");
                // Requests an OpenGL ES 2 context with no shared context, matching the client
                // version set in init.
                int[] attrib_list = { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE };
                return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);
            }
        });
        setRenderer(mRender);
        mRender.setVideoStyle(mVideoStyle);
    }

    /**
     * These overrides only log around GLSurfaceView's own handling; the onViewLife hooks below do
     * nothing.
     */
    @Override
    public void onPause() {
        YCLog.info(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        YCLog.info(TAG, "onResume");
        super.onResume();
    }

    @Override
    public RenderAgent getRenderAgent() {
        return mRender.getRenderAgent();
    }

    @Override
    public void setLifeCycleCallback(RenderAgent.LifeCycleCallback callback) {
        mRender.setLifeCycleCallback(callback);
    }

    @Override
    public void onViewLifeCreate() {

    }

    @Override
    public void onViewLifeStop() {

    }

    @Override
    public void onViewLifePause() {

    }

    @Override
    public void onViewLifeResume() {

    }

    @Override
    public void onViewLifeRelease() {
        //do nothing
    }

    @Override
    public void setRenderListener(IRenderListener listener) {
        if (mRender != null)
            mRender.setRenderListener(listener);

    }

    @Override
    public void setParentSize(int width, int height) {

    }

    @Override
    public int getVideoWidth() {
        // Width and height come from the render's frame buffer and are 0 until the render and its
        // frame buffer exist.
        if (mRender != null && mRender.getRenderImpl() != null
                && mRender.getRenderImpl().getFrameBuffer() != null) {
            return mRender.getRenderImpl().getFrameBuffer().getWidth();
        } else {
            return 0;
        }
    }

    @Override
    public int getViedoHeight() {
        if (mRender != null && mRender.getRenderImpl() != null
                && mRender.getRenderImpl().getFrameBuffer() != null) {
            return mRender.getRenderImpl().getFrameBuffer().getHeight();
        } else {
            return 0;
        }
    }

    @Override
    public void start() {
        // The GL thread is resumed before the render starts; stop likewise pauses it before
        // stopping the render.
        super.onResume();
        if (null != mRender) {
            mRender.start();
        }
    }

    @Override
    public void stop() {
        super.onPause();
        if (null != mRender) {
            mRender.stop();
        }
    }

    @Override
    public boolean needConsumeFrame() {
        if (null != mRender) {
            return mRender.needConsumeFrame();
        }
        return false;
    }

    @Override
    public void consumeFrame() {
        if (null != mRender) {
            mRender.consumeFrame();
        }
    }

    @Override
    public void resume() {
        YCLog.info(TAG, "resume");
        super.onResume();
        if (null != mRender) {
            mRender.resume();
        }
    }

    @Override
    public void pause() {
        YCLog.info(TAG, "pause");
        super.onPause();
        if (null != mRender) {
            mRender.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        if (mRender != null && mRender.getPlayNotify() != null) {
            return mRender.getPlayNotify().isPlaying();
        } else {
            return false;
        }
    }

    @Override
    public MediaState.PlayState getMediaPlayState() {
        // Without a render, a new PlayState built with code 103 is returned.
        if (mRender != null) {
            return mRender.getPlayNotify().getPlayState();
        } else {
            return new MediaState.PlayState(103);
        }

    }

    @Override
    public void setPortrait(boolean portrait) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        YCLog.info(TAG, "onDetachedFromWindow");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Size changes reach the render only after init.
        if (mRender != null) {
            mRender.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void release() {
        YCLog.info(TAG, "release");
        mRender.release();
    }

    @Override
    public void setOnPlayStateChangedListener(IPlayListener onPlayStateChangedListener) {
        if (mRender != null) {
            mRender.getPlayNotify().setPlayListener(onPlayStateChangedListener);
        }
    }

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType type) {
        if (mRender != null) {
            mRender.setVideoScaleType(type);
        }
    }

    /**
     * setScale and setVideoRotate call the render on the caller's thread, unlike the queued
     * setRotate and setVideoOffset below.
     */
    @Override
    public void setScale(final float rate) {
        mRender.setScale(rate);
    }

    @Override
    public void setVideoRotate(float degree) {
        mRender.setVideoRotate(degree);
    }

    @Override
    public void setRotate(final float x, final float y, final float z) {
        // Queued so the rotation is applied on the GL thread.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.setRotate(x, y, z);
            }
        });
    }

    @Override
    public void setVideoOffset(final int left, final int right, final int top, final int buttom) {
        queueEvent(new Runnable() {

            @Override
            public void run() {
                mRender.setVideoOffset(left, right, top, buttom);
            }
        });
    }

    @Override
    public void captureFrame(final int preferredWidth, final int preferredHeight, final IVideoPlayer.CaptureFrameCallback captureFrameCallback) {
        // Capture runs on the GL thread; this call returns without waiting for it.
        queueEvent(new Runnable() {

            @Override
            public void run() {
                mRender.captureFrame(preferredWidth, preferredHeight, captureFrameCallback);
            }
        });
    }

    @Override
    public void switchHardwareDecode(boolean hardDecode, boolean useOMXRender) {
        // Decode-way changes go straight to the render; enableHardwareDecode does nothing.
        mRender.setDecodeWay(hardDecode, useOMXRender);
    }

    @Override
    public void enableHardwareDecode(boolean hardDecode) {

    }

    @Override
    public void setRenderType(int renderType) {
        // Unlike switchRenderType, this also updates a live render.
        this.mRenderType = renderType;
        if (null != mRender) {
            mRender.setRenderType(renderType);
        }
    }

    @Override
    public void setVideoStyle(long videoStyle) {
        // Stored as well as applied, so a later init reapplies it.
        this.mVideoStyle = videoStyle;
        if (null != mRender) {
            mRender.setVideoStyle(videoStyle);
        }
    }

    @Override
    public void switchRenderType(int renderType) {
        this.mRenderType = renderType;
    }

    @Override
    public void setUseDoubleScreen(boolean b) {
        if (mRender != null) {
            mRender.setUseDoubleScreen(b);
        }
    }

    @Override
    public void setUseAsteroid(boolean b) {
        if (mRender != null) {
            mRender.setUseAsteroid(b);
        }
    }

    @Override
    public void queueEvent(Runnable r) {
        // Events queued before init are silently dropped, since mRender is still null.
        if (mRender != null) {
            super.queueEvent(r);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Exceptions from finalization are logged instead of propagated.
        try {
            super.finalize();
        }catch (Exception e) {
            YCLog.error(TAG, e);
        }
    }

    @Override
    public View getRealView() {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
