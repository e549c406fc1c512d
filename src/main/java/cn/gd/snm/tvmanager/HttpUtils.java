/*
 * Sends a JSON body as a blocking HTTP POST and hands the outcome to a ResultCallBack. Exactly one
 * callback method is called per request. onSuccess receives the whole response text only for
 * status 200. onError receives a description and a code: the HTTP status for other responses, or a
 * constant from Const.SnmErrorCode for exceptions. The caller must already be off the main thread;
 * SNMOTT_TVManager starts its own thread for this.
 */
package cn.gd.snm.tvmanager;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * POST请求工具类
 *
 */
public class HttpUtils {

    private static final String TAG = "HttpUtils";


    /**
     * POST同步请求接口（内部不开启线程，需在子线程中调用）
     * @param url               服务器地址（必须带上HTTP或者HTTPS）
     * @param json              请求内容
     * @param resultCallBack    请求成功或者失败回调
     */
    public static void submitPOSTForServer(String url, JSONObject json, ResultCallBack resultCallBack) {
        HttpURLConnection connection = null;
        // A null callback means no request is made at all; the call is only logged as 10004.
        if (resultCallBack != null) {
            try {
                URL serverURL = new URL(url);
                Log.i(TAG, "restServiceURL =" + serverURL.toString());
                connection = (HttpURLConnection) serverURL.openConnection();
                connection.setConnectTimeout(10 * 1000); //连接超时时间
                connection.setReadTimeout(10 * 1000);    //数据读取时间
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // 将要传输的内容写出到该链接中
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                // The body is the JSON object's text; a null json sends the four characters
                // "null", because String.valueOf converts a null object to that text.
                out.writeBytes(String.valueOf(json));// 文本
                out.flush();
                out.close();

                connection.connect();
                int code = connection.getResponseCode();
                // Only exactly 200 counts as success; any other status, including other 2xx codes,
                // is reported through onError with the numeric status as a string, for example
                // "404".
                if (code == HttpURLConnection.HTTP_OK) {
                    // 获取响应的数据，并且转换成字符串
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader reader = null;
                    reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    StringBuilder builder = new StringBuilder();
                    String inputLine = "";

                    // Every line read gets "\r\n" appended, so a one-line body "abc" arrives as
                    // "abc\r\n". The result is empty only when the body has no lines.
                    while ((inputLine = reader.readLine()) != null) {
                        builder.append(inputLine);
                        builder.append("\r\n");
                    }
                    String resultData = builder.toString();

                    // 数据返回回调，在http返回中，200是最正常的请求，所以在此做onSuccess回调
                    resultCallBack.onSuccess(resultData);


                } else {
                    // 非200时回调错误描述和http返回码
                    resultCallBack.onError("服务器响应成功，返回值错误", String.valueOf(code));
                }
            } catch (IOException e) {
                Log.e(TAG,"IOException e=" + e.toString());
                resultCallBack.onError("服务器响应失败",Const.SnmErrorCode.GET_HTTP_REQUEST_ERR);
                e.printStackTrace();
            } catch (Exception e) {
                Log.e(TAG,"Exception e=" + e.toString());
                resultCallBack.onError("其他失败", Const.SnmErrorCode.GET_HTTP_ERR);
                e.printStackTrace();
            } finally {
                // Runs on both the success and the failure path, so the connection is always
                // released after the callback returns.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        } else {
            Log.e(TAG, Const.SNMSDKERRORCODE + Const.SnmErrorCode.GET_HTTP_METHOD_PARE_NULL_ERR);
        }
    }



    /**
     * 请求完成后的回调接口，成功和失败后都会回调，
     * 返回码为200时回调onSuccess，其他情况回调onError
     */
    public interface ResultCallBack {
        //成功后回调
        void onSuccess(String result);

        /**
         * 失败后回调,除了网络已经连接好，服务器有响应，返回值为200的情况外，其他情况全部由该返回回调处理
         * @param mess 错误描述
         * @param method 错误代码
         */
        void onError(String mess, String method);
    }


}
