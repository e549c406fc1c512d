/*
 * Draws up to four decoded video streams with OpenGL ES 2.0. All streams share one shader and one
 * camera, and each stream has its own monitor. setVideoSize must run first, with a current GL
 * context: it builds the shader, camera and monitors on demand, then sets the viewport and
 * projection. uploadFrame then pushes one stream's pixels and matrix, and refreshFrame draws the
 * monitors. release tears the GL objects down, and the next setVideoSize rebuilds them.
 * getScreenshot redraws into an offscreen framebuffer and reads the pixels back into a Bitmap.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.OBRenderFrameBuffer;
import com.dallevex.sdk.live.video.deprecate.Image;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.soft.HYOBMonitor;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.soft.VideoShader;
import com.dallevex.sdk.live.video.util.glutils.tools.Camera;
import com.dallevex.sdk.live.video.util.glutils.tools.FBO;
import com.dallevex.sdk.live.video.util.glutils.utils.CatchError;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HYMOBRawFrameRender {

    /**
     * glInit creates exactly this many monitors, so any obIndex passed to uploadFrame or
     * refreshFrame(int) must be below it, or the list get throws IndexOutOfBoundsException.
     */
    public static final int MAX_NUM_OB_STREAMS = 4;

    public final String TAG = "HYMediaPlayer/HYMOBVideoRender";
    public String mDescription;

    public VideoShader mVideoShader;
    public Camera mCamera;
    public List<HYOBMonitor> mArrayMonitor;

    /**
     * While false, the next setVideoSize rebuilds the shader, camera and monitors; release sets it
     * back to false.
     */
    public boolean mInited = false;
    /**
     * uploadFrame checks this first and returns null once release has run; setVideoSize clears it
     * again when it reinitializes.
     */
    public AtomicBoolean mReleased = new AtomicBoolean(false);

    /**
     * Kept here so monitors rebuilt by glInit get the last chosen mode back in setVideoSize.
     */
    public Image.ScaleType mScaleType = Image.ScaleType.Fit;
    public int mOffsetRight = 0;
    public int mOffsetLeft = 0;
    public int mOffsetTop = 0;
    public int mOffsetBottom = 0;

    /**
     * The first uploadFrame clears the colour and depth buffers once, then sets this to true;
     * nothing shown resets it.
     */
    public boolean mClearFlag = false;

    public HYMOBRawFrameRender(String description) {
        mDescription = description;
        mReleased.set(false);
    }

    /**
     * Does nothing unless monitors exist and the shader is alive. Each monitor is destroyed with
     * the shader's attribute handles before the shader itself is deleted, since those handles
     * belong to it.
     */
    private void destroy() {
        if (mArrayMonitor != null && mArrayMonitor.size() > 0 && mVideoShader != null) {
            for (int i = 0; i < mArrayMonitor.size(); i++) {
                HYOBMonitor obMonitor = mArrayMonitor.get(i);
                obMonitor.destroy(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle);
            }
            mArrayMonitor.clear();
            mArrayMonitor = null;

            if (mVideoShader != null) {
                mVideoShader.destroy();
                mVideoShader = null;
            }
        }
    }

    /**
     * The shader is created and put in use before the monitors are built, because each monitor is
     * constructed from its position and texture handles.
     */
    private void glInit() {
        mVideoShader = new VideoShader(false);
        mVideoShader.use();
        mCamera = new Camera(1f, -1f, 1f, 2f, -1f);
        mArrayMonitor = new ArrayList<>();
        for (int i = 0; i < MAX_NUM_OB_STREAMS; i++) {
            HYOBMonitor mOBMonitor = new HYOBMonitor(
                    mVideoShader.mPositionHandle,
                    mVideoShader.mTextureHandle,
                    1, -1, 0
            );
            mArrayMonitor.add(mOBMonitor);
        }
        mCamera.setUp();
    }

    /**
     * Refits only stream 0 to the render's area info and loads its matrix; the other streams keep
     * their matrices until their next upload.
     */
    public void adjustViewChange(OBRenderFrameBuffer render) {
        if (mArrayMonitor == null || mCamera == null || render == null) {
            return;
        }

        HYOBMonitor obMonitor = mArrayMonitor.get(0);
        if (obMonitor == null) {
            return;
        }

        obMonitor.updateMatrix();

        float[] newRenderSize = render.adjustRenderAreaInfo(obMonitor.getRenderSize(), 0);
        if (newRenderSize != null) {
            obMonitor.transMatrix(newRenderSize[0], newRenderSize[1], newRenderSize[2], newRenderSize[3]);
        }
        mCamera.pressShutter(mVideoShader.mCurrentMatrixHandle, mVideoShader.mModelMatrixHandle, obMonitor.getMatrix());
    }

    /**
     * Returns null if the framebuffer can't be created. The buffer holds width*height*4 bytes plus
     * 8 spare; for 320x180 that is 230,400 + 8 = 230,408 bytes.
     */
    private ByteBuffer captureFBO(int preferWidth, int preferHeight) {
        FBO mFBO = FBO.createFBO(preferWidth, preferHeight, 4);
        if (null == mFBO) {
            return null;
        }

        YCLog.info(TAG, "capture frame draw width %d,height %d", preferWidth, preferHeight);
        long start = System.currentTimeMillis();

        ByteBuffer buffer = ByteBuffer.allocateDirect(preferWidth * preferHeight * 4 + 8); //ARGB_8888 frame buffer
        buffer.order(ByteOrder.nativeOrder());
        ((Buffer) buffer).rewind();
        mFBO.bind();

        //因为fbo的存在
        int[] viewport = new int[]{0, 0, 0, 0};
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        GLES20.glViewport(0, 0, preferWidth, preferHeight);

        mFBO.bind();
        float[] matrix = new float[16];
        // Identity projection and model matrices are loaded so the capture ignores the camera's
        // aspect-ratio projection.
        Matrix.setIdentityM(matrix, 0);
        GLES20.glUniformMatrix4fv(mVideoShader.mCurrentMatrixHandle, 1, false, matrix, 0);
        GLES20.glUniformMatrix4fv(mVideoShader.mModelMatrixHandle, 1, false, matrix, 0);
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        refreshFrame();

        // RGBA byte order matches what Bitmap.copyPixelsFromBuffer expects for ARGB_8888, so
        // getScreenshot copies the bytes without converting them.
        GLES20.glReadPixels(0, 0, preferWidth, preferHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        ((Buffer) buffer).rewind();
        mFBO.unBind();
        mFBO.delete();
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        CatchError.catchError("capture frame with preferred size");
        YCLog.info(TAG, "capture frame draw end cost:" + (System.currentTimeMillis() - start) + " width:" + preferWidth + "height:" + preferHeight);

        return buffer;
    }

    /**
     * The listener is always called, with null when the framebuffer can't be created, so it must
     * be non-null.
     */
    public void getScreenshot(int w, int h, HYMediaPlayer.OnScreenshotListener listener) {
        YCLog.info(TAG, "getScreenshot w:" + w + " h:" + h + " listener:" + listener + mDescription);
        long start = System.currentTimeMillis();

        Bitmap bmp = null;
        ByteBuffer buffer = captureFBO(w, h);
        if (null != buffer) {
            ((Buffer) buffer).rewind();
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(buffer);
        }

        YCLog.info(TAG, "getScreenshot finish cost:" + (System.currentTimeMillis() - start) + mDescription);
        listener.onScreenshot(bmp);
    }

    /**
     * Draws every monitor in list order, passing the Y, U and V sampler handles, so later streams
     * paint over earlier ones where they overlap.
     */
    public void refreshFrame() {
        if (mArrayMonitor != null && mArrayMonitor.size() > 0 && mVideoShader != null) {
            for (int i = 0; i < mArrayMonitor.size(); i++) {
                HYOBMonitor obMonitor = mArrayMonitor.get(i);
                obMonitor.refresh(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle, mVideoShader.mSampleY, mVideoShader.mSampleU, mVideoShader.mSampleV);
            }
        }
    }

    /**
     * Returns the monitor's render size taken before the render's area adjustment. Returns null
     * when released, not yet initialized or the slot is empty.
     */
    public float[] uploadFrame(OBRenderFrameBuffer render, ByteBuffer buffer, int obIndex) {
        if (mReleased.get()) {
            return null;
        }

        if (mArrayMonitor == null) {
            return null;
        }

        HYOBMonitor obMonitor = mArrayMonitor.get(obIndex);
        if (obMonitor == null) {
            return null;
        }

        if (!mClearFlag) {
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            mClearFlag = true;
        }

        int format = render.getFrameFormat();
        obMonitor.setRenderFormat(mVideoShader.mFormat, format);
        // For example, width 736 with pixel width 720 gives the monitor a pixel width of 718,
        // while 736 with 736 is passed through unchanged.
        boolean bSpecialCase = (736 == render.getWidth() && 720 == render.getPixWidth()) || (544 == render.getWidth() && 540 == render.getPixWidth()) || (384 == render.getWidth() && 368 == render.getPixWidth());
        if (!bSpecialCase) {
            obMonitor.setVideoSize(render.getWidth(), render.getHeight(), render.getPixWidth());
        } else {
            //宽度 736/720、544/540、384/368 这几种组合下，像素宽度少传 2
            obMonitor.setVideoSize(render.getWidth(), render.getHeight(), render.getPixWidth() - 2);
        }

        // The matrix is rebuilt after the size is set, so it reflects the new size and pixel
        // width.
        obMonitor.updateMatrix();

        // 调整矩阵
        float[] newRenderSize = obMonitor.getRenderSize();
        float[] modelRenderSize = render.adjustRenderAreaInfo(newRenderSize, obIndex);
        if (modelRenderSize != null) {
            obMonitor.transMatrix(modelRenderSize[0], modelRenderSize[1], modelRenderSize[2], modelRenderSize[3]);
        }
        mCamera.pressShutter(mVideoShader.mCurrentMatrixHandle, mVideoShader.mModelMatrixHandle, obMonitor.getMatrix());

        // Format 0 uploads RGB bytes using the Y-plane size, and format 3 uploads RGB565 using the
        // frame size. Format 4 uploads no pixels, though its matrix was already set. Any other
        // value goes through the YUV path.
        if (format == 0)
        {
            obMonitor.updateAsRGB(render.getWidthY(), render.getHeightY(), GLES20.GL_UNSIGNED_BYTE, buffer);
        } else if (3 == format) {
            obMonitor.updateAsRGB(render.getWidth(), render.getHeight(), GLES20.GL_UNSIGNED_SHORT_5_6_5, buffer);
        } else if (4 != format) {
            obMonitor.updateAsYUV(render, buffer);
        }

        CatchError.catchError("uploadFrame");
        return newRenderSize;
    }

    /**
     * Draws a single stream; unlike uploadFrame, it does not check the slot for null or the
     * released flag.
     */
    public void refreshFrame(int obIndex) {
        if (mArrayMonitor != null && mArrayMonitor.size() > 0 && mVideoShader != null) {
            HYOBMonitor obMonitor = mArrayMonitor.get(obIndex);
            obMonitor.refresh(mVideoShader.mPositionHandle, mVideoShader.mTextureHandle, mVideoShader.mSampleY, mVideoShader.mSampleU, mVideoShader.mSampleV);
        }
    }

    public void setVideoScaleMode(HYConstant.ScaleMode mode) {
        YCLog.info(TAG, "setVideoScaleMode:" + mode + mDescription);
        // Modes not listed below keep this default, so a new mode that needs another scale type
        // must be added to the switch.
        mScaleType = Image.ScaleType.ClipOverspread;
        switch (mode) {
            case FillParent:
                mScaleType = Image.ScaleType.Overspread;
                break;
            case ClipToBounds:
            case ClipToBounds2:
                mScaleType = Image.ScaleType.ClipOverspread;
                break;
            case ClipToBounds3_16X9:
                mScaleType = Image.ScaleType.Clip16X9;
                break;
            case ClipToBounds4_4X3:
                mScaleType = Image.ScaleType.Clip4X3;
                break;
        }

        // Applied at once to any live monitors; the stored value also reaches monitors that glInit
        // builds later.
        if (mArrayMonitor != null) {
            for (HYOBMonitor monitor : mArrayMonitor) {
                monitor.setScaleType(mScaleType);
            }
        }
    }

    public void setVideoOffset(int left, int right, int top, int bottom) {
        YCLog.info(TAG, "setVideoOffset left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom + mDescription);

        // Stored so setVideoSize can reapply the offsets after the monitors are rebuilt.
        mOffsetLeft = left;
        mOffsetRight = right;
        mOffsetTop = top;
        mOffsetBottom = bottom;
        if (mArrayMonitor != null) {
            for (HYOBMonitor monitor : mArrayMonitor) {
                monitor.setVideoOffset(mOffsetLeft, mOffsetRight, mOffsetTop, mOffsetBottom);
            }
        }
    }

    public void release() {
        YCLog.info(TAG, "release" + mDescription);
        // The flags are set before destroy, so any uploadFrame that checks mReleased afterwards
        // returns null instead of touching GL objects being deleted.
        mInited = false;
        mReleased.set(true);
        destroy();
    }

    public void setVideoSize(int w, int h) {
        YCLog.info(TAG, "setVideoSize w:" + w + " h:" + h + mDescription);
        // Runs on the first call and after release: stale objects are destroyed before fresh ones
        // are built.
        if (!mInited) {
            mReleased.set(false);
            destroy();
            glInit();
            mInited = true;
        }
        GLES20.glViewport(0, 0, w, h);
        // The aspect ratio sets the camera's horizontal range; 1280x720 gives about 1.78, so the
        // range is -1.78 to 1.78. A height of zero makes the ratio infinite.
        float ratio = w * 1.0f / h;
        mCamera.sharpFocusing(-ratio, ratio);
        // Each monitor is reset to rotation 0 and gets the stored scale type and offsets again.
        for (HYOBMonitor monitor : mArrayMonitor) {
            monitor.setSize(w, h);
            monitor.setScaleType(mScaleType);
            monitor.setRotate(0);
            monitor.setVideoOffset(mOffsetLeft, mOffsetRight, mOffsetTop, mOffsetBottom);
        }
    }
}
