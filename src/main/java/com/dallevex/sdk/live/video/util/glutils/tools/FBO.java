/*
 * Builds an offscreen render target: a texture with storage but no pixel data becomes colour
 * attachment 0 of a new frame buffer, and completeness is checked before the object is handed out.
 * Callers bind() to draw into it, unBind() to go back to the default frame buffer, and delete() to
 * free both GL names. Every call needs the GL context to be current on the calling thread.
 */
package com.dallevex.sdk.live.video.util.glutils.tools;

import android.opengl.GLES20;

import com.dallevex.sdk.live.utils.YCLog;

/** An offscreen GL frame buffer with one colour texture, used to read a frame back. */
public class FBO {
    private static final String TAG = "FBO";

    public final int mWidth;
    public final int mHeight;
    private final int mFrameBufferId;
    private final int mTextureId;

    private FBO(int width, int height, int frameBufferId, int textureId) {
        mWidth = width;
        mHeight = height;
        mFrameBufferId = frameBufferId;
        mTextureId = textureId;
    }

    /**
     * Makes a width x height frame buffer; pixelBytes 4 gives an RGBA texture, other values an RGB
     * one. Returns null when GL cannot make a complete frame buffer.
     */
    public static FBO createFBO(int width, int height, int pixelBytes) {
        // One scratch array receives the texture name first and then the frame buffer name.
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        int texture = ids[0];
        int format = pixelBytes == 4 ? GLES20.GL_RGBA : GLES20.GL_RGB;
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // Null data allocates width x height storage without filling it, so the content is
        // undefined until something is drawn.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, null);
        // Linear filtering without mipmaps lets the texture be complete with only level 0
        // allocated.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        GLES20.glGenFramebuffers(1, ids, 0);
        int frameBuffer = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        // The binding is reset to 0 rather than to any earlier binding, so the default frame
        // buffer is bound after every call, whether it succeeds or not.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The object exists before the status check so that delete() can free both names on the
        // failure path.
        FBO fbo = new FBO(width, height, frameBuffer, texture);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            YCLog.error(TAG, "frame buffer " + width + "x" + height + " incomplete: " + status);
            fbo.delete();
            return null;
        }
        return fbo;
    }

    public void bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
    }

    public void unBind() {
        // Binds 0, the default frame buffer, whatever was bound before bind().
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void delete() {
        GLES20.glDeleteFramebuffers(1, new int[]{mFrameBufferId}, 0);
        GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
    }
}
