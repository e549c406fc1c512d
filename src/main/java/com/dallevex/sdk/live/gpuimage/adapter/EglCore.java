package com.dallevex.sdk.live.gpuimage.adapter;

import android.opengl.EGLContext;

/** The EGL context of the GPU-image (filtered camera) path. */
public class EglCore extends com.dallevex.sdk.live.gles.EglCore {
    public EglCore(EGLContext sharedContext, int flags) {
        super(sharedContext, flags);
    }
}
