package app.core;

import android.text.TextUtils;

import java.util.Set;

/**
 * Builds an HTTP/1.1 response: a status line, headers, a blank line, then the body.
 */
public class HttpResponseData extends HttpMessage {
    public int statusCode;

    public String reasonPhrase;

    /**
     * @param statusCode    状态码
     * @param reasonPhrase  响应码语义
     */
    public HttpResponseData(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    @Override
    public byte[] getBodyBytes() {
        StringBuilder sb = new StringBuilder();
        sb.append("HTTP/1.1");//协议版本
        sb.append(" ");
        sb.append(statusCode);//状态代码
        sb.append(" ");
        sb.append(reasonPhrase);//对状态代码的文本描述
        sb.append("\r\n");

        Set<String> set = headers.keySet();
        for (String key : set) {
            //write lines : start with header key
            sb.append(key.toUpperCase());
            sb.append(":");
            sb.append(" ");
            //after write the header key, need to write header value
            sb.append(headers.get(key));
            sb.append("\r\n");
            //write lines end with header value
        }
        //after deal with headers,need deal with response body
        sb.append("\r\n");
        // With no headers an extra blank line is written, giving two CRLFs after the status line
        // plus the ending one.
        if (set.isEmpty()) {//no headers, add another blank line
            sb.append("\r\n");
        }

        if (!TextUtils.isEmpty(body)) {
            sb.append(body);
        }
        // Uses the platform default charset for the bytes.
        return sb.toString().getBytes();
    }
}
