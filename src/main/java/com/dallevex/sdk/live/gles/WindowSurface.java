/*
 * Creates an EGL window surface on a Surface or a SurfaceTexture. release frees the EGL surface,
 * and also the Surface when releaseSurface was true.
 */
package com.dallevex.sdk.live.gles;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/** An EGL window surface on a Surface or SurfaceTexture. */
public class WindowSurface extends EglSurfaceBase {
    private Surface mSurface;
    private final boolean mReleaseSurface;

    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        super(eglCore);
        createWindowSurface(surface);
        mSurface = surface;
        mReleaseSurface = releaseSurface;
    }

    public WindowSurface(EglCore eglCore, SurfaceTexture surfaceTexture) {
        super(eglCore);
        createWindowSurface(surfaceTexture);
        // mSurface stays null here, so release never releases the SurfaceTexture.
        mReleaseSurface = false;
    }

    public void release() {
        releaseEglSurface();
        if (mSurface != null && mReleaseSurface) {
            mSurface.release();
        }
        mSurface = null;
    }
}
