/*
 * Blocking HTTP helpers. request sends a GET or POST with an optional gzip-encoded body and
 * returns the reply body only for status 200, otherwise null. sendDfpReport gzips a payload, wraps
 * it in a nested JSON envelope, posts it through request and unwraps the tRsp object from the
 * reply; gzip does the compression for both.
 */
package app.core;

import com.google.gson.Gson;
import com.dallevex.security.hydeviceid.NativeBridge;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class HttpUtil {

    /**
     * methodType 1 means GET and 0 means POST; any other value throws inside the try and yields
     * null. Every failure is caught, printed and turned into null, so null does not tell a network
     * error apart from a non-200 status.
     */
    public static byte[] request(final int methodType, final String url, final boolean contentEncoding, final byte[] content, String requestContentType) {
        HttpURLConnection conn = null;
        BufferedInputStream is = null;
        OutputStream os = null;
        try {
            NativeBridge.klog("httpRequest url: " + url, "debug");
            URL urlHandle = new URL(url);
            conn = (HttpURLConnection) urlHandle.openConnection();

            conn.setConnectTimeout(1000 * 10);
            conn.setReadTimeout(1000 * 10);

            conn.setRequestProperty("i-ver", "1");
            
            //如果是json直接用json传
            if("json".equals(requestContentType)) {
                conn.setRequestProperty("Content-type", "application/json");
            } else {
                //其他类型按二进制数据传
                conn.setRequestProperty("Content-type", "application/octet-stream");
            }

            byte[] newContent = content;
            // The gzip step runs even for GET, where the body is never sent; null content with
            // contentEncoding true throws and returns null.
            if (contentEncoding) {
                conn.setRequestProperty("Content-Encoding", "gzip");
                newContent = gzip(content);
            }

            final int REQUEST_METHOD_GET = 1;
            final int REQUEST_METHOD_POST = 0;

            if (methodType == REQUEST_METHOD_GET) {
                conn.setUseCaches(false);
                conn.setRequestMethod("GET");
                conn.connect();
            } else if (methodType == REQUEST_METHOD_POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.connect();
                os = new DataOutputStream(conn.getOutputStream());
                os.write(newContent);
                os.flush();
            } else {
                throw new Exception("unSupport ContentType");
            }

            // Only exactly 200 is read; 201, 204 or any other status returns null.
            if (conn.getResponseCode() == 200) {
                is = new BufferedInputStream(conn.getInputStream());
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buff = new byte[256];
                while (true) {
                    int readSize = is.read(buff);
                    // read returns -1 at end of stream, which ends the loop; the 256-byte buffer
                    // limits each read, not the total size.
                    if (readSize <= 0) {
                        break;
                    }
                    baos.write(buff, 0, readSize);
                }
                return baos.toByteArray();
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Close failures are swallowed so they cannot replace the result already chosen.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }

            } catch (Exception e) {
            }
        }
        return null;
    }

    public static byte[] sendDfpReport(int methodType, String url, boolean https, boolean contentEncoding, byte[] content, String requestContentType) {
        Gson gson = new Gson();	//可用最常用的gson对数据进行序列化

        // Each compressed byte is boxed, so Gson writes codeData as a JSON array of signed
        // numbers; for example, bytes 0x1f 0x8b become [31,-117].
        List<Byte> codeData = new ArrayList();
        try {
            byte[] gzipContent = gzip(content);
            for (byte b : gzipContent) {
                codeData.add(b);
            }
        } catch (IOException e) {
            return null;
        }

        Map tReq = new HashMap();
        tReq.put("appid", AppInfoUtil.getAppId());
        tReq.put("terminal", "android");
        tReq.put("codeData", codeData);

        Map tParam = new HashMap();
        tParam.put("tReq", tReq);	

        // sBuffer carries tParam as a JSON string inside the outer JSON, so the inner object is
        // encoded twice; iRequestId is the current time in seconds.
        Map param = new HashMap();	
        param.put("iVersion", 4);
        param.put("iRequestId", System.currentTimeMillis() / 1000);
        param.put("sServantName", "huyaudbwebui");
        param.put("sFuncName", "dfpReportAlias");
        param.put("sBuffer", gson.toJson(tParam));

        // The inner payload is always gzipped; contentEncoding true gzips the whole JSON body a
        // second time.
        byte[] reportResponse = HttpUtil.request(methodType, url, contentEncoding, gson.toJson(param).getBytes(), requestContentType);
        if (reportResponse == null) {
            return null;
        }
        HashMap response = gson.fromJson(new String(reportResponse), HashMap.class);
        if (response != null && response.containsKey("sBuffer")) {
            // The reply's sBuffer is expected to be a JSON string. It is parsed again and its tRsp
            // value is serialized back to JSON bytes, with null returned when either level lacks
            // its key.
            HashMap sBuffer = gson.fromJson((String) response.get("sBuffer"), HashMap.class);

            if (sBuffer != null && sBuffer.containsKey("tRsp")) {
                String tRsp = gson.toJson(sBuffer.get("tRsp"));
                return tRsp.getBytes();
            }
        }

        return null;
    }

    public static byte[] gzip(byte[] content) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream zipout = new GZIPOutputStream(bos);
        zipout.write(content);
        // close must come before toByteArray because it writes the remaining compressed data and
        // the gzip trailer; reading earlier would give a truncated stream.
        zipout.close();
        return bos.toByteArray();
    }
}
