/*
 * Holds one call's HTTP request and encodes its body on demand through the encoder set on the
 * builder. NSFunction caches both the request and the first body it yields.
 */
package com.dallevex.mtp.hyns;

import java.util.Map;

/**
 * One HTTP request of a call: url, cgi ("/servant/function"), headers, content type, method and a
 * body encoded when the request is sent. Built with NSRequest.l() (builder names as the callers
 * use them).
 */
public class NSRequest {
    public String url;
    public String cgi;
    public Map<String, String> headers;
    public String contentType;
    /**
     * Numeric code that NSFunction.getMethod passes through to the transporter.
     */
    public int method;
    /**
     * Called on every getBody; when it is null, the body is null.
     */
    public OnParamEncode paramEncode;

    public interface OnParamEncode {
        byte[] a();
    }

    /**
     * Each builder fills one new NSRequest, and a() returns that same instance, so setters called
     * after a() still change it.
     */
    public static b l() {
        return new b();
    }

    public byte[] getBody() {
        return paramEncode == null ? null : paramEncode.a();
    }

    public static class b {
        private final NSRequest request = new NSRequest();

        /** url */
        public b k(String url) {
            request.url = url;
            return this;
        }

        public b headers(Map<String, String> headers) {
            request.headers = headers;
            return this;
        }

        /** body encoder */
        public b i(OnParamEncode encode) {
            request.paramEncode = encode;
            return this;
        }

        /** cgi */
        public b b(String cgi) {
            request.cgi = cgi;
            return this;
        }

        /** content type */
        public b d(String contentType) {
            request.contentType = contentType;
            return this;
        }

        /** method (1 = POST) */
        public b h(int method) {
            request.method = method;
            return this;
        }

        /** build */
        public NSRequest a() {
            return request;
        }
    }
}
