/*
 * Parses a UDP datagram carrying HTTP-formatted text into a response packet or a request packet,
 * and declares the encode() method each subtype uses to turn itself back into bytes. decode()
 * first finds the blank line that ends the header block. It then parses the start line and header
 * fields from the bytes before that line and keeps the bytes after it as a string body, along with
 * the sender's address. Headers live in one map that both the parser and the subclasses' encoders
 * use.
 */
package com.dallevex.cast.httpu;

import com.dallevex.cast.http.NanoHTTPD;
import com.dallevex.cast.http.NanoHTTPD.ResponseException;
import com.dallevex.cast.http.request.Method;
import com.dallevex.cast.http.response.Status;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.SocketAddress;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;

public abstract class HTTPPacket {

    /**
     * Line terminator written by the subclasses' encode methods after the start line, each header
     * and the blank line.
     */
    public static final String LINE_END = "\r\n";
    /**
     * Decoded header names are lower-cased, but addHeader stores keys as given. A repeated name
     * overwrites the earlier value.
     */
    protected Map<String, String> mHeaders = new HashMap<>();
    protected SocketAddress mAddress;
    protected String mBody;

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public SocketAddress getAddress() {
        return mAddress;
    }

    public void setAddress(SocketAddress address) {
        mAddress = address;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void addHeader(String key, String value) {
        mHeaders.put(key, value);
    }

    public String getHeader(String key) {
        return mHeaders.get(key);
    }

    public static HTTPPacket decode(DatagramPacket datagramPacket) throws ResponseException {
        byte[] packet = datagramPacket.getData();
        // getData() can be longer than the received payload, so getLength() bounds the search. The
        // result is the offset just past the blank line.
        int requestSize = findHeaderEnd(packet, datagramPacket.getLength());
        // findHeaderEnd returns at least 2 when a separator exists, so zero here means no blank
        // line was found.
        if (requestSize > 0) {
            BufferedReader hin = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(packet, 0, requestSize)));
            HTTPPacket httpPacket = decodeHeader(hin);
            httpPacket.setAddress(datagramPacket.getSocketAddress());
            if (datagramPacket.getLength() > requestSize) {
                // The body is everything after the separator up to getLength(), decoded with the
                // platform default charset. It stays null when nothing follows the headers.
                httpPacket.setBody(new String(packet, requestSize, datagramPacket.getLength() - requestSize));
            }
            return httpPacket;
        } else {
            throw new ResponseException(Status.BAD_REQUEST, "http找不到head与body分割位置");
        }
    }

    public abstract byte[] encode();

    /**
     * Returns the index just after the first CRLFCRLF or LFLF in the first rlen bytes, or 0 if
     * neither occurs. For example, "A\r\n\r\nB" matches at index 1 and returns 5, the index of B.
     * A mixed "\r\n\n" is caught by the LFLF test one byte later.
     */
    private static int findHeaderEnd(final byte[] buf, int rlen) {
        int splitbyte = 0;
        // The loop bound keeps buf[splitbyte + 1] in range, and the splitbyte + 3 < rlen test
        // guards the two extra bytes of the four-byte check.
        while (splitbyte + 1 < rlen) {
            // RFC2616 标准http不論用\r\n或\n都应该可以
            // \r\n\r\n
            if (buf[splitbyte] == '\r' && buf[splitbyte + 1] == '\n' && splitbyte + 3 < rlen && buf[splitbyte + 2] == '\r' && buf[splitbyte + 3] == '\n') {
                return splitbyte + 4;
            }
            // \n\n
            if (buf[splitbyte] == '\n' && buf[splitbyte + 1] == '\n') {
                return splitbyte + 2;
            }
            splitbyte++;
        }
        return 0;
    }

    private static HTTPPacket decodeHeader(BufferedReader in) throws ResponseException {
        try {
            HTTPPacket httpPacket;
            // Read the request or status line
            String inLine = in.readLine();
            if (inLine == null) {
                throw new ResponseException(Status.BAD_REQUEST, "BAD PACKET");
            }

            StringTokenizer st = new StringTokenizer(inLine);
            if (!st.hasMoreTokens()) {
                throw new ResponseException(Status.BAD_REQUEST, "BAD PACKET");
            }

            // 区分http 应答包与请求包
            String token = st.nextToken();
            // A first token such as HTTP/1.1 marks a status line. Otherwise the first token is
            // passed to Method.lookup and the second token becomes the URI, for example "*" in
            // "NOTIFY * HTTP/1.1". The version token is ignored.
            if (token.startsWith("HTTP")) {
                if (!st.hasMoreTokens()) {
                    throw new ResponseException(Status.BAD_REQUEST, "BAD RESPONSE: Missing response code");
                }
                // 返回http 应答包
                int responseCode = Integer.valueOf(st.nextToken());
                String responseDesc;
                if (st.hasMoreTokens()) {
                    responseDesc = st.nextToken();
                } else {
                    responseDesc = "";
                    NanoHTTPD.LOG.log(Level.FINE, "no response desc");
                }
                httpPacket = new HTTPResponsePacket(responseCode, responseDesc);
            } else {
                Method method = Method.lookup(token);

                if (!st.hasMoreTokens()) {
                    throw new ResponseException(Status.BAD_REQUEST, "BAD REQUEST: Missing URI. Usage: GET /example/file.html");
                }
                String uri = st.nextToken();
                httpPacket = new HTTPRequestPacket(method, uri);
            }
            // Read the header fields
            inLine = in.readLine();
            // Header lines are read until the first blank line or end of stream, and lines without
            // a colon are dropped. Only the first colon splits the line, so "KEY: a:b" gives name
            // "key" and value "a:b".
            while (inLine != null && !inLine.trim().isEmpty()) {
                int p = inLine.indexOf(':');
                if (p >= 0) {
                    httpPacket.addHeader(inLine.substring(0, p).trim().toLowerCase(Locale.US), inLine.substring(p + 1).trim());
                }
                inLine = in.readLine();
            }
            return httpPacket;
        } catch (IOException e) {
            // Read failures on the in-memory reader are reported as an INTERNAL_ERROR
            // ResponseException that keeps the cause.
            throw new ResponseException(Status.INTERNAL_ERROR, "SERVER INTERNAL ERROR: IOException: " + e.getMessage(), e);
        }
    }
}
