/*
 * Blocking stream helpers built on an 8192-byte copy loop: they read a whole stream into bytes or
 * a string, copy streams, and close while ignoring IOException.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {


	public static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }
	
    /**
     * Returns null on any IOException; the stream is closed only after a successful read, not on
     * failure.
     */
    public static byte[] readBytes(InputStream is) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int size;
            while ((size = is.read(buffer)) != -1) {
                bos.write(buffer, 0, size);
            }
            is.close();
            return bos.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    public static String readString(InputStream is) {
    	byte[] bytes = readBytes(is);
        // Decodes with the platform default charset, and passes null through when reading failed.
        return bytes == null ? null : new String(bytes);
    }

    /**
     * Copies the stream to its end into the output; neither stream is closed.
     */
    public static void copy(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[8192];
        int size;
        while ((size = is.read(buffer)) != -1) {
            os.write(buffer, 0, size);
        }
    }

    public static void close(Closeable... closeables) {
        // Each non-null entry is closed even if an earlier one threw IOException; null entries are
        // skipped.
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
