/*
 * Wraps a GL texture name in a SurfaceTexture and keeps one Surface over it so frames can be
 * written into that texture. Width and height come from OMXAgent's static getters, not from the
 * texture. destroy releases the texture, then its Surface, and clears the field.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.omx;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.dallevex.sdk.live.video.deprecate.OMXAgent;

public class OMXTexture extends SurfaceTexture {

    public Surface mSurface = null;

    public OMXTexture(int tex) {
        super(tex);
        mSurface = new Surface(this);
    }

    public void destroy() {
        release();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    public int getHeight() {
        return OMXAgent.getHeight();
    }

    public Surface getSurface() {
        return mSurface;
    }

    public int getWidth() {
        return OMXAgent.getWidth();
    }
}
