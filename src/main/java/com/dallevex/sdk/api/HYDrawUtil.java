/*
 * Renders a texture into an offscreen RGBA framebuffer through a cropping, mirroring and rotating
 * texture transform, then reads the pixels back into a byte array. init must run first to build
 * the FullFrameRect program; drainData is then called per frame, and uninit frees everything. The
 * framebuffer, texture and pixel buffers are kept between frames and rebuilt only when the output
 * size changes. GL calls act on whatever EGL context is current on the calling thread, so all
 * three methods belong on that thread.
 */
package com.dallevex.sdk.api;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;

import com.dallevex.sdk.live.gles.FullFrameRect;
import com.dallevex.sdk.live.gles.Texture2dProgram;
import com.dallevex.sdk.live.utils.YCLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HYDrawUtil {
    public final String TAG = "HYDrawUtil";
    public static HYDrawUtil sInstall = null;
    public boolean mIsInited = false;

    public int mPreviewWidth = 0;
    public int mPreviewHeight = 0;
    public int mEncodeWidth = 0;
    public int mEncodeHeight = 0;

    /**
     * Cached 4x4 matrix, rebuilt from the caller's texture matrix on every frame.
     */
    public float[] mEncodeTransform = null;

    /**
     * -1 means no texture is allocated; initFrameBuffer and destoryFrameBuffer rely on this
     * sentinel.
     */
    public int mTextureId = -1;
    public int mFrameBufferId = -1;
    public byte[] mPixelArray = null;
    public ByteBuffer mPixelBuf = null;

    public FullFrameRect mFullFrameRect = null;

    /**
     * Sizes are stored before allocation so initFrameBuffer can later compare them with the
     * requested size.
     */
    private void createFrameBuffer(int width, int height) {
        this.mEncodeWidth = width;
        this.mEncodeHeight = height;

        // create texture
        mTextureId = genTexture(GLES20.GL_TEXTURE_2D, width, height);

        // frame buffer object
        int[] frameBuffer = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        mFrameBufferId = frameBuffer[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);

        // attach texture to FBO
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureId, 0);
        // Unbinding restores the default framebuffer so later drawing is not redirected into this
        // one by accident.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // Four bytes per RGBA pixel, e.g. 720x1280 gives 3,686,400 bytes; the direct buffer
        // receives glReadPixels output and the array is the copy handed to callers.
        mPixelArray = new byte[mEncodeWidth * mEncodeHeight * 4];
        mPixelBuf = ByteBuffer.allocateDirect(mEncodeWidth * mEncodeHeight * 4);
        mPixelBuf.order(ByteOrder.nativeOrder());
    }

    private void destoryFrameBuffer() {
        if (mTextureId != -1) {
            int[] textureId = new int[1];
            textureId[0] = mTextureId;
            GLES20.glDeleteTextures(1, textureId, 0);
            mTextureId = -1;
        }
        if (mFrameBufferId != -1) {
            int[] frameBuffer = new int[1];
            frameBuffer[0] = mFrameBufferId;
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            mFrameBufferId = -1;
        }
        if (mPixelBuf != null) {
            mPixelBuf.clear();
            mPixelBuf = null;
        }
        // Everything is reset to its sentinel so the next initFrameBuffer call allocates afresh.
        mPixelArray = null;


    }

    private int genTexture(int texTarget, int texWidth, int texHeight) {
        int[] textureId = new int[1];

        GLES20.glGenTextures(1, textureId, 0);
        GLES20.glBindTexture(texTarget, textureId[0]);
        GLES20.glTexParameterf(texTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(texTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(texTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(texTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Null data only allocates storage of the given size; the content is filled by drawing
        // into the framebuffer.
        GLES20.glTexImage2D(texTarget, 0, GLES20.GL_RGBA, texWidth, texHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        return textureId[0];
    }

    public HYDrawUtil() {
    }

    public static HYDrawUtil getInstance() {
        // Checked again inside the lock so a thread that lost the race reuses the object the
        // winner created.
        if (null == sInstall) {
            synchronized (HYDrawUtil.class) {
                if (null == sInstall) {
                    sInstall = new HYDrawUtil();
                }
            }
        }
        return sInstall;
    }

    private void initFrameBuffer(int srcWidth, int srcHeight, int desWidth, int desHeight) {
        // First use allocates; a size change frees and reallocates; an unchanged size reuses the
        // existing objects.
        if (mFrameBufferId == -1 || mTextureId == -1) {
            createFrameBuffer(srcWidth, srcHeight);
        } else if (srcWidth != mEncodeWidth || srcHeight != mEncodeHeight) {
            destoryFrameBuffer();
            createFrameBuffer(srcWidth, srcHeight);
        }

        this.mPreviewWidth = desWidth;
        this.mPreviewHeight = desHeight;
    }

    /**
     * Each Matrix call post-multiplies, so the operation written last is applied first to incoming
     * texture coordinates: rotation, then mirror, then crop, then the caller's matrix.
     */
    private void updateTransform(float[] texMatrix, int rotation) {
        if (mEncodeTransform == null) {
            mEncodeTransform = new float[16];
        }
        System.arraycopy(texMatrix, 0, mEncodeTransform, 0, texMatrix.length);

        // Example: preview 720x1280 gives 0.5625 and encode 1280x720 gives 1.7778, so the y branch
        // runs with scale 0.3164 and shift 0.3418.
        float previewRatio = mPreviewWidth * 1.0f / mPreviewHeight;
        float encodeRatio = mEncodeWidth * 1.0f / mEncodeHeight;
        if (encodeRatio > previewRatio) { // clip encode y
            float scaleFtY = previewRatio / encodeRatio;
            Matrix.scaleM(mEncodeTransform, 0, 1, scaleFtY, 1);
            Matrix.translateM(mEncodeTransform, 0, 0, (1 - scaleFtY) / 2, 0);
        } else { // clip encode x
            float scaleFtX = encodeRatio / previewRatio;
            Matrix.scaleM(mEncodeTransform, 0, scaleFtX, 1, 1);
            Matrix.translateM(mEncodeTransform, 0, (1 - scaleFtX) / 2, 0, 0);
        }

        // mirror horizontally
        Matrix.scaleM(mEncodeTransform, 0, -1, 1, 1);
        Matrix.translateM(mEncodeTransform, 0, -1, 0, 0);

        if (rotation == 90 || rotation == 270) {
            // With its translate, 90 maps (x, y) to (1 - y, x) and 270 maps it to (y, 1 - x), so
            // both stay in the unit square.
            Matrix.rotateM(mEncodeTransform, 0, rotation, 0, 0, 1);
            if (rotation == 90) {
                Matrix.translateM(mEncodeTransform, 0, 0, -1, 0);
            } else {
                Matrix.translateM(mEncodeTransform, 0, -1, 0, 0);
            }
        } else if (rotation == 180) {
            // Maps (x, y) to (1 - x, 1 - y).
            Matrix.rotateM(mEncodeTransform, 0, 180, 0, 0, 1);
            Matrix.translateM(mEncodeTransform, 0, -1, -1, 0);
        }
    }

    /**
     * Returns null when init has not succeeded, when a size is not positive, or on any Exception.
     * The returned array is the shared mPixelArray, overwritten by the next call, so a caller that
     * keeps frames must copy it.
     */
    public byte[] drainData(int textureId, int desWidth, int desHeight, int width, int height, int timestamp, float[] mtx) {
        if (!mIsInited || desWidth <= 0 || desHeight <= 0) {
            return null;
        }

        long curTime = 0L;
        long preTime = SystemClock.uptimeMillis();

        try {
            // The destination size becomes the framebuffer size and width/height become the
            // preview size used for cropping.
            initFrameBuffer(desWidth, desHeight, width, height);
            curTime = SystemClock.uptimeMillis();

            preTime = curTime;
            // Viewport matches the framebuffer just sized to desWidth x desHeight, so the draw
            // covers all of it.
            GLES20.glViewport(0, 0, desWidth, desHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
            // Rotation is always 180 here, so the 90/270 branches of updateTransform are not
            // reached from this method.
            updateTransform(mtx, 180);
            mFullFrameRect.drawFrame(textureId, mEncodeTransform, -1);

            curTime = SystemClock.uptimeMillis();

            preTime = curTime;
            // clear() sets position 0 and limit to capacity; the buffer's capacity equals the
            // array length, so get copies one whole frame.
            mPixelBuf.clear();

            GLES20.glReadPixels(0, 0, desWidth, desHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mPixelBuf);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

            ByteBuffer pixelBuf = mPixelBuf;
            curTime = SystemClock.uptimeMillis();

            if (null == pixelBuf) {
                return null;
            }

            pixelBuf.get(mPixelArray);
            curTime = SystemClock.uptimeMillis();

            return mPixelArray;
        } catch (Exception e) {
            YCLog.error(TAG, "drainData failed with exception " + YCLog.getExceptionString(e));
        }
        return null;
    }

    /**
     * The program type must match the texture later passed to drainData: TEXTURE_EXT for external
     * textures, TEXTURE_2D otherwise. If construction throws, mIsInited stays false and drainData
     * keeps returning null.
     */
    public boolean init(boolean isExternTextureId) {
        try {
            if (mIsInited) {
                return true;
            }
            YCLog.info(TAG, "init EGLContext isTextureExt:" + isExternTextureId);

            Texture2dProgram.ProgramType programType = isExternTextureId ? Texture2dProgram.ProgramType.TEXTURE_EXT : Texture2dProgram.ProgramType.TEXTURE_2D;
            mFullFrameRect = new FullFrameRect(
                    new Texture2dProgram(programType));

            mIsInited = true;
        } catch (Exception e) {
            YCLog.error(TAG, "init failed with exception " + YCLog.getExceptionString(e));
        }
        return true;
    }

    public void uninit() {
        if (!mIsInited) {
            return;
        }
        if (mFullFrameRect != null) {
            mFullFrameRect.release(false);
            mFullFrameRect = null;
        }
        // Sizes and the transform are cleared as well, so a later init and drainData rebuild from
        // scratch.
        destoryFrameBuffer();

        mPreviewWidth = 0;
        mPreviewHeight = 0;
        mEncodeWidth = 0;
        mEncodeHeight = 0;
        mEncodeTransform = null;
        mIsInited = false;
    }
}
