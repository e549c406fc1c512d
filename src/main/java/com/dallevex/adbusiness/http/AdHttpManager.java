package com.dallevex.adbusiness.http;

import android.text.TextUtils;

import com.dallevex.adbusiness.toolbox.AdBaseException;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;
import app.core.PlatformUtil;
import com.dallevex.adbusiness.util.AdLogUtil;
import com.dallevex.adbusiness.util.AdStringUtil;
import com.dallevex.adbusiness.util.SyncTimeUtil;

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

/**
 * 广告请求网络的管理类
 */
public class AdHttpManager {

    /**
     * Sentinel that readConnectResponse returns when the body exceeds the configured cap; sendGet
     * turns it into an AdBaseException with this text as its message.
     */
    public static final String RESPONSE_CONTENT_TOO_LONG = "CONTENT_TOO_LONG";

    private static String TAG = "AdHttpManager";

    /**
     * Values are milliseconds. These four fields are public and non-final, so other code can
     * change the timeouts of later requests. The short pair applies when bLongTimeout is false,
     * and sendPost always uses it.
     */
    public static int REQUEST_TIMEOUT = 5000;// 连接超时

    public static int REQUEST_TIMEOUT_LONG = 10000;// 连接超时

    public static int SO_TIMEOUT = 5000;// 读取超时

    public static int SO_TIMEOUT_LONG = 10000;// 读取超时

    /**
     * get请求
     *
     * @param strUrl 请求地址
     * @param params 请求参数
     */
    public static void sendGet(String strUrl, Map<String, String> params,
                               boolean bGDT, IAdHttpListener listener) {
        // Uses the short timeouts (bLongTimeout false).
        sendGet(strUrl, params, false, bGDT, listener);
    }

