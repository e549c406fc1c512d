/*
 * Holds the camera texture id, a full-viewport quad and texture coordinates that setRotation
 * rebuilds. Each onDrawFrame hands these to the current GpuFilter and records the filter's output
 * texture. setFilter may swap filters between frames, and onSurfaceChanged passes the output size
 * to whichever filter is set.
 */
package com.dallevex.sdk.live.gpuimage.adapter;

import app.core.GpuFilter;
import hy.co.cyberagent.android.gpuimage.Rotation;

import java.nio.FloatBuffer;

/**
 * Runs the camera's external texture through a GpuFilter: the picture is turned/mirrored by the
 * rotation set, the filter renders it with the camera's transform matrix, and its output texture is
 * what the preview and the encoder draw.
 */
public class GPUImageRendererWraper {
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private GpuFilter mFilter;
    private final int mCameraTextureId;
    private final FloatBuffer mVertexBuf = GlUtil.createFloatBuffer(VERTICES);
    private FloatBuffer mTexBuf = GlUtil.createFloatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});
    private int mImageWidth;
    private int mImageHeight;
    /**
     * getLastTextureID returns -1 until the first frame is drawn.
     */
    private int mLastTextureId = -1;

    public GPUImageRendererWraper(GpuFilter filter, int cameraTextureId) {
        mFilter = filter;
        mCameraTextureId = cameraTextureId;
    }

    public void setFilter(GpuFilter filter) {
        mFilter = filter;
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[][] corners = {{0f, 0f}, {1f, 0f}, {0f, 1f}, {1f, 1f}};
        // Each quarter turn maps a corner (u, v) to (v, 1 - u) and is applied as many times as the
        // ordinal; with one turn, (0,0) becomes (0,1) and (1,0) becomes (0,0). Mirroring then
        // replaces u or v with 1 minus itself.
        int turns = rotation.ordinal();
        float[] coords = new float[8];
        for (int i = 0; i < 4; i++) {
            float u = corners[i][0];
            float v = corners[i][1];
            for (int t = 0; t < turns; t++) {
                float nu = v;
                v = 1f - u;
                u = nu;
            }
            coords[i * 2] = flipHorizontal ? 1f - u : u;
            coords[i * 2 + 1] = flipVertical ? 1f - v : v;
        }
        mTexBuf = GlUtil.createFloatBuffer(coords);
    }

    public void setImageSize(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
    }

    public void onSurfaceChanged(int width, int height) {
        mFilter.onSizeChanged(width, height);
    }

    public void onDrawFrame(float[] textureMatrix) {
        mFilter.render(mCameraTextureId, mVertexBuf, mTexBuf, 0, textureMatrix);
        mLastTextureId = mFilter.getOutputTexture();
    }

    public int getLastTextureID() {
        return mLastTextureId;
    }
}
