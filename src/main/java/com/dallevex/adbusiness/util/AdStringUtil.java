/*
 * Provides URL-encoding helpers and builds the reporting endpoint URLs. encodeUrl and
 * getRequestData turn a parameter map into an encoded key=value string, skipping empty values.
 * encode, decode and replaceParams work on single strings. getDomainUrl picks the reporting host
 * from HyAdManagerInner settings, and each get...Url method appends a fixed path to it.
 */
package com.dallevex.adbusiness.util;

import android.text.TextUtils;

import com.dallevex.adbusiness.toolbox.HyAdManagerInner;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

public class AdStringUtil {


    /**
     * Keys follow the map's iteration order, and entries with null or empty values are skipped
     * without a stray separator; e.g. {a=1, b="", c="x y"} becomes a=1&c=x+y.
     */
    public static String encodeUrl(Map<String, String> param) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String key : param.keySet()) {
            String value = param.get(key);
            if (!TextUtils.isEmpty(value)) {
                if (first)
                    first = false;
                else
                    sb.append("&");
                try {
                    sb.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Unlike encodeUrl, the caller chooses the charset, and a trailing & is appended after each
     * pair and then removed. If every value is empty, the delete targets index -1, the exception
     * is caught and an empty builder is returned.
     */
    public static StringBuilder getRequestData(Map<String, String> map, String encode) {
        StringBuilder data = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if(TextUtils.isEmpty(entry.getValue())){
                    continue;
                }
                data.append(URLEncoder.encode(entry.getKey(), encode));
                data.append("=");
                data.append(URLEncoder.encode(entry.getValue(), encode));
                data.append("&");
            }

            data.deleteCharAt(data.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * On an unsupported charset the input comes back unchanged rather than null.
     */
    public static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return s;
        }
    }

    public static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return s;
        }
    }

    /**
     * Stricter than TextUtils.isEmpty: whitespace-only strings also count as empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Rewrites every key=value pair up to the next &; e.g. url a?x=1&y=2 with key x and value 5
     * gives a?x=5&y=2. An empty value leaves url untouched. key is inserted into a regular
     * expression and value into its replacement text.
     */
    public static String replaceParams(String url, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            return url.replaceAll("(" + key + "=[^&]*)", key + "=" + value);
        }
        return url;
    }

    /**
     * All endpoint getters in this class share getDomainUrl, so changing the host logic moves
     * every report at once.
     */
    public static String getAdInfoUrl(){
        return getDomainUrl() + "/api/log/app";
    }

    /**
     * Starts from the configured report URL. For one specific app name it is always replaced by a
     * fixed host chosen by developer mode. Other apps keep the configured URL except in developer
     * mode, where a fixed test host is used.
     */
    private static String getDomainUrl(){
        String reportUrl = HyAdManagerInner.getReportUrl();
        if(HyAdManagerInner.getAppName().equals("MaiMai")){
            reportUrl = HyAdManagerInner.isIsDeveloper()? "https://test.adv-stat.example" : "https://adv-stat.example";
        }else {
            if(HyAdManagerInner.isIsDeveloper()){
                reportUrl = "http://test.e-stat.example";
            }
        }
        return reportUrl;
    }

    public static String getAdRcvUrl(){
        return getDomainUrl() + "/api/log/rcv";
    }

    public static String getAdMonitorUrl() {
        return getDomainUrl() + "/w/r";
    }

    public static String getAdAnchorOverTimeUrl() {
        return getDomainUrl() + "/w/s";
    }

    /**
     * 展现、曝光的上报
     * @return
     */
    public static String getAdAnchorShowUrl(){
        return getDomainUrl() + "/presenter/tracking/show";
    }

    /**
     * 点击上报
     * @return
     */
    public static String getAdAnchorClickUrl(){
        return getDomainUrl() + "/presenter/tracking/click";
    }

    /**
     * 广告关闭上报
     * @return
     */
    public static String getAdAnchorCloseUrl(){
        return getDomainUrl() + "/presenter/tracking/close";
    }

    /**
     * 转化上报
     * @return
     */
    public static String getAdAnchorConverUrl(){
        return getDomainUrl() + "/presenter/tracking/conversion";
    }

    /**
     * 下载上报
     * @return
     */
    public static String getAdAnchorDownloadUrl(){
        return getDomainUrl() + "/presenter/tracking/transform";
    }
}
