/*
 * Wraps one GL buffer name. The constructor generates it, uploads size bytes under target with the
 * usage hint, and unbinds target. subBuffer overwrites bytes from offset 0, and delete frees the
 * name.
 */
package com.dallevex.sdk.live.video.util.glutils.tools;

import android.opengl.GLES20;

import java.nio.Buffer;

/** One GL vertex buffer object holding a block of vertex data. */
public class VBO {
    private final int mId;

    public VBO(int target, int size, Buffer data, int usage) {
        int[] ids = new int[1];
        GLES20.glGenBuffers(1, ids, 0);
        mId = ids[0];
        GLES20.glBindBuffer(target, mId);
        // size is in bytes, and data needs at least that many bytes remaining from its position.
        GLES20.glBufferData(target, size, data, usage);
        GLES20.glBindBuffer(target, 0);
    }

    public int getId() {
        return mId;
    }

    /** Replaces the first size bytes of the buffer with data. */
    public void subBuffer(int target, int size, Buffer data) {
        GLES20.glBindBuffer(target, mId);
        // The write always starts at offset 0, so size may not exceed the size given to the
        // constructor.
        GLES20.glBufferSubData(target, 0, size, data);
        GLES20.glBindBuffer(target, 0);
    }

    public void delete() {
        GLES20.glDeleteBuffers(1, new int[]{mId}, 0);
    }
}
