/*
 * Draws software-decoded frames from a RenderFrameBuffer onto the VR render target, once per
 * display vsync, on the render thread. start posts to the render handler, which registers a
 * Choreographer frame callback. Each doFrame draws and then registers itself again, so drawing
 * keeps going until handleReleaseEGL removes the callback. Attaching an output surface forces one
 * repaint and restarts the callback chain. The native renderer is created from the VR style that
 * the constructor reads from the media config.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.TargetApi;
import android.opengl.GLES20;
import android.view.Choreographer;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;

import java.nio.ByteBuffer;

@TargetApi(value = 16)
public class HYVRSoftVideoRender extends HYVRVideoRender implements Choreographer.FrameCallback {
    public static final String TAG = "HYMediaPlayer/SoftVRRender";

    /**
     * Set when a new output surface is attached, so the next vsync draws even without a new image.
     * Cleared after each draw.
     */
    public boolean mNeedRepaint = false;// 是否需要重绘
    /**
     * True while the frame callback chain is running; start checks it so it never registers a
     * second chain.
     */
    public boolean misHandling = false;//是否正在请求在渲染
    public RenderFrameBuffer mFrameBuffer;

    public HYVRSoftVideoRender(HYMediaConfig mediaConfig, String descBind, RenderFrameBuffer renderFrameBuffer) {
        super(descBind , "HYVRSoftVideoRender");
        YCLog.info(TAG , "construct config:" + mediaConfig + mDescription);
        // Must be set before createRenderThread, because the queued EGL setup calls
        // createNativeRender, which reads mStyle.value.
        mStyle = (HYConstant.VRStyle) mediaConfig.getObject("VRStyle");
        mFrameBuffer = renderFrameBuffer;

        createRenderThread();
    }

    private native long  CreateSoftRender(long style);

    @Override
    public long createNativeRender() {
        return CreateSoftRender(mStyle.value);
    }

    private native void DrawFrame(int format , int w , int h  , int pixWidth, int widthY ,int heightY ,int widthUV , int heightUV ,int offsetY,int offsetU,int offsetV ,boolean g, ByteBuffer buf ,long ctx);

    @Override
    public void doFrame(long frameTimeNanos) {
        // Choreographer callbacks fire only once, so re-posting after each draw is what keeps the
        // per-vsync loop alive. Because Choreographer.getInstance is per thread, the loop stays on
        // the render thread.
        handleDrawFrame(frameTimeNanos);
        Choreographer.getInstance().postFrameCallback(this);
        misHandling = true;
    }


    @Override
    public void getScreenshot(final HYMediaPlayer.OnScreenshotListener listener , final int mWidth, final int mHight) { // 仅在已知视频尺寸时截屏
        if (mLastVideoWidth != 0 && mLastVideoHeight !=0) {
            super.getScreenshot(mWidth,mHight,listener);
        } else {
            YCLog.info(TAG , "getScreenshot error w:" + mLastVideoWidth + " h:" + mLastVideoHeight + mDescription);
            listener.onScreenshot(null);
        }
    }

    @Override
    public String getStatisticString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" tgt:").append(mRenderTarget.mNativeContext)
                .append(" wSurf:").append(mRenderTarget.mWindowSurface);
        return sb.toString();
    }

    private void handleDrawFrame(long timeStamp)
    {
        if (mFrameBuffer != null) {
            boolean gotNewImage = false;

            try {
                // render() returns true when a new image arrived. If the native library is
                // missing, the error is logged, gotNewImage stays false, and the current frame is
                // still used.
                gotNewImage = mFrameBuffer.render();
            } catch (UnsatisfiedLinkError e) {
                YCLog.error(TAG , "handleDrawFrame " + "RenderFrameBuffer Render Error");
            }

            ByteBuffer frame = mFrameBuffer.getFrame();
            if (frame != null) {
                // The frame size is reported on every vsync that has a frame, with 0 as the third
                // argument.
                onVideoSizeChangedIfNeed(mFrameBuffer.getWidth() , mFrameBuffer.getHeight() , 0);
                // GL work happens only for a new image or a pending repaint, and only while
                // rendering is enabled.
                if ((gotNewImage || mNeedRepaint) && mEnableRender) {
                    renderStartIfNeed();
                    mNeedRepaint = false;
                    // mPause is set from removeOutputSurface. A paused target skips all GL calls,
                    // but mDrawCount still counts the frame.
                    if (!mRenderTarget.mPause) {
                        mRenderTarget.mWindowSurface.makeCurrent();

                        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

                        // Without a native context, the surface is only cleared to opaque black.
                        if (mRenderTarget.mNativeContext != 0) {
                            DrawFrame(mFrameBuffer.getFrameFormat(), mFrameBuffer.getWidth(), mFrameBuffer.getHeight(),
                                    mFrameBuffer.getPixWidth(), mFrameBuffer.getWidthY(), mFrameBuffer.getHeightY(),
                                    mFrameBuffer.getWidthUV(), mFrameBuffer.getHeightUV(), mFrameBuffer.getOffsetY(),
                                    mFrameBuffer.getOffsetU(), mFrameBuffer.getOffsetV(), gotNewImage, frame,
                                    mRenderTarget.mNativeContext);
                        }

                        // The Choreographer frame time becomes the presentation timestamp of the
                        // swapped buffer.
                        mRenderTarget.mWindowSurface.setPresentationTime(timeStamp);
                        mRenderTarget.mWindowSurface.swapBuffers();

                        if (mRenderListener != null) {
                            mRenderListener.onRenderingInfo(-1 , -1 , mRenderTarget.mViewWidth , mRenderTarget.mViewHeight);
                        }
                    }
                    // mDrawCount counts frames that passed the gate, and mTotalCount counts every
                    // vsync. renderStatistic works from both.
                    ++mDrawCount;
                }
            }
        }
        ++mTotalCount;

        renderStatistic();
    }

    @Override
    public void handleAddOutputSurface(HYOutputSurface surface) {
        super.handleAddOutputSurface(surface);
        // Removing and then posting leaves exactly one pending callback, and starts drawing even
        // if start was never called.
        mNeedRepaint = true;
        Choreographer.getInstance().removeFrameCallback(this);
        Choreographer.getInstance().postFrameCallback(this);
    }

    @Override
    public void handleReleaseEGL() {
        // Stops the vsync loop before the EGL objects are released, so no doFrame touches a
        // released surface.
        Choreographer.getInstance().removeFrameCallback(this);
        misHandling = false;
        super.handleReleaseEGL();
    }

    @Override
    public void start() {
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!misHandling) {
                    Choreographer.getInstance().postFrameCallback(HYVRSoftVideoRender.this);
                    misHandling = true;
                }
            }
        });
    }
}
