/*
 * Shows video on a GLSurfaceView and delegates nearly all work to an HYRender, which is the GL
 * renderer and also holds the play state, render agent and frame buffer. init() must run first: it
 * builds the HYRender with the stored render type, installs an OpenGL ES 2 context factory that
 * notifies the renderer before a context is destroyed, and sets the renderer. Calls that touch GL
 * state (rotate, offset, capture) are queued onto the GL thread, and are dropped while no renderer
 * exists. start/stop and resume/pause each pair the GLSurfaceView onResume/onPause with the
 * matching renderer call.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView;

import com.dallevex.sdk.live.video.media.media.videoView.IRenderListener;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.deprecate.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.deprecate.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.HYRender;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class HYVideoView extends GLSurfaceView implements IVideoView {
    public static final String TAG = "[KWMediaModule]Render";
    public HYRender mRender;
    /**
     * Kept so a style set before init() is applied when init() creates the renderer.
     */
    public long mVideoStyle = 0;
    /**
     * Read by the HYRender constructor in init(); switchRenderType only stores it and never
     * forwards to an existing renderer.
     */
    public int mRenderType;

    public HYVideoView(Context context) {
        super(context);
    }

    @Override
    public void enableHardwareDecode(boolean enable) {

    }

    @Override
    public MediaState.PlayState getMediaPlayState() {
        if (mRender != null) {
            return mRender.getPlayNotify().getPlayState();
        }
        // Before init() a new loading state is returned instead of a stored one.
        return new MediaState.PlayState(MediaState.PlayState.PLAY_LOADING);
    }

    /**
     * Unlike most setters, these call mRender without a null check, so they need init() to have
     * run; the same holds for switchHardwareDecode, release, getRenderAgent and
     * setLifeCycleCallback.
     */
    @Override
    public void setVideoRotate(float degree) {
        mRender.setVideoRotate(degree);
    }

    @Override
    public void setScale(float scale) {
        mRender.setScale(scale);
    }

    @Override
    public void onViewLifeCreate() {

    }

    @Override
    public void onViewLifePause() {

    }

    @Override
    public void onViewLifeRelease() {

    }

    @Override
    public void onViewLifeResume() {

    }

    @Override
    public void onViewLifeStop() {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public View getRealView() {
        return this;
    }

    @Override
    public void setVideoScaleType(final IVideoPlayer.ScaleType scaleType) {
        if(mRender != null) {
            mRender.setVideoScaleType(scaleType);
        }
    }

    @Override
    public void setParentSize(int parentWidth, int parentHeight) {
    }

    @Override
    public void setRotate(final float rotateX, final float rotateY, final float rotateZ) {
        // Runs on the GL thread; if queueEvent drops it, the rotation is lost and not replayed.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.setRotate(rotateX, rotateY, rotateZ);
            }
        });
    }

    /**
     * Runnables are dropped until init() has created mRender; setRenderer, which starts the GL
     * thread that runs them, is also called in init().
     */
    @Override
    public void queueEvent(Runnable runnable) {
        if (mRender != null) {
            super.queueEvent(runnable);
        }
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
    public void setPortrait(boolean portrait) {

    }

    @Override
    public void resume() {
        YCLog.info(TAG, "resume");
        // Resumes the GLSurfaceView's GL thread before the renderer's own resume.
        super.onResume();
        if (mRender != null) {
            mRender.resume();
        }
    }

    @Override
    public void pause() {
        YCLog.info(TAG, "pause");
        super.onPause();
        if (mRender != null) {
            mRender.pause();
        }
    }

    @Override
    public void switchHardwareDecode(boolean hardware, boolean immediate) {
        mRender.setDecodeWay(hardware, immediate);
    }

    @Override
    public void switchRenderType(int renderType) {
        mRenderType = renderType;
    }

    @Override
    public void setRenderType(int renderType) {
        mRenderType = renderType;
        if (mRender != null) {
            mRender.setRenderType(renderType);
        }
    }

    @Override
    public void setRenderListener(IRenderListener renderListener) {
        if (mRender != null) {
            mRender.setRenderListener(renderListener);
        }
    }

    @Override
    public void captureFrame(final int width, final int height, final IVideoPlayer.CaptureFrameCallback captureFrameCallback) {
        // The callback is handed to the renderer on the GL thread rather than on the caller's
        // thread.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                mRender.captureFrame(width, height, captureFrameCallback);
            }
        });
    }

    @Override
    public void init(boolean hardwareDecode) {
        // Built before the EGL setup so the context factory and setRenderer can refer to it;
        // mRenderType is read only at this point.
        mRender = new HYRender(this, hardwareDecode, mRenderType);

        // GLSurfaceView requires the client version and context factory to be set before
        // setRenderer.
        setEGLContextClientVersion(2);
        setEGLContextFactory(new EGLContextFactory() {
            private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

            @Override
            public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
                YCLog.info(TAG, "createContext");
                // Requests an OpenGL ES 2 context with no shared context; the attribute list ends
                // with EGL_NONE.
                int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
                return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
            }

            @Override
            public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
                YCLog.info(TAG, "destroyContext");
                // The renderer is told before eglDestroyContext runs, while the context still
                // exists; a failed destroy is only logged.
                if (mRender != null) {
                    mRender.onGLContextDestroy();
                }
                if (!egl.eglDestroyContext(display, context)) {
                    YCLog.error(TAG, "display:" + display + " context: " + context);
                }
            }
        });

        // Starts the GL thread; the style is applied after the renderer is installed.
        setRenderer(mRender);
        mRender.setVideoStyle(mVideoStyle);
    }

    @Override
    public void start() {
        // Same GL-thread resume as resume(), followed by the renderer's start instead of its
        // resume.
        super.onResume();
        if (mRender != null) {
            mRender.start();
        }
    }

    @Override
    public void stop() {
        super.onPause();
        if (mRender != null) {
            mRender.stop();
        }
    }

    @Override
    public void release() {
        YCLog.info(TAG, "release");
        mRender.release();
    }

    @Override
    public void consumeFrame() {
        if (mRender != null) {
            mRender.consumeFrame();
        }
    }

    @Override
    public boolean needConsumeFrame() {
        if (mRender != null) {
            return mRender.needConsumeFrame();
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        if (mRender != null && mRender.getPlayNotify() != null) {
            return mRender.getPlayNotify().isPlaying();
        }
        return false;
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
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        YCLog.info(TAG, "onDetachedFromWindow");
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // View size changes are forwarded to the renderer and ignored before init().
        if (mRender != null) {
            mRender.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void setVideoStyle(long style) {
        mVideoStyle = style;
        if (mRender != null) {
            mRender.setVideoStyle(style);
        }
    }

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
    public void setOnPlayStateChangedListener(IPlayListener playListener) {
        if (mRender != null) {
            mRender.getPlayNotify().setPlayListener(playListener);
        }
    }

    @Override
    public void setUseAsteroid(boolean toggle) {
        if (mRender != null) {
            mRender.setUseAsteroid(toggle);
        }
    }

    @Override
    public void setUseDoubleScreen(boolean toggle) {
        if (mRender != null) {
            mRender.setUseDoubleScreen(toggle);
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only an Exception from the superclass is caught and logged; other throwables propagate.
        try {
            super.finalize();
        } catch (Exception e) {
            YCLog.error(TAG, e);
        }
    }

    @Override
    public int getVideoWidth() {
        // The size comes from the renderer's frame buffer and is 0 whenever the renderer, its
        // implementation or the buffer is null.
        if (mRender != null && mRender.getRenderImpl() != null && mRender.getRenderImpl().getFrameBuffer() != null) {
            return mRender.getRenderImpl().getFrameBuffer().getWidth();
        } else {
            return 0;
        }
    }

    @Override
    public int getViedoHeight() {
        if (mRender != null && mRender.getRenderImpl() != null && mRender.getRenderImpl().getFrameBuffer() != null) {
            return mRender.getRenderImpl().getFrameBuffer().getHeight();
        } else {
            return 0;
        }
    }

    @Override
    public long getVideoRenderPts(long pts) {
        // The request object carries the pts in and the render pts out; the result is read from it
        // once requestMethod returns.
        YCMediaRequest.YCGetVideoRenderPts request = new YCMediaRequest.YCGetVideoRenderPts(pts);
        HYMedia.getInstance().requestMethod(request);
        return request.getRenderPts();
    }
}
