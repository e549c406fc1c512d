/*
 * Adapts the org.nanohttpd server for the debug servers. Subclasses supply serve(). The nested
 * Response builds a reply either from an HTML string, encoded as UTF-8 with its exact byte length,
 * or from any stream with a length the caller gives.
 */
package com.duowan.ark.httpd;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Base of the debug HTTP servers of HTTPDModule, on org.nanohttpd's server; a Response is made
 * from a text (HTML) or a stream.
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

    public NanoHTTPD(int port) {
        super(port);
    }

    public NanoHTTPD(String hostname, int port) {
        super(hostname, port);
    }

    public static class Response extends fi.iki.elonen.NanoHTTPD.Response {
        public Response(String text) {
            // The length comes from the UTF-8 bytes, not the characters, so "é" counts as 2.
            this(Status.OK, MIME_HTML, text.getBytes(StandardCharsets.UTF_8));
        }

        private Response(IStatus status, String mimeType, byte[] bytes) {
            super(status, mimeType, new ByteArrayInputStream(bytes), bytes.length);
        }

        public Response(IStatus status, String mimeType, InputStream data, long length) {
            super(status, mimeType, data, length);
        }
    }
}
