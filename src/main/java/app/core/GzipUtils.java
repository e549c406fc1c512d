/*
 * Compresses and decompresses byte arrays with gzip fully in memory, copying through a 1024-byte
 * buffer. The array-to-array gzip wraps the input in byte-array streams and delegates to the
 * stream overload.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {

    private static final int BUFFER = 1024;

    public GzipUtils(){
        // Throwing here stops the utility class from being instantiated.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /** 
     * 使用gzip进行压缩 
     */  
    public static byte[] gzip(byte[] data) throws IOException {
        ByteArrayInputStream streamIn = new ByteArrayInputStream(data);
        ByteArrayOutputStream streamOut = new ByteArrayOutputStream();
        gzip(streamIn, streamOut);
        // Reading after gzip returned is fine: that call closed streamOut, and a
        // ByteArrayOutputStream keeps its bytes after close.
        byte[] compressedData = streamOut.toByteArray();
        streamOut.flush();
        streamOut.close();
        streamIn.close();
        return compressedData;
    }

    /**
     * 使用gzip进行解压
     */
    public static byte[] ungzip(byte[] data) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            // Sized to the compressed length as a first guess; it grows as decompressed data
            // exceeds it.
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
            byte[] buf = new byte[BUFFER];
            int num = -1;
            while ((num = in.read(buf, 0, buf.length)) != -1) {
                out.write(buf, 0, num);
            }
            return out.toByteArray();
        }
    }
    
   /** 
     * 使用gzip进行压缩
    */
    public static void gzip(InputStream streamIn, OutputStream streamOut) throws IOException {
        GZIPOutputStream gzipOut = new GZIPOutputStream(streamOut);
        byte[] buf = new byte[BUFFER];
        int c;
        while ((c = streamIn.read(buf, 0, buf.length)) != -1) {
            gzipOut.write(buf, 0, c);
        }
        // Closing the GZIPOutputStream also closes the caller's streamOut, while streamIn is left
        // open.
        gzipOut.finish();
        gzipOut.flush();
        gzipOut.close();
    }
}
