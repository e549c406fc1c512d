/*
 * compileShader and linkShader turn sources into a program, each returning 0 instead of throwing
 * and deleting the failed object once its info log is written. Callers must check for 0 before
 * taking the next step. deleteShaderProgram releases the whole set and skips 0 handles, so it can
 * clean up after a partial failure.
 */
package com.dallevex.sdk.live.video.util.glutils.utils;

import android.opengl.GLES20;

import com.dallevex.sdk.live.utils.YCLog;

/** Compiles, links, checks and deletes the GL shader programs of the render views. */
public class ShaderUtils {
    private static final String TAG = "ShaderUtils";

    /** Returns the shader handle, or 0 when the source does not compile. */
    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        // A 0 from glCreateShader leaves no object whose log could be read, so it returns straight
        // away.
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            YCLog.error(TAG, "compile shader " + type + " failed: " + GLES20.glGetShaderInfoLog(shader));
            // The info log is read before deletion, because it is gone once the shader is deleted.
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** Returns the program handle, or 0 when the shaders do not link. */
    public static int linkShader(int vertexShader, int fragmentShader) {
        int program = GLES20.glCreateProgram();
        if (program == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] == 0) {
            YCLog.error(TAG, "link program failed: " + GLES20.glGetProgramInfoLog(program));
            // Only the program is deleted here; the two shaders still belong to the caller.
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    public static boolean validateShaderProgram(int program) {
        // Validation checks the program against the current GL state, such as bound textures and
        // uniforms, so its result can change later. This method only logs and reports.
        GLES20.glValidateProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_VALIDATE_STATUS, status, 0);
        if (status[0] == 0) {
            YCLog.error(TAG, "validate program failed: " + GLES20.glGetProgramInfoLog(program));
        }
        return status[0] != 0;
    }

    public static void deleteShaderProgram(int program, int vertexShader, int fragmentShader) {
        if (program != 0) {
            // Detaching before deleting means the glDeleteShader calls below free the shaders at
            // once instead of leaving them pending on the program.
            GLES20.glDetachShader(program, vertexShader);
            GLES20.glDetachShader(program, fragmentShader);
            GLES20.glDeleteProgram(program);
        }
        if (vertexShader != 0) {
            GLES20.glDeleteShader(vertexShader);
        }
        if (fragmentShader != 0) {
            GLES20.glDeleteShader(fragmentShader);
        }
    }
}
