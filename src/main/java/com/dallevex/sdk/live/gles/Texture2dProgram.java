/*
 * Builds one GLSL program per ProgramType from the shared vertex shader and one of three fragment
 * shaders, and caches its attribute and uniform locations. Each draw call then renders one
 * triangle-strip quad, with the picture on texture unit 0 and, for the watermark type, the mark on
 * unit 1. Callers such as FullFrameRect and RectSpirit2d supply the buffers and matrices. The
 * object must be built and used on the thread whose GL context is current, and release deletes the
 * program.
 */
package com.dallevex.sdk.live.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Shader program drawing a textured quad: a 2D texture, an external (camera/decoder) texture, or an
 * external texture with a watermark texture blended over it.
 */
public class Texture2dProgram {
    public enum ProgramType {
        TEXTURE_2D, TEXTURE_EXT, TEXTURE_WATERMARK
    }

    /**
     * The texture matrix moves only the picture's coordinates, while vMarkCoord takes the
     * untransformed quad coordinates, so a watermark keeps its own orientation whatever transform
     * the picture gets.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "varying vec2 vMarkCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "    vMarkCoord = aTextureCoord.xy;\n" +
            "}\n";

    private static final String FRAGMENT_2D =
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "varying vec2 vMarkCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    private static final String FRAGMENT_EXT =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "varying vec2 vMarkCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";

    /**
     * mix(c, m, m.a) lays the mark over the picture by its alpha: alpha 1 shows the mark, 0.5
     * blends the two evenly, and 0 keeps the picture. When uHasMark is 0 the mark sample becomes
     * all zeros, so the picture passes unchanged.
     */
    private static final String FRAGMENT_WATERMARK =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "varying vec2 vMarkCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "uniform sampler2D sMark;\n" +
            "uniform float uHasMark;\n" +
            "void main() {\n" +
            "    vec4 c = texture2D(sTexture, vTextureCoord);\n" +
            "    vec4 m = texture2D(sMark, vMarkCoord) * uHasMark;\n" +
            "    gl_FragColor = mix(c, m, m.a);\n" +
            "}\n";

    private final ProgramType mType;
    private final int mTextureTarget;
    private int mProgram;
    private final int muMVPMatrixLoc;
    private final int muTexMatrixLoc;
    private final int maPositionLoc;
    private final int maTextureCoordLoc;
    private final int msMarkLoc;
    private final int muHasMarkLoc;

    public Texture2dProgram(ProgramType type) {
        mType = type;
        String fragment;
        // Both external types bind the picture through GL_TEXTURE_EXTERNAL_OES, which the
        // samplerExternalOES in their shaders needs; only TEXTURE_2D uses GL_TEXTURE_2D.
        switch (type) {
            case TEXTURE_2D:
                mTextureTarget = GLES20.GL_TEXTURE_2D;
                fragment = FRAGMENT_2D;
                break;
            case TEXTURE_WATERMARK:
                mTextureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
                fragment = FRAGMENT_WATERMARK;
                break;
            case TEXTURE_EXT:
            default:
                mTextureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
                fragment = FRAGMENT_EXT;
                break;
        }
        mProgram = GlUtil.createProgram(VERTEX_SHADER, fragment);
        // createProgram reports compile or link failure as 0, and this turns it into an exception,
        // so a constructed object always holds a linked program.
        if (mProgram == 0) {
            throw new RuntimeException("unable to create program " + type);
        }
        maPositionLoc = GLES20.glGetAttribLocation(mProgram, "aPosition");
        maTextureCoordLoc = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        muMVPMatrixLoc = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
        muTexMatrixLoc = GLES20.glGetUniformLocation(mProgram, "uTexMatrix");
        // The 2D and plain external shaders declare neither sMark nor uHasMark, so GL returns -1
        // for these locations there; draw uses them only for the watermark type.
        msMarkLoc = GLES20.glGetUniformLocation(mProgram, "sMark");
        muHasMarkLoc = GLES20.glGetUniformLocation(mProgram, "uHasMark");
    }

    public ProgramType getProgramType() {
        return mType;
    }

    public void release() {
        GLES20.glDeleteProgram(mProgram);
        mProgram = -1;
    }

    /** Draws the quad with textureId (and, for the watermark program, markTextureId when >= 0). */
    public void draw(float[] mvpMatrix, FloatBuffer vertexBuffer, int vertexCount, int coordsPerVertex,
                     int vertexStride, float[] texMatrix, FloatBuffer texBuffer, int textureId, int texStride,
                     int markTextureId) {
        // sTexture is never set, so it keeps GL's initial value 0 and samples unit 0, where the
        // picture is bound next.
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(mTextureTarget, textureId);
        if (mType == ProgramType.TEXTURE_WATERMARK) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            // A negative markTextureId binds texture 0 and sets uHasMark to 0, so only the picture
            // is drawn; a mark id of 7, for example, is bound on unit 1 with uHasMark 1.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, markTextureId >= 0 ? markTextureId : 0);
            GLES20.glUniform1i(msMarkLoc, 1);
            GLES20.glUniform1f(muHasMarkLoc, markTextureId >= 0 ? 1f : 0f);
        }
        GLES20.glUniformMatrix4fv(muMVPMatrixLoc, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(muTexMatrixLoc, 1, false, texMatrix, 0);
        GLES20.glEnableVertexAttribArray(maPositionLoc);
        GLES20.glVertexAttribPointer(maPositionLoc, coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GLES20.glEnableVertexAttribArray(maTextureCoordLoc);
        GLES20.glVertexAttribPointer(maTextureCoordLoc, 2, GLES20.GL_FLOAT, false, texStride, texBuffer);
        // With vertexCount 4, as both quad classes pass, the strip forms the quad's two triangles;
        // afterwards the attribute arrays and the program are unbound so later GL calls do not
        // inherit them.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GLES20.glDisableVertexAttribArray(maPositionLoc);
        GLES20.glDisableVertexAttribArray(maTextureCoordLoc);
        GLES20.glBindTexture(mTextureTarget, 0);
        GLES20.glUseProgram(0);
    }
}
