/*
 * Closes a Closeable and does nothing for null; every close is serialized on the class lock, and
 * an IOException passes to the caller.
 */
package com.aspsine.multithreaddownload.util;

import java.io.Closeable;
import java.io.IOException;

public class IOCloseUtils {
    public static void close(Closeable closeable) throws IOException {
        if (closeable != null) {
            synchronized (IOCloseUtils.class) {
                closeable.close();
            }
        }
    }
}
