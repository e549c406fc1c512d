/*
 * Sends HTTP GET and POST requests over HttpURLConnection. createConnect checks the scheme and
 * opens each connection, and readStream reads a response body as one UTF-8 string up to a size
 * cap. The GET paths make at most two attempts and disconnect in a finally block after each
 * attempt. sendGet returns the body or a 302 Location header and reports failure as
 * AdBaseException, while openUrlGet and sendPost only log failures. Timeouts and trust managers
 * are shared mutable static fields, read at each request.
 */
package app.core;

import com.dallevex.adbusiness.util.SyncTimeUtil;

import android.text.TextUtils;

import com.dallevex.adbusiness.http.IAdHttpListener;
import com.dallevex.adbusiness.toolbox.AdBaseException;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;
import com.dallevex.adbusiness.util.AdStringUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class AdHttpClient {
    public static String logTag = "AdHttpManager";

    /**
     * Connect and read timeouts in milliseconds, read at each request; the long pair replaces the
     * short one when a caller passes isLong.
     */
    public static int connectTimeout = 5000;
    public static int readTimeout = 5000;
    public static int longConnectTimeout = 10000;
    public static int longReadTimeout = 10000;

    /**
     * Loop bound for the GET retry loops: counting starts at 1 and runs while below 3, so there
     * are at most two attempts.
     */
    private static final int RETRY_NUM = 3;

    /**
     * Passed to SSLContext.init on every https connect; while it is null, init falls back to the
     * platform's default trust managers.
     */
    public static TrustManager[] trustManagers;

    /**
     * 以字符串的方式读取http返回数据
     *
     */
    public static String readStream(InputStream inputStream) {
        InputStreamReader in;
        BufferedReader buffer = null;
        StringBuilder response = new StringBuilder();
        try {
            in = new InputStreamReader(inputStream, "UTF-8");
            buffer = new BufferedReader(in);
            String line;
            int content_len = 0;
            // 最长不超过maxlength
            int maxlength = HyAdManagerInner.getMaxLength();
            // 直到为空结束
            while ((line = buffer.readLine()) != null) {
                // Line terminators are dropped, so a multi-line body comes back joined without
                // newlines.
                response.append(line);
                // Counts each line's bytes in the platform default charset against
                // HyAdManagerInner.getMaxLength(); with a cap of 100 and lines of 60 and 50 bytes,
                // it stops at the second line because 110 > 100.
                content_len += line.getBytes().length;
                if (content_len > maxlength) {
                    AdLog.error(logTag,"readConnectResponse, content too long");
                    // Returns a sentinel instead of the partial body; sendGet compares against
                    // this exact string and turns it into an AdBaseException.
                    return "CONTENT_TOO_LONG";
                }
            }
        } catch (IOException e) {
            AdLog.error(logTag,"convertStreamToString" + AdLog.describe(e));
            // Clears the partial text and rethrows it wrapped. The method declares no checked
            // exception, so AdBaseException is unchecked, and sendGet's IOException handler does
            // not catch it.
            response.delete(0, response.length());
            throw new AdBaseException(e);
        } finally {
            // Closes the raw stream, then the reader; a failure here is only logged.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (buffer != null) {
                    buffer.close();
                }
            } catch (IOException e) {
                AdLog.error(logTag,"convertStreamToString" + AdLog.describe(e));
            }
        }
        return response.toString();
    }

    /**
     * 使用系统默认的证书与主机名校验初始化 TLS
     */
    public static void initSslContext() {
        // Builds a new TLS context on every call and installs its socket factory as the
        // process-wide default for all later HttpsURLConnections, not just this request. Any
        // failure is printed, and the previous default stays.
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc
                    .getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HttpURLConnection createConnect(String url) throws AdBaseException {
        HttpURLConnection urlConnection = null;
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            throw new AdBaseException("非法url请求");
        }
        try {
            URL urlObj = new URL(url);
            String protocol = urlObj.getProtocol();
            if (protocol.equals("http")) {
                urlConnection = (HttpURLConnection) urlObj.openConnection();
            } else if (protocol.equals("https")) {
                // 使用默认证书校验
                initSslContext();
                urlConnection = (HttpsURLConnection) urlObj.openConnection();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlConnection;
    }

    /**
     * Get请求
     *
     */
    public static void openUrlGet(String url, Map<String, String> params) {
        // Delegates with isLong false, so the short timeouts apply.
        openUrlGet(url, params, false);
    }

    public static void sendGet(String url, Map<String, String> params, boolean isRedirect, IAdHttpListener listener) {
        // Passes isLong false and forwards isRedirect as the 302 mode.
        sendGet(url, params, false, isRedirect, listener);
    }

    /**
     * Posts bizParams as a form body and checks only the status code; the response body is never
     * read. Every failure, including a non-200 status, is logged and swallowed, so the caller gets
     * no signal.
     */
    public static void sendPost(String urlString, Map<String, String> bizParams) {
        HttpURLConnection hc = null;
        try {
        	hc = createConnect(urlString);
            hc.setDoInput(true);
            hc.setDoOutput(true);
            hc.setRequestMethod("POST");
            hc.setConnectTimeout(connectTimeout);
            hc.setReadTimeout(readTimeout);
            hc.setUseCaches(false);
            hc.setInstanceFollowRedirects(true);
            hc.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            hc.setRequestProperty("Charset", "UTF-8");
            /*
             * 请求开始时开启本地服务器时间同步
			 */
            SyncTimeUtil.getInstance().startSyncTime();

            // Time sync starts just before connect and ends after the status arrives, using the
            // response Date header (getDate gives 0 when it is absent), so the span covers one
            // round trip.
            hc.connect();
            DataOutputStream out = new DataOutputStream(hc.getOutputStream());
            out.write(AdStringUtil.getRequestData(bizParams,
                    "UTF-8").toString().getBytes());
            out.flush();
            out.close();

            final int responseCode = hc.getResponseCode();
            // 同步时间
            SyncTimeUtil.getInstance().endSyncTime(hc.getDate());
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new AdBaseException("http error code :" + responseCode);
            }
        } catch (Exception e) {
            AdLog.error(logTag,"sendPost-Exception:" + AdLog.describe(e));
        } finally {
            try {
                if (hc != null) {
                    // Runs on success and on failure alike.
                    hc.disconnect();
                }
            } catch (RuntimeException e) {
                AdLog.error(logTag,"sendPost" + AdLog.describe(e));
            }
        }
    }

    /**
     * Fires a GET and never reads the response body; only a 200 status counts as success. It
     * always appends the query with '?', unlike getRealUrl. Any exception or non-200 status
     * increments num, so from 1 toward RETRY_NUM 3 it tries twice at most and then returns
     * silently.
     */
    public static void openUrlGet(String url, Map<String, String> params, boolean isLong) {
        // 计数从1开始，最多请求两次
        int num = 1;
        HttpURLConnection con = null;
        StringBuilder geturl = null;
        while (num < RETRY_NUM) {
            try {
                geturl = new StringBuilder();
                geturl.append(url);
                if (params != null && params.size() > 0) {
                    geturl.append("?");
                    geturl.append(AdStringUtil.encodeUrl(params));
                }
                AdLog.info(logTag,"openUrlGet request url : " + geturl.toString());
                con = createConnect(geturl.toString());
                con.setDoInput(true);
                if (isLong) {
                    con.setConnectTimeout(longConnectTimeout);
                    con.setReadTimeout(longReadTimeout);
                } else {
                    con.setConnectTimeout(connectTimeout);
                    con.setReadTimeout(readTimeout);
                }
                con.setRequestProperty("accept", "*/*");
                con.connect();

                final int responseCode = con.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    throw new AdBaseException("http error code :" + responseCode);
                }
                // Leaving through break still runs the finally block that disconnects.
                break;
            } catch (Exception e) {
                AdLog.error(logTag,"openUrlGet-Exception:" + AdLog.describe(e));
                num++;
            } finally {
                try {
                    if (con != null) {
                        con.disconnect();
                    }
                } catch (RuntimeException e) {
                    AdLog.error(logTag,"openUrlGet" + AdLog.describe(e));
                }
            }
        }
    }

    public static String getRealUrl(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder geturl = new StringBuilder();
        geturl.append(url);
        if (params != null && params.size() > 0) {
            if (url.lastIndexOf("?") != -1) {
                geturl.append("&");
                geturl.append(AdStringUtil.encodeUrl(params));
            } else {
                geturl.append("?");
                geturl.append(AdStringUtil.encodeUrl(params));
            }
        }
        return geturl.toString();
    }


    /**
     * Runs the blocking sendGet and calls the listener on the same thread. onSuccess gets the
     * rebuilt full URL and the result, and an AdBaseException maps to onError with its errorCode
     * and message. Any other exception is only printed, and the listener hears nothing.
     */
    public static void sendGet(String url, Map<String, String> params, boolean isLong, boolean is302Code, IAdHttpListener listener) {
        try {
            String result = sendGet(url, params, isLong, is302Code);
            if (listener != null) {
                String realUrl = getRealUrl(url, params);
                listener.onSuccess(realUrl, result);
            }
        } catch (AdBaseException aex) {
            if (listener != null) {
                listener.onError(aex.errorCode, aex.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking GET with redirects disabled, so a 302 can be observed. In 302 mode only
     * HTTP_MOVED_TEMP succeeds, and the Location header, which may be null, is returned; otherwise
     * only 200 succeeds and the body is returned. Each bad status or IOException bumps num, so the
     * second failure throws AdBaseException carrying the URL. The loop ends only by break or
     * throw.
     */
    public static String sendGet(String url, Map<String, String> params, boolean isLong, boolean is302Code) throws AdBaseException {
        // 计数从1开始，最多请求两次
        int num = 1;
        HttpURLConnection con = null;
        String result = null;
        String retUrl = url;
        while (num < RETRY_NUM) {
            try {
                // The URL is rebuilt on each attempt from the same inputs, so both attempts hit
                // the same address.
                retUrl = getRealUrl(url, params);
                AdLog.info(logTag,"request url : " + retUrl);
                con = createConnect(retUrl);
                con.setDoInput(true);
                if (isLong) {
                    con.setConnectTimeout(longConnectTimeout);
                    con.setReadTimeout(longReadTimeout);
                } else {
                    con.setConnectTimeout(connectTimeout);
                    con.setReadTimeout(readTimeout);
                }
                con.setRequestProperty("accept", "*/*");
                con.setRequestProperty("User-Agent", PlatformUtil.getUserAgent());
                con.setInstanceFollowRedirects(false);
                con.connect();

                final int responseCode = con.getResponseCode();
                if (is302Code) {
                    if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                        String redirectUrl = con.getHeaderField("Location");
                        AdLog.info(logTag,"gdt 302 redirectUrl : " + redirectUrl);
                        result = redirectUrl;
                        break;
                    } else {
                        // In 302 mode a 200 also counts as a failure. For example, two 200
                        // responses take num to 2 and then 3, and the method throws. The continue
                        // still runs finally, so the connection is disconnected before the retry.
                        num++;
                        if (num < RETRY_NUM) {
                            continue;
                        } else {
                            throw new AdBaseException(retUrl, "gdt openurl exception statuscode: " + responseCode);
                        }
                    }
                } else {
                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        num++;
                        if (num < RETRY_NUM) {
                            continue;
                        } else {
                            throw new AdBaseException(retUrl, "http error code :" + responseCode);
                        }
                    } else {
                        result = readStream(con.getInputStream());
                        // Thrown here, this exception is not an IOException, so it leaves the loop
                        // at once without a second attempt.
                        if(TextUtils.equals("CONTENT_TOO_LONG",result)){
                            throw new AdBaseException(retUrl, "CONTENT_TOO_LONG");
                        } else {
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                // Only IOException is retried; connect and read timeouts are IOExceptions and land
                // here.
                AdLog.error(logTag,"HttpException:" + AdLog.describe(e));
                num++;
                if (num < RETRY_NUM) {
                    continue;
                } else {
                    throw new AdBaseException(retUrl, AdLog.describe(e));
                }
            } finally {
                try {
                    if (con != null) {
                        con.disconnect();
                    }
                } catch (RuntimeException e) {
                    AdLog.error(logTag,"sendGet" + AdLog.describe(e));
                }
            }
        }
        return result;
    }
}
