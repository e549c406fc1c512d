/*
 * Renders decoded video frames for a GLSurfaceView: each draw callback pulls the latest frame from
 * a shared RenderFrameBuffer and uploads it through a HYMRawFrameRender. Mosaic changes arrive
 * from other threads as request objects queued under mMosaicLock. onDrawFrame drains that queue on
 * the GL thread before rendering, so mosaic state only changes between frames. After each upload,
 * the mosaic shape for that frame's timestamp is looked up and handed to the raw renderer. A
 * status code describing mosaic on/off transitions is then reported along with the frame size.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.opengl.GLSurfaceView;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class HYMGLSurfaceViewRender extends HYMVideoRender implements GLSurfaceView.Renderer {
    public static final String TAG = "HYMediaPlayer/GLSurfaceViewRender";
    public final RenderFrameBuffer mFrameBuffer;
    public final HYMRawFrameRender mRawFrameRender;
    /**
     * Set by onSurfaceChanged so the next draw uploads the current frame even when the buffer
     * reports nothing new; cleared as soon as that upload happens.
     */
    public boolean mNeedRepaint = false;
    /**
     * Transition code rewritten on each rendered frame by updateMosaicInfo: 2 when mosaic starts,
     * 1 while it stays on, -2 when it stops, -1 while it stays off; starts at -1.
     */
    public int mMosaicStatus = -1;
    public final Object mMosaicLock;
    public final RenderMosaicInfo mRenderMosaic;
    /**
     * Pending mosaic requests in arrival order; guarded by mMosaicLock and emptied by doRequest on
     * every draw.
     */
    public final LinkedList<GLSurfaceViewRenderRequest> mRequestList = new LinkedList<>();

    /**
     * One queued mosaic operation: mReqTyep selects which RENDER_* action doRequest applies, and
     * mObject carries its argument (shapes, an image map, a blurriness value or null).
     */
    public static class GLSurfaceViewRenderRequest {
        public static final int RENDER_SET_MOSAIC = 0;
        public static final int RENDER_CLEAR_MOSAIC = 1;
        public static final int RENDER_UPDATE_BLURRINESS = 2;
        public static final int RENDER_SET_MOSAIC_IMAGE = 3;

        public int mReqTyep;
        public Object mObject;

        public GLSurfaceViewRenderRequest(int type, Object object) {
            this.mReqTyep = type;
            this.mObject = object;
        }
    }

    public HYMGLSurfaceViewRender(String desc, RenderFrameBuffer frameBuffer, boolean isBGRA, boolean disableGPUMosaicBlend) {
        super(TAG, desc);
        mFrameBuffer = frameBuffer;
        mRawFrameRender = new HYMRawFrameRender(desc, isBGRA);
        this.mMosaicLock = new Object();
        this.mRenderMosaic = new RenderMosaicInfo(disableGPUMosaicBlend);
    }

    @Override
    public boolean hasRenderTarget() {
        return true;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        YCLog.info(TAG, "onSurfaceCreated" + mDescription);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        YCLog.info(TAG, "onSurfaceChanged w:" + width + " h:" + height + mDescription);
        mRawFrameRender.setVideoSize(width, height);
        mNeedRepaint = true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Pending requests are applied first so the mosaic state used below matches everything
        // queued before this frame.
        if (mFrameBuffer != null) {
            doRequest();
            boolean needRender = false;
            // The render call goes through native code; if the library is not linked, the error is
            // logged and needRender stays false, so only a pending repaint can still draw.
            try {
                needRender = mFrameBuffer.render();
            } catch (UnsatisfiedLinkError e) {
                YCLog.error(TAG, "handleDrawFrame RenderFrameBuffer Render Error");
            }

            ByteBuffer buffer = mFrameBuffer.getFrame();
            // Draws only with a frame available and rendering enabled, and only when there is
            // either a new frame from the buffer or a repaint requested by a surface change.
            if (buffer != null && (needRender || this.mNeedRepaint) && this.mEnableRender) {
                renderStartIfNeed();
                this.mNeedRepaint = false;
                float[] displayRect = mRawFrameRender.uploadFrame(mFrameBuffer, buffer);
                if (mRenderListener != null && displayRect != null) {
                    mRenderListener.onRenderingInfo((int) displayRect[0], (int) displayRect[1], (int) displayRect[2], (int) displayRect[3]);
                }
                // Mosaic is looked up by the timestamp of the frame just uploaded, so the mask
                // follows the displayed picture.
                this.updateMosaicInfo(mFrameBuffer.getRenderPts());
                mDrawCount++;
            }
        }

        // Runs on every callback, even when nothing new was uploaded, so the surface is redrawn
        // each time GLSurfaceView asks.
        mRawFrameRender.refreshFrame();

        mTotalCount++;
        // Reports the frame size together with the current mosaic status code.
        onVideoSizeChangedIfNeed(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(), mMosaicStatus);

        renderStatistic();
    }

    @Override
    public void release() {
        YCLog.info(TAG, "release" + mDescription);
        mRawFrameRender.release();
    }

    public void onGLContextDestroy() {
    }

    @Override
    public void setMosaicInfo(HYRMaskShapes mosaicInfo) {
        GLSurfaceViewRenderRequest request = new GLSurfaceViewRenderRequest(GLSurfaceViewRenderRequest.RENDER_SET_MOSAIC, mosaicInfo);
        synchronized (mMosaicLock) {
            mRequestList.add(request);
        }
    }

    @Override
    public void setRenderMosaicImageCache(Map<Integer, HYRMaskShapes.MaskImage> imageMap) {
        GLSurfaceViewRenderRequest request = new GLSurfaceViewRenderRequest(GLSurfaceViewRenderRequest.RENDER_SET_MOSAIC_IMAGE, imageMap);
        synchronized (mMosaicLock) {
            mRequestList.add(request);
        }
    }

    @Override
    public void clearMosaicInfo() {
        YCLog.info(TAG, "clearMosaicInfo" + mDescription);
        GLSurfaceViewRenderRequest request = new GLSurfaceViewRenderRequest(GLSurfaceViewRenderRequest.RENDER_CLEAR_MOSAIC, null);
        synchronized (mMosaicLock) {
            mRequestList.add(request);
        }
    }

    @Override
    public void updateMosaicBlurriness(int mosaicBlurriness) {
        YCLog.info(TAG, "updateMosaicBlurriness blurriness:" + mosaicBlurriness + mDescription);
        GLSurfaceViewRenderRequest request = new GLSurfaceViewRenderRequest(GLSurfaceViewRenderRequest.RENDER_UPDATE_BLURRINESS, mosaicBlurriness);
        synchronized (mMosaicLock) {
            mRequestList.add(request);
        }
    }

    @Override
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener screenshotListener, int width, int height) {
        // Uses the last known video size rather than the width and height arguments; with no size
        // yet, the listener receives null straight away on the calling thread.
        if (mLastVideoWidth != 0 && mLastVideoHeight != 0) {
            mRawFrameRender.getScreenshot(mLastVideoWidth, mLastVideoHeight, screenshotListener);
        } else {
            YCLog.info(TAG, "getScreenshot w:" + mLastVideoWidth + " h:" + mLastVideoHeight + mDescription);
            screenshotListener.onScreenshot(null);
        }
    }

    public void setVideoScaleMode(HYConstant.ScaleMode mode) {
        YCLog.info(TAG, "setVideoScaleMode" + mDescription);
        mRawFrameRender.setVideoScaleMode(mode);
    }

    public void setVideoOffset(int offsetX, int offsetY, int width, int height) {
        mRawFrameRender.setVideoOffset(offsetX, offsetY, width, height);
    }

    // Applies the mosaic requests queued from other threads on the GL thread.
    private void doRequest() {
        // Holds mMosaicLock for the whole pass so setters cannot add while the list is walked;
        // requests apply in queue order, so a clear followed by a set leaves only the new shapes.
        synchronized (mMosaicLock) {
            Iterator it = mRequestList.iterator();
            while (it.hasNext()) {
                GLSurfaceViewRenderRequest item = (GLSurfaceViewRenderRequest) it.next();
                switch (item.mReqTyep) {
                    case GLSurfaceViewRenderRequest.RENDER_CLEAR_MOSAIC:
                        mRenderMosaic.clear();
                        break;
                    case GLSurfaceViewRenderRequest.RENDER_SET_MOSAIC_IMAGE:
                        mRenderMosaic.setMosaicImageCache((Map<Integer, HYRMaskShapes.MaskImage>) item.mObject);
                        break;
                    case GLSurfaceViewRenderRequest.RENDER_SET_MOSAIC:
                        mRenderMosaic.addMosaicInfo((HYRMaskShapes) item.mObject);
                        break;
                    default:
                        break;
                }
            }
            mRequestList.clear();
        }
    }

    /**
     * Derives mMosaicStatus from its previous value. Starting at -1, a frame with mosaic gives 2,
     * the next such frame 1, the first frame without mosaic -2, and the next -1. It then passes
     * the matching shape's areas, colours, styles, types and textures to the raw renderer, or
     * turns mosaic off when no shape matches the timestamp.
     */
    private void updateMosaicInfo(long mPts) {
        try {
            synchronized (mMosaicLock) {
                boolean isRenderMosaic = mRenderMosaic.isNeedRenderMosaic(mPts);
                if (isRenderMosaic) {
                    mMosaicStatus = mMosaicStatus > 0 ? 1 : 2;
                } else {
                    mMosaicStatus = mMosaicStatus > 0 ? -2 : -1;
                }

                HYRMaskShapes maskinfo = mRenderMosaic.getMosaicShape(mPts);
                if (maskinfo != null) {
                    mRawFrameRender.updateMosaic(isRenderMosaic, mRenderMosaic.getEnableMosaicWithStrategy(),
                            maskinfo.mRenderAreas, maskinfo.mRenderColors, maskinfo.mRenderStylesPriority,
                            maskinfo.mRenderTypes, maskinfo.mRenderTexIndex, maskinfo.mRenderTextureIds);
                } else {
                    mRawFrameRender.updateMosaic(false, false, null, null, null, null, null, null);
                }
            }
        } catch (Exception ex) {
            // Any exception from the mosaic lookup is logged here, so it does not escape the draw
            // callback.
            YCLog.error(TAG, "handleDrawFrame exception :" + YCLog.getExceptionString(ex));
        }
    }
}