    /**
     * get请求
     *
     * @param strUrl 请求地址
     * @param params 请求参数
     */
    public static void sendGet(String strUrl, Map<String, String> params,
                               boolean bLongTimeout, boolean bGDT, IAdHttpListener listener) {
        // Other exceptions, such as a RuntimeException from a failed open, are printed and
        // reported through onError.
        try {
            // The result is either the response body or, in GDT mode, the redirect target.
            // onSuccess receives the URL with the query appended, not the bare strUrl.
            String result = sendGet(strUrl, params, bLongTimeout, bGDT);
            if (listener != null) {
                listener.onSuccess(getRealUrl(strUrl, params), result);
            }
        } catch (AdBaseException e) {
            if (listener != null) {
                // AdBaseException carries the URL it was raised for, so that URL is reported
                // instead of being rebuilt.
                listener.onError(e.getReqUrl(), e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(getRealUrl(strUrl, params), e.getMessage());
            }
        }
    }

    private static String getRealUrl(String strUrl, Map<String, String> params) {
        if (TextUtils.isEmpty(strUrl)) {
            return "";
        }
        StringBuilder strBuf = new StringBuilder();
        strBuf.append(strUrl);
        if (params != null && params.size() > 0) {
            if (strUrl.lastIndexOf("?") != -1) {// 有?
                strBuf.append("&");
                strBuf.append(AdStringUtil.encodeUrl(params));
            } else {
                strBuf.append("?");
                strBuf.append(AdStringUtil.encodeUrl(params));
            }
        }
        return strBuf.toString();
    }

    /**
     * get请求(反回result)
     *
     * @param strUrl 请求地址
     * @param params 请求参数
     */
    private static String sendGet(String strUrl, Map<String, String> params, boolean bLongTimeout,
                                  boolean bGDT) throws AdBaseException {

        HttpURLConnection connection = null;
        String result = null;
        // The counter starts at 1 and the loop runs while it is below 3, so there are at most two
        // attempts. A first failure bumps it to 2 and retries; a second bumps it to 3 and throws.
        // The loop therefore ends only through break or throw.
        int nConnectRetry = 1;
        String strReqUrl = strUrl;
        while (nConnectRetry < 3) {
            try {
                strReqUrl = getRealUrl(strUrl, params);
                AdLogUtil.i(TAG, "request url : " + strReqUrl);
                connection = createConnect(strReqUrl);
                connection.setDoInput(true);
                // 设置连接超时时间
                if (bLongTimeout) {
                    connection.setConnectTimeout(REQUEST_TIMEOUT_LONG);
                    // 设置读取超时时间
                    connection.setReadTimeout(SO_TIMEOUT_LONG);
                } else {
                    connection.setConnectTimeout(REQUEST_TIMEOUT);
                    // 设置读取超时时间
                    connection.setReadTimeout(SO_TIMEOUT);
                }

                connection.setRequestProperty("accept", "*/*");
                connection.setRequestProperty("User-Agent", PlatformUtil.getUserAgent());
                // Redirects are not followed, so a 302 reaches the GDT branch with its Location
                // header intact. In non-GDT mode any redirect counts as a failed attempt.
                connection.setInstanceFollowRedirects(false);
                connection.connect();
                int responseCode = connection.getResponseCode();
                // In GDT mode only a 302 counts as success. Even a 200 is retried and, on the
                // second attempt, reported as an error.
                if (bGDT) {
                    if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP /* 302 */) {
                        // getHeaderField returns null when the header is absent, so result can be
                        // null here.
                        result = connection.getHeaderField("Location");
                        AdLogUtil.i(TAG, "gdt 302 redirectUrl : " + result);
                        break;
                    } else {
                        nConnectRetry++;
                        if (nConnectRetry >= 3) {
                            throw new AdBaseException(strReqUrl, "gdt openurl exception statuscode: " + responseCode);
                        }
                    }
                } else if (responseCode != HttpURLConnection.HTTP_OK) {
                    nConnectRetry++;
                    if (nConnectRetry >= 3) {
                        throw new AdBaseException(strReqUrl, "http error code :" + responseCode);
                    }
                } else {
                    result = readConnectResponse(connection.getInputStream());
                    // The size-limit exception is not an IOException, so it leaves the loop at
                    // once with no second attempt; the finally block still disconnects.
                    if (TextUtils.equals(RESPONSE_CONTENT_TOO_LONG, result)) {
                        throw new AdBaseException(strReqUrl, RESPONSE_CONTENT_TOO_LONG);
                    }
                    break;
                }
            } catch (IOException e) {
                AdLogUtil.e(TAG, "HttpException:" + AdLogUtil.getStackTraceString(e));
                nConnectRetry++;
                if (nConnectRetry >= 3) {
                    throw new AdBaseException(strReqUrl, AdLogUtil.getStackTraceString(e));
                }
            } finally {
                try {
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (RuntimeException e) {
                    AdLogUtil.e(TAG, "sendGet" + AdLogUtil.getStackTraceString(e));
                }
            }
        }
        // Reached only after a break, so result holds either the body or the GDT Location value.
        return result;
    }

    /**
     * 访问带参数的url
     *
     * @param strUrl
     * @param params
     */
    public static void openUrlGet(String strUrl, Map<String, String> params) {
        openUrlGet(strUrl, params, false);
    }

    /**
     * 访问带参数的url
     *
     * @param strUrl
     * @param params
     */
    public static void openUrlGet(String strUrl, Map<String, String> params, boolean bLongTimeout) {
        // Same two-attempt loop as sendGet, but failures are only logged. After the second failure
        // nothing is returned, called back or thrown, and the response body is never read.
        HttpURLConnection connection = null;
        int nConnectRetry = 1;
        while (nConnectRetry < 3) {
            try {
                StringBuilder strReqUrl = new StringBuilder();
                strReqUrl.append(strUrl);
                if (params != null && params.size() > 0) {
                    // Like getRealUrl, this adds "&" if strUrl already contains "?", otherwise
                    // "?".
                    strReqUrl.append(strUrl.lastIndexOf("?") != -1 ? "&" : "?");
                    strReqUrl.append(AdStringUtil.encodeUrl(params));
                }
                AdLogUtil.i(TAG, "openUrlGet request url : " + strReqUrl.toString());
                connection = createConnect(strReqUrl.toString());
                connection.setDoInput(true);
                // 设置连接超时时间
                if (bLongTimeout) {
                    connection.setConnectTimeout(REQUEST_TIMEOUT_LONG);
                    // 设置读取超时时间
                    connection.setReadTimeout(SO_TIMEOUT_LONG);
                } else {
                    connection.setConnectTimeout(REQUEST_TIMEOUT);
                    // 设置读取超时时间
                    connection.setReadTimeout(SO_TIMEOUT);
                }

                // Unlike sendGet, this sets no User-Agent and leaves redirect following at the
                // connection default.
                connection.setRequestProperty("accept", "*/*");
                // 建立实际的连接
                connection.connect();
                int responseCode = connection.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    // Thrown only to land in the catch below, where a non-200 status counts as one
                    // failed attempt like any other exception.
                    throw new AdBaseException("http error code :" + responseCode);
                }
                break;
            } catch (Exception e) {
                AdLogUtil.e(TAG, "openUrlGet-Exception:" + AdLogUtil.getStackTraceString(e));
                nConnectRetry++;
            } finally {
                try {
                    if (connection != null) {
                        connection.disconnect();
                    }
                } catch (RuntimeException e) {
                    AdLogUtil.e(TAG, "openUrlGet" + AdLogUtil.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * post请求
     *
     * @param strUrl
     * @param params
     */
    public static void sendPost(String strUrl, Map<String, String> params) {
        // Makes a single attempt with no retry and no callback; every failure, including a non-200
        // status, only reaches the log.
        HttpURLConnection connection = null;
        try {
            connection = createConnect(strUrl);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(REQUEST_TIMEOUT);
            connection.setReadTimeout(SO_TIMEOUT);
            connection.setUseCaches(false);
            // Unlike the GET paths, redirects are followed here.
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            connection.setRequestProperty("Charset", "UTF-8");
            // Time sync starts just before connecting and ends after the response code is known,
            // receiving the server's Date header. getDate returns 0 when that header is missing.
            SyncTimeUtil.getInstance().startSyncTime();
            connection.connect();

            // The form body is written with the platform default charset via getBytes(). It is
            // flushed and closed before getResponseCode, which waits for the reply.
            DataOutputStream maps = new DataOutputStream(connection.getOutputStream());
            StringBuilder content = AdStringUtil.getRequestData(params, "UTF-8");
            maps.write(content.toString().getBytes());
            maps.flush();
            maps.close();

            int responseCode = connection.getResponseCode();
            long lDate = connection.getDate();
            SyncTimeUtil.getInstance().endSyncTime(lDate);
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new AdBaseException("http error code :" + responseCode);
            }
        } catch (Exception e) {
            AdLogUtil.e(TAG, "sendPost-Exception:" + AdLogUtil.getStackTraceString(e));
        } finally {
            try {
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (RuntimeException e) {
                AdLogUtil.e(TAG, "sendPost" + AdLogUtil.getStackTraceString(e));
            }
        }
    }

    private static HttpURLConnection createConnect(String strUrl) throws AdBaseException {
        if (TextUtils.isEmpty(strUrl) || !strUrl.startsWith("http://") && !strUrl.startsWith("https://")) {
            throw new AdBaseException("非法url请求");
        }

        HttpURLConnection connection = null;

        try {
            URL url = new URL(strUrl);
            String protocol = url.getProtocol();

            // The prefix check above means the protocol here is http or https, so one of the two
            // branches is taken.
            if (protocol.equals("http")) {
                connection = (HttpURLConnection) url.openConnection();
            } else if (protocol.equals("https")) {
                connection = (HttpsURLConnection) url.openConnection();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connection;
    }

    /**
     * Decodes the body as UTF-8 line by line. readLine drops line terminators, so lines are joined
     * with nothing between them. The running size adds each line's bytes in the platform default
     * charset, without terminators, and is checked against
     * HyAdManagerInner.getMaxResponseContentLength(). Once it goes strictly above the cap, the
     * sentinel replaces the partial text. Example: with a cap of 100, lines of 60 and 50 bytes
     * give 110 > 100, so CONTENT_TOO_LONG is returned.
     */
    private static String readConnectResponse(InputStream inputStream) {
        StringBuilder strBuf = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;
            int nCurLen = 0;
            int nMaxLen = HyAdManagerInner.getMaxResponseContentLength();
            while ((line = reader.readLine()) != null) {
                strBuf.append(line);
                nCurLen += line.getBytes().length;
                if (nCurLen > nMaxLen) {
                    AdLogUtil.e(TAG, "readConnectResponse, content too long");
                    return RESPONSE_CONTENT_TOO_LONG;
                }
            }
        } catch (IOException e) {
            AdLogUtil.e(TAG, "convertStreamToString" + AdLogUtil.getStackTraceString(e));
            strBuf.delete(0, strBuf.length());
            // Thrown without a throws clause, so AdBaseException is unchecked; sendGet's
            // IOException catch does not take it.
            throw new AdBaseException(e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                AdLogUtil.e(TAG, "convertStreamToString" + AdLogUtil.getStackTraceString(e));
            }
        }
        return strBuf.toString();
    }

}
