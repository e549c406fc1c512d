/*
 * Wraps another InputStream and records IOExceptions from read and skip instead of throwing them,
 * keeping the last one for getException. Instances come from a shared static pool: obtain reuses a
 * pooled wrapper or creates a new one and binds the stream, and recycle drops the stream and
 * exception and returns the wrapper to the pool. available, close, mark, markSupported and reset
 * forward to the wrapped stream and still throw.
 */
package app.core;

import com.bumptech.glide.util.Util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * A wrapper for an {@link java.io.InputStream} that swallows {@link java.io.IOException} that occur
 * during reads and skips.
 */
public class RecyclableInputStream extends InputStream {
    /**
     * Shared by all threads; each poll and offer is synchronized on the queue itself.
     */
    public static final Queue<RecyclableInputStream> POOL = Util.createQueue(0);
    public InputStream stream;
    public IOException exception;

    @NonNull
    public static RecyclableInputStream obtain(@NonNull InputStream stream) {
        RecyclableInputStream recyclableStream;
        synchronized (POOL) {
            recyclableStream = POOL.poll();
        }
        if (recyclableStream == null) {
            recyclableStream = new RecyclableInputStream();
        }
        recyclableStream.setInputStream(stream);
        return recyclableStream;
    }

    /**
     * Releases this object back into the pool and clears any state.
     */
    public void recycle() {
        // The wrapper must not be used after this call, since another obtain may hand it out
        // again.
        exception = null;
        stream = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    /** Returns any exception encountered during a read or skip that was swallowed or {@code null}. */
    @Nullable
    public IOException getException() {
        return exception;
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @Override
    public void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int read(byte[] buffer) {
        // On an IOException the stored exception is replaced and -1 is returned, which callers see
        // as end of stream; the other read overloads behave the same way.
        int result = -1;
        try {
            result = stream.read(buffer);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
    }

    public void setInputStream(@NonNull InputStream stream) {
        this.stream = stream;
    }

    @Override
    public long skip(long byteCount) {
        // A failed skip reports 0 bytes skipped and stores the exception.
        long skipped = 0;
        try {
            skipped = stream.skip(byteCount);
        } catch (IOException e) {
            exception = e;
        }
        return skipped;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        int result = -1;
        try {
            result = stream.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            exception = e;
        }
        return result;
    }

    @Override
    public int read() {
        int value = -1;
        try {
            value = stream.read();
        } catch (IOException t) {
            exception = t;
        }
        return value;
    }

}
