/*
 * glGetError returns one flag per call and several may be pending, so the loop drains them all and
 * logs each in hex; nothing is thrown, and the caller carries on after a failed step.
 */
package com.dallevex.sdk.live.video.util.glutils.utils;

import android.opengl.GLES20;

import com.dallevex.sdk.live.utils.YCLog;

/** Logs every pending GL error after a GL step, tagged with the step's name. */
public class CatchError {
    private static final String TAG = "CatchError";

    public static void catchError(String step) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            YCLog.error(TAG, step + ": glError 0x" + Integer.toHexString(error));
        }
    }
}
