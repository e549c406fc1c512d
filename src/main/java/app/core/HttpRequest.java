/*
 * Renders a request as HTTP/1.1 text bytes: the method's value, the path and the version on the
 * first line, each header as an upper-cased name, a colon and its value, then a blank line and any
 * non-empty body.
 */
package app.core;

import android.text.TextUtils;

import com.dallevex.cast.http.request.Method;

import java.util.Set;

public class HttpRequest extends HttpMessage {
    public HttpRequest(Method method) {
        this.method = method;
        path = "*";
    }

    public HttpRequest(Method method, String path) {
        this.method = method;
        this.path = path;
    }

    public Method method;

    public String path;

    @Override
    public byte[] getBodyBytes() {
        StringBuilder message = new StringBuilder();
        message.append(method.value).append(" ");
        message.append(path).append(" ");
        message.append("HTTP/1.1");
        message.append("\r\n");
        Set<String> keys = headers.keySet();
        for (String keyName : keys) {
            message.append(keyName.toUpperCase());
            message.append(":").append(" ");
            message.append(headers.get(keyName));
            message.append("\r\n");
        }
        message.append("\r\n");
        // With no headers, one more CRLF is added, so two empty lines follow the request line
        // before the body.
        if (keys.isEmpty()) {
            message.append("\r\n");
        }
        if (!TextUtils.isEmpty(body)) {
            message.append(body);
        }
        return message.toString().getBytes();
    }

    public Method getMethod() {
        return method;
    }
}
