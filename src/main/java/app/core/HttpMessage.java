/*
 * Parses HTTP-formatted datagrams into request or response messages. decode finds where the header
 * block ends and passes only those bytes to decodeHeader. It then records the sender address and
 * keeps any trailing bytes as the body string. decodeHeader picks the subclass from the start
 * line: a first token beginning with "HTTP" yields an HttpResponseData carrying code and
 * description, and anything else yields an HttpRequest carrying method and URI. Header names are
 * trimmed and lowercased into one shared map, where a repeated name keeps its last value;
 * subclasses supply getBodyBytes.
 */
package app.core;

import com.dallevex.cast.http.NanoHTTPD;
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

public abstract class HttpMessage {

    public Map<String, String> headers = new HashMap<>();


    public String body;

    public SocketAddress remoteAddress;



    /**
     *  @return the index just past the end of the http header, or 0 if the header could not be fully
     * decoded.
     */
    public static int findHeaderEnd(byte[] buf, int length) {
        // The scan moves one byte at a time: CRLFCRLF returns the index past those four bytes, and
        // a bare LFLF returns the index past two. Example: "A\r\n\r\nB" of length 6 matches at
        // index 1 and returns 5, the offset of 'B'. It returns 0 when neither is found, including
        // when length is under 2.
        int splitbyte = 0;
        while (splitbyte + 1 < length) {

            // RFC2616
            if (buf[splitbyte] == '\r' && buf[splitbyte + 1] == '\n' && splitbyte + 3 < length && buf[splitbyte + 2] == '\r' && buf[splitbyte + 3] == '\n') {
                return splitbyte + 4;
            }

            // tolerance
            if (buf[splitbyte] == '\n' && buf[splitbyte + 1] == '\n') {
                return splitbyte + 2;
            }
            splitbyte++;
        }
        return 0;
    }

    /**
     * Decodes the sent headers and loads the data into Key/value pairs
     * @param packet the received datagram
     * @return the decoded HttpMessage
     */
    public static HttpMessage decode(DatagramPacket packet) throws NanoHTTPD.ResponseException {
        byte[] buf = packet.getData();
        HttpMessage message;
        int headerEnd  = findHeaderEnd(buf, packet.getLength());
        if (headerEnd > 0){
            // Only the header bytes go to the reader, so body content can never be read as header
            // lines.
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buf, 0, headerEnd);
            // InputStreamReader without a charset decodes with the platform default charset.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(byteArrayInputStream));
            message = decodeHeader(bufferedReader);
            message.setRemoteAddress(packet.getSocketAddress());
        }else {
            throw new NanoHTTPD.ResponseException(Status.BAD_REQUEST, "http找不到head与body分割位置");
        }
        // When nothing follows the header, body stays null; otherwise the rest is decoded with the
        // default charset.
        if (packet.getLength() > headerEnd){
            message.setBody(new String(buf, headerEnd, packet.getLength()-headerEnd));
        }
        return message;
    }

    public static HttpMessage decodeHeader(BufferedReader in) throws NanoHTTPD.ResponseException {
        try {
            // Read the request line
            String inLine = in.readLine();
            if (inLine == null) {
                throw new NanoHTTPD.ResponseException(Status.BAD_REQUEST, "BAD PACKET");
            }

            StringTokenizer st = new StringTokenizer(inLine);
            if (!st.hasMoreTokens()) {
                throw new NanoHTTPD.ResponseException(Status.BAD_REQUEST, "BAD PACKET");
            }

            HttpMessage message;

            String method = st.nextToken();
            if (method.startsWith("HTTP")){
                if (!st.hasMoreTokens()) {
                    throw new NanoHTTPD.ResponseException(Status.BAD_REQUEST, "BAD RESPONSE: Missing response code");
                }
                // A non-numeric code raises NumberFormatException, which the IOException handler
                // below does not catch.
                int responseCode = Integer.valueOf(st.nextToken());
                String responseDesc = "";
                if (st.hasMoreTokens()) {
                    // StringTokenizer splits on whitespace, so only the first word of the reason
                    // is kept: "404 Not Found" gives "Not".
                    responseDesc = st.nextToken();
                }else {
                    NanoHTTPD.LOG.log(Level.FINE, "no response desc");
                }
                message  = new HttpResponseData(responseCode, responseDesc);

            }else {
                Method httpMethod = Method.lookup(method);
                if (!st.hasMoreTokens()) {
                    throw new NanoHTTPD.ResponseException(Status.BAD_REQUEST, "BAD REQUEST: Missing URI. Usage: GET /example/file.html");
                }

                String uri = st.nextToken();
                message  = new HttpRequest(httpMethod, uri);
            }


            // Read header
            String headerLine = in.readLine();
            // The loop stops at the first blank line or at end of stream. Lines without a colon
            // are skipped, and the split is at the first colon only, so "Host: a:80" stores host
            // -> "a:80".
            while (headerLine != null && !headerLine.trim().isEmpty()) {
                int p = headerLine.indexOf(':');
                if (p >= 0) {
                    message.putHeader(headerLine.substring(0, p).trim().toLowerCase(Locale.US), headerLine.substring(p + 1).trim());
                }
                headerLine = in.readLine();
            }


            return message;
        } catch (IOException ioe) {
            // Reader failures are reported as INTERNAL_ERROR, keeping the cause.
            throw new NanoHTTPD.ResponseException(Status.INTERNAL_ERROR, "SERVER INTERNAL ERROR: IOException: " + ioe.getMessage(), ioe);
        }
    }




    public void putHeader(String key, String value) {
        // An existing key is overwritten.
        headers.put(key, value);
    }



    public SocketAddress getRemoteAddress() {
        return remoteAddress;
    }

    public void setRemoteAddress(SocketAddress remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Map<String, String> getHeaders() {
        // This returns the live map, not a copy.
        return headers;
    }


    public abstract byte[] getBodyBytes();
}
