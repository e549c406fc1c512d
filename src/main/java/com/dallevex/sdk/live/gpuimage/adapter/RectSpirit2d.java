/*
 * Always builds a TEXTURE_2D Texture2dProgram and draws it over a fixed full-viewport quad, with
 * texture coordinates that setTextRotation rebuilds. drawFrame uses the coordinates set last, and
 * release(false) drops the program without GL calls once the context is gone.
 */
package com.dallevex.sdk.live.gpuimage.adapter;

import com.dallevex.sdk.live.gles.Texture2dProgram;

import java.nio.FloatBuffer;

/** A full-viewport quad with a 2D texture, whose texture coordinates can be turned and mirrored. */
public class RectSpirit2d {
    public enum ProgramType {
        TEXTURE_2D
    }

    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final FloatBuffer VERTEX_BUF = GlUtil.createFloatBuffer(VERTICES);
    private Texture2dProgram mProgram;
    private FloatBuffer mTexBuf = GlUtil.createFloatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    public RectSpirit2d(ProgramType type) {
        mProgram = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D);
    }

    /** Turns the texture by degrees (multiples of 90) and mirrors it horizontally / vertically. */
    public void setTextRotation(int degrees, boolean flipHorizontal, boolean flipVertical) {
        float[][] corners = {{0f, 0f}, {1f, 0f}, {0f, 1f}, {1f, 1f}};
        // Degrees become quarter turns in the range 0..3: 90 gives 1, -90 gives 3 (-1 % 4 is -1,
        // plus 4), 450 gives 1, and 45 truncates to 0.
        int turns = ((degrees / 90) % 4 + 4) % 4;
        float[] coords = new float[8];
        for (int i = 0; i < 4; i++) {
            float u = corners[i][0];
            float v = corners[i][1];
            for (int t = 0; t < turns; t++) {
                float nu = v;
                v = 1f - u;
                u = nu;
            }
            coords[i * 2] = flipHorizontal ? 1f - u : u;
            coords[i * 2 + 1] = flipVertical ? 1f - v : v;
        }
        mTexBuf = GlUtil.createFloatBuffer(coords);
    }

    public void drawFrame(int textureId, float[] texMatrix) {
        // -1 as the mark id means no watermark; the TEXTURE_2D program ignores that argument
        // anyway.
        mProgram.draw(GlUtil.IDENTITY_MATRIX, VERTEX_BUF, 4, 2, 8, texMatrix, mTexBuf, textureId, 8, -1);
    }

    public void release(boolean doEglCleanup) {
        if (mProgram != null) {
            if (doEglCleanup) {
                mProgram.release();
            }
            mProgram = null;
        }
    }
}
