/*
 * Reads and writes URI query parameters and does small string jobs around them. The typed readers
 * all go through readString, which treats a missing, empty or literal "null" value as absent and
 * returns the default; the numeric and boolean readers then parse that string. The map helpers
 * turn a query into a map with lowercase keys, pull single values out, or write a map back onto a
 * Uri.Builder and empty the map. The rest URL-encode and decode in UTF-8, unescape "&amp;", and
 * append a query string to a URL.
 */
package com.dallevex.nftv.util;

import android.net.Uri;
import android.text.TextUtils;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.raldavex.collections.MapEx;
import com.raldavex.number.NumberEx;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Uri Helper
 */
public class UriHelper {

    private static final String TAG = "UriHelper";
    private static final String SYM_EQUAL = "=";
    private static final String SYM_QUESTION = "?";

    public static String readString(Uri uri, String key) {
        return readString(uri, key, "");
    }

    public static String readString(Uri uri, String key, String def) {
        // Android throws UnsupportedOperationException for query access on opaque URIs such as
        // "mailto:x", so those go straight to the default.
        if (uri != null && !uri.isOpaque()) {
            String s = uri.getQueryParameter(key);
            if (!TextUtils.isEmpty(s) && !"null".equals(s)) {
                return s;
            }
        }
        return def;
    }


    public static int readInt(Uri uri, String key) {
        return readInt(uri, key, 0);
    }

    public static int readInt(Uri uri, String key, int def) {
        // Reads with an empty-string default, so a missing key reaches NumberEx.parseInt as ""
        // together with def.
        String s = readString(uri, key);
        return NumberEx.parseInt(s, def);
    }

    public static long readLong(Uri uri, String key) {
        return readLong(uri, key, 0);
    }

    public static long readLong(Uri uri, String key, long def) {
        String s = readString(uri, key);
        if (TextUtils.isEmpty(s)) {
            // A missing or empty value is logged, and def is returned without parsing.
            KLog.error(TAG, "key:%s, return default value:%d", key, def);
            return def;
        }
        return NumberEx.parseLong(s, def);
    }

    public static boolean readBoolean(Uri uri, String key) {
        return readBoolean(uri, key, false);
    }
    public static boolean readBoolean(Uri uri, String key, boolean def) {
        String s = readString(uri, key);
        // Only the exact lowercase strings "true" and "false" count; "TRUE" or "1" return def.
        if ("true".equals(s)) {
            return true;
        }
        if ("false".equals(s)) {
            return false;
        }
        return def;
    }

    public static String decodeHtmlString(String inputStr) {
        // Null, empty or whitespace-only input gives null. Only "&amp;" is unescaped, so "a&amp;b"
        // becomes "a&b" while "&lt;" stays as is.
        if (isTrimEmpty(inputStr)) {
            return null;
        } else {
            String output = new String(inputStr);
            output = replace(output, "&amp;", "&");
            return output;
        }
    }

    public static boolean isTrimEmpty(String src) {
        if ((src == null) || (src.length() == 0)) {
            return true;
        } else {
            // trim strips leading and trailing characters up to the space character, so "  \t"
            // counts as empty.
            if (isBlank(src.trim())) {
                return true;
            }
        }
        return false;
    }

    public static String replace(String source, String replaceStr, String newStr) {
        StringBuilder rs = new StringBuilder();
        int begin = 0;
        int end = 0;
        // An empty pattern returns source unchanged; indexOf("") would always match at 0 and the
        // loop would never end.
        if (replaceStr == null || replaceStr.equals("")) {
            return source;
        }
        int len = replaceStr.length();
        // Each pass cuts the consumed prefix from source, so begin stays 0 and the search restarts
        // on the remainder; replaced text is never rescanned.
        while (true) {
            if (((end = source.indexOf(replaceStr)) == -1)) {
                break;
            }
            String k = source.substring(begin, end);
            rs.append(k).append(newStr);
            source = source.substring(end + len);
        }

        // Example: replace("x&amp;y&amp;", "&amp;", "&") appends "x&" and then "y&", leaving
        // source empty, so the result is "x&y&".
        return (rs + source);
    }

    public static boolean isBlank(String src) {
        return ((src == null) || (src.length() == 0));
    }

    public static String getValueFromMapSafely(Map<String, String> map, String key, String defaultVal) {
        return MapEx.get(map, key, defaultVal);
    }

