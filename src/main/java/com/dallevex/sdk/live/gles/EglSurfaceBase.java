/*
 * Wraps one EGLSurface of a shared EglCore and forwards every query, make-current, swap and
 * timestamp to that core. Subclasses supply the surface either through createWindowSurface or by
 * assigning mEGLSurface directly.
 */
package com.dallevex.sdk.live.gles;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

/** An EGL surface of an EglCore: made current, swapped, stamped and released. */
public class EglSurfaceBase {
    protected EglCore mEglCore;
    protected EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;

    protected EglSurfaceBase(EglCore eglCore) {
        mEglCore = eglCore;
    }

    public void createWindowSurface(Object surface) {
        // One surface per object: a second create without releaseEglSurface first throws.
        if (mEGLSurface != EGL14.EGL_NO_SURFACE) {
            throw new IllegalStateException("surface already created");
        }
        mEGLSurface = mEglCore.createWindowSurface(surface);
    }

    public int getWidth() {
        return mEglCore.querySurface(mEGLSurface, EGL14.EGL_WIDTH);
    }

    public int getHeight() {
        return mEglCore.querySurface(mEGLSurface, EGL14.EGL_HEIGHT);
    }

    public void releaseEglSurface() {
        mEglCore.releaseSurface(mEGLSurface);
        // Resetting to EGL_NO_SURFACE lets createWindowSurface succeed again on this object.
        mEGLSurface = EGL14.EGL_NO_SURFACE;
    }

    public void makeCurrent() {
        mEglCore.makeCurrent(mEGLSurface);
    }

    public boolean swapBuffers() {
        return mEglCore.swapBuffers(mEGLSurface);
    }

    public void setPresentationTime(long nsecs) {
        mEglCore.setPresentationTime(mEGLSurface, nsecs);
    }
}
