/*
 * Owns at most two pooled buffers: the current one and the one replaced by the last grow.
 * HPMarshaller.need copies the old content into the new buffer after grow returns, which is why
 * the old one stays out of the pool until the next grow or freeBuffer. After freeBuffer, getBuffer
 * returns null.
 */
package com.dallevex.sdk.live.yyproto;

import java.nio.ByteBuffer;

/** A marshalling buffer taken from a pool and handed back by freeBuffer(). */
public class MshBuffer {
    private final MediaByteBufferPool mPool;
    private ByteBuffer mBuffer;
    private ByteBuffer mOldBuffer;

    public MshBuffer(int capacity, MediaByteBufferPool pool) {
        mPool = pool;
        mBuffer = pool.take(capacity);
    }

    public ByteBuffer getBuffer() {
        return mBuffer;
    }

    /** Replaces the buffer with a larger one from the pool; the caller copies the content. */
    ByteBuffer grow(int capacity) {
        if (mOldBuffer != null) {
            // The buffer from two grows back is returned now, since copying from it ended at the
            // previous grow.
            mPool.give(mOldBuffer);
        }
        mOldBuffer = mBuffer;
        mBuffer = mPool.take(capacity);
        return mBuffer;
    }

    public void freeBuffer() {
        if (mOldBuffer != null) {
            mPool.give(mOldBuffer);
            mOldBuffer = null;
        }
        if (mBuffer != null) {
            mPool.give(mBuffer);
            mBuffer = null;
        }
    }
}