    public static String getValueFromMapSafely(Map<String, String> map, String key) {
       // Passes "0" as the default value.
       return getValueFromMapSafely(map, key, "0");
    }

    public static Map<String, String> getKeyValueMapFromUri(Uri requestUri) {
        Map<String, String> map = new HashMap<>();
        // A null or opaque URI yields an empty, mutable HashMap, never null.
        if (requestUri == null || requestUri.isOpaque()) {
            KLog.error(TAG, "getKeyValueMapFromUri url == null || url.isOpaque()" +
                    "url == null || url.isOpaque() [%s]",
                    requestUri == null ? "null" : requestUri.toString());
            return map;
        }
        Set<String> paramsSet = requestUri.getQueryParameterNames();
        if (FP.empty(paramsSet)) {
            return map;
        }
        for (String key : paramsSet) {
            String value = requestUri.getQueryParameter(key);
            // Because keys are lowercased, "ID" and "id" collide and the later one in iteration
            // wins. getQueryParameter returns only the first value of a repeated key.
            key = key.toLowerCase();
            MapEx.put(map, key, value);
        }

        return map;
    }


    public static Map<String, String> getKeyValueMapFromUri(String url) {
        if (FP.empty(url)) {
            KLog.error(TAG, "getKeyValueMapFromUri FP.empty(url)");
            return new HashMap<>();
        }
        return getKeyValueMapFromUri(Uri.parse(url));
    }

    public static String getValueFromUriByGiveUrl(String url, String key) {
        if (FP.empty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            try {
                // Returns null when the key is absent, unlike the "" given for an empty url. The
                // catch covers opaque URIs.
                return uri.getQueryParameter(key);
            } catch (Exception e) {
                KLog.error(TAG, "getValueFromUriByGiveUrl ", e);
                return "";
            }
        } else {
            return "";
        }
    }

    public static String getValueFromMapAndRemove(Map<String, String> map, String key) {
        String value = MapEx.get(map, key, "");
        MapEx.remove(map, key);
        // The key is removed whether or not it was found; absent and empty values both come back
        // as "".
        return !FP.empty(value) ? value : "";
    }

    public static Uri.Builder convertMapToUri(Map<String, String> kvs, Uri.Builder builder) {
        Set<Map.Entry<String, String>> sets = MapEx.entrySet(kvs);
        if (sets == null) {
            return builder;
        }
        for (Map.Entry<String, String> entry : sets) {
            // appendQueryParameter encodes each key and value, and the order follows the map's
            // iteration order.
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }

        // Empties the caller's map after copying it. If the entry set was null, the early return
        // leaves the map untouched.
        MapEx.clear(kvs);

        return builder;
    }

    public static String decode(String source) {
        if(TextUtils.isEmpty(source)) {
            return "";
        }

        String result = "";
        try {
            // "+" decodes to a space. Malformed escapes such as "%zz" throw
            // IllegalArgumentException, which is caught, so result stays "".
            result = URLDecoder.decode(source, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            KLog.error("SpringBoardInfo", e);
            ArkUtils.crashIfDebug(e,"decode source failed");
        } catch (IllegalArgumentException e) {
            KLog.error("SpringBoardInfo", e);
        }

        return result;
    }

    public static String encode(String source) {
        if(TextUtils.isEmpty(source)) {
            return "";
        }

        String result = "";
        try {
            // Form encoding turns a space into "+", so "a b&c" becomes "a+b%26c".
            result = URLEncoder.encode(source, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            KLog.error("SpringBoardInfo", e);
            ArkUtils.crashIfDebug(e,"encode source failed");
        }

        return result;
    }

    /**
     *在url后追加参数
     * @param params  key1=value1&key2=value2
     */
    public static String append(String url, String params) {
        if (TextUtils.isEmpty(params)) {
            KLog.error(TAG, "params can not be null");
            return url;
        }

        if (!params.contains(SYM_EQUAL)) {
            KLog.error(TAG, "params must contains =");
            return url;
        }

        if (TextUtils.isEmpty(url)) {
            KLog.error(TAG, "url is null,just return ?params=value");
            // An empty url returns only the query, e.g. "?a=1".
            return String.format("%s%s", SYM_QUESTION, params);
        }

        // append("/p", "a=1") gives "/p?a=1" and append("/p?x=2", "a=1") gives "/p?x=2&a=1". Any
        // "?" anywhere in the url selects the "&" form.
        return url.contains(SYM_QUESTION) ? String.format("%s&%s", url, params) : String.format("%s?%s", url, params);
    }

}
