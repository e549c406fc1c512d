/*
 * Holds the GL state for one quad drawn from an external texture, so every call must run on the
 * thread that owns the GL context. The constructor makes the texture and enables the two vertex
 * attributes of the caller's program. setSize, setVideoSize and setVideoOffset change the
 * placement; setTextMatrix copies in the texture transform for each frame; draw issues the quad;
 * destroy undoes the constructor. The same position and texture handles must be passed to the
 * constructor, draw and destroy.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.screen;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * Screen of the hard (OMX) render: the quad's positions and texture coordinates in a
 * ScreenPosBuffer, the picture's placement from ScreenMatrix, and the external (OES) texture the
 * decoder's SurfaceTexture fills, drawn with the texture matrix that SurfaceTexture reports.
 */
public class ScreenOMX extends ScreenMatrix {
    /**
     * Bytes per vertex: 3 position floats plus 2 texture-coordinate floats, times 4 bytes each,
     * giving 20; draw reads positions at offset 0 and texture coordinates at offset 12.
     */
    private static final int STRIDE = 5 * 4;

    public ScreenPosBuffer mPosBuffer;
    public int mTextureId;
    public final float[] mTextMatrix = new float[16];

    public ScreenOMX(float[] vertexData, int positionHandle, int textureHandle) {
        super(0);
        mPosBuffer = new ScreenPosBuffer(vertexData);
        // Identity until the first setTextMatrix, so a draw before any frame samples the texture
        // unflipped.
        Matrix.setIdentityM(mTextMatrix, 0);
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        mTextureId = textures[0];
        // The external target must be bound before the parameter calls below, because
        // glTexParameteri acts on whatever texture is bound to that target.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // The attributes are enabled once here and stay enabled until destroy disables them.
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(textureHandle);
    }

    public int getTextureId() {
        return mTextureId;
    }

    public void setSize(int width, int height) {
        setScreenSize(width, height);
    }

    public void setVideoSize(int width, int height) {
        // Width is also passed as the third size argument, and the same values go to both
        // ScreenMatrix and the position buffer so the two agree.
        setVideoSize(width, height, width);
        mPosBuffer.setVideoSize(width, height, width);
    }

    public void setVideoOffset(int left, int right, int top, int bottom) {
        mPosBuffer.setVideoOffset(left, right, top, bottom);
    }

    public void setTextMatrix(float[] matrix) {
        // Copies exactly 16 floats; a shorter array throws IndexOutOfBoundsException, and extra
        // entries are ignored.
        System.arraycopy(matrix, 0, mTextMatrix, 0, 16);
    }

    public void draw(int positionHandle, int textureHandle, int textMatrixHandle) {
        // The buffer is refreshed and bound before the pointers are set, because the int-offset
        // form of glVertexAttribPointer reads from the bound array buffer.
        mPosBuffer.updateBuffer();
        mPosBuffer.bind();
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, STRIDE, 0);
        GLES20.glVertexAttribPointer(textureHandle, 2, GLES20.GL_FLOAT, false, STRIDE, 3 * 4);
        GLES20.glUniformMatrix4fv(textMatrixHandle, 1, false, mTextMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
        // Four vertices as a triangle fan form two triangles covering the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
        mPosBuffer.unBind();
    }

    public void destroy(int positionHandle, int textureHandle) {
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureHandle);
        GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
        mPosBuffer.delete();
    }
}
