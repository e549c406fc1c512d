package app.core;

import java.util.Collections;
import java.util.Map;

/**
 * Encapsulates a parsed response for delivery. It is the HTTP result the transporters hand on, so
 * data and body hold the same bytes.
 */
public class BytesResponse extends HttpResult2 {


    /** Creates a success response from the given data. */
    public BytesResponse(byte[] data) {
        // Shorthand constructors fill in status 200, not modified false and network time 0. With
        // no headers given, an empty immutable map is used.
        this(200, data, Collections.<String, String>emptyMap(), false, 0);
    }

    /** Creates a success response from the given data and cache metadata. */
    public BytesResponse(
            byte[] data, Map<String, String> headers) {
        this(200, data, headers, false, 0);
    }


    public BytesResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified) {
        this(statusCode, data, headers, notModified, 0);
    }

    public BytesResponse(int statusCode,
                         byte[] data,
                         Map<String, String> headers,
                         boolean notModified,
                         long networkTimeMs) {
        super(statusCode, data, headers, notModified, networkTimeMs);
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    final public int statusCode;
    /**
     * data can be replaced later. The metadata fields are final, and headers is stored as passed,
     * not copied.
     */
    public byte[] data;
    final public Map<String, String> headers;
    final public boolean notModified;
    final public long networkTimeMs;




}
