/*
 * Makes a width-by-height pbuffer surface on the given EglCore when constructed; release frees
 * only that EGL surface, since there is no window to release.
 */
package com.dallevex.sdk.live.gpuimage.adapter;

import com.dallevex.sdk.live.gles.EglSurfaceBase;

/** A pbuffer surface of the GPU-image path. */
public class OffscreenSurface extends EglSurfaceBase {
    public OffscreenSurface(EglCore eglCore, int width, int height) {
        super(eglCore);
        mEGLSurface = eglCore.createOffscreenSurface(width, height);
    }

    public void release() {
        releaseEglSurface();
    }
}
