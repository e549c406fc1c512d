/*
 * A process-wide singleton. take hands out the first free buffer that is large enough, cleared, or
 * else a new little-endian one. give keeps at most 16 returned buffers and drops the rest. Both
 * methods are synchronized, so threads can share the pool.
 */
package com.dallevex.sdk.live.yyproto;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Iterator;

/** Shared pool of little-endian byte buffers for marshalling. */
public class MediaByteBufferPool {
    private static final int MAX_POOLED = 16;
    private static final MediaByteBufferPool sInstance = new MediaByteBufferPool();
    private final ArrayDeque<ByteBuffer> mFree = new ArrayDeque<ByteBuffer>();

    public static MediaByteBufferPool get() {
        return sInstance;
    }

    public synchronized ByteBuffer take(int capacity) {
        // First fit, scanning from the most recently given buffer: with free capacities [1024,
        // 256], take(200) returns the 1024 one.
        Iterator<ByteBuffer> it = mFree.iterator();
        while (it.hasNext()) {
            ByteBuffer b = it.next();
            if (b.capacity() >= capacity) {
                it.remove();
                // clear resets position and limit only; contents and byte order stay as they were.
                b.clear();
                return b;
            }
        }
        return ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN);
    }

    public synchronized void give(ByteBuffer buffer) {
        if (buffer != null && mFree.size() < MAX_POOLED) {
            // push puts the buffer at the head, so it is the first one reused.
            mFree.push(buffer);
        }
    }
}
