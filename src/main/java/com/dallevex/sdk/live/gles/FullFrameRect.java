package com.dallevex.sdk.live.gles;

import java.nio.FloatBuffer;

/** A quad covering the whole viewport, drawn with a Texture2dProgram. */
public class FullFrameRect {
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    private static final FloatBuffer VERTEX_BUF = GlUtil.createFloatBuffer(VERTICES);
    private static final FloatBuffer TEX_BUF = GlUtil.createFloatBuffer(TEX_COORDS);

    private Texture2dProgram mProgram;

    public FullFrameRect(Texture2dProgram program) {
        mProgram = program;
    }

    /** doEglCleanup: whether the GL program is deleted too (false when the context is already gone). */
    public void release(boolean doEglCleanup) {
        if (mProgram != null) {
            if (doEglCleanup) {
                mProgram.release();
            }
            mProgram = null;
        }
    }

    public void drawFrame(int textureId, float[] texMatrix, int markTextureId) {
        mProgram.draw(GlUtil.IDENTITY_MATRIX, VERTEX_BUF, 4, 2, 8, texMatrix, TEX_BUF, textureId, 8, markTextureId);
    }
}
