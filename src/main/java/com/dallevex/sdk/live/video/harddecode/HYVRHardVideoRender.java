/*
 * Renders hardware-decoded video through a Surface backed by a SurfaceTexture. createNativeRender
 * builds the native renderer and a 1x1 offscreen EGL surface made current, so the SurfaceTexture
 * can wrap the native texture id, then hands the Surface to the listener. Each frame-available
 * callback latches the new image and, while rendering is enabled and the target is not paused,
 * clears the window surface, calls DrawFrame with the video header size, stamps the texture
 * timestamp and swaps buffers. A failed update sets mUpdateTexError, after which frames are
 * ignored until createNativeRender resets it.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.graphics.SurfaceTexture;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.util.glutils.utils.CatchError;

public class HYVRHardVideoRender extends HYVRVideoRender {
    public SurfaceTexture mOffscreenTexture = null;
    public Surface mOffscreenSurface = null;
    public EGLSurface mEglOffscreenSurface;
    public HYMVideoHeader mVideoHeader;
    /**
     * Once set, handleFrameAvailable returns at once; only createNativeRender clears it.
     */
    public boolean mUpdateTexError = false;
    public OnOffscreenSurfaceListener mOffscreenSurfaceListener;


    public HYVRHardVideoRender(HYMediaConfig mediaConfig, String desc, OnOffscreenSurfaceListener listener) {
        super(desc, "HYVRHardVideoRender");
        YCLog.info(TAG, "construct config:" + mediaConfig + mDescription);
        mStyle = (HYConstant.VRStyle) mediaConfig.getObject("VRStyle");
        mOffscreenSurfaceListener = listener;
        createRenderThread();

    }

    @Override
    public long createNativeRender() {
        long renderId = CreateOMXRender(mStyle.value);
        mUpdateTexError = false;
        // A current EGL context is needed before the SurfaceTexture binds the GL texture; the
        // surface is 1x1 because nothing is drawn to it.
        mEglOffscreenSurface = mEglCore.createOffscreenSurface(1,1);
        mEglCore.makeCurrent(mEglOffscreenSurface);
        mOffscreenTexture = new SurfaceTexture(GetTexId(renderId));
        mOffscreenSurface = new Surface(mOffscreenTexture);
        mIsFirstRender = false;
        mOffscreenTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                handleFrameAvailable();
            }
        });
        // The listener must be non-null here, and it receives the Surface only after the frame
        // listener is attached.
        mOffscreenSurfaceListener.onOffscreenSurfaceCreated(mOffscreenSurface);

        return renderId;
    }

    @Override
    public void handleReleaseEGL() {
        // The Java surface and texture are released first, then the base class tears down EGL.
        if (mOffscreenSurface != null) {
            mOffscreenSurface.release();
            mOffscreenSurface = null;
        }
        if (mOffscreenTexture != null) {
            mOffscreenTexture.release();
            mOffscreenTexture = null;
        }
        super.handleReleaseEGL();

    }

    @Override
    public void destroyNativeRender(long renderId) {
        super.destroyNativeRender(renderId);
    }


    @Override
    public void setVideoHeader(HYMVideoHeader videoHeader) {
        YCLog.info(TAG, "setVideoHeader:" + videoHeader + mDescription);
        mVideoHeader = videoHeader;
    }

    @Override
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener, int width, int height) {
        // Notifies with null and returns without taking the base screenshot.
        if(mVideoHeader == null){
            YCLog.info(TAG,"getScreenshot videoHeader==null" + mDescription);
            listener.onScreenshot(null);
            return;
        }
        super.getScreenshot(width, height, listener);
    }

    @Override
    public void handleAddOutputSurface(HYOutputSurface outputSurface) {
        super.handleAddOutputSurface(outputSurface);
        if (mIsFirstRender) {
            drawRenderTarget(mRenderTarget);
        }
        mIsFirstRender = false;
    }


    private void handleFrameAvailable(){
        if (mUpdateTexError) {
            return;
        }
        try {
            // Latches the newest decoded frame into the GL texture; this must run with the context
            // that owns that texture.
            mOffscreenTexture.updateTexImage();
            if (mEnableRender) {
                renderStartIfNeed();
                if(!mRenderTarget.mPause) {
                    drawRenderTarget(mRenderTarget);
                }
                // Counts frames while rendering is enabled, even when paused; getStatisticString
                // resets it and isRenderStop checks it.
                mDrawCount++;
            }
        } catch (Throwable e) {
            // The cast is applied only when the Throwable is an Exception.
            mUpdateTexError = true;
            YCLog.error(TAG, "handleFrameAvailable updateTexImage exception:" + (e instanceof Exception ? YCLog.getExceptionString((Exception) e) : String.valueOf(e)) + mDescription);
        }
        // Runs on both success and failure, so GL errors are logged either way.
        CatchError.catchError("handleFrameAvailable updateTexImage" + mDescription);
    }


    private void drawRenderTarget(VRRenderTarget renderTarget){
        if(renderTarget == null){
            YCLog.info(TAG,"drawRenderTarget target==null" + mDescription);
            return;
        }
        // The window surface is made current before clearing; when the native context is 0 the
        // cleared black frame is still swapped and shown.
        renderTarget.mWindowSurface.makeCurrent();
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);

        if (renderTarget.mNativeContext != 0) {
            DrawFrame(mVideoHeader.mWidth, mVideoHeader.mHeight, renderTarget.mNativeContext);
        }
        // The texture timestamp becomes the presentation time, so output frames keep the decoder's
        // timing.
        renderTarget.mWindowSurface.setPresentationTime(mOffscreenTexture.getTimestamp());
        renderTarget.mWindowSurface.swapBuffers();
        if (mRenderListener != null) {
            mRenderListener.onRenderingInfo(-1, -1, mRenderTarget.mViewWidth, mRenderTarget.mViewHeight);
        }
    }


    @Override
    public String getStatisticString() {
        // Resetting the count makes each report cover the frames since the previous call.
        String stat = " draw:" + mDrawCount + " tgt:" + mRenderTarget.mWindowSurface
                + " isRender:" + mEnableRender;
        mDrawCount = 0;
        return stat;
    }

    @Override
    public boolean isRenderStop() {
        // Reports a stop only once, on the first call that sees no draws since the count was last
        // reset.
        if(mDrawCount == 0 && !mIsRenderStop){
            mIsRenderStop = true;
            return true;
        }
        return false;
    }

    private native long CreateOMXRender(long style);

    private native void DrawFrame(int width, int height, long renderId);

    private native int GetTexId(long renderId);
}
