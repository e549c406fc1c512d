/*
 * Compiles and links GLSL programs, creates linearly filtered, edge-clamped textures, checks the
 * GL error flag and packs float arrays into buffers GL can read. The GL calls act on the context
 * current on the calling thread. Shader and program failures are logged and return 0, while
 * checkGlError throws.
 */
package com.dallevex.sdk.live.gles;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dallevex.sdk.live.utils.YCLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** GLES helpers: shader programs, textures, error checks. */
public class GlUtil {
    /**
     * One identity matrix is shared by every caller, so writing into it would change every draw
     * that passes it.
     */
    public static final float[] IDENTITY_MATRIX = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    public static void checkGlError(String op) {
        // Each call reads one recorded error; GL_INVALID_ENUM (1280), for example, gives the
        // message "op: glError 0x500".
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError 0x" + Integer.toHexString(error);
            YCLog.error("GlUtil", msg);
            throw new RuntimeException(msg);
        }
    }

    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A zero status means compilation failed, so the shader is deleted and 0 is returned for
        // createProgram to treat as failure.
        if (compiled[0] == 0) {
            YCLog.error("GlUtil", "shader compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public static int createProgram(String vertexSource, String fragmentSource) {
        int vs = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fs = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // If either shader failed, 0 is returned before any program object is made.
        if (vs == 0 || fs == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vs);
        GLES20.glAttachShader(program, fs);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] != GLES20.GL_TRUE) {
            YCLog.error("GlUtil", "program link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    public static int createTextureObject(int textureTarget) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        // The new texture is still bound to textureTarget on the active unit when this returns.
        GLES20.glBindTexture(textureTarget, textures[0]);
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        // Each float takes 4 bytes in a direct, native-order buffer GL can read, so 8 coordinates
        // need 32 bytes; the rewind to position 0 makes reads start at the first value.
        FloatBuffer fb = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(coords);
        fb.position(0);
        return fb;
    }
}
