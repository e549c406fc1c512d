/*
 * SurfaceTexture on a GL texture name that owns a Surface built on itself, so a decoder can write
 * frames into the texture. Width and height come from OMXAgent statics, not from this texture.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.omx;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.dallevex.sdk.live.video.deprecate.OMXAgent;

public class OMXTexture extends SurfaceTexture {

	public Surface mSurface = null;
	
	public OMXTexture(int texName) {
		
		super(texName);
		mSurface = new Surface(this);
		
	}
	
	public void destroy() {
		release();
		if( mSurface != null ) {
			mSurface.release();
			mSurface = null;
		}
	}
	
	public Surface getSurface()
	{
	    return mSurface;
	}
	
	public int getWidth()
	{
	    return OMXAgent.getWidth();
	}
	
	public int getHeight()
	{
	    return OMXAgent.getHeight();
	}
}
