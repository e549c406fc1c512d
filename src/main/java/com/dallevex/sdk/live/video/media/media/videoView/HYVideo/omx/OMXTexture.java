/*
 * Pairs a SurfaceTexture on a given GL texture name with a Surface around it, so a decoder can
 * render into the texture; width and height are read from OMXAgent, not from the texture.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.omx;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.dallevex.sdk.live.video.media.OMXAgent;

public class OMXTexture extends SurfaceTexture {

    private Surface mSurface = null;

    public OMXTexture(int textureName) {
        super(textureName);
        mSurface = new Surface(this);
    }

    public void destroy() {
        release();

        if(mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    public int getWidth() {
        return OMXAgent.getWidth();
    }

    public int getHeight() {
        return OMXAgent.getHeight();
    }

    public Surface getSurface() {
        return mSurface;
    }
}
