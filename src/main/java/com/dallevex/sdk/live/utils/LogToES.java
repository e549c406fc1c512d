/*
 * Appends one line of text to a named file, creating its folder first if needed.
 */
package com.dallevex.sdk.live.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Appends SDK log lines to a file under the log directory. */
public class LogToES {
    public static void writeLogToFile(String dir, String fileName, String text) throws IOException {
        // A null directory, or a folder that cannot be created, drops the line silently; errors
        // while opening or writing still throw IOException.
        if (dir == null) {
            return;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        // Append mode keeps earlier lines. The stream is closed in finally even when the write
        // fails, and each line is written as UTF-8 with a trailing newline.
        FileOutputStream out = new FileOutputStream(new File(folder, fileName), true);
        try {
            out.write((text + "\n").getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }
}
