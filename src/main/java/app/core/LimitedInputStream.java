/*
 * Wraps an InputStream and can cap how many bytes read and skip may pass through. limit holds the
 * remaining budget, and Integer.MIN_VALUE means unlimited. clampToLimit shrinks each request to
 * fit the budget, or signals end of stream once the budget is zero. consumeLimit then subtracts
 * what the underlying stream actually returned. mark sets the budget to the mark's read limit and
 * reset clears it, so after mark(n) at most n bytes pass before the stream reports its end.
 */
package app.core;

import android.support.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
    /**
     * Integer.MIN_VALUE is the "no limit" sentinel; every check compares against it rather than
     * testing for a negative value.
     */
    public int limit = Integer.MIN_VALUE;

    public LimitedInputStream(@NonNull InputStream in) {
        super(in);
    }

    public final long clampToLimit(long byteCount) {
        // A spent budget returns -1, which callers turn into end of stream. Otherwise the request
        // is cut to the budget: with limit 5, a request for 8 becomes 5.
        if (limit == 0) {
            return -1;
        } else if (limit != Integer.MIN_VALUE && byteCount > limit) {
            return limit;
        } else {
            return byteCount;
        }
    }

    public final void consumeLimit(long c) {
        // -1 from the underlying stream means end of stream, not bytes consumed, so it must not
        // change the budget.
        if (limit != Integer.MIN_VALUE && c != -1) {
            limit -= c;
        }
    }

    @Override
    public int available() throws IOException {
        // With a budget active, the count is capped so callers are not told more is available than
        // read will give.
        return limit == Integer.MIN_VALUE ? super.available() : Math.min(limit, super.available());
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        this.limit = readLimit;
    }

    @Override
    public int read() throws IOException {
        if (clampToLimit(1) == -1) {
            return -1;
        }

        int value = super.read();
        consumeLimit(1);
        return value;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        limit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        byteCount = clampToLimit(byteCount);
        // skip reports 0 bytes skipped when the budget is spent, since skip has no end-of-stream
        // value.
        if (byteCount == -1) {
            return 0;
        }

        long c = super.skip(byteCount);
        consumeLimit(c);
        return c;
    }

    @Override
    public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException {
        // The clamped count never exceeds the original int count, so the cast keeps its value.
        byteCount = (int) clampToLimit(byteCount);
        if (byteCount == -1) {
            return -1;
        }
        int c = super.read(buffer, byteOffset, byteCount);
        consumeLimit(c);
        return c;
    }
}
