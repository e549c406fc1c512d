package com.dallevex.mtp.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Closing streams without caring about their errors.
 */
public class IOUtils {

    /**
     * Every non-null closeable is tried even when an earlier one threw, because each failure is
     * swallowed on its own.
     */
    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Copies in 4 KB chunks until read returns -1; neither stream is flushed or closed here, so
     * the caller keeps ownership of both.
     */
    public static void transfer(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
