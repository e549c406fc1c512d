/*
 * Reads the latest GLES20 error after the operation named by op and, when one is set, builds text
 * holding op and the hex code.
 */
package app.core;

import android.opengl.GLES20;

public final  class GlUtil2 {
    public static void checkGlError(String op) {
        int glGetError = GLES20.glGetError();
        if (glGetError != 0) {
            new StringBuilder().append(op).append(" ").append(Integer.toHexString(glGetError));
        }
    }


}
