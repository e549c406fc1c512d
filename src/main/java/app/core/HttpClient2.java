/*
 * Sends blocking HTTP and HTTPS GET and POST requests through HttpURLConnection and hands each
 * outcome to a ResponseCallback as a status code plus a body string. request turns a params string
 * into UTF-8 bytes and starts a request thread picked by isHttps. The four static request methods
 * each open a connection, apply the same header set, and read the whole body into memory. Each
 * takes its timeout from the connect_timeout setting when AppConfig.business is set, and uses 3000
 * ms otherwise. Each closes its streams and connection in finally and then calls the callback
 * once. Most failures are caught and reported through the callback as code -1 or a failure string
 * rather than thrown.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpClient2 {
   /**
    * Declared volatile so that a thread which sees a non-null value in the unlocked check also
    * sees a fully constructed object.
    */
   public static volatile HttpClient2 instance = null;

    public static HttpClient2 getInstance() {
        if (instance == null) {
            synchronized (HttpClient2.class) {
                // The second null check under the class lock stops two threads that both passed
                // the first check from each creating an instance.
                if (instance == null) {
                    instance = new HttpClient2();
                }
            }
        }
        return instance;
    }


    // Sends the request on a background thread; isHttps selects the HTTPS variant.
    public static void request(boolean isHttps, String url, String params, ResponseCallback responseCallback) {
        // A null params makes getBytes throw NullPointerException, which the broad catch turns
        // into a null data array. The request threads then receive null instead of a body.
        byte[] data;
        try {
            data = params.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        // Whatever StringUtils3.isEmpty flags is replaced by the literal empty string, so the
        // thread is given a non-null url value.
        if (StringUtils3.isEmpty(url)) {
            url = "";
        }
        if (isHttps) {
            new HttpsRequestThread(url, data, responseCallback).start();
        } else {
            new HttpRequestThread(url, data, responseCallback).start();
        }
    }

    public static void httpGet(String url, byte[] data, ResponseCallback callback) {
        String responseString = "";
        HttpURLConnection conn = null;
        InputStream inStream = null;
        ByteArrayOutputStream outStream = null;
        String query;
        // The bytes are decoded with the platform default charset, not UTF-8. A null or
        // zero-length array gives no query.
        if (data != null && data.length > 0) {
            query = new String(data);
        }else{
            query = "";
        }

        if (!StringUtils3.isEmpty(query)) {
            url += "?" + query;
        }

        int responseCode = -1;

        int timeout_Setting = 3000;
        // The setting is parsed outside the try block. A non-numeric connect_timeout throws
        // NumberFormatException to the caller, and the callback is not called. The same
        // millisecond value is used for both the connect and the read timeout.
        if (AppConfig.business) {
            String connect_timeout = SettingsManager.getInstance().getString("connect_timeout", "3000");
            timeout_Setting = Integer.valueOf(connect_timeout).intValue();
            Logger3.info("SNMOTTClient_V2.0.12", new StringBuffer().append("getRequest 业务接口请求，设置超时时间：").append(timeout_Setting).toString());
        } else {
            Logger3.info("SNMOTTClient_V2.0.12","getRequest 非业务接口请求，设置超时时间：3000");
        }

        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(timeout_Setting);
            conn.setReadTimeout(timeout_Setting);
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0;");
            conn.setRequestProperty("Accept-Language", "zh-CN");
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // The logged time covers connect plus waiting for the status line, not the body read.
            long time = System.currentTimeMillis();
            conn.connect();
            responseCode = conn.getResponseCode();
            Logger3.debug("SNMOTTClient_V2.0.12", new StringBuffer().append("method: GET getRequest code = "+  responseCode+" time:  "+(System.currentTimeMillis() - time)).toString());
            // Only a 200 reads the body. Any other status reaches the callback with its real code
            // and an empty responseString.
            if (responseCode == 200) {
                inStream = conn.getInputStream();
                outStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outStream.write(buffer, 0, read);
                }
                responseString = outStream.toString("UTF-8");
            }
        }  catch (SocketTimeoutException e) {
            Logger3.error("SNMOTTClient_V2.0.12", "get SocketTimeoutException");
            e.printStackTrace();
            responseString = "SocketTimeoutException";
        } catch (MalformedURLException e) {
            responseString = e.getMessage();
            e.printStackTrace();
        } catch (IOException e) {
            responseString = e.getMessage();
            e.printStackTrace();
        } catch (Exception e) {
            responseString = e.getMessage();
        }finally {

            // Each close runs in its own try so that one failure does not skip the later releases.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs after finally on both success and failure, so the callback fires exactly once
        // unless it is null or the timeout parse threw earlier.
        callback.onResponse(responseCode, responseString);
    }


    public static void httpPost(String url, byte[] data, ResponseCallback callback) {
        String responseString = "";
        int responseCode = -1;
        HttpURLConnection urlConnection = null;
        InputStream inStream = null;
        OutputStream outStream = null;
        ByteArrayOutputStream responseBuffer = null;
        int timeout_Setting = 3000;
        String connect_timeout;

        // The timeout is resolved the same way as in httpGet, including a NumberFormatException
        // escaping before the try on a bad setting.
        if (AppConfig.business) {
            connect_timeout = SettingsManager.getInstance().getString("connect_timeout", "3000");
            timeout_Setting = Integer.valueOf(connect_timeout).intValue();
            Logger3.info("SNMOTTClient_V2.0.12", new StringBuffer().append("postRequest 业务接口请求，设置超时时间：").append(timeout_Setting).toString());
        } else {
            Logger3.info("SNMOTTClient_V2.0.12","postRequest 非业务接口请求，设置超时时间：3000");
        }


        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setConnectTimeout(timeout_Setting);
            urlConnection.setReadTimeout(timeout_Setting);
            urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0;");
            urlConnection.setRequestProperty("Accept-Language", "zh-CN");
            urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("Charset", "UTF-8");
            // Content-Length is only sent when there is a body. A null data posts with no explicit
            // length.
            if (data != null) {
                urlConnection.setRequestProperty("Content-Length", String.valueOf(data.length));
            }
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            // getOutputStream opens the connection itself, so the later connect() call has no
            // further effect. The body has already gone out before the timing starts.
            outStream = urlConnection.getOutputStream();
            if (data != null) {
                outStream.write(data);
            }
            long time = System.currentTimeMillis();
            urlConnection.connect();
            responseCode = urlConnection.getResponseCode();
            Logger3.debug("SNMOTTClient_V2.0.12", new StringBuffer().append("method: POST postRequest code = "+  responseCode+" time:  "+(System.currentTimeMillis() - time)).toString());
            // Unlike the GET methods, the body is read whatever the status. For a status of 400 or
            // above, getInputStream throws IOException, so responseString stays empty while
            // responseCode keeps the real status.
            inStream = urlConnection.getInputStream();
            responseBuffer = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (true) {
                int count = inStream.read(buffer);
                if (count == -1) {
                    break;
                }
                responseBuffer.write(buffer, 0, count);
            }
            // The stream is closed here and again in finally; the second close only repeats the
            // release.
            inStream.close();
            responseString = responseBuffer.toString("UTF-8");
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            responseString = "SocketTimeoutException";
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (responseBuffer != null) {
                try {
                    responseBuffer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Called once after cleanup with whatever code and body were reached.
        callback.onResponse(responseCode, responseString);
    }

    public static void httpsGet(String url, byte[] data, ResponseCallback callback) {
        String responseString = "";
        // This is the same query building as in httpGet, with the default-charset decode and a raw
        // "?" join.
        String query = (data == null || data.length <= 0) ? "" : new String(data);
        if (!StringUtils3.isEmpty(query)) {
            url = url + "?" + query;
        }
        int timeout_Setting = 3000;
        int responseCode = -1;

        if (AppConfig.business) {
            String connect_timeout = SettingsManager.getInstance().getString("connect_timeout", "3000");
            timeout_Setting = Integer.valueOf(connect_timeout).intValue();
            Logger3.info("SNMOTTClient_V2.0.12", new StringBuffer().append("getHttpsRequest 业务接口请求，设置超时时间：").append(timeout_Setting).toString());
        } else {
            Logger3.info("SNMOTTClient_V2.0.12","getHttpsRequest 非业务接口请求，设置超时时间：3000");
        }

        ByteArrayOutputStream responseBuffer = null;
        InputStream inStream = null;
        HttpsURLConnection httpsConn = null;
        try {
             httpsConn = (HttpsURLConnection) new URL(url).openConnection();
            // setDefaultSSLSocketFactory changes the factory for every HttpsURLConnection created
            // afterwards in the JVM, not just this one. This connection was opened before that
            // call, so the per-connection setter on the next line is what makes it use the
            // factory.
            HttpsURLConnection.setDefaultSSLSocketFactory(SslSocketFactories.getSocketFactory());
            httpsConn.setSSLSocketFactory(SslSocketFactories.getSocketFactory());
            httpsConn.setRequestMethod("GET");
            httpsConn.setConnectTimeout(timeout_Setting);
            httpsConn.setReadTimeout(timeout_Setting);
            httpsConn.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0;");
            httpsConn.setRequestProperty("Accept-Language", "zh-CN");
            httpsConn.setRequestProperty("Accept-Charset", "UTF-8");
            httpsConn.setRequestProperty("Content-Type", "application/json");
            httpsConn.setRequestProperty("Connection", "Keep-Alive");
            httpsConn.setRequestProperty("Charset", "UTF-8");
            httpsConn.setDoInput(true);
            httpsConn.setUseCaches(false);
            long time = System.currentTimeMillis();
            httpsConn.connect();
            responseCode = httpsConn.getResponseCode();
            Logger3.debug("SNMOTTClient_V2.0.12", new StringBuffer().append("method: GET getHttpsRequest code = "+  responseCode+" time:  "+(System.currentTimeMillis() - time)).toString());
            // As in httpGet, the body is only read for a 200. Any other status gives its code with
            // an empty string.
            if (responseCode == 200) {
                inStream = httpsConn.getInputStream();
                responseBuffer = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    responseBuffer.write(buffer, 0, read);
                }
                responseString = responseBuffer.toString("UTF-8");
            }
        } catch (SocketTimeoutException e) {
            responseString = "SocketTimeoutException";
            Logger3.error("SNMOTTClient_V2.0.12", "get SocketTimeoutException");
            e.printStackTrace();
        } catch (MalformedURLException e) {
            responseString = e.getMessage();
            e.printStackTrace();
        } catch (IOException e) {
            responseString = e.getMessage();
            e.printStackTrace();
        } catch (Exception e) {
            responseString = e.getMessage();
        } finally {
            if (responseBuffer != null) {
                try {
                    responseBuffer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpsConn != null) {
                try {
                    httpsConn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // This is the single callback after the finally block, matching the other three methods.
        callback.onResponse(responseCode, responseString);

    }


    public static void httpsPost(String url, byte[] data, ResponseCallback callback) {

        InputStream inStream;
        ByteArrayOutputStream outStream;
        HttpsURLConnection httpsConn;
        OutputStream requestStream;
        String responseString = "";
        String connect_timeout = "";
        int timeout_Setting = 3000;
        int responseCode = -1;

        // Both locals default to the non-business values, so only the business path reads
        // SettingsManager.
        if (AppConfig.business) {
             connect_timeout = SettingsManager.getInstance().getString("connect_timeout", "3000");
            timeout_Setting = Integer.valueOf(connect_timeout).intValue();
            Logger3.info("SNMOTTClient_V2.0.12", new StringBuffer().append("postHttpsRequest 业务接口请求，设置超时时间：").append(timeout_Setting).toString());
        } else {
            Logger3.info("SNMOTTClient_V2.0.12","postHttpsRequest 非业务接口请求，设置超时时间：3000");
        }
        outStream = null;
        inStream = null;
        httpsConn = null;
        requestStream = null;
        try {
            httpsConn = (HttpsURLConnection) new URL(url).openConnection();
            // This again replaces the JVM-wide default HTTPS socket factory, then sets it on this
            // connection, which was already created.
            HttpsURLConnection.setDefaultSSLSocketFactory(SslSocketFactories.getSocketFactory());
            httpsConn.setSSLSocketFactory(SslSocketFactories.getSocketFactory());
            httpsConn.setRequestMethod("POST");
            httpsConn.setConnectTimeout(timeout_Setting);
            httpsConn.setReadTimeout(timeout_Setting);
            httpsConn.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0;");
            httpsConn.setRequestProperty("Accept-Language", "zh-CN");
            httpsConn.setRequestProperty("Accept-Charset", "UTF-8");
            httpsConn.setRequestProperty("Content-Type", "application/json");
            httpsConn.setRequestProperty("Connection", "Keep-Alive");
            httpsConn.setRequestProperty("Charset", "UTF-8");
            if (data != null) {
                httpsConn.setRequestProperty("Content-Length", String.valueOf(data.length));
            }
            httpsConn.setDoInput(true);
            httpsConn.setDoOutput(true);
            httpsConn.setUseCaches(false);
            // Writing the body through getOutputStream sends the request before connect() is
            // called. That makes connect() a no-op here too.
            requestStream = httpsConn.getOutputStream();
            if (data != null) {
                requestStream.write(data);
            }

            long time = System.currentTimeMillis();
            httpsConn.connect();
            responseCode = httpsConn.getResponseCode();
            Logger3.debug("SNMOTTClient_V2.0.12", new StringBuffer().append("method: POST postHttpsRequest code = " + responseCode +" time:  "+(System.currentTimeMillis() - time)).toString());
            // The response body is read for any status. An error status makes getInputStream throw
            // IOException, so the callback gets the real code and an empty body.
            inStream = httpsConn.getInputStream();
            outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (true) {
                int count = inStream.read(buffer);
                if (count == -1) {
                    break;
                }
                outStream.write(buffer, 0, count);
            }
            inStream.close();
            responseString = outStream.toString("UTF-8");
        } catch (SocketTimeoutException e) {
            responseString = "SocketTimeoutException";
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The buffer, response stream, request stream and connection are released in that
            // order, each guarded separately.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (requestStream != null) {
                try {
                    requestStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpsConn != null) {
                try {
                    httpsConn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The result is reported once, after every resource above has been released.
        callback.onResponse(responseCode, responseString);
    }


}
