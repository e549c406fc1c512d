package com.dallevex.mtp.utils;

import java.io.Closeable;

/**
 * Closing streams without caring about their errors.
 */
public class IOUtils {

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
}
