/*
 * Holds the mutable state of one render's drawing target, shared by whoever draws and whoever
 * replaces the surface.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.live.gles.WindowSurface;

/**
 * Where a video render draws: the output surface it was given, the EGL window surface made on it,
 * the drawn view size, and whether drawing is paused (while the output surface is being replaced).
 */
public class HYRenderTarget {
    public HYOutputSurface mOutputSurface;
    public WindowSurface mWindowSurface;
    public int mViewWidth = 0;
    public int mViewHeight = 0;
    /**
     * Set while the output surface is being replaced, so drawing skips that window.
     */
    public boolean mPause = false;
}
