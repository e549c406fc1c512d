package com.dallevex.sdk.live.utils;

import java.util.ArrayDeque;

/**
 * A fixed number of equally sized byte arrays for camera frames: BorrowByteArray gives null once
 * all of them are out, ReturnByteArray puts one back.
 */
public class ByteArrayPool {
    private final int mBufSize;
    private final ArrayDeque<byte[]> mFree = new ArrayDeque<byte[]>();
    private int mCreated = 0;
    private final int mCount;

    public ByteArrayPool(int count, int bufSize) {
        mCount = count;
        mBufSize = bufSize;
    }

    public int getBufSize() {
        return mBufSize;
    }

    public synchronized byte[] BorrowByteArray() {
        if (!mFree.isEmpty()) {
            return mFree.pop();
        }
        if (mCreated < mCount) {
            mCreated++;
            return new byte[mBufSize];
        }
        return null;
    }

    public synchronized void ReturnByteArray(byte[] array) {
        if (array != null && array.length == mBufSize && mFree.size() < mCount) {
            mFree.push(array);
        }
    }
}
