/*
 * read() looks ahead only at a line start, and only while the bytes still match the start of a
 * verb. It queues in pending either the replacement verb or the bytes it has read. Every byte
 * handed out goes through take, which tracks lineStart, the current header line and the body left
 * to pass, so body bytes are never scanned for a verb. read(byte[]) is built on read(), so both
 * share that state.
 */
package com.dallevex.cast.http;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The request stream of one connection as NanoHTTPD reads it. NanoHTTPD refuses verbs it does
 * not know, so a line that starts with the GENA verb SUBSCRIBE or UNSUBSCRIBE is handed on as
 * LOCK or UNLOCK (verbs UPnP does not use); {@link HTTPSession#getMethod()} turns them back.
 */
class GenaVerbInputStream extends FilterInputStream {
    /**
     * Index i of FROM pairs with index i of TO. The trailing space keeps a longer word starting
     * with a verb from matching.
     */
    private static final byte[][] FROM = {"SUBSCRIBE ".getBytes(), "UNSUBSCRIBE ".getBytes()};
    private static final byte[][] TO = {"LOCK ".getBytes(), "UNLOCK ".getBytes()};

    private byte[] pending = new byte[0];
    private int pendingPos;
    /**
     * True when the next byte begins a request or header line, which is the only place a verb is
     * looked for.
     */
    private boolean lineStart = true;
    private final StringBuilder line = new StringBuilder();
    private long contentLength;
    private long bodyLeft;

    GenaVerbInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        if (pendingPos < pending.length) {
            return take(pending[pendingPos++] & 0xff);
        }
        int b = in.read();
        if (b == -1 || !lineStart || (b != 'S' && b != 'U')) {
            return b == -1 ? -1 : take(b);
        }
        // Reads on only while the bytes so far are the start of a GENA verb.
        byte[] buf = new byte[12];
        int n = 0;
        buf[n++] = (byte) b;
        while (true) {
            int match = -1;
            boolean prefix = false;
            for (int i = 0; i < FROM.length; i++) {
                if (startsWith(FROM[i], buf, n)) {
                    if (FROM[i].length == n) {
                        match = i;
                    } else {
                        prefix = true;
                    }
                }
            }
            if (match >= 0) {
                pending = TO[match];
                break;
            }
            if (!prefix) {
                pending = java.util.Arrays.copyOf(buf, n);
                break;
            }
            int next = in.read();
            if (next == -1) {
                pending = java.util.Arrays.copyOf(buf, n);
                break;
            }
            buf[n++] = (byte) next;
        }
        pendingPos = 0;
        return take(pending[pendingPos++] & 0xff);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        int c = read();
        if (c == -1) {
            return -1;
        }
        b[off] = (byte) c;
        // Stops at a line start even when data is available, because read() there may block while
        // looking ahead for a verb.
        int n = 1;
        // Hands on what is at hand without waiting for more.
        while (n < len && (pendingPos < pending.length || (!lineStart && in.available() > 0))) {
            c = read();
            if (c == -1) {
                break;
            }
            b[off + n++] = (byte) c;
        }
        return n;
    }

    @Override
    public boolean markSupported() {
        // Mark and reset would rewind the wrapped stream without rewinding the rewrite state, so
        // they are refused.
        return false;
    }

    private int take(int b) {
        // Body bytes are counted down and never parsed as header lines. With Content-Length 5,
        // lineStart turns true after the fifth byte.
        if (bodyLeft > 0) {
            // The byte after a request body starts the next request.
            lineStart = --bodyLeft == 0 || b == '\n';
            return b;
        }
        lineStart = b == '\n';
        if (b != '\n') {
            line.append((char) b);
            return b;
        }
        String l = line.toString().trim();
        line.setLength(0);
        if (l.isEmpty()) {
            // A blank line ends the headers, so the recorded length becomes the body still to come
            // and is cleared for the next request.
            bodyLeft = contentLength;
            contentLength = 0;
        } else if (l.regionMatches(true, 0, "Content-Length:", 0, 15)) {
            try {
                contentLength = Long.parseLong(l.substring(15).trim());
            } catch (NumberFormatException e) {
                contentLength = 0;
            }
        }
        return b;
    }

    /**
     * True when the first n bytes of buf match the start of verb; an n beyond the verb's length
     * never matches.
     */
    private static boolean startsWith(byte[] verb, byte[] buf, int n) {
        if (n > verb.length) {
            return false;
        }
        for (int i = 0; i < n; i++) {
            if (verb[i] != buf[i]) {
                return false;
            }
        }
        return true;
    }
}
