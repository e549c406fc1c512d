/*
 * An HTTP-over-UDP request holding a method and a URI, plus the headers and body inherited from
 * HTTPPacket. encode() writes a request line with version HTTP/1.1, the header lines, a blank line
 * and the body if it is non-empty.
 */
package com.dallevex.cast.httpu;

import android.text.TextUtils;

import com.dallevex.cast.http.request.Method;

import java.util.Set;

public class HTTPRequestPacket extends HTTPPacket {
    private Method mMethod;
    private String mUri;

    /**
     * With no URI given, the target is "*".
     */
    public HTTPRequestPacket(Method method) {
        mMethod = method;
        mUri = "*";
    }

    public HTTPRequestPacket(Method method, String uri) {
        mMethod = method;
        mUri = uri;
    }

    public Method getMethod() {
        return mMethod;
    }

    public String getUri() {
        return mUri;
    }

    @Override
    public byte[] encode() {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(mMethod.value)
                .append(" ")
                .append(mUri)
                .append(" ")
                .append("HTTP/1.1").append(LINE_END);

        Set<String> keys = mHeaders.keySet();
        // Lines come out in HashMap iteration order, not insertion order. Names are upper-cased
        // with the default locale.
        for (String key : keys) {
            stringBuilder.append(key.toUpperCase())
                    .append(":").append(" ").append(mHeaders.get(key))
                    .append(LINE_END);
        }
        stringBuilder.append(LINE_END);
        // With no headers, one more CRLF is written, so two empty lines follow the request line.
        if (keys.isEmpty()) {
            stringBuilder.append(LINE_END);
        }
        if(!TextUtils.isEmpty(mBody)){
            stringBuilder.append(mBody);
        }
        String string = stringBuilder.toString();
        // getBytes() uses the platform default charset.
        return string.getBytes();
    }
}
