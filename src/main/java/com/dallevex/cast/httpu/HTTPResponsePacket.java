/*
 * An HTTP-over-UDP response holding a status code and reason text. encode() writes a status line,
 * the inherited headers with upper-cased names, a blank line and the body if it is non-empty.
 */
package com.dallevex.cast.httpu;

import android.text.TextUtils;

import java.util.Set;

public class HTTPResponsePacket extends HTTPPacket {
    private int mResponseCode;
    private String mResponseDesc;

    public HTTPResponsePacket(int responseCode, String responseDesc) {
        mResponseCode = responseCode;
        mResponseDesc = responseDesc;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public String getResponseDesc() {
        return mResponseDesc;
    }

    @Override
    public byte[] encode() {
        StringBuilder stringBuilder = new StringBuilder();
        // For example, code 200 with description OK produces "HTTP/1.1 200 OK\r\n".
        stringBuilder.append("HTTP/1.1").append(" ").append(mResponseCode).append(" ").append(mResponseDesc).append(LINE_END);
        Set<String> keys = mHeaders.keySet();
        for (String key : keys) {
            stringBuilder.append(key.toUpperCase()).append(":").append(" ").append(mHeaders.get(key)).append(LINE_END);
        }
        stringBuilder.append(LINE_END);
        // As in the request encoder, an empty header map adds a second CRLF after the blank line.
        if(keys.isEmpty()){
            stringBuilder.append(LINE_END);
        }
        if(!TextUtils.isEmpty(mBody)){
            stringBuilder.append(mBody);
        }
        String string = stringBuilder.toString();
        // The text is converted with the platform default charset.
        return string.getBytes();
    }
}
