/*
 * Builds a multipart/form-data request body from a MultipartParams that holds text fields and
 * stream parts. encodeBody writes every text part, then every stream part, then the closing
 * boundary, all into an in-memory buffer, and getBodyContentType announces the same boundary. Each
 * stream is read to its end and closed while encoding, so one params object yields one body.
 */
package app.core;

import com.duowan.ark.http.v2.HttpFunction;
import com.duowan.ark.util.KLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class MultipartHttpFunction extends HttpFunction {

    private static final String CRLF = "\r\n";

    public MultipartParams params;

    public MultipartHttpFunction(MultipartParams params) {
        this.params = params;
    }

    /**
     * Taken from the clock at construction, so each instance has its own boundary; the body and
     * the content type header both use this one value.
     */
    public final String boundary = "===" + System.currentTimeMillis() + "===";

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public byte[] encodeBody() {
        byte[] bytes = null;
        try {
            bytes = toBody(params, boundary);
        } catch (Exception e) {
            KLog.error("BoundaryFunction", "get body fail: %s", e);
        }
        return bytes;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    public static class StreamPart {
        public InputStream stream;
        public String fileName;
        public String contentType;

        public StreamPart(InputStream stream, String fileName, String contentType) {
            this.stream = stream;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }

    /**
     * Both maps are HashMaps keyed by part name, so a second add under the same key replaces the
     * first, and the order of parts within each group is not fixed.
     */
    public static class MultipartParams {
        public Map<String, String> urlParams;
        public Map<String, StreamPart> streamParams;

        public MultipartParams() {
            urlParams = new HashMap<>();
            streamParams = new HashMap<>();
        }

        public void addStream(String key, InputStream stream, String fileName, String contentType) {
            streamParams.put(key, new StreamPart(stream, fileName, contentType));
        }

        public Map<String, StreamPart> getStreamParams() {
            return streamParams;
        }

        public Map<String, String> getUrlParams() {
            return urlParams;
        }


        @Deprecated
        public void setHost(String tld, String host) {
        }

        /**
         * A null file is skipped, and a missing file throws FileNotFoundException before anything
         * is added; the content type is guessed from the file name.
         */
        public void put(String s, File file) throws FileNotFoundException {
            if (file == null) {
                return;
            }
            String name = file.getName();
            String type = URLConnection.guessContentTypeFromName(name);
            addStream(s, new FileInputStream(file), name,type);
        }
    }


    private byte[] toBody(MultipartParams params, String boundary) throws Exception {
        final ByteArrayOutputStream outBuffer = new ByteArrayOutputStream();
        final String charset = "UTF-8";
        // The writer encodes text as UTF-8 into the same buffer that stream parts copy raw bytes
        // into; its auto-flush only acts on println, so each part flushes explicitly to keep
        // headers ahead of the bytes that follow.
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(outBuffer, charset), true);
        Map<String, String> urlParams = params.getUrlParams();
        Set<String> keySet = urlParams.keySet();
        for (String key : keySet) {
            writeTextPart(writer, key, urlParams.get(key), boundary);
        }

        Map<String, StreamPart> streamParams = params.getStreamParams();
        Set<String> set = streamParams.keySet();
        for (String key : set) {
            addSteamParams(writer, outBuffer, key, streamParams.get(key), boundary);
        }

        // Closing the writer also closes the ByteArrayOutputStream, which does not stop
        // toByteArray from returning the collected bytes.
        writer.append("--").append(boundary).append("--").append(CRLF).close();
        return outBuffer.toByteArray();
    }

    public final void writeTextPart(PrintWriter writer, String paramName, String paramValue, String boundary) {
        final String charset = "UTF-8";
        writer.append("--").append(boundary).append(CRLF)
                .append("Content-Disposition: form-data; name=\"").append(paramName).append("\"").append(CRLF)
                .append("Content-Type: text/plain; charset=").append(charset).append(CRLF).append(CRLF)
                .append(paramValue).append(CRLF).flush();
    }

    private void addSteamParams(PrintWriter writer, OutputStream outBuffer, String name, StreamPart stream, String boundary) throws Exception {
        byte[] buffer = new byte[4096];
        // The header must be flushed before the raw copy, or the buffered text would land after
        // the file bytes.
        writer.append("--").append(boundary).append(CRLF)
                .append("Content-Disposition: form-data; name=\"").append(name).append("\"; filename=\"").append(stream.fileName).append("\"").append(CRLF)
                .append("Content-Type: ").append(stream.contentType).append(CRLF).append(CRLF)
                .flush();
        InputStream inputStream = stream.stream;
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outBuffer.write(buffer, 0, bytesRead);
        }
        outBuffer.flush();
        inputStream.close();

        // This CRLF ends the part's data before the next boundary line.
        writer.append(CRLF).flush();
    }

}
