/*
 * A GLSurfaceView for hardware decoding that sets up an OpenGL ES 2 context and hands drawing to
 * an HYMGLSurfaceViewRender in continuous mode, forwarding scale mode and offsets to it. When the
 * context is destroyed, the renderer is notified and released before the EGL context itself is
 * destroyed. Several HYMVideoView methods do nothing here.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.dallevex.sdk.api.HYConstant;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * 硬解时所用的surfaceview
 */
@SuppressLint("ViewConstructor")
public class HYMGLSurfaceView extends GLSurfaceView implements HYMVideoView {
    public HYMGLSurfaceViewRender mRender;
    public String mDescription;
    public HYConstant.ScaleMode mScaleType = HYConstant.ScaleMode.AspectFit;

    public HYMGLSurfaceView(String description, Context context, HYMGLSurfaceViewRender surfaceRender) {
        super(context);
        mDescription = description;
        mRender = surfaceRender;
        init();
    }

    /**
     * Called from the constructor after mRender is set, because it dereferences mRender.
     */
    public void init() {
        setEGLContextClientVersion(2);
        setEGLContextFactory(new EGLContextFactory() {
            @Override
            public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
                // Requests client version 2 to match setEGLContextClientVersion(2); the context is
                // not shared.
                int[] attrib_list = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
                return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attrib_list);
            }

            @Override
            public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
                // Runs on the GL thread while the context still exists, so the renderer's cleanup
                // happens before eglDestroyContext.
                if (mRender != null) {
                    mRender.onGLContextDestroy();
                    mRender.release();
                }
                egl.eglDestroyContext(display, context);
            }
        });
        mRender.setVideoScaleMode(mScaleType);
        setRenderer(mRender);
        // Continuous mode calls onDrawFrame every frame without requestRender.
        setRenderMode(RENDERMODE_CONTINUOUSLY);
    }

    @Override
    public void queueEvent(Runnable r) {
        // Events are dropped when there is no renderer.
        if (mRender != null) {
            super.queueEvent(r);
        }
    }


    @Override
    public int[] getPosition() {
        return null;
    }

    @Override
    public void setVideoSize(int width, int height) {

    }

    @Override
    public void setSurfaceListener(OnSurfaceListener listener) {

    }

    @Override
    public void setVideoOffset(final int left, final int right, final int top, final int bottom) {
        // Posted to the GL thread so offsets change between draws.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (null != mRender){
                    mRender.setVideoOffset(left, right, top, bottom);
                }
            }
        });
    }

    @Override
    public void setVideoScaleMode(HYConstant.ScaleMode scaleMode) {
        // Kept so init's default of AspectFit can be replaced; later changes go straight to the
        // renderer on the caller's thread.
        mScaleType = scaleMode;
        if (mRender != null) {
            mRender.setVideoScaleMode(scaleMode);
        }
    }

    @Override
    public boolean isRequestLayoutFinished() {
        return true;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setParentSize(int width, int height) {

    }
}
