package com.dallevex.sdk.live.gpuimage.adapter;

/** The GLES helpers, for the GPU-image path. */
public class GlUtil extends com.dallevex.sdk.live.gles.GlUtil {
}
