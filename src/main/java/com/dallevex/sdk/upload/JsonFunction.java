/*
 * Base for requests whose parameters are URL-encoded as key=value pairs and whose response is
 * parsed from JSON into a typed result. getUrl joins getServerUrl and getFuncPath. When getMethod
 * returns 0 it also appends the encoded parameters as a query; otherwise encodeBody sends the same
 * encoded string as the body. onReadResponse decodes the response bytes with the charset named in
 * the response headers. It then parses them into the class from getResponseType, which by default
 * is read from the subclass's generic type argument.
 */
package com.dallevex.sdk.upload;

import android.text.TextUtils;

import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.internal.$Gson$Types;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.JsonParseException;
import com.duowan.ark.data.transporter.param.NetworkResult;
import com.duowan.ark.http.v2.HttpFunction;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.json.JsonUtils;
import com.dallevex.sdk.live.utils.YCLog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import app.core.AppHolder;

public abstract class JsonFunction<T> extends HttpFunction<T> {

    public static final String TAG = JsonFunction.class.getSimpleName();

    /**
     * Charset 编码
     */
    public static final String PROTOCOL_CHARSET = "utf-8";

    /**
     * Chosen by getBodyContentType whenever getMethod returns anything other than 1.
     */
    public static final String PROTOCOL_CONTENT_TYPE_GET = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    /**
     * Chosen when getMethod returns 1, and it matches the key=value& text that encodeBody
     * produces.
     */
    public static final String PROTOCOL_CONTENT_TYPE_POST = String.format("application/x-www-form-urlencoded ; charset=%s", PROTOCOL_CHARSET);

    public Map<String, String> mRequestParamsMap;

    @Override
    public final Map<String, String> getParams() {
        return mRequestParamsMap;
    }

    public JsonFunction(Map<String, String> params) {
        this.mRequestParamsMap = params;
    }

    @Override
    public byte[] encodeBody() {
        try {
            return getParamsString().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getBodyContentType() {
        return getMethod() == 1 ? PROTOCOL_CONTENT_TYPE_POST : PROTOCOL_CONTENT_TYPE_GET;
    }

    /**
     * Walks up from subclass. A superclass that is a plain Class is skipped, and the first
     * parameterized superclass whose raw type is receivingClazz supplies its first type argument.
     * If B extends A and A extends JsonFunction<Foo>, B's superclass A is plain, so the walk moves
     * to A and returns Foo. Reaching the top of the hierarchy without a match throws.
     */
    public static <T extends Type> T getSuperclassTypeParameter(Class<?> subclass, Type receivingClazz) {
        Class<?> clazz = subclass;
        while (clazz != null) {
            Type genericSuperclass = clazz.getGenericSuperclass();
            if (genericSuperclass instanceof Class) {
                clazz = clazz.getSuperclass();
            } else {
                ParameterizedType pt = (ParameterizedType) genericSuperclass;
                if (pt.getRawType().equals(receivingClazz)) {
                    // Gson's canonicalize returns an equivalent type in Gson's own canonical form.
                    return (T) $Gson$Types.canonicalize(pt.getActualTypeArguments()[0]);
                } else {
                    clazz = clazz.getSuperclass();
                }
            }
        }
        throw new RuntimeException("Missing type parameter.");
    }

    @Override
    public T onReadResponse(NetworkResult networkResult) throws DataException {
        String rspJson = readJsonFromResponse(networkResult);
        return parseJson(rspJson, getResponseType());
    }

    @Override
    public Class<T> getResponseType() {
        // RecorderJsonFunction overrides this to search for its own class, because its superclass
        // argument to JsonFunction is its type variable T rather than a concrete class.
        return getSuperclassTypeParameter(getClass(), JsonFunction.class);
    }

    /**
     * Any failure, runtime errors included, is rethrown as JsonParseException, which keeps the raw
     * text.
     */
    public <E> E parseJson(String jsonStr, Class<? extends E> type) throws DataException {
        try {
            return JsonUtils.parseJsonWithThrowable(jsonStr, type);
        } catch (Throwable e) {
            throw new JsonParseException(jsonStr, e);
        }
    }

    public String readJsonFromResponse(NetworkResult networkResult) throws DataException {
        try {
            // The charset comes from the charset parameter of the Content-Type header and falls
            // back to utf-8; an unknown charset name becomes a DataException.
            return new String(networkResult.mRsp.body,
                    HttpHeaderParser.parseCharset(networkResult.mRsp.headers,
                            PROTOCOL_CHARSET));
        } catch (UnsupportedEncodingException e) {
            throw new DataException(e);
        }
    }

    /**
     * 获取实现url
     */
    @Override
    public final String getUrl() {
        // Server "/api", path "list", method 0 and params {x=1} give "/api/list?x=1&". If the
        // server string already has a '?', '&' is used instead.
        StringBuilder builder = new StringBuilder(getServerUrl());
        String funPath = getFuncPath();
        if (!TextUtils.isEmpty(funPath)) {
            builder.append("/").append(funPath);
        }
        if (getMethod() == 0) {
            if (builder.indexOf("?") < 0) {
                builder.append('?');
            } else {
                builder.append('&');
            }
            builder.append(getParamsString());
        }
        return builder.toString();
    }

    public abstract String getFuncPath();

    public abstract String getServerUrl();

    private String getParamsString() {
        return encodeParameters(getParams(), PROTOCOL_CHARSET);
    }

    /**
     * Pairs follow the map's iteration order, which a HashMap leaves unspecified. A null key is
     * logged and skipped, and a null value is sent as empty. Every pair, the last one included,
     * ends with '&', so {a="x y", b=null} gives "a=x+y&b=&" in some order. An encoding error
     * discards everything and returns "".
     */
    public String encodeParameters(Map<String, String> params, String paramsEncoding) {
        if (FP.empty(params)) {
            return "";
        }
        StringBuilder encodedParams = new StringBuilder();
        try {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key == null) {
                    AppHolder.logger.info(TAG, "key is empty, entrySet = " + entrySet);
                    continue;
                }
                if (value == null) {
                    YCLog.info(TAG, "value is empty, key = " + key);
                    value = "";
                }
                encodedParams.append(encode(key, paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(encode(value, paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
            return "";
        }
    }

    public String encode(String value, String charSet)
            throws UnsupportedEncodingException {
        // Form encoding, so spaces become '+' and reserved characters become %XX sequences.
        return URLEncoder.encode(value, charSet);
    }

}
