package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.screen;

import android.opengl.GLES20;

import java.nio.Buffer;

/**
 * Screen of the soft (YUV/RGB frame) render: the quad's positions and texture coordinates in a
 * ScreenPosBuffer, the picture's placement from ScreenMatrix, and one texture per plane (Y, U, V)
 * on texture units 0, 1 and 2.
 */
public class ScreenSoft extends ScreenMatrix {
    private static final int STRIDE = 5 * 4;

    public ScreenPosBuffer mPosBuffer;
    public final int[] mTextures = new int[3];
    public final int[][] mPlaneSizes = new int[3][2];

    public ScreenSoft(float[] vertexData, int positionHandle, int textureHandle) {
        super(0);
        mPosBuffer = new ScreenPosBuffer(vertexData);
        GLES20.glGenTextures(3, mTextures, 0);
        for (int texture : mTextures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(textureHandle);
    }

    @Override
    public void setVideoSize(int width, int height, int videoRealWidth) {
        super.setVideoSize(width, height, videoRealWidth);
        mPosBuffer.setVideoSize(width, height, videoRealWidth);
    }

    public void setVideoOffset(int left, int right, int top, int bottom) {
        mPosBuffer.setVideoOffset(left, right, top, bottom);
    }

    public void updateY(int width, int height, int format, int type, Buffer data) {
        upload(0, width, height, format, type, data);
    }

    public void updateU(int width, int height, int format, int type, Buffer data) {
        upload(1, width, height, format, type, data);
    }

    public void updateV(int width, int height, int format, int type, Buffer data) {
        upload(2, width, height, format, type, data);
    }

    /** A plane whose size is unchanged is replaced in place; a new size allocates the texture anew. */
    private void upload(int plane, int width, int height, int format, int type, Buffer data) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + plane);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[plane]);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        if (mPlaneSizes[plane][0] == width && mPlaneSizes[plane][1] == height) {
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, width, height, format, type, data);
        } else {
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, type, data);
            mPlaneSizes[plane][0] = width;
            mPlaneSizes[plane][1] = height;
        }
    }

    /** Draws the quad with the plane textures bound to the samplers sampleY, sampleU and sampleV. */
    public void refresh(int positionHandle, int textureHandle, int sampleY, int sampleU, int sampleV) {
        mPosBuffer.updateBuffer();
        mPosBuffer.bind();
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, STRIDE, 0);
        GLES20.glVertexAttribPointer(textureHandle, 2, GLES20.GL_FLOAT, false, STRIDE, 3 * 4);
        int[] samplers = {sampleY, sampleU, sampleV};
        for (int plane = 0; plane < 3; plane++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + plane);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[plane]);
            GLES20.glUniform1i(samplers[plane], plane);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
        mPosBuffer.unBind();
    }

    /**
     * The block-motion mosaic of the newer render: the shaders of these views (VideoShader) have
     * none of its uniforms, so nothing is uploaded.
     */
    public void updateMosaicArea(int sampleA, int sampleBMV, int sampleBMVSize, int sampleBMVOffset, int sampleBMVCount,
                                 int sampleBlockSize, int sampleBlockCount, int sampleSW, int sampleSH, int sampleOW,
                                 int sampleOH, boolean lowQuality, boolean limitArea, float[] jpegBMV, float[] pngBMV,
                                 int[] bmvOffsets, int[] bmvSizes, int[] bmv, int[] bmvWrap) {
    }

    public void destroy(int positionHandle, int textureHandle) {
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureHandle);
        GLES20.glDeleteTextures(3, mTextures, 0);
        mPosBuffer.delete();
    }
}
