/*
 * onFilterCallback returns the texture id to draw for each frame, so returning the incoming
 * textureId draws that frame unchanged.
 */
package com.dallevex.sdk.api;

/**
 * A filter plugged into the EGL video render: told of the surface, handed each frame's texture and
 * returning the texture to draw.
 */
public interface HYPluginFilter {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    int onFilterCallback(long renderPts, long originPts, int textureId, float[] textureMatrix,
                         float[] mvpMatrix, int width, int height);

    void onFilterRelease();
}
